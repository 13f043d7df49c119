/*
 * Exposes the Apricot interface as one facade: most methods forward a single call to a singleton
 * or static helper (app lifecycle, settings, event records, live cell readings, base-station rows,
 * location, uploads, upgrades and local tables) and return that result unchanged. The base-station
 * methods wrap a query held by CellInfo2: an OpenBsTable overload runs it, the move calls step
 * through it, the GetBSMapData getters read from the same singleton and CloseBsTable closes it.
 * The only logic kept here is experience scoring: initExperienceInfo fills an ExperienceInfo for a
 * time window, then derives signal, SMS, MMS, voice and data scores and stores them in instance
 * fields. The score getters and getGeneralScores only read those fields, so they reflect the last
 * initExperienceInfo call on this instance; before the first call each reads 0 and the general
 * score reads 5.
 */
package cn.raltenex.anchovy.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.app.monitor.GpsLocator;
import cn.raltenex.anchovy.cell.BsDataDownloader;
import cn.raltenex.anchovy.cell.CellInfo2;
import cn.raltenex.anchovy.cell2.CellManager;
import cn.raltenex.anchovy.cellinfo.CellRegionTracker;
import cn.raltenex.anchovy.update.version.UpdateUtils;
import cn.raltenex.anchovy.class_.upgrade.AutoUpdater;
import cn.raltenex.anchovy.class_.upgrade.ToastHelper;
import cn.raltenex.anchovy.class_.upgrade.UpgradeTrigger;
import cn.raltenex.anchovy.complain.AppSummary;
import cn.raltenex.anchovy.complain.EmRecorder;
import cn.raltenex.anchovy.complain.EobReport;
import cn.raltenex.anchovy.complain.Complaint;
import cn.raltenex.anchovy.complain.ExperienceEvent;
import cn.raltenex.anchovy.complain.ExperienceInfo;
import cn.raltenex.anchovy.complain.FeedbackRecord;
import cn.raltenex.anchovy.complain.KpiEvent;
import cn.raltenex.anchovy.complain.NetResidentStats;
import cn.raltenex.anchovy.complain.ScoreManager;
import cn.raltenex.anchovy.complain.ScoreStore;
import cn.raltenex.anchovy.database.EventTables;
import cn.raltenex.anchovy.database.NetworkExperienceTable;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.database.UserRegistrationTable;
import cn.raltenex.anchovy.device.DebugLog;
import cn.raltenex.anchovy.device.FeatureFlags;
import cn.raltenex.anchovy.event.EventStore;
import cn.raltenex.anchovy.metrics.LocateBroadcaster;
import cn.raltenex.anchovy.metrics.UploadManager;
import events.bus.dispatch.EventDispatcher;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Holds no state besides the six fields below, and initExperienceInfo is the only method that
 * writes them, through its set helpers.
 */
public class ApricotImpl implements Apricot {

    /**
     * True when any of the four report sources found data in the last scored window; false before
     * the first initExperienceInfo call.
     */
    private boolean hasNetReport;
    /**
     * Each score field keeps the last computed value on a 0 to 5 scale. A 0 also results when no
     * band matched, and getGeneralScores treats 0 as missing data.
     */
    private double smsScroes;
    private double voiceCallScroes;
    private double mmsScroes;
    private double signalScroes;
    private double dataScroes;

    /**
     * The Context goes to AnchovyManager's singleton here. The pause and resume methods below also
     * take a Context but do not use it.
     */
    public void initTheApp(Context context) {
        AnchovyManager.getInstance().init(context);
    }

    public void pauseTheApp(Context context) {
        AnchovyManager.getInstance().shutdownServices();
    }

    public void resumeTheApp(Context context) {
        AnchovyManager.getInstance().startServices();
    }

    public void updateSoftwareVersion(Context context, String version) {
        UpdateUtils.saveSoftwareVersion(context, version);
    }

    public String getModelOSVer() {
        return Settings.getModelOsVersion();
    }

    public String getAppVer() {
        return UpdateUtils.getVersionName(AnchovyManager.getContext());
    }

    /**
     * The number is kept as a long, so any leading zeros of a dialled number string cannot be
     * represented.
     */
    public void setPhoneNumber(long number) {
        Settings.setPhoneNumber(number);
    }

    public boolean getLogEnabled() {
        return Settings.isLogEnabled();
    }

    public String getConfigURL() {
        return Settings.getConfigUrl();
    }

    public String getInnerURL() {
        return Settings.getInternalUrl();
    }

    public long getPhoneNumber() {
        return Settings.getPhoneNumber();
    }

    public void setLogEnabled(boolean bEnabled) {
        Settings.setLogEnabled(bEnabled);
    }

    public void setHintSoundEnabled(boolean enabled) {
        Settings.setEventSoundOn(enabled);
    }

    public void setHintStateBarEnabled(boolean enabled) {
        Settings.setEventStateBarOn(enabled);
    }

    public boolean getHintSoundEnabled() {
        return Settings.isEventSoundOn();
    }

    public boolean getHintStateBarEnabled() {
        return Settings.isEventStateBarOn();
    }

    public void setConfigURL(String url) {
        Settings.setConfigUrl(url);
    }

    public boolean BackdoorCode() {

        AnchovyManager mgr = AnchovyManager.peekInstance();
        return mgr.isTestPhone();
    }

    public void AppExit() {
        AnchovyManager mgr = AnchovyManager.peekInstance();
        mgr.restartProcess();
    }

    public String getApkPath() {

        return UpdateUtils.getPackageFile(AnchovyManager.getContext());
    }

    public boolean ifHaveNewSoftware(Context context) {
        return UpdateUtils.hasNewSoftware(context);
    }

    /**
     * The table name is fixed to emTest; only the selection string and its argument array come
     * from the caller.
     */
    public void DeleteReport(String where, String[] whereCause) {
        EventTables.deleteRecords("emTest", where, whereCause);
    }

    /**
     * Any object can be handed to the shared EventDispatcher; what happens to it depends on that
     * dispatcher.
     */
    public void post(Object event) {
        EventDispatcher.getInstance().dispatchEvent(event);
    }

    /**
     * Shows a long toast and, only when FeatureFlags.logEnabled is on, also writes one debug log
     * line.
     */
    public void setupOK() {
        ToastHelper.showToast("新软件安装成功！！！", Toast.LENGTH_LONG);
        if (FeatureFlags.logEnabled) {
            DebugLog.writeLog("--------新包启动完毕，安装全部完成！");
        }
    }

    /**
     * The string is used as the key for FeatureFlags.getFlag.
     */
    public boolean getFuntureEnabled(String strModel) {
        return FeatureFlags.getInstance().getFlag(strModel);
    }

    /**
     * Turns a tag name into the integer category that the record methods below take as their key.
     */
    public int getCategory(String strTag) {
        return EventStore.getInstance().getCategoryFromName(strTag);
    }

    /**
     * Each record method from here on passes its category, type or index straight to one
     * EventStore method and returns that result unchanged. The EventStore method called decides
     * which value is read or changed, so check it rather than this method's name before relying on
     * a getter.
     */
    public boolean OpenTable(int Category) {
        return EventStore.getInstance().hasRecords(Category);
    }

    public void CloseTable(int Category) {
        EventStore.getInstance().closeCursor(Category);
    }

    public int getRecordSum(int Category) {
        return EventStore.getInstance().getRecordCount(Category);
    }

    public int getHintRecordSum(int Category) {
        return EventStore.getInstance().countRecords(Category);
    }

    public boolean NextRecord(int Category) {
        return EventStore.getInstance().consumeRecord(Category);
    }

    /**
     * These three call EventStore removal methods with the category or type and the index, and
     * return their boolean result.
     */
    public boolean OpenRecordByID(int Category, int nIndex) {
        return EventStore.getInstance().removeRecord(Category, nIndex);
    }

    public boolean OpenHintRecordByID(int Category, int nIndex) {
        return EventStore.getInstance().removeCachedRecord(Category, nIndex);
    }

    public boolean OpenExpRecordByID(int ExpType, int nIndex) {
        return EventStore.getInstance().removeExpRecordAt(ExpType, nIndex);
    }

    public long getRecordUniqueID(int Category) {
        return EventStore.getInstance().getLastRecordId(Category);
    }

    /**
     * nIndex here is a long record id, unlike the int index taken by the OpenRecordByID family
     * above.
     */
    public boolean WriteExpLocationMem(long nIndex, String Mem) {
        return EventStore.getInstance().updateExpMemo(nIndex, Mem);
    }

    public boolean WriteExpOtherMem(long nIndex, String Mem) {
        return EventStore.getInstance().updateExpMemoAlt(nIndex, Mem);
    }

    public boolean WriteHintFlag(long nIndex, int flag) {
        return EventStore.getInstance().markExpFlag(nIndex, flag);
    }

    /**
     * Calls clearExpData for the category and returns nothing, so the caller cannot tell whether
     * anything was cleared.
     */
    public void RecordUpdateForceNotifyUI(int Category) {
        EventStore.getInstance().clearExpData(Category);
    }

    public int getRecordNewMsg(int Category) {
        return EventStore.getInstance().getExpCount(Category);
    }

    public String getRecordOtherMem(int Category) {
        return EventStore.getInstance().getBooleanText(Category);
    }

    public boolean MoveToFirstRecord(int Category) {
        return EventStore.getInstance().moveToFirstRecord(Category);
    }

    public int getRecordID(int Category) {
        return EventStore.getInstance().getParsedCategoryId(Category);
    }

    public String getRecordName(int Category) {
        return EventStore.getInstance().getCategoryName(Category);
    }

    public Drawable getAppIcon(int Category) {
        return EventStore.getInstance().getAppIcon(Category);
    }

    public String getRecordTime(int Category) {
        return EventStore.getInstance().formatTimestamp(Category);
    }

    public long getRecordDuration(int Category) {
        return EventStore.getInstance().getDuration(Category);
    }

    public long getRecordTraffic(int Category) {
        return EventStore.getInstance().getTotalDuration(Category);
    }

    public String getRecordSpeedAppName(int Category) {
        return EventStore.getInstance().getCategoryTag(Category);
    }

    public long getRecordUpSpeed(int Category) {
        return EventStore.getInstance().getNoValue(Category);
    }

    public long getRecordDownSpeed(int Category) {
        return EventStore.getInstance().getWhileValue(Category);
    }

    public double getRecordLon(int Category) {
        return EventStore.getInstance().getSwitchAccuracy(Category);
    }

    public double getRecordLat(int Category) {
        return EventStore.getInstance().getStaticAccuracy(Category);
    }

    public int getRecordLocationType(int Category) {
        return EventStore.getInstance().getDefaultCell(Category);
    }

    public String getRecordNetwork(int Category) {
        return EventStore.getInstance().getCellKey(Category);
    }

    public String getRecordBaseInfo(int Category) {
        return EventStore.getInstance().getLocationText(Category);
    }

    public int getRecordRxlev(int Category) {
        return EventStore.getInstance().getCellInfo(Category);
    }

    public String getRecordCasue(int Category) {
        return EventStore.getInstance().getTextValue(Category);
    }

    public int getRecordLac(int Category) {
        return EventStore.getInstance().getByteValue(Category);
    }

    public int getRecordCI(int Category) {
        return EventStore.getInstance().getCaseCount(Category);
    }

    public int getRecordSID(int Category) {
        return EventStore.getInstance().getIntValue(Category);
    }

    public int getRecordNID(int Category) {
        return EventStore.getInstance().getNewValue(Category);
    }

    public int getRecordBID(int Category) {
        return EventStore.getInstance().getTryValue(Category);
    }

    public int getRecordTAC(int Category) {
        return EventStore.getInstance().getImportCount(Category);
    }

    public int getRecordeNBID(int Category) {
        return EventStore.getInstance().getPublicCount(Category);
    }

    public int getRecordLTECI(int Category) {
        return EventStore.getInstance().getReturnValue(Category);
    }

    public int getRecordTA(int Category) {
        return EventStore.getInstance().getSwitchValue(Category);
    }

    public int getRecordRsrp(int Category) {
        return EventStore.getInstance().getDoubleCount(Category);
    }

    public int getRecordPCI(int Category) {
        return EventStore.getInstance().getStaticCount(Category);
    }

    public int getRecordNetMode(int Category) {
        return EventStore.getInstance().getConstCount(Category);
    }

    public String getRecordSSID(int Category) {
        return EventStore.getInstance().getSuperText(Category);
    }

    public String getRecordBSSID(int Category) {
        return EventStore.getInstance().getShortText(Category);
    }

    public String getRecordMacAddr(int Category) {
        return EventStore.getInstance().getFloatText(Category);
    }

    public int getRecordSNR(int Category) {
        return EventStore.getInstance().getGotoCount(Category);
    }

    public int getRecordEcIo(int Category) {
        return EventStore.getInstance().getElseCount(Category);
    }

    /**
     * These two call checks and the two message checks further down take no category and read a
     * flag from EventStore directly.
     */
    public boolean IsMTCallUsingPkg() {
        return EventStore.getInstance().isIncallSecondPackage();
    }

    public boolean IsMOCallUsingPkg() {
        return EventStore.getInstance().isIncallFirstPackage();
    }

    public double getRecordAccuracy(int Category) {
        return EventStore.getInstance().getAccuracy(Category);
    }

    public double getRecordAltitude(int Category) {
        return EventStore.getInstance().getLatitude(Category);
    }

    public double getRecordSpeed(int Category) {
        return EventStore.getInstance().getLongitude(Category);
    }

    public long getRecordUp2gSpeed(int Category) {
        return EventStore.getInstance().getCaseValue(Category);
    }

    public long getRecordUp3gSpeed(int Category) {
        return EventStore.getInstance().getCharValue(Category);
    }

    public long getRecordUp4gSpeed(int Category) {
        return EventStore.getInstance().getElseValue(Category);
    }

    public long getRecordUpWifiSpeed(int Category) {
        return EventStore.getInstance().getGotoValue(Category);
    }

    public long getRecordDown2gSpeed(int Category) {
        return EventStore.getInstance().getDoubleValue(Category);
    }

    public long getRecordDown3gSpeed(int Category) {
        return EventStore.getInstance().getImportValue(Category);
    }

    public long getRecordDown4gSpeed(int Category) {
        return EventStore.getInstance().getNativeValue(Category);
    }

    public long getRecordDownWifiSpeed(int Category) {
        return EventStore.getInstance().getPublicValue(Category);
    }

    public int getRecordExpTypeSum(int ExpType) {
        return EventStore.getInstance().getReturnCount(ExpType);
    }

    public String getRecordLocationMem(int Category) {
        return EventStore.getInstance().getThrowsText(Category);
    }

    /**
     * Reads CellManager's operator type, not a per-record value.
     */
    public int getCurNetModeDetail() {
        return CellManager.getInstance().getOperatorType();
    }

    public boolean RecordIsUploaded(int Category) {
        return EventStore.getInstance().getFlagValue(Category);
    }

    /**
     * Passes a location from another source to GpsLocator with the arguments in the same order and
     * the type tag last.
     */
    public void set3rdLocation(double dAccuracy, double dDebugLatitude, double dDebugLongitude, double dSpeed, double dAltitude, int type) {
        GpsLocator.updateLocation(dAccuracy, dDebugLatitude, dDebugLongitude, dSpeed, dAltitude, type);
    }

    /**
     * Each of the four resident-time getters returns one CellRegionTracker counter as a long;
     * which counter backs which getter is set by the call in its body.
     */
    public long getResident2GTime() {
        return CellRegionTracker.getInstance().getForegroundMs();
    }

    public long getResident3GTime() {
        return CellRegionTracker.getInstance().getBackgroundMs();
    }

    public long getResident4GTime() {
        return CellRegionTracker.getInstance().getServiceMs();
    }

    public long getResiOutOfServiceTime() {
        return CellRegionTracker.getInstance().getOtherMs();
    }

    /**
     * Only acts when FeatureFlags.powerOffEnabled is set. It keeps the day alone, so two calls on
     * the same day store the same string and the time of day is lost.
     */
    public void savePowerOffTime() {
        if (FeatureFlags.powerOffEnabled) {
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.format(Object) accepts the millisecond Long and treats it as a Date,
            // formatted in the device's default time zone.
            String curTime = formater.format(System.currentTimeMillis());
            NetResidentStats.updateLastPowerOffTime(curTime);
        }
    }

    /**
     * The getCur readings from here on each ask the CellManager singleton again on every call;
     * nothing is cached in this class.
     */
    public int getCurRxlev() {
        return CellManager.getInstance().getCurrentSignal();
    }

    public int getCurCdmaRxlev() {
        return CellManager.getInstance().getCurrentCdmaRxlev();
    }

    public int getCurEvdoRxlev() {
        return CellManager.getInstance().getCurrentEvdoRxlev();
    }

    public int getCurCdmaEcio() {
        return CellManager.getInstance().getCurrentCdmaEcio();
    }

    public int getCurEvdoEcio() {
        return CellManager.getInstance().getCurrentEvdoEcio();
    }

    public int getCurSID() {
        return CellManager.getInstance().getCurrentSid();
    }

    public int getCurNID() {
        return CellManager.getInstance().getCurrentNid();
    }

    public int getCurBID() {
        return CellManager.getInstance().getCurrentBid();
    }

    public int getCurEcio() {
        return CellManager.getInstance().getCurrentEcio();
    }

    public int getCurSNR() {
        return CellManager.getInstance().getCurrentEvdoSnr();
    }

    public int getCurLAC() {
        return CellManager.getInstance().getCurrentLac();
    }

    public int getCurCI() {
        return CellManager.getInstance().getCurrentCi();
    }

    public int getCurTac() {
        return CellManager.getInstance().getCurrentTac();
    }

    public int getCurENBid() {
        return CellManager.getInstance().getCurrentEnbId();
    }

    public int getCurPci() {
        return CellManager.getInstance().getCurrentPci();
    }

    public int getCurLteCi() {
        return CellManager.getInstance().getCurrentLteCi();
    }

    public int getCurTA() {
        return CellManager.getInstance().getCurrentTimingAdvance();
    }

    public int getCurRsrp() {
        return CellManager.getInstance().getCurrentRsrp();
    }

    public int getCurRsrq() {
        return CellManager.getInstance().getCurrentRsrq();
    }

    public int getCurLteSinr() {
        return CellManager.getInstance().getCurrentLteSinr();
    }

    public int getCurMCC() {
        return CellManager.getInstance().getCurrentMcc();
    }

    public int getCurMNC() {
        return CellManager.getInstance().getCurrentMnc();
    }

    public String getCurSSID() {
        return CellManager.getInstance().getCurrentSsid();
    }

    public String getCurBSSID() {
        return CellManager.getInstance().getCurrentBssid();
    }

    public int getCurWifiRSSI() {
        return CellManager.getInstance().getCurrentWifiRssi();
    }

    public int getCurRepNetCode() {
        return CellManager.getInstance().getCurrentScore();
    }

    public int getCurRepResiCode() {
        return CellManager.getInstance().getLastScore();
    }

    public String getCurRepNetCodeStr() {
        return CellManager.getInstance().getCellSummary();
    }

    public int getCurDataNetMode() {
        return CellManager.getInstance().getCurrentNetworkType();
    }

    public int getCurMobileNetMode() {
        return CellManager.getInstance().getNetworkTypeRaw();
    }

    /**
     * Each CurIsValid check returns the CellManager boolean called in its body; go by that call
     * when mapping these checks to network types.
     */
    public boolean CurIsValidCell() {
        return CellManager.getInstance().isServing();
    }

    public boolean CurIsValidLTE() {
        return CellManager.getInstance().isTdCell();
    }

    public boolean CurIsValidCDMA() {
        return CellManager.getInstance().isGsmCell();
    }

    public boolean CurIsValidEVDO() {
        return CellManager.getInstance().isUmtsCell();
    }

    public boolean CurIsValidGSM() {
        return CellManager.getInstance().isLteCell();
    }

    public boolean CurIsValidCarrierWifi() {
        return CellManager.getInstance().isRegistered();
    }

    public String getCurOperatorAlphaLong() {
        return CellManager.getInstance().getOperatorName();
    }

    public boolean IsMsgSentUsingPkg() {
        return EventStore.getInstance().isLongPackage();
    }

    public boolean IsMsgReceiveUsingPkg() {
        return EventStore.getInstance().isThrowPackage();
    }

    /**
     * Bounding-box queries take longitude before latitude, minimum corner first; both box variants
     * return the int result of a CellInfo2 count.
     */
    public int OpenBsTableByStationType(int type, double minlon, double minlat, double maxlon, double maxlat) {
        return CellInfo2.getInstance().countInBounds(type, minlon, minlat, maxlon, maxlat);
    }

    public int OpenBsTable(int type, double minlon, double minlat, double maxlon, double maxlat) {
        return CellInfo2.getInstance().countInBoundsByType(type, minlon, minlat, maxlon, maxlat);
    }

    /**
     * The overloads of OpenBsTable are told apart only by arity: five ints for the
     * SID/NID/BID/LAC/CI keys, three for the TAC/eNB/LTE cell keys and one for a row id.
     */
    public int OpenBsTable(int iSID, int iNID, int iBID, int iLAC, int iCI) {
        return CellInfo2.getInstance().countByCellKey(iSID, iNID, iBID, iLAC, iCI);
    }

    public int OpenBsTable(int iTAC, int iENBID, int iLTECI) {
        return CellInfo2.getInstance().countByLte(iTAC, iENBID, iLTECI);
    }

    public int OpenBsTable(int id) {
        return CellInfo2.getInstance().queryById(id);
    }

    /**
     * Asks CellInfo2 to load its current row; the GetBSMapData getters below read from the same
     * singleton.
     */
    public void ReadRecord() {
        CellInfo2.getInstance().loadCurrent();
    }

    public void CloseBsTable() {
        CellInfo2.getInstance().closeCursor();
    }

    public void SetCursorFirtBsTable() {
        CellInfo2.getInstance().moveToFirst();
    }

    public boolean SetCursorNextBsTable() {
        return CellInfo2.getInstance().moveToNext();
    }

    public int GetBSMapDataId() {
        return CellInfo2.getInstance().getCellId();
    }

    public double GetBSMapDataLon() {
        return CellInfo2.getInstance().getLongitude();
    }

    public double GetBSMapDataLat() {
        return CellInfo2.getInstance().getLatitude();
    }

    public int GetBSMapDataLac() {
        return CellInfo2.getInstance().getLac();
    }

    public int GetBSMapDataCI() {
        return CellInfo2.getInstance().getCellIdentity();
    }

    public int GetBSMapDataSID() {
        return CellInfo2.getInstance().getSid();
    }

    public int GetBSMapDataCityId() {
        return CellInfo2.getInstance().getCityId();
    }

    public int GetBSMapDataNID() {
        return CellInfo2.getInstance().getNid();
    }

    public int GetBSMapDataBID() {
        return CellInfo2.getInstance().getBid();
    }

    public int GetBSMapDataTAC() {
        return CellInfo2.getInstance().getTac();
    }

    public int GetBSMapDataENBID() {
        return CellInfo2.getInstance().getEnbId();
    }

    public int GetBSMapDataLTECI() {
        return CellInfo2.getInstance().getLteci();
    }

    public int GetBSMapDataPCI() {
        return CellInfo2.getInstance().getPci();
    }

    public int GetBSMapDataNCode() {
        return CellInfo2.getInstance().getNetCode();
    }

    /**
     * Calls a static method on CellInfo2 rather than going through the singleton instance like the
     * other getters.
     */
    public int GetBSMapDataCount() {
        return CellInfo2.countAll();
    }

    public int GetBSMapDataType() {
        return CellInfo2.getInstance().getType();
    }

    public String GetBSMapDataName() {
        return CellInfo2.getInstance().getName();
    }

    public int GetBSMapSectorAngle() {
        return CellInfo2.getInstance().getAzimuth();
    }

    public int GetBSMapSectorWidth() {
        return CellInfo2.getInstance().getWaveWidth();
    }

    public boolean IsCursorEndBsTable() {
        return CellInfo2.getInstance().isAfterLast();
    }

    public void BSTestAdd() {
        CellInfo2.getInstance().noop();
    }

    /**
     * Builds a new LocateBroadcaster for each request. The standard request passes the caller's
     * Wi-Fi choice, true and 1L, while the quick request below always passes true for Wi-Fi, false
     * and 2L.
     */
    public void LocateRequire(String action, boolean NeedWifi) {
        LocateBroadcaster locator = new LocateBroadcaster();
        locator.startLocate(action, NeedWifi, true, 1L);
    }

    public void LocateRequireQuick(String action) {
        LocateBroadcaster locator = new LocateBroadcaster();
        locator.startLocate(action, true, false, 2L);
    }

    /**
     * No LocateBroadcaster reference is kept, so stopping goes through GpsLocator.flush rather
     * than the broadcaster that started the request.
     */
    public void StopLocate() {
        GpsLocator.flush();
    }

    /**
     * strMSISDN must not be null, since equals is called on it. When it equals the literal in the
     * check, the same digits are also saved as the phone number setting before registration; any
     * other number leaves that setting alone.
     */
    public boolean regUser(String strMSISDN, String nickName, String strPublicType) {
        if (strMSISDN.equals("31415926535")) {
            Settings.setPhoneNumber(31415926535l);
        }
        return UserRegistrationTable.registerUser(strMSISDN, nickName, strPublicType);
    }

    /**
     * Returns the boolean from UploadManager's complaint upload; ActiveUpload below uses the same
     * manager's result upload.
     */
    public boolean UploadComplain() {
        return UploadManager.getInstance().uploadComplaint();
    }

    public String[] getUserInfo() {
        return UserRegistrationTable.getRegistrationInfo();
    }

    /**
     * Starts a base-station download for one city id with the context from AnchovyManager;
     * cancelBsDataDownload goes to the same static helper.
     */
    public void bsDataDownload(int nCityId) {
        BsDataDownloader.download(AnchovyManager.getContext(), nCityId);
    }

    public void cancelBsDataDownload() {
        BsDataDownloader.cancel();
    }

    /**
     * The record is built from the text and the millisecond time, then refresh is called on it; no
     * reference is kept here.
     */
    public void saveFeedbackContent(String feedbackcontent, long lTimemills) {
        FeedbackRecord feedbackRecord = new FeedbackRecord(feedbackcontent, lTimemills);
        feedbackRecord.refresh();
    }

    public void saveComplain(String time, String spot, int spotType, double lon, double lat, double accuracy,
                             int locType, String freq, String type, String subtype,
                             String content, boolean isNeedLocation) {
        // Arguments reach the Complaint constructor in the same order, with longitude before
        // latitude, and refresh is called right after construction.
        Complaint complaint = new Complaint(time, spot, spotType, lon, lat, accuracy,
                locType, freq, type, subtype, content, isNeedLocation);
        complaint.refresh();
    }

    public boolean ActiveUpload() {
        return UploadManager.getInstance().uploadResult();
    }

    /**
     * True when EobReport reports any of its switches enabled.
     */
    public boolean RecordNeedUpload() {
        return EobReport.isAnyEnabled();
    }

    //经验评分
    private double obtainSmsScores(ExperienceInfo experienceInfo) {
        //短信成功率
        int smsSendFailedCount = experienceInfo.getSendSmsFailedCount();
        // The SMS score is the plain sum of three parts with maxima 2 for send time, 1 for receive
        // time and 2 for success rate, so it tops out at 5 without weights. Example: 9 sent, 1
        // failed, 18000 ms total send time and 8 received in 4000 ms give rate 90 (2.0), send
        // average 2000 (1.6) and receive average 500 (0.8), 4.4 in all.
        double smsSendSuccessRate = 0;
        // With no sends the rate stays 0, so no division by zero happens; a rate of 0, from no
        // sends or from only failures, matches no band and adds nothing.
        if (smsSendFailedCount != 0
                || experienceInfo.getSendSmsSuccessCount() != 0) {
            // Multiplying by 1.0 makes the division floating point, so 9 of 10 gives 90 rather
            // than a truncated integer quotient.
            smsSendSuccessRate = experienceInfo.getSendSmsSuccessCount() * 1.0
                    / (experienceInfo.getSendSmsSuccessCount() + smsSendFailedCount) * 100;
        }
        //发信平均时间
        double sendDuring = sendDuring(experienceInfo
                        .getSendDuringTimes(),
                experienceInfo.getSendSmsSuccessCount());
        //收信平均时间
        double recDuring = recDuring(experienceInfo
                        .getRecDuringTimes(),
                experienceInfo.getRecSmsSuccessCount());

        //计算短信成功率的评分
        double smsSuccessRateScores = calSmsSuccessRateScores(smsSendSuccessRate);

        // No rounding is applied to the sum here; getSmsScores rounds it when read.
        double smsScores = sendDuring + recDuring + smsSuccessRateScores;

        return smsScores;
    }

    //发送短信平均时长评分
    private double sendDuring(long sendDuringTimes, int sendSmsSucCount) {
        // Averages send time per successful send and maps it to a band: under 2000 gives 2, then
        // 1.6, 1.2 and 0.8 for each further 1000 up to 5000 inclusive, and above 5000 gives 0.4.
        // An average of 0, from no successes or zero total time, matches no band and scores 0.
        DecimalFormat df = new DecimalFormat("0.##");
        double sendDuring = 0;
        double sendDurings = 0;
        // Guards the division; with no successful sends the average stays 0.
        if (sendSmsSucCount != 0) {
            sendDuring = sendDuringTimes * 1.0
                    / (sendSmsSucCount);
        }
        if (sendDuring > 0 && sendDuring < 2000) {
            sendDurings = Double.parseDouble(df.format(2));
        } else if (sendDuring >= 2000 && sendDuring < 3000) {
            sendDurings = Double.parseDouble(df.format(1.6));
        } else if (sendDuring >= 3000 && sendDuring < 4000) {
            sendDurings = Double.parseDouble(df.format(1.2));
        } else if (sendDuring >= 4000 && sendDuring <= 5000) {
            sendDurings = Double.parseDouble(df.format(0.8));
        } else if (sendDuring > 5000) {
            sendDurings = Double.parseDouble(df.format(0.4));
        }
        return sendDurings;
    }

    //接收短信平均时长评分
    private double recDuring(long recDuringTimesL, int recSmsSucCount) {
        // Same scheme as sendDuring with half the scale: under 500 gives 1, then 0.8, 0.6 and 0.4
        // in steps of 500 up to 2000 inclusive, and above 2000 gives 0.2. With no received
        // messages the average stays 0 and scores 0.
        DecimalFormat df = new DecimalFormat("0.##");
        double recDuring = 0;
        double recDurings = 0;
        if (recSmsSucCount != 0) {
            recDuring = recDuringTimesL * 1.0
                    / (recSmsSucCount);
        }
        if (recDuring > 0 && recDuring < 500) {
            recDurings = Double.parseDouble(df.format(1));
        } else if (recDuring >= 500 && recDuring < 1000) {
            recDurings = Double.parseDouble(df.format(0.8));
        } else if (recDuring >= 1000 && recDuring < 1500) {
            recDurings = Double.parseDouble(df.format(0.6));
        } else if (recDuring >= 1500 && recDuring <= 2000) {
            recDurings = Double.parseDouble(df.format(0.4));
        } else if (recDuring > 2000) {
            recDurings = Double.parseDouble(df.format(0.2));
        }
        return recDurings;
    }

    //计算短信成功率的评分
    private double calSmsSuccessRateScores(double smsSuccessRate) {
        // Rate bands of 10 points: under 60 gives 0.4, 60s give 0.8, 70s 1.2, 80s 1.6 and 90 or
        // more 2.0, so 85 scores 1.6. A rate of exactly 0 matches no band and scores 0.
        DecimalFormat df = new DecimalFormat("0.##");
        double smsSuccessRateScores = 0;
        if (smsSuccessRate > 0 && smsSuccessRate < 60) {
            smsSuccessRateScores = Double.parseDouble(df.format(0.4));
        } else if (smsSuccessRate >= 60 && smsSuccessRate < 70) {
            smsSuccessRateScores = Double.parseDouble(df.format(0.8));
        } else if (smsSuccessRate >= 70 && smsSuccessRate < 80) {
            smsSuccessRateScores = Double.parseDouble(df.format(1.2));
        } else if (smsSuccessRate >= 80 && smsSuccessRate < 90) {
            smsSuccessRateScores = Double.parseDouble(df.format(1.6));
        } else if (smsSuccessRate >= 90) {
            smsSuccessRateScores = Double.parseDouble(df.format(2.0));
        }
        return smsSuccessRateScores;
    }

    /**
     * sTime and eTime bound the window passed unchanged to all four collectors, which fill the
     * same fresh ExperienceInfo; the object is dropped after scoring. The collectors must run
     * before the set calls because each scorer only reads the filled object, while the scorers do
     * not depend on one another. Each call replaces all six fields, so results from an earlier
     * window are not merged in.
     */
    public void initExperienceInfo(String sTime, String eTime) {
        ExperienceInfo experienceInfo = new ExperienceInfo();
        EmRecorder.computeExperience(experienceInfo, sTime, eTime);
        ExperienceEvent.countFailures(experienceInfo, sTime, eTime);
        KpiEvent.accumulateStatistics(experienceInfo, sTime, eTime);
        AppSummary.computeAverageRates(experienceInfo, sTime, eTime);

        setNetReport(experienceInfo);
        //设置信号评分
        setSignalScores(experienceInfo);
        //设置短信评分
        setSmsScores(experienceInfo);
        //设置彩信评分
        setMmsScores(experienceInfo);
        //设置语音评分
        setVoiceCallScores(experienceInfo);
        //设置上网评分
        setDataScroes(experienceInfo);
    }

    /**
     * The flag is false only when all four sources are empty; any one of them with data makes it
     * true.
     */
    private void setNetReport(ExperienceInfo experienceInfo) {
        if (!experienceInfo.isHasAppBehave() && !experienceInfo.isHasEmReport()
                && !experienceInfo.isHasExpEventReport() && !experienceInfo.isHasKpiEventReport()) {
            hasNetReport = false;
        } else {
            hasNetReport = true;
        }
    }

    public boolean hasNetReport() {
        return hasNetReport;
    }

    private void setSmsScores(ExperienceInfo experienceInfo) {
        smsScroes = obtainSmsScores(experienceInfo);
    }

    /**
     * Unlike the other score getters, this one rounds to two decimals on read, which removes
     * binary rounding error left in the stored sum of parts.
     */
    public double getSmsScores() {
        DecimalFormat df = new DecimalFormat("0.##");
        return Double.parseDouble(df.format(smsScroes));
    }

    /**
     * Combines three band scores of 1 to 5 weighted 0.3 for outgoing call success, 0.4 for drop
     * rate and 0.3 for average call time, so the result stays within 0 to 5. Every divisor that
     * would be 0 becomes 1, so empty counts give a rate or average of 0 instead of NaN.
     */
    private double obtainVoiceCallScores(ExperienceInfo experienceInfo) {
        DecimalFormat df = new DecimalFormat("0.##");
        // Success counts only outgoing calls: successes over successes plus failures, times 100.
        double voiceSuccessRate = experienceInfo.getCallSuccessCount() * 1.0 /
                (experienceInfo.getCallSuccessCount() + experienceInfo.getCallFailedCount()
                        == 0 ? 1 : experienceInfo.getCallSuccessCount() + experienceInfo
                        .getCallFailedCount()) * 100;

        // Drops are measured against successful outgoing plus incoming calls. A lower rate scores
        // higher. A drop rate of 0 with no successful calls matches no band and adds nothing.
        double dropCallRate = experienceInfo.getDropCallCount() * 1.0 /
                (experienceInfo.getCallSuccessCount() + experienceInfo.getCalledSuccessCount()
                        == 0 ? 1 : experienceInfo.getCallSuccessCount() + experienceInfo
                        .getCalledSuccessCount()) * 100;

        // Average call time over outgoing and incoming successful calls together; for example,
        // 30000 plus 10000 over 8 plus 2 calls gives 4000.
        double during = (experienceInfo.getCallDuringTimes() + experienceInfo
                .getCalledDuringTimes() * 1.0
        ) / (experienceInfo.getCallSuccessCount() + experienceInfo.getCalledSuccessCount() == 0 ?
                1 : experienceInfo.getCallSuccessCount() + experienceInfo.getCalledSuccessCount());

        // Example: 8 outgoing successes and 2 failures give 80 (band 4, 1.2); 1 drop against 8
        // plus 2 successful calls is 10 (band 1, 0.4); an average of 4000 is band 4 (1.2); the
        // total is 2.8.
        double voiceCallScores = 0;
        double voiceCallScroes1 = 0;
        if (voiceSuccessRate > 0 && voiceSuccessRate < 60) {
            voiceCallScroes1 = 1;
        } else if (voiceSuccessRate >= 60 && voiceSuccessRate < 70) {
            voiceCallScroes1 = 2;
        } else if (voiceSuccessRate >= 70 && voiceSuccessRate < 80) {
            voiceCallScroes1 = 3;
        } else if (voiceSuccessRate >= 80 && voiceSuccessRate < 90) {
            voiceCallScroes1 = 4;
        } else if (voiceSuccessRate >= 90) {
            voiceCallScroes1 = 5;
        }
        // Each weighted part is rounded to two decimals before it is added, so the result is a sum
        // of rounded values.
        voiceCallScores += Double.parseDouble(df.format(voiceCallScroes1 * 0.3));

        double voiceCallScroes2 = 0;
        if (dropCallRate < 2 && (dropCallRate > 0 || experienceInfo.getCallSuccessCount()
                + experienceInfo.getCalledSuccessCount() > 0)) {
            voiceCallScroes2 = 5;
        } else if (dropCallRate >= 2 && dropCallRate < 4) {
            voiceCallScroes2 = 4;
        } else if (dropCallRate >= 4 && dropCallRate < 6) {
            voiceCallScroes2 = 3;
        } else if (dropCallRate >= 6 && dropCallRate <= 8) {
            voiceCallScroes2 = 2;
        } else if (dropCallRate > 8) {
            voiceCallScroes2 = 1;
        }
        voiceCallScores += Double.parseDouble(df.format(voiceCallScroes2 * 0.4));

        double voiceCallScroes3 = 0;
        // An average of 0, as with no successful calls, matches no band; band 1 starts only above
        // 9000.
        if (during > 0 && during < 3000) {
            voiceCallScroes3 = 5;
        } else if (during >= 3000 && during < 5000) {
            voiceCallScroes3 = 4;
        } else if (during >= 5000 && during < 7000) {
            voiceCallScroes3 = 3;
        } else if (during >= 7000 && during <= 9000) {
            voiceCallScroes3 = 2;
        } else if (during > 9000) {
            voiceCallScroes3 = 1;
        }
        voiceCallScores += Double.parseDouble(df.format(voiceCallScroes3 * 0.3));
        return voiceCallScores;
    }

    private void setVoiceCallScores(ExperienceInfo experienceInfo) {
        voiceCallScroes = obtainVoiceCallScores(experienceInfo);
    }

    /**
     * Returns the stored value without the extra rounding that getSmsScores applies.
     */
    public double getVoiceCallScores() {
        return voiceCallScroes;
    }

    private void setMmsScores(ExperienceInfo experienceInfo) {
        mmsScroes = obtainMmsScores(experienceInfo);
    }

    public double getMmsScores() {
        return mmsScroes;
    }

    /**
     * Combines three band scores of 1 to 5 weighted 0.4 for send success rate, 0.4 for average
     * send time and 0.2 for average receive time, so the maximum is 5. Example: 3 sent, 1 failed
     * and 75000 ms of send time give rate 75 (band 3, 1.2) and average 25000 (band 4, 1.6); with
     * nothing received the receive part adds 0, for 2.8.
     */
    private double obtainMmsScores(ExperienceInfo experienceInfo) {
        DecimalFormat df = new DecimalFormat("0.##");
        double mmsSendSuccessRate = experienceInfo.getSendMmsSuccessCount() * 1.0
                /
                (experienceInfo.getSendMmsSuccessCount() + experienceInfo.getSendMmsFailedCount()
                        == 0 ? 1 : experienceInfo.getSendMmsSuccessCount() + experienceInfo
                        .getSendMmsFailedCount()) * 100;
        // Both averages divide by successful counts only, using 1 as the divisor when the count is
        // 0, so an empty count yields an average of 0.
        double mmsSentDur = experienceInfo.getSendMmsDuringTimes() * 1.0 /
                (experienceInfo.getSendMmsSuccessCount() == 0 ? 1 : experienceInfo
                        .getSendMmsSuccessCount());
        double mmsMsgRecDur = experienceInfo.getRecMmsDuringTimes() /
                (experienceInfo.getRecMmsSuccessCount() == 0 ? 1 : experienceInfo
                        .getRecMmsSuccessCount());
        double mmsScores = 0;
        double mmsSendSucREScroes = 0;
        // A rate of 0 matches no band, so sends that all failed score the same here as no sends at
        // all.
        if (mmsSendSuccessRate > 0 && mmsSendSuccessRate < 60) {
            mmsSendSucREScroes = 1;
        } else if (mmsSendSuccessRate >= 60 && mmsSendSuccessRate < 70) {
            mmsSendSucREScroes = 2;
        } else if (mmsSendSuccessRate >= 70 && mmsSendSuccessRate < 80) {
            mmsSendSucREScroes = 3;
        } else if (mmsSendSuccessRate >= 80 && mmsSendSuccessRate < 90) {
            mmsSendSucREScroes = 4;
        } else if (mmsSendSuccessRate >= 90) {
            mmsSendSucREScroes = 5;
        }
        mmsScores += Double.parseDouble(df.format(mmsSendSucREScroes * 0.4));

        double mmsSentDurScroes = 0;
        // Send-time bands step by 10000 from 20000: under 20000 gives 5, 40000 to 50000 inclusive
        // gives 2 and above 50000 gives 1; an average of 0 adds nothing.
        if (mmsSentDur > 0 && mmsSentDur < 20000) {
            mmsSentDurScroes = 5;
        } else if (mmsSentDur >= 20000 && mmsSentDur < 30000) {
            mmsSentDurScroes = 4;
        } else if (mmsSentDur >= 30000 && mmsSentDur < 40000) {
            mmsSentDurScroes = 3;
        } else if (mmsSentDur >= 40000 && mmsSentDur <= 50000) {
            mmsSentDurScroes = 2;
        } else if (mmsSentDur > 50000) {
            mmsSentDurScroes = 1;
        }
        mmsScores += Double.parseDouble(df.format(mmsSentDurScroes * 0.4));

        double mmsMsgRecER = 0;
        // Receive time uses the same bands as send time but carries only a 0.2 weight.
        if (mmsMsgRecDur > 0 && mmsMsgRecDur < 20000) {
            mmsMsgRecER = 5;
        } else if (mmsMsgRecDur >= 20000 && mmsMsgRecDur < 30000) {
            mmsMsgRecER = 4;
        } else if (mmsMsgRecDur >= 30000 && mmsMsgRecDur < 40000) {
            mmsMsgRecER = 3;
        } else if (mmsMsgRecDur >= 40000 && mmsMsgRecDur <= 50000) {
            mmsMsgRecER = 2;
        } else if (mmsMsgRecDur > 50000) {
            mmsMsgRecER = 1;
        }
        mmsScores += Double.parseDouble(df.format(mmsMsgRecER * 0.2));
        return mmsScores;
    }

    private void setDataScroes(ExperienceInfo experienceInfo) {
        dataScroes = obtainDataScores(experienceInfo);
    }

    public double getDataScores() {
        return dataScroes;
    }

    /**
     * Combines five band scores of 1 to 5, each weighted 0.2: connection success rate, average
     * connection time, drop rate, average up rate and average down rate.
     */
    private double obtainDataScores(ExperienceInfo experienceInfo) {
        DecimalFormat df = new DecimalFormat("0.##");
        // Only the 2G, 3G and WLAN counters enter the success count and the total time; no other
        // connection counters are read here.
        int dataSucCount = experienceInfo
                .getData2gConnSuccess() + experienceInfo
                .getData3gConnSuccess() + experienceInfo
                .getDataWlanConnSuccess();
        int dataDuringTiems = experienceInfo
                .getData2gDuringTimes() + experienceInfo
                .getData3gDuringTimes() + experienceInfo
                .getDataWlanDuringTimes();
        // Rate is successes over successes plus failures, times 100, with 1 as the divisor when
        // both are 0.
        double dataSuccessRate = dataSucCount * 1.0 /
                (experienceInfo.getDataConnFailedCount() + dataSucCount == 0 ? 1
                        :
                        experienceInfo.getDataConnFailedCount() + dataSucCount)
                * 100;
        double avgDurDat =
                dataDuringTiems * 1.0 / (dataSucCount == 0 ? 1 : dataSucCount);
        // Drops are measured against successful connections; for example, 1 drop over 18
        // connections is about 5.6, which falls in the top band.
        double dataLostRate = experienceInfo.getDataExpDropCount() * 1.0
                / (dataSucCount == 0 ? 1 : dataSucCount) * 100;

        // Both averages come from the ExperienceInfo that AppSummary filled in initExperienceInfo
        // and are banded as they are, with no division here.
        long avgUpRate = experienceInfo.getAvgUpRate();
        long avgDownRate = experienceInfo.getAvgDownRate();
        double dataScores = 0;
        double successRateScroes = 0;
        // Example: 18 successes and 2 failures give 90 (band 5, 1.0); 90000 ms total gives 5000
        // (band 4, 0.8); 1 drop gives about 5.6 (band 5, 1.0); up rate 60 is band 3 (0.6) and down
        // rate 250 is band 4 (0.8), for 4.2.
        if (dataSuccessRate > 0 && dataSuccessRate < 60) {
            successRateScroes = 1;
        } else if (dataSuccessRate >= 60 && dataSuccessRate < 70) {
            successRateScroes = 2;
        } else if (dataSuccessRate >= 70 && dataSuccessRate < 80) {
            successRateScroes = 3;
        } else if (dataSuccessRate >= 80 && dataSuccessRate < 90) {
            successRateScroes = 4;
        } else if (dataSuccessRate >= 90) {
            successRateScroes = 5;
        }
        dataScores += Double.parseDouble(df.format(successRateScroes * 0.2));

        double avgDurDatScroes = 0;
        // Connection-time bands step by 4000: under 4000 gives 5 and above 16000 gives 1, while an
        // average of 0 adds nothing.
        if (avgDurDat > 0 && avgDurDat < 4000) {
            avgDurDatScroes = 5;
        } else if (avgDurDat >= 4000 && avgDurDat < 8000) {
            avgDurDatScroes = 4;
        } else if (avgDurDat >= 8000 && avgDurDat < 12000) {
            avgDurDatScroes = 3;
        } else if (avgDurDat >= 12000 && avgDurDat <= 16000) {
            avgDurDatScroes = 2;
        } else if (avgDurDat > 16000) {
            avgDurDatScroes = 1;
        }
        dataScores += Double.parseDouble(df.format(avgDurDatScroes * 0.2));

        double dataLostRateScroes = 0;
        // A lower loss rate scores higher, but only up to 90. A rate of 90 or more, or 0 with no
        // successful connections, matches no band and adds 0.
        if (dataLostRate < 60 && (dataLostRate > 0 || dataSucCount > 0)) {
            dataLostRateScroes = 5;
        } else if (dataLostRate >= 60 && dataLostRate < 70) {
            dataLostRateScroes = 4;
        } else if (dataLostRate >= 70 && dataLostRate < 80) {
            dataLostRateScroes = 3;
        } else if (dataLostRate >= 80 && dataLostRate < 90) {
            dataLostRateScroes = 2;
        }
        dataScores += Double.parseDouble(df.format(dataLostRateScroes * 0.2));

        double upRateScroes = 0;
        // Here a higher rate scores higher: under 10 gives 1, under 50 gives 2, under 100 gives 3,
        // 100 to 150 inclusive gives 4 and above 150 gives 5; 0 adds nothing.
        if (avgUpRate > 0 && avgUpRate < 10) {
            upRateScroes = 1;
        } else if (avgUpRate >= 10 && avgUpRate < 50) {
            upRateScroes = 2;
        } else if (avgUpRate >= 50 && avgUpRate < 100) {
            upRateScroes = 3;
        } else if (avgUpRate >= 100 && avgUpRate <= 150) {
            upRateScroes = 4;
        } else if (avgUpRate > 150) {
            upRateScroes = 5;
        }
        dataScores += Double.parseDouble(df.format(upRateScroes * 0.2));

        double downRateScroes = 0;
        // Down rate uses wider steps than up rate: 10, 100, 200 and 300 inclusive mark the band
        // edges, and above 300 gives 5.
        if (avgDownRate > 0 && avgDownRate < 10) {
            downRateScroes = 1;
        } else if (avgDownRate >= 10 && avgDownRate < 100) {
            downRateScroes = 2;
        } else if (avgDownRate >= 100 && avgDownRate < 200) {
            downRateScroes = 3;
        } else if (avgDownRate >= 200 && avgDownRate <= 300) {
            downRateScroes = 4;
        } else if (avgDownRate > 300) {
            downRateScroes = 5;
        }
        dataScores += Double.parseDouble(df.format(downRateScroes * 0.2));
        return dataScores;
    }

    private void setSignalScores(ExperienceInfo experienceInfo) {
        signalScroes = obtainSignalScores(experienceInfo);
    }

    /**
     * Weights depend on which averages are nonzero: one alone counts in full, 2G with one other is
     * 0.6 and 0.4, 3G with 4G is 0.5 each, and all three are 0.4, 0.3 and 0.3. All zero matches no
     * branch and gives 0. Example: 2G 75 (band 3) and 4G 92 (band 5) give 3 times 0.6 plus 5 times
     * 0.4, which is 3.8; unlike the other scorers, the sum is not rounded.
     */
    private double obtainSignalScores(ExperienceInfo experienceInfo) {
        int avg2G = experienceInfo.getAvg2G();
        int avg3G = experienceInfo.getAvg3G();
        int avg4G = experienceInfo.getAvg4G();
        double signalScroes = 0;
        // A negative average passes these nonzero tests yet maps to band 0 in the int overload, so
        // it lowers the weighted sum.
        if (avg2G != 0 && avg3G == 0 && avg4G == 0) {
            signalScroes = obtainSignalScores(avg2G);
        } else if (avg2G != 0 && avg3G != 0 && avg4G == 0) {
            signalScroes = obtainSignalScores(avg2G) * 0.6 + obtainSignalScores(avg3G) * 0.4;
        } else if (avg2G != 0 && avg4G != 0 && avg3G == 0) {
            signalScroes = obtainSignalScores(avg2G) * 0.6 + obtainSignalScores(avg4G) * 0.4;
        } else if (avg2G == 0 && avg3G != 0 && avg4G == 0) {
            signalScroes = obtainSignalScores(avg3G);
        } else if (avg2G == 0 && avg3G == 0 && avg4G != 0) {
            signalScroes = obtainSignalScores(avg4G);
        } else if (avg2G != 0 && avg3G != 0 && avg4G != 0) {
            signalScroes = obtainSignalScores(avg2G) * 0.4 + obtainSignalScores(avg3G)
                    * 0.3 + obtainSignalScores(avg4G) * 0.3;
        } else if (avg2G == 0 && avg3G != 0 && avg4G != 0) {
            signalScroes = obtainSignalScores(avg3G) * 0.5 + obtainSignalScores(avg4G) * 0.5;
        }
        return signalScroes;
    }

    /**
     * Maps one average to a band of 1 to 5 in steps of 10 from 60, with 90 or more giving 5; 0 or
     * below gives 0.
     */
    private int obtainSignalScores(int avgScore) {
        int avgScroes = 0;

        if (avgScore > 0 && avgScore < 60) {
            avgScroes = 1;
        } else if (avgScore >= 60 && avgScore < 70) {
            avgScroes = 2;
        } else if (avgScore >= 70 && avgScore < 80) {
            avgScroes = 3;
        } else if (avgScore >= 80 && avgScore < 90) {
            avgScroes = 4;
        } else if (avgScore >= 90) {
            avgScroes = 5;
        }
        return avgScroes;
    }

    public double getSignalScores() {
        return signalScroes;
    }

    /**
     * Weights are 0.2 signal, 0.3 voice, 0.1 SMS, 0.1 MMS and 0.3 data, summing to 1, so the
     * result stays within 0 to 5 and is rounded to two decimals.
     */
    public double getGeneralScores() {
        DecimalFormat df = new DecimalFormat("0.##");
        // A component of exactly 0 counts as 5, so a category without data or matched bands raises
        // the total rather than lowering it; before any scoring all five count as 5 and the result
        // is 5.
        double signalScroes = this.signalScroes == 0 ? 5 : this.signalScroes;
        signalScroes = signalScroes * 0.2;
        double voiceCallScroes = this.voiceCallScroes == 0 ? 5 : this.voiceCallScroes;
        voiceCallScroes = voiceCallScroes * 0.3;
        double smsScroes = this.smsScroes == 0 ? 5 : this.smsScroes;
        smsScroes = smsScroes * 0.1;
        double mmsScroes = this.mmsScroes == 0 ? 5 : this.mmsScroes;
        mmsScroes = mmsScroes * 0.1;
        double dataScroes = this.dataScroes == 0 ? 5 : this.dataScroes;
        dataScroes = dataScroes * 0.3;
        // Example: signal 3.8, voice 2.8, SMS 4.4, MMS 0 taken as 5 and data 4.2 give 0.76 plus
        // 0.84 plus 0.44 plus 0.5 plus 1.26, which is 3.8.
        double generalScroes = signalScroes + voiceCallScroes + smsScroes + mmsScroes + dataScroes;
        return Double.parseDouble(df.format(generalScroes));
    }

    public boolean IsEvnetPause() {
        return Settings.isEventPaused();
    }

    /**
     * Stores the given time through Settings; IsEvnetPause reads the paused state back from the
     * same settings.
     */
    public void setEvnetPause(long time) {
        Settings.setEventPauseTime(time);
    }

    /**
     * 经验列表中各项均是double
     */
    public List<List<Double>> obtainNetDatas() {
        return NetworkExperienceTable.getNetExperienceList();
    }
    /**
     * Insert and update pass the ContentValues straight to the table helper without checking or
     * copying keys here.
     */
    public void insertNetData(ContentValues values) {
        NetworkExperienceTable.insert(values);
    }

    public void updateNetData(ContentValues values) {
        NetworkExperienceTable.update(values);
    }

    public String[] queryLatestDateOfNetData() {
        return NetworkExperienceTable.getLatestCalibration();
    }
    /**
     * Removes one row through NetworkExperienceTable.deleteOldest.
     */
    public void deleteLeastIdNetData() {
        NetworkExperienceTable.deleteOldest();
    }

    /**
     * Returns EventStore's own cursor; deleteComplainDBclear below calls releaseCursor on the same
     * store.
     */
    public Cursor getComplainCursor() {
        return EventStore.getInstance().getCursor();
    }

    /**
     * Each upgrade method forwards to one static call on UpgradeTrigger or AutoUpdater; go by the
     * call in the body to see which upgrade step it triggers.
     */
    public boolean BeginCheckVer() {
        return UpgradeTrigger.startConfigUpdate();
    }

    public boolean UpgradeIsActived() {
        return AutoUpdater.isRunning();
    }

    public void UpgradeCheckCancel() {
        UpgradeTrigger.onUpgradeRequested();
    }

    public void UpgradeUserCancel() {
        UpgradeTrigger.resumeUpgrade();
    }

    public void UpgradeCancel() {
        UpgradeTrigger.notifyUpdateFailed();
    }

    public void UpgradeDownPackage() {
        UpgradeTrigger.notifyUpdateDone();
    }

    /**
     * Deletes one complaint record by its id through EventStore.
     */
    public void deleteComplainDate(int id) {
        EventStore.getInstance().deleteRecord(id);
    }

    public void deleteComplainDBclear() {
        EventStore.getInstance().releaseCursor();
    }

    /**
     * Passes the type unchanged to ScoreManager.reportScores.
     */
    public void addScores(int type) {
        ScoreManager.reportScores(type);
    }

    public void addPersonalCenterScore(int score) {
        // A new ScoreStore is created for each call and not kept after the score is saved.
        ScoreStore scoreStore = new ScoreStore();
        scoreStore.saveScore(score);
    }
}
