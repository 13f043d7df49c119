/*
 * Holds the app's feature switches and a few settings as public static fields, and answers switch
 * lookups by name. The fields start with their declared values. The first getInstance call runs
 * the private constructor, which overwrites many of them, so a flag read statically before that
 * call can differ from the same flag read after it. isEnabled maps fixed key strings, compared
 * ignoring case, onto a subset of the mutable flags. The final constants and the numbered feature
 * flags are not reachable through it.
 */
package cn.raltenex.anchovy.settings;

import android.os.Build;

public class Config {

    /**
     * These are static final with constant initializers, so Java inlines their values into the
     * code that reads them. Changing one requires recompiling every user.
     */
    public static final boolean featureA = true;
    public static final boolean featureB = false;
    public static final boolean featureC = false;

    public static final int levelOne = 1;
    public static final int levelThree = 3;

    public static final boolean featureOne = false;

    public static final boolean featureTwo = false;

    public static final boolean featureThree = false;

    public static final boolean featureFour = true;

    public static final boolean featureY = false;
    public static final boolean featureZ = false;


    /**
     * From here on the flags are public and mutable, so any code can change them after the
     * constructor has set them. isEnabled then reports the changed value.
     */
    public static boolean featureFive = false;
    //体验天数上限
    public static boolean expDayMaxLimited = false;
    //通话时长
    public static boolean callUsingTimeEnabled = false;
    //应用安装列表
    public static boolean appInstallListEnabled = false;
    //应用使用
    public static boolean appUsingEnabled = false;
    //网页打开
    public static boolean webPageEnabled = false;
    public static boolean featureSix = false;
    public static boolean featureSeven = false;

    //彩信
    public static boolean kpiMmsEnabled = false;
    public static boolean featureEight = false;

    //短信
    public static boolean kpiSmsEnabled = false;
    //数据连接
    public static boolean kpiDataCnntEnabled = false;
    //语音接续
    public static boolean kpiCallSetupEnabled = false;
    public static boolean featureNine = false;

    //掉网
    public static boolean netDropEnabled = false;
    public static boolean featureTen = false;

    //应用来源
    public static boolean appSourceEnabled = false;
    public static boolean featureEleven = false;
    public static boolean featureTwelve = false;

    //主动测量
    public static boolean activeMeasurementEnabled = false;
    //百度定位
    public static boolean baiduLocationEnabled = false;
    //百度推送
    public static boolean baiduPushEnabled = false;
    public static boolean featureThirteen = true;

    //更新检查
    public static boolean updateCheckEnabled = false;
    //上报数据压缩
    public static boolean reportGzipEnabled = false;
    //官方地址
    public static boolean officialUrlEnabled = true;
    public static boolean tabStyleEnabledAll = false;
    public static boolean tabStyleEnabledExpKpi = false;
    public static boolean styleOnlyExp = false;
    public static boolean styleNoWindow = false;

    public static boolean featureFourteen = false;

    /**
     * 是否为适配石家庄而生成的版本
     */
    public static boolean versionForShiJiaZhuang = false;

    /**
     * 是否检查软件升级
     */
    public static boolean upgradeSoftwareCheckEnabled = false;

    /**
     * 是否弹出界面提示用户进行软件安装
     */
    public static boolean setupSoftwareOnUi = false;

    /**
     * Held as text in hours:minutes:seconds form and not parsed here.
     */
    public static String dailyResetTime = "23:59:01";

    //版本号
    public static String softwareVersion = "1.00.03.AU.HA";

    /**
     * Created lazily by getInstance and kept for the life of the class.
     */
    private static Config instance = null;

    /**
     * The first call builds the instance and, through the constructor, rewrites the static flags.
     * Later calls return the same object and leave the flags alone.
     */
    public static final Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }

        return instance;
    }

    /**
     * 按开关名返回对应开关的值
     *
     * @return 开关是否打开，未知开关名返回false
     */
    public boolean isEnabled(String switchkey) {
        // Keys are tested in order with equalsIgnoreCase, so app_using_enabled matches
        // APP_USING_ENABLED. A null key throws NullPointerException at this first test.
        if (switchkey.equalsIgnoreCase("EXP_DAY_MAX_LIMITED")) {
            return expDayMaxLimited;
        }

        if (switchkey.equalsIgnoreCase("APP_INSTALLIST_ENABLED")) {
            return appInstallListEnabled;
        }

        if (switchkey.equalsIgnoreCase("APP_USING_ENABLED")) {
            return appUsingEnabled;
        }

        if (switchkey.equalsIgnoreCase("WEB_PAGE_ENABLED")) {
            return webPageEnabled;
        }

        if (switchkey.equalsIgnoreCase("KPI_MMS_ENABLED")) {
            return kpiMmsEnabled;
        }

        if (switchkey.equalsIgnoreCase("KPI_SMS_ENABLED")) {
            return kpiSmsEnabled;
        }

        if (switchkey.equalsIgnoreCase("KPI_DATA_CNNT_ENABLED")) {
            return kpiDataCnntEnabled;
        }

        if (switchkey.equalsIgnoreCase("KPI_CALL_SETUP_ENABLED")) {
            return kpiCallSetupEnabled;
        }

        if (switchkey.equalsIgnoreCase("NET_DROP_ENABLED")) {
            return netDropEnabled;
        }

        if (switchkey.equalsIgnoreCase("UPDATE_CHECK_ENABLED")) {
            return updateCheckEnabled;
        }

        if (switchkey.equalsIgnoreCase("REPORT_GZIP_ENABLED")) {
            return reportGzipEnabled;
        }

        if (switchkey.equalsIgnoreCase("OFFICIAL_URL_ENABLED")) {
            return officialUrlEnabled;
        }

        if (switchkey.equalsIgnoreCase("TAB_STYLE_ENABLED_ALL")) {
            return tabStyleEnabledAll;
        }

        if (switchkey.equalsIgnoreCase("TAB_STYLE_ENABLED_EXP_KPI")) {
            return tabStyleEnabledExpKpi;
        }

        if (switchkey.equalsIgnoreCase("STYLE_ONLY_EXP")) {
            return styleOnlyExp;
        }

        if (switchkey.equalsIgnoreCase("STYLE_NO_WINDOW")) {
            return styleNoWindow;
        }

        if (switchkey.equalsIgnoreCase("VERSION_FOR_SHI_JIA_ZHUANG")) {
            return versionForShiJiaZhuang;
        }

        if (switchkey.equalsIgnoreCase("UPGRADE_SOFTWARE_CHECK_ENABLED")) {
            return upgradeSoftwareCheckEnabled;
        }

        if (switchkey.equalsIgnoreCase("SETUP_SOFTWARE_ON_UI")) {
            return setupSoftwareOnUi;
        }

        if (switchkey.equalsIgnoreCase("CALL_USING_TIME_ENABLED")) {
            return callUsingTimeEnabled;
        }

        if (switchkey.equalsIgnoreCase("BAIDU_LOCATION_ENABLED")) {
            return baiduLocationEnabled;
        }

        if (switchkey.equalsIgnoreCase("APP_SOURCE_ENABLED")) {
            return appSourceEnabled;
        }

        if (switchkey.equalsIgnoreCase("BAIDU_PUSH_ENABLED")) {
            return baiduPushEnabled;
        }

        if (switchkey.equalsIgnoreCase("ACTIVE_MEASUREMENT_ENABLED")) {
            return activeMeasurementEnabled;
        }

        return false;
    }

    /**
     * Runs once, from getInstance, and replaces the declared defaults. For example,
     * appInstallListEnabled is false at class load but true once getInstance has been called,
     * while expDayMaxLimited stays false either way.
     */
    private Config() {
        expDayMaxLimited = false;
        callUsingTimeEnabled = false;
        appInstallListEnabled = true;
        appUsingEnabled = true;
        webPageEnabled = true;
        kpiMmsEnabled = false;
        kpiSmsEnabled = false;
        kpiDataCnntEnabled = true;
        kpiCallSetupEnabled = true;
        // featureNine here and featureTwelve below are set but have no key in isEnabled, so they
        // can only be read through the fields.
        featureNine = true;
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

        // Build.MODEL is compared ignoring case. On a matching device both message KPI switches
        // end up false.
        if (Build.MODEL.equalsIgnoreCase("5910")) {
            kpiMmsEnabled = false;
            kpiSmsEnabled = false;
        }

        featureTwelve = true;

        // Must stay after the activeMeasurementEnabled assignment. It copies the value current at
        // this point, true here, and does not follow later changes to activeMeasurementEnabled.
        baiduPushEnabled = activeMeasurementEnabled;
    }
}
