/*
 * Matches log lines against one RuleSet's line rules and turns each match into sessions held by
 * the SessionManager singleton. A matching rule opens a new ExpState session when its state is
 * True, or Pending with no open session for this parser. Otherwise the line joins the open
 * session. The line's clock time becomes the new session's timeout or the open session's duration.
 */
package cn.raltenex.anchovy.cellinfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 日志分析规则，解析日志的入口识别和日志的处理顺序
 *
 */
public class LogParser {
	private static final boolean DEBUG = false;

	/**
	 * One formatter per thread, since SimpleDateFormat keeps mutable parsing state.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}

	};

	private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			// hh is the 12-hour field, which is why parseLine may add twelve hours.
			return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
		}

	};					// declare a variable for timeFormat

	public static enum TimingState {
		None,
		TimingDiscard,
		TimingThrow,
	}

	private RuleSet source = null;

	private ArrayList<LineRule> lines = null;

	private TimingState timing = TimingState.None;

	private long lastTime = 0;

	LogParser(RuleSet e) {
		lines = new ArrayList<LineRule>();
		source = e;
	}

	public RuleSet getSource() {
		return source;
	}

	public void addLine(LineRule l) {
		if ( l != null ) {
			lines.add(l);
		}
	}

	public void setTiming(TimingState t) {
		timing = t;
	}

	public TimingState getTiming() {
		return timing;
	}

	public void setLastTime(long t) {
		lastTime = t;
	}

	public long getLastTime() {
		return lastTime;
	}

	/**
	 * 收集解析本日志需要的子日志分析器
	 */
	public void collectLines(ArrayList<LineRule> lineList) {
		for ( LineRule l : lines ) {
			// Add copies that point back to the original rules
			LineRule line = new LineRule(this);
			line.parent = l;
			line.finished = false;
			lineList.add(line);
		}
	}

	/**
	 * 解析处理某一行日志
	 */
	public boolean parseLine(String line) {
		boolean IsHeader = false;
		ExpState session;
		for ( LineRule l : lines ) {
			if ( l.matches(line) ) {
				if ( l.getState() == LineRule.Status.Pending ) {
					SessionManager act = SessionManager.getInstance();
					if ( act.findSession(this) == null ) {
						IsHeader = true;
					}
				} else if ( l.getState() == LineRule.Status.True ) {
					IsHeader = true;
				} else {
					IsHeader = false;
				}

				long time = 0;
				// The second space-separated token is taken as the time of day; a line with no
				// space throws here, outside the try.
				String TimeStr = line.split(" ")[1];

				try {
					time = timeFormat.get().parse(dateFormat.get().format(System.currentTimeMillis()) + " " + TimeStr).getTime();
					// Example: at 20:00, a token 08:00:00.000 parses as 08:00 today, more than
					// eleven hours behind, so twelve hours are added to reach 20:00. If parsing
					// fails, time stays 0.
					if ( (System.currentTimeMillis() - time) > 11 * 3600000 )
						time += 12 * 3600000;

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Add to session
				if ( IsHeader ) {
					session = new ExpState(this);
					session.markLine(l);

					session.getCollector().setValue(time);
					// Both 1002 sub-ids are reported under the shared id 1002.
					if ( source.getId().equalsIgnoreCase("1002:1") || source.getId().equalsIgnoreCase("1002:2") ) {
						session.getCollector().setId("1002");
					} else {
						session.getCollector().setId(source.getId());
					}
					session.getCollector().setExtra(source.getName());
					// Milliseconds times 1000 plus 0 to 999: at 5 ms this gives 5000 to 5999.
					session.getCollector().setMicroTime(System.currentTimeMillis() * 1000 + (long) (Math.random() * 1000));
					session.getCollector().setNetType(source.getNetworkType());

					session.setTimeout(time);

					l.handle(line, session);

					SessionManager act = SessionManager.getInstance();
					act.addSession(session);
				} else {
					SessionManager act = SessionManager.getInstance();
					session = act.findSession(this);
					// A matching non-header line with no open session is reported as not handled.
					if ( session == null ) {
						return false;
					}
					session.markLine(l);
					session.setDuration(time);
					l.handle(line, session);
				}

				return true;
			}
		}
		return false;
	}
}
