/*
 * Holds one line rule for a LogParser: LogRule conditions that must all match a log line, and
 * CollectRule handlers that then apply that line to an ExpState. It also stores a Mode and a
 * Status that are set from outside.
 */
package cn.raltenex.anchovy.cellinfo;

import java.util.ArrayList;

public class LineRule {
	private static final boolean DISABLED = false;
	
	protected boolean finished = false;
	protected LineRule parent = null;
	protected LogParser host = null;

	protected ArrayList<LogRule> conditions = null;
	protected ArrayList<CollectRule> handlers = null;

	protected Status state = Status.None;
	private Mode mode = Mode.None;  

	protected enum Kind {
		None,
		String,
		StringValue,
		Value,
		Custom,
		Order
	}
	
	public enum Mode {
		None,
		Must,
		Option
	}
	
	public enum Status {
		None,
		True,
		False,
		Pending
	}
	
	/**
	 * Both lists start empty, and the add methods skip null entries.
	 */
	LineRule(LogParser r) {
		conditions = new ArrayList<LogRule>();
		handlers = new ArrayList<CollectRule>();
		host = r;
	}
	 
	public LogParser getHost() {
		return host;
	} 	

	public Mode getMode() {
		return mode;
	}
	
	public void setMode(Mode Opt) {
		mode = Opt;
	}

	public void addCondition(LogRule condition) {
		if (condition != null)
			conditions.add(condition);
	}
	 
	public void addHandler(CollectRule handler) {
		if (handler != null)
			handlers.add(handler);
	}
	
	public void setState(Status state) {
		this.state = state;
	}
	
	public Status getState() {
		return state;
	}
		
	public LogParser getOwner() {
		return host;
	}
	
	// True only when every condition matches the line
	public boolean matches(String line) {
		// With no conditions this stays true, so an empty rule matches every line.
		boolean result = true;
		for (LogRule r : conditions) {
			if (!r.matches(line)) {
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Handlers run in the order they were added. Matches is not called here, so every line passed
	 * in is applied.
	 */
	public void handle(String line, ExpState session) {
		for (CollectRule r : handlers) {
			r.applyTo(line, session);
		}
	}
}
