/*
 * Tests one log line against one condition; the test depends on the Kind flag. Custom runs a
 * regular-expression find, Value reads the number after the keyword and compares it with the
 * payload, StringValue checks for non-empty text after the keyword, and every other kind checks
 * that the keyword is in the line. The Exist and Non_Exist conditions choose between presence and
 * absence. Setters configure the rule and matches evaluates it.
 */
package cn.raltenex.anchovy.cellinfo;

import java.util.regex.Pattern;

/**
 * One condition of a log-line rule: a keyword that must (not) be in the line, or a value after
 * a keyword compared with a given number.
 */
public class LogRule {

	public enum Condition {
		Exist,
		Non_Exist,
		Large,
		Large_EQ,
		Equal,
		Non_EQ,
		Less,
		Less_EQ
	}

	public enum ValueFlag {
		Value
	}

	private LineRule line = null;
	private LineRule.Kind flag = LineRule.Kind.None;
	private String pattern = null;
	private String delimiter = null;
	/**
	 * Exist is the default, so a rule with no condition set requires the keyword to be present.
	 */
	private Condition condition = Condition.Exist;
	private String payload = null;

	public LogRule(LineRule line) {
		this.line = line;
	}

	/**
	 * A custom rule: the line must match the regular expression (name only names it).
	 */
	public static LogRule createRule(String name, String expression, LineRule line) {
		LogRule rule = new LogRule(line);
		rule.setFlag(LineRule.Kind.Custom);
		rule.setPattern(expression);
		return rule;
	}

	public void setFlag(LineRule.Kind flag) {
		this.flag = flag;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setPayloadValue(ValueFlag flag, String value) {
		// Only the value is stored; the flag argument has no effect.
		payload = value;
	}

	/**
	 * The text after the keyword up to the delimiter (or the end of the line); null when the
	 * keyword is not in the line.
	 */
	private String valueAfterPattern(String text) {
		int start = text.indexOf(pattern);
		if (start < 0)
			return null;
		start += pattern.length();
		// Example: for text "rsrp=-95,snr=3", pattern "rsrp=" and delimiter ",", start becomes 5
		// and end 8, giving "-95". With no delimiter the result is "-95,snr=3".
		int end = delimiter == null || delimiter.length() == 0 ? -1 : text.indexOf(delimiter, start);
		return (end < 0 ? text.substring(start) : text.substring(start, end)).trim();
	}

	private boolean compare(double value, double limit) {
		// Exist and Non_Exist fall to the default, so a Value rule with either condition is false
		// whenever a number is found.
		switch (condition) {
		case Large:
			return value > limit;
		case Large_EQ:
			return value >= limit;
		case Equal:
			return value == limit;
		case Non_EQ:
			return value != limit;
		case Less:
			return value < limit;
		case Less_EQ:
			return value <= limit;
		default:
			return false;
		}
	}

	public boolean matches(String text) {
		if (text == null || pattern == null)
			return false;
		switch (flag) {
		case Custom:
			// The pattern is compiled on every call, and find succeeds on a match anywhere in the
			// line.
			return Pattern.compile(pattern).matcher(text).find();
		case Value:
			String value = valueAfterPattern(text);
			if (value == null || payload == null)
				return condition == Condition.Non_Exist && value == null;
			try {
				// Both sides are parsed as doubles: value "-95" with payload "-100" and condition
				// Large gives true. A non-numeric value or payload gives false.
				return compare(Double.parseDouble(value), Double.parseDouble(payload));
			} catch (NumberFormatException e) {
				return false;
			}
		case StringValue:
			String found = valueAfterPattern(text);
			// Text that is empty after trimming counts the same as a missing keyword.
			if (condition == Condition.Non_Exist)
				return found == null || found.length() == 0;
			return found != null && found.length() > 0;
		default:
			// A plain, case-sensitive substring test.
			boolean exists = text.contains(pattern);
			return condition == Condition.Non_Exist ? !exists : exists;
		}
	}
}
