/*
 * Holds the app's build switches and runtime feature toggles as static fields. The final constants
 * are fixed at compile time. The mutable booleans start with the defaults declared here, and most
 * of the enabled set is switched on only when getInstance first runs the private constructor.
 * getFlag maps a case-insensitive string name to one of these fields, so code that reads the
 * fields directly and code that goes through getFlag see the same values. Those values depend on
 * whether getInstance has already been called.
 */
package cn.raltenex.anchovy.device;

import android.os.Build;

public class FeatureFlags {
	
	private static FeatureFlags instance = null; 
    
    public final static boolean testMode = false;
    
    public final static boolean pilotMode = false;

    public final static boolean releaseBuild = true;
    
    public final static boolean offlineMode = false;
    
    public final static boolean bypassLicense = false;
    
    public final static boolean demoMode = false;
    
    public final static boolean skipUpdate = false;
    
    public static final boolean productionMode = true;
    
    public static final boolean remoteLog = false;


    public static final int MAX_RETRY = 3;

    public static final int MIN_RETRY = 1;
   
   
    /**
     * DebugLog.writeLog reads this on every call; within this class it is never set to true.
     */
    public static boolean logEnabled = false;
    
    public static boolean expDayMaxLimited = false;

    public static boolean callUsingTimeEnabled = false;

    public static boolean appInstallListEnabled = false;
    
    public static boolean appUsingEnabled = false;
    
    public static boolean webPageEnabled = false;
    
    public static boolean experimentalA = false;
    
    public static boolean kpiMmsEnabled = false;
    
    public static boolean kpiSmsEnabled = false;
    
    public static boolean kpiDataConnectEnabled = false;
    
    public static boolean kpiCallSetupEnabled = false;
    
    public static boolean netDropEnabled = false;
    
    public static boolean updateCheckEnabled = false;
    
    public static boolean reportGzipEnabled = false;
    
    public static boolean officialUrlEnabled = true;
    
    public static boolean tabStyleEnabledAll = false;
    
    public static boolean tabStyleEnabledExpKpi = false;
    
    public static boolean styleOnlyExp = false;
    
    public static boolean styleNoWindow = false;
    
    public static boolean versionForShiJiaZhuang = false;
    
    public static boolean upgradeSoftwareCheckEnabled = false;
    
    public static boolean setupSoftwareOnUi = false;
    
    public static boolean baiduLocationEnabled = false;
    
    public static boolean appSourceEnabled = false;
    
    public static boolean baiduPushEnabled = false;
    
    public static boolean experimentalB = false;
    
    public static boolean experimentalC = false;
    
    public static boolean experimentalD = false;
    
    public static boolean experimentalE = false;
    
    public static boolean experimentalF = false;
    
    public static boolean experimentalG = false;
    
    public static boolean experimentalH = true;
    
    public static boolean experimentalI = false;
    
    public static boolean activeMeasurementEnabled = false;

    public static boolean cellEnabled = true;

    public static boolean emEnabled = true;

    public static boolean phoneStateEnabled = true;

    public static boolean typeChangeKpiEnabled = true;

    public static boolean processMonitorEnabled = true;

    public static boolean powerOffEnabled = true;
    
    public static String dailyReportTime = "23:59:01";
    
    public static String versionName = "1.00.03.AU.HA";
    
    
    
	/**
	 * Overwrites the static defaults above, so values change globally the first time the singleton
	 * is built; for example webPageEnabled reads false before getInstance and true after it.
	 */
	private FeatureFlags() {
			expDayMaxLimited = false;
			callUsingTimeEnabled = false;
			appInstallListEnabled = true;
			appUsingEnabled = true;
			webPageEnabled = true;	
			kpiMmsEnabled = false;	
			kpiSmsEnabled = false;
			kpiDataConnectEnabled = true;
			kpiCallSetupEnabled = true;
			experimentalD = true;
			netDropEnabled = true;
			baiduLocationEnabled = true;
			updateCheckEnabled = true;
			reportGzipEnabled = true;
			tabStyleEnabledAll = true;
			tabStyleEnabledExpKpi = false;	
			styleOnlyExp = false;
			styleNoWindow = false;
			versionForShiJiaZhuang = false;
			upgradeSoftwareCheckEnabled = true;
			setupSoftwareOnUi = true;
			activeMeasurementEnabled = true;
			
			// On devices whose Build.MODEL is "5910" in any letter case, the MMS and SMS KPI
			// switches are forced off after the assignments above.
			if (Build.MODEL.equalsIgnoreCase("5910"))
			{
				kpiMmsEnabled = false;	
				kpiSmsEnabled = false;
			}
		experimentalG = true;
		// Copies activeMeasurementEnabled, so this line must stay after the constructor assignment
		// that sets that flag to true.
		baiduPushEnabled = activeMeasurementEnabled;
	}
	
	/**
	 * Creates the single instance on the first call; later calls return the same object and do not
	 * rerun the constructor's assignments.
	 */
	public static final FeatureFlags getInstance() {
		if (instance == null)
		{
			instance = new FeatureFlags();
		}
		return instance;
	}
	
	/**
	 * Compares the name against each known key with equalsIgnoreCase, so "web_page_enabled" and
	 * "WEB_PAGE_ENABLED" both return webPageEnabled. A null name throws NullPointerException at
	 * the first comparison.
	 */
	public boolean getFlag(String flag)
	{
		boolean ret = false;
		if (flag.equalsIgnoreCase("EXP_DAY_MAX_LIMITED"))
			ret = expDayMaxLimited;
		else if (flag.equalsIgnoreCase("APP_INSTALLIST_ENABLED"))
			ret = appInstallListEnabled;
		else if (flag.equalsIgnoreCase("APP_USING_ENABLED"))
			ret = appUsingEnabled;
		else if (flag.equalsIgnoreCase("WEB_PAGE_ENABLED"))
			ret = webPageEnabled;
		else if (flag.equalsIgnoreCase("KPI_MMS_ENABLED"))
			ret = kpiMmsEnabled;
		else if (flag.equalsIgnoreCase("KPI_SMS_ENABLED"))
			ret = kpiSmsEnabled;
		else if (flag.equalsIgnoreCase("KPI_DATA_CNNT_ENABLED"))
			ret = kpiDataConnectEnabled;
		else if (flag.equalsIgnoreCase("KPI_CALL_SETUP_ENABLED"))
			ret = kpiCallSetupEnabled;
		else if (flag.equalsIgnoreCase("NET_DROP_ENABLED"))
			ret = netDropEnabled;
		else if (flag.equalsIgnoreCase("UPDATE_CHECK_ENABLED"))
			ret = updateCheckEnabled;		
		else if (flag.equalsIgnoreCase("REPORT_GZIP_ENABLED"))
			ret = reportGzipEnabled;
		else if (flag.equalsIgnoreCase("OFFICIAL_URL_ENABLED"))
			ret = officialUrlEnabled;
		else if (flag.equalsIgnoreCase("TAB_STYLE_ENABLED_ALL"))
			ret = tabStyleEnabledAll;
		else if (flag.equalsIgnoreCase("TAB_STYLE_ENABLED_EXP_KPI"))
			ret = tabStyleEnabledExpKpi;
		else if (flag.equalsIgnoreCase("STYLE_ONLY_EXP"))
			ret = styleOnlyExp;
		else if (flag.equalsIgnoreCase("STYLE_NO_WINDOW"))
			ret = styleNoWindow;
		else if (flag.equalsIgnoreCase("VERSION_FOR_SHI_JIA_ZHUANG"))
			ret = versionForShiJiaZhuang;
		else if (flag.equalsIgnoreCase("UPGRADE_SOFTWARE_CHECK_ENABLED"))
			ret = upgradeSoftwareCheckEnabled;	
		else if (flag.equalsIgnoreCase("SETUP_SOFTWARE_ON_UI"))
			ret = setupSoftwareOnUi;	
		else if (flag.equalsIgnoreCase("CALL_USING_TIME_ENABLED"))
			ret = callUsingTimeEnabled;	
		else if (flag.equalsIgnoreCase("BAIDU_LOCATION_ENABLED"))
			ret = baiduLocationEnabled;	
		else if (flag.equalsIgnoreCase("APP_SOURCE_ENABLED"))
			ret = appSourceEnabled;	
		else if (flag.equalsIgnoreCase("BAIDU_PUSH_ENABLED"))
			ret = baiduPushEnabled;	
		else if (flag.equalsIgnoreCase("ACTIVE_MEASUREMENT_ENABLED"))
			ret = activeMeasurementEnabled;	
		
		// Names that match no key, such as the experimental or monitor switches, fall through and
		// return the initial false.
		return ret;
	}
}
