/*
 * Holds one Collect entry of a rule line: a collect type, an optional reason label, a line kind
 * and a pair of start and end markers. applyTo pushes the reason into the session's collector, and
 * extractValue cuts the text between the two markers out of a log line.
 */
package cn.raltenex.anchovy.cellinfo;

public class CollectRule {
    private static final boolean DEBUG = false;

    enum CollectType {
        None,
        Reason,
    }

    // Primary values
    private LineRule line = null;
    private LineRule.Kind lineType = LineRule.Kind.None;
    private CollectRule.CollectType collectType = CollectType.None;

    // Extra values
    private String startMarker = null;
    private String endMarker = null;
    private int position = 0;
    private String reason = null;


    CollectRule(LineRule l) {
        line = l;
    }

    void setLineType(LineRule.Kind t) {
        lineType = t;
    }

    void setReason(String r) {
        if (r != null) reason = new String(r);
    }

    public void setCollectType(CollectType type) {
        collectType = type;
    }

    void setStartMarker(String str) {
        if (str != null) startMarker = new String(str);
    }

    void setEndMarker(String str) {
        if (str != null) {
            // A literal "\n" and the escaped four-character text "\r\n" as written in XML both
            // become a real CRLF; any other marker is kept as given, and null leaves the previous
            // marker in place.
            if (str.equalsIgnoreCase("\n") || str.equalsIgnoreCase("\\r\\n")) {
                endMarker = "\r\n";
            } else {
                endMarker = new String(str);
            }
        }
    }

    /**
     * The text must be a decimal integer, since new Integer throws NumberFormatException
     * otherwise; the result is unboxed into position.
     */
    void setPosition(String pos) {
        if (pos != null) position = new Integer(pos);
    }

    /**
     * Only the Reason type does anything, setting the collector label to the stored reason; other
     * types, or a null reason, leave the session unchanged.
     */
    public void applyTo(String line, ExpState session) {
        switch (collectType) {
            case Reason:
                if (reason != null)
                    session.getCollector().setLabel(reason);
                break;
            default:
                break;
        }
    }

    /**
     * The start marker is found ignoring case, and the end marker is found case-sensitively from
     * the end of the start marker on. Both must be set. For example, "Cause=12;" with "cause=" and ";" gives
     * "12".
     */
    public String extractValue(String line) {
        int indexS = line.toLowerCase().indexOf(startMarker.toLowerCase());
        if (indexS != -1) {
            int indexE = line.indexOf(endMarker, indexS + startMarker.length());
            // An end marker right after the start marker gives an empty string rather than null; a
            // missing end marker gives null.
            if (indexE != 0 && indexE != -1) {
                return line.substring(indexS + startMarker.length(), indexE);
            }
        }
        return null;
    }

}
