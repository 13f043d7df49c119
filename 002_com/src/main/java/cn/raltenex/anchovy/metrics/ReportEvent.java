/*
 * Holds one reportable event: its id string, extra text, label, numeric value, network type and
 * microsecond record id. It maps the id to a display name taken from ExperienceSummary.AppState.
 * Ids are the decimal forms of the EVENT_ constants, mirrored by CODE_ strings for some codes.
 * resolveName compares the stored id against these case-insensitively, and resolveLabel replaces
 * the label for three ids. The NAME_ constants only alias AppState names for callers.
 */
package cn.raltenex.anchovy.metrics;

import cn.raltenex.anchovy.ExperienceSummary;
import cn.raltenex.anchovy.cellinfo.RuleSet.NetworkType;

/**
 * 上报事件：事件id、附加信息、标签、数值与网络类型
 *
 */
public class ReportEvent extends FormatUtil{

    /**
     * Numeric event ids. Each one has a branch in resolveName, reached through its decimal text.
     */
    public static final int EVENT_1001 = 1001;
    public static final int EVENT_1002 = 1002;

    public static final int EVENT_2002 = 2002;
    public static final int EVENT_2005 = 2005;
    public static final int EVENT_3001 = 3001;

    public static final int EVENT_4001 = 4001;
    public static final int EVENT_5003 = 5003;
    public static final int EVENT_5004 = 5004;
    public static final int EVENT_5005 = 5005;
    public static final int EVENT_5006 = 5006;
    public static final int EVENT_5007 = 5007;
    public static final int EVENT_5008 = 5008;
    public static final int EVENT_5009 = 5009;
    public static final int EVENT_5010 = 5010;
    public static final int EVENT_5011 = 5011;
    public static final int EVENT_5012 = 5012;
    public static final int EVENT_5013 = 5013;
    public static final int EVENT_5014 = 5014;
    public static final int EVENT_5015 = 5015;
    public static final int EVENT_5020 = 5020;
    public static final int EVENT_5021 = 5021;

    /**
     * String ids equal to the decimal form of the matching EVENT_ constant. resolveName compares
     * against these where they exist and against Integer.toString of the EVENT_ value otherwise.
     */
    public static final String CODE_1001       = "1001";
    public static final String CODE_1002       = "1002";
    public static final String CODE_4001       = "4001";
    public static final String CODE_3001       = "3001";
    public static final String CODE_2002       = "2002";
    public static final String CODE_2005       = "2005";
    public static final String CODE_5003       = "5003";
    public static final String CODE_5005       = "5005";
    public static final String CODE_5004       = "5004";
    public static final String CODE_5006       = "5006";
    public static final String CODE_5007       = "5007";


    /**
     * Aliases of AppState names. resolveName reads AppState directly rather than these aliases,
     * and returns an empty string, not NAME_UNMAPPED, for an unknown id.
     */
    public final static String NAME_2005         = ExperienceSummary.AppState.NAME_2005;
    public final static String NAME_1002         = ExperienceSummary.AppState.NAME_1002;
    public final static String NAME_3001         = ExperienceSummary.AppState.NAME_3001;
    public final static String NAME_4001         = ExperienceSummary.AppState.NAME_4001;
    public final static String NAME_5003         = ExperienceSummary.AppState.NAME_5003;
    public final static String NAME_5005         = ExperienceSummary.AppState.NAME_5005;
    public final static String NAME_5008         = ExperienceSummary.AppState.NAME_5008;
    public final static String NAME_UNMAPPED         = ExperienceSummary.AppState.NAME_UNMAPPED;

    public final static String NAME_5007         = ExperienceSummary.AppState.NAME_5007;

    private static final boolean DEBUG = false;

    public final static String NAME_5020     	= ExperienceSummary.AppState.NAME_5020;
    public final static String NAME_5021     	= ExperienceSummary.AppState.NAME_5021;
    public final static String NAME_5015     	= ExperienceSummary.AppState.NAME_5015;
    public final static String NAME_5014     	= ExperienceSummary.AppState.NAME_5014;
    public final static String NAME_5013     	= ExperienceSummary.AppState.NAME_5013;
    public final static String NAME_5012     	= ExperienceSummary.AppState.NAME_5012;
    public final static String NAME_5011     	= ExperienceSummary.AppState.NAME_5011;
    public final static String NAME_5010     	= ExperienceSummary.AppState.NAME_5010;
    public final static String NAME_5004     	= ExperienceSummary.AppState.NAME_5004;
    public final static String NAME_5006     	= ExperienceSummary.AppState.NAME_5006;
    public final static String NAME_5009     	= ExperienceSummary.AppState.NAME_5009;

    private long value = 0;
    /**
     * Null until setId receives a non-null value. While it is null, resolveName returns an empty
     * string and resolveLabel returns the stored label unchanged.
     */
    private String id = null;
    /**
     * Set only through setExtra; no getter for it is declared in this class.
     */
    private String extra = null;
    /**
     * Label of the weak-signal events (5003, 5005 and 5008 replace it in resolveLabel).
     */
    public final static String EXP_LABEL_WEAK = "Weak signal";

    private String label = null;;
    /**
     * Record id: the event's time in microseconds plus a random 0 to 999.
     */
    private long microTime = 0;
    /**
     * Defaults to NetworkType.None. setNetType stores whatever it is given, including null.
     */
    private NetworkType netType = NetworkType.None;

    /**获取事件Id
     *
     * @return 事件id
     */
    public String getId() {
        return id;
    }

    /**
     * 设置ID
     * @param id
     */
    public void setId(String id) {
        // A null id is ignored and the earlier id kept; otherwise a new String copy is stored.
        if(id != null) {
            this.id = new String(id);
        }
    }

    public void setExtra(String info) {
        // Follows the same null rule as setId, so passing null cannot clear text already set.
        if(info != null) {
            this.extra = new String(info);
        }
    }

    /**
     * 根据id解析成需要的字符串名称
     */
    public String resolveName()
    {
        // Both a null id and an id matching no branch yield the empty string, never null.
        String name = "";
        
        if(id != null)
        {
        	// The match ignores case, which changes nothing for these all-digit codes.
        	if(id.equalsIgnoreCase(CODE_1001))
			{
        		name = ExperienceSummary.AppState.NAME_1001;
			}
        	else if(id.equalsIgnoreCase(CODE_1002))
			{
        		name = ExperienceSummary.AppState.NAME_1002;
			}
        	else if(id.equalsIgnoreCase(CODE_4001))
			{
        		name = ExperienceSummary.AppState.NAME_4001;
			}
        	else if(id.equalsIgnoreCase(CODE_3001))
			{
        		name = ExperienceSummary.AppState.NAME_3001;
			}
        	else if(id.equalsIgnoreCase(CODE_2002))
			{
        		name = ExperienceSummary.AppState.NAME_2002;
			}
        	else if(id.equalsIgnoreCase(CODE_2005))
        	{
        		name = ExperienceSummary.AppState.NAME_2005;
        	}
        	else if(id.equalsIgnoreCase(CODE_5003))
			{
        		name = ExperienceSummary.AppState.NAME_5003;
			}
        	else if(id.equalsIgnoreCase(CODE_5005))
			{
        		name = ExperienceSummary.AppState.NAME_5005;
			}
        	else if(id.equalsIgnoreCase(CODE_5004))
			{
        		name = ExperienceSummary.AppState.NAME_5004;
			}
        	else if(id.equalsIgnoreCase(CODE_5006))
			{
        		name = ExperienceSummary.AppState.NAME_5006;
			}
        	else if(id.equalsIgnoreCase(CODE_5007))
			{
        		name = ExperienceSummary.AppState.NAME_5007;
			}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5009))){
        		name = ExperienceSummary.AppState.NAME_5009;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5008))){
        		name = ExperienceSummary.AppState.NAME_5008;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5015))){
        		name = ExperienceSummary.AppState.NAME_5015;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5014))){
        		name = ExperienceSummary.AppState.NAME_5014;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5013))){
        		name = ExperienceSummary.AppState.NAME_5013;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5012))){
        		name = ExperienceSummary.AppState.NAME_5012;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5011))){
        		name = ExperienceSummary.AppState.NAME_5011;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5010))){
        		name = ExperienceSummary.AppState.NAME_5010;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5020))){
        		name = ExperienceSummary.AppState.NAME_5020;
        	}
        	else if(id.equalsIgnoreCase(Integer.toString(EVENT_5021))){
        		name = ExperienceSummary.AppState.NAME_5021;
        	}
        }
        
		return name;
	}

    /**
     * Stored as given, with no range or uniqueness check here.
     */
    public void setMicroTime(long info) {
        microTime = info;
    }

    public long getMicroTime() {
        return microTime;
    }

    public void setLabel(String info) {
       if(info != null) {
           label = new String(info);
       }
    }

    public void setNetType(NetworkType netType) {
        this.netType = netType;
    }

    public NetworkType getNetType() {
        return this.netType;
    }

    /**
     * 根据id解析成需要的标签，其余id保留已设置的标签
     */
    public String resolveLabel()
    {
        // With no id, the label is returned unchanged and may be null.
        if(id == null)
        {
            return label;
        }
        // For ids 5003, 5005 and 5008 the field itself is overwritten, so the replacement persists
        // after this call and discards any label from setLabel. Other ids return the label that
        // setLabel stored.
        if(id.equalsIgnoreCase(CODE_5003))
		{
            label = ExperienceSummary.AppState.NAME_5003;
		}
        else if(id.equalsIgnoreCase(CODE_5005))
		{
            label = ExperienceSummary.AppState.NAME_5005;
		}
        else if(id.equalsIgnoreCase(Integer.toString(EVENT_5008))){
        	label = ExperienceSummary.AppState.NAME_5008;
        }
        
		return label;
	}

    /**
     * Any long is accepted unchanged, including zero and negative values.
     */
    public void setValue(long info) {
        this.value = info;
     }

    public long getValue() {
        return this.value;
    }


}
