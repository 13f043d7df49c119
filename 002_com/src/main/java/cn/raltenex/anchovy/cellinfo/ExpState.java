/*
 * Tracks one open detection session of a LogParser: the LineRules marked so far, the session's
 * start time, the time elapsed up to the latest line, and a ReportEvent that collects the results.
 * SessionManager stores these sessions and finds one by comparing getParser with a parser's
 * identity.
 */
package cn.raltenex.anchovy.cellinfo;

import cn.raltenex.anchovy.metrics.ReportEvent;

import java.util.ArrayList;

/**
 * One open detection session of a log parser: the lines matched so far, its start time and
 * duration, and the event it collects.
 */
public class ExpState {

	private LogParser parser = null;
	private ArrayList<LineRule> marked = new ArrayList<LineRule>();
	private long startTime = 0;
	private long duration = 0;
	private ReportEvent collector = new ReportEvent();

	public ExpState(LogParser parser) {
		this.parser = parser;
	}

	LogParser getParser() {
		return parser;
	}

	public void markLine(LineRule line) {
		marked.add(line);
	}

	/**
	 * Starts the session's clock at the time of its first line.
	 */
	public void setTimeout(long time) {
		startTime = time;
		// Resetting the duration keeps a restarted session from carrying the previous session's
		// elapsed time.
		duration = 0;
	}

	/**
	 * Time from the first line to the line at time.
	 */
	public void setDuration(long time) {
		// Measured from the time given to setTimeout: with a start of 1000 and time 4500 the
		// duration is 3500. Before setTimeout runs, the start is 0.
		duration = time - startTime;
	}

	public ReportEvent getCollector() {
		return collector;
	}
}
