/*
 * Declares the operations one facade exposes to the app: complaint capture and upload,
 * configuration URLs, registration, live radio and Wi-Fi readings, base-station table access,
 * stored records, scores, upgrade, location and hint settings. The interface holds no code, so its
 * rules come only from its signatures. Android types such as Context, Cursor, ContentValues and
 * Drawable appear in them, which ties every implementation to the Android framework. Most
 * per-field readers take no row index, so which row they report is not chosen by the read call
 * itself.
 */
package cn.raltenex.anchovy.apricot;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface Apricot {
    /**
     * Longitude comes before latitude, as in set3rdLocation. Both are double, so a swapped order
     * compiles without any warning.
     */
    void saveComplain(String time, String spot, int spotType,
                      double longitude, double latitude, double accuracy,
                      int locType, String frequency, String type, String subtype,
                      String content, boolean needLocation);

    /**
     * Reports the outcome as a boolean only, so no failure detail crosses this interface.
     */
    boolean UploadComplain();

    /**
     * Hands out an android.database.Cursor over stored complaints. A Cursor holds its resources
     * until its close method is called.
     */
    Cursor getComplainCursor();

    String getConfigURL();

    void setConfigURL(String url);

    String getInnerURL();

    Drawable getAppIcon(int index);

    String getAppVer();

    String getApkPath();

    void initTheApp(Context ctx);

    void initExperienceInfo(String startDate, String endDate);

    boolean regUser(String msisdn, String nickName, String company);

    /**
     * Held as a long here and in setPhoneNumber, so a leading zero or a plus sign cannot be kept.
     * regUser takes the number as a String instead.
     */
    long getPhoneNumber();

    void setPhoneNumber(long phone);

    String getCurOperatorAlphaLong();

    /**
     * The GetBSMapData and GetBSMapSector readers take no arguments. The base-station row they
     * describe therefore has to be held by the implementation between calls.
     */
    String GetBSMapDataName();

    int GetBSMapDataType();

    int GetBSMapDataENBID();

    int GetBSMapDataCI();

    int GetBSMapDataLTECI();

    int GetBSMapDataPCI();

    int GetBSMapDataTAC();

    int GetBSMapDataNID();

    int GetBSMapDataSID();

    int GetBSMapDataLac();

    int GetBSMapDataBID();

    int GetBSMapDataNCode();

    int GetBSMapDataId();

    int GetBSMapSectorAngle();

    int GetBSMapSectorWidth();

    int GetBSMapDataCityId();

    double GetBSMapDataLat();

    double GetBSMapDataLon();

    int GetBSMapDataCount();

    void cancelBsDataDownload();

    /**
     * Takes the city as an int id. cancelBsDataDownload carries no id, so a cancel cannot name a
     * single city.
     */
    void bsDataDownload(int cityID);

    /**
     * The getCur readers return primitive ints, so a missing measurement cannot come back as null.
     * It has to be signalled by some value inside the int range.
     */
    int getCurRsrp();

    int getCurRsrq();

    int getCurLteSinr();

    int getCurMobileNetMode();

    int getCurLteCi();

    int getCurPci();

    int getCurTac();

    int getCurEcio();

    int getCurRxlev();

    int getCurCdmaRxlev();

    int getCurCdmaEcio();

    int getCurEvdoEcio();

    int getCurEvdoRxlev();

    int getCurNetModeDetail();

    int getCurDataNetMode();

    // 当前网络名字
    String getCurSSID();

    // 当前网络Mac
    String getCurBSSID();

    // 当前网络强度
    int getCurWifiRSSI();

    /*cdma evdo code*/
    int getCurNID();

    int getCurSID();

    int getCurBID();

        /*gsm*/
    int getCurRepResiCode();

    int getCurRepNetCode();

    /**
     * Text form of the network code next to the int returned by getCurRepNetCode.
     */
    String getCurRepNetCodeStr();

    int getCurMCC();

    int getCurMNC();

    int getCurLAC();

    int getCurCI();

    int getCurTA();

    /*evdo*/
    int getCurSNR();

    /**
     * Returns nested lists of boxed Double, so each inner element can be null where a primitive
     * array could not.
     */
    List<List<Double>> obtainNetDatas();

    String[] queryLatestDateOfNetData();

    double getMmsScores();

    /**
     * ContentValues maps column names to values, so the caller's keys have to match the columns of
     * the net-data table.
     */
    void insertNetData(ContentValues dailyNetData);

    void updateNetData(ContentValues dailyNetData);

    void deleteLeastIdNetData();

    int getCurENBid();

    void addScores(int score);

    void deleteComplainDate(int ID);

    void deleteComplainDBclear();

    long getResiOutOfServiceTime();

    long getResident2GTime();

    long getResident3GTime();

    long getResident4GTime();

    void addPersonalCenterScore(int score);

    void AppExit();

    double getSignalScores();

    double getDataScores();

    double getVoiceCallScores();

    double getSmsScores();

    double getGeneralScores();

    String[] getUserInfo();

    boolean BeginCheckVer();

    void UpgradeCancel();

    /**
     * Together with SetCursorNextBsTable and IsCursorEndBsTable, this moves through base-station
     * rows. Only the next-row call reports a boolean; the first-row call returns nothing.
     */
    void SetCursorFirtBsTable();

    boolean SetCursorNextBsTable();

    /*软件升级 start*/
    void UpgradeCheckCancel();

    void UpgradeDownPackage();

    boolean UpgradeIsActived();

    void UpgradeUserCancel();

    /*软件升级 end*/

    /*本地定位 start*/
    void StopLocate();

    void LocateRequire(String listenType, boolean isHighAccuracy);

    void LocateRequireQuick(String listenType);

    /*本地定位 end*/

    /*用户反馈内容*/
    void saveFeedbackContent(String content, long time);

    boolean getFuntureEnabled(String funtureName);

    int getCategory(final String packageName);

    /**
     * The three Write methods are each keyed by a long tag and report success as a boolean.
     */
    boolean WriteHintFlag(long tag, int hintState);

    boolean WriteExpLocationMem(long tag, String hintLocation);

    boolean WriteExpOtherMem(long tag, String jsonStr);

    boolean RecordNeedUpload();

    /**
     * From here on the record readers take an int record type on every call, unlike the getCur
     * readers, which take nothing.
     */
    int getRecordSum(int type);

    void RecordUpdateForceNotifyUI(int id);

    int getRecordExpTypeSum(int recordType);

    int getHintRecordSum(int recordType);

    void ReadRecord();

    boolean OpenTable(int recordType);

    boolean OpenHintRecordByID(int recordType, int id);

    boolean OpenExpRecordByID(int recordType, int id);

    boolean OpenRecordByID(int recordType, int id);

    int getRecordID(int recordType);

    long getRecordUniqueID(int recordType);

    long getRecordDuration(int recordType);

    long getRecordTraffic(int recordType);

    double getRecordSpeed(int recordType);

    long getRecordUpSpeed(int recordType);

    long getRecordDownSpeed(int recordType);

    long getRecordUp2gSpeed(int recordType);

    long getRecordDown2gSpeed(int recordType);

    long getRecordUp3gSpeed(int recordType);

    long getRecordDown3gSpeed(int recordType);

    long getRecordUp4gSpeed(int recordType);

    long getRecordDown4gSpeed(int recordType);

    long getRecordUpWifiSpeed(int recordType);

    long getRecordDownWifiSpeed(int recordType);

    String getRecordSpeedAppName(int recordType);

    String getRecordCasue(int recordType);

    String getRecordTime(int recordType);

    /**
     * These two name their int parameter type rather than recordType, though the signature gives
     * no sign that they expect different values.
     */
    String getRecordBaseInfo(int type);

    String getRecordLocationMem(int type);

    double getRecordLon(int recordType);

    double getRecordLat(int recordType);

    double getRecordAltitude(int recordType);

    double getRecordAccuracy(int recordType);

    int getRecordLocationType(int recordType);

    int getRecordNetMode(int recordType);

    String getRecordNetwork(int recordType);

    int getRecordNewMsg(int recordType);

    String getRecordSSID(int recordType);

    String getRecordBSSID(int recordType);

    String getRecordMacAddr(int recordType);

    int getRecordNID(int recordType);

    int getRecordSID(int recordType);

    int getRecordBID(int recordType);

    int getRecordTAC(int recordType);

    int getRecordLTECI(int recordType);

    int getRecordeNBID(int recordType);

    int getRecordPCI(int recordType);

    int getRecordLac(int recordType);

    int getRecordCI(int recordType);

    int getRecordEcIo(int recordType);

    int getRecordRxlev(int recordType);

    int getRecordRsrp(int recordType);

    int getRecordSNR(int recordType);

    int getRecordTA(int recordType);

    String getRecordName(int recordType);

    String getRecordOtherMem(int recordType);

    /**
     * MoveToFirstRecord and NextRecord both return booleans, which can serve as the loop test when
     * walking rows of one record type.
     */
    boolean MoveToFirstRecord(int recordType);

    boolean NextRecord(int recordType);

    /**
     * Takes an untyped Object, so the compiler checks nothing about what is posted.
     */
    void post(Object param);

    boolean RecordIsUploaded(int recordType);

    /**
     * Takes an int named iMasklayer, the same name OpenBsTable uses, whereas OpenTable takes
     * recordType.
     */
    void CloseTable(int iMasklayer);

    boolean CurIsValidCarrierWifi();

    boolean CurIsValidGSM();

    boolean CurIsValidCDMA();

    boolean CurIsValidEVDO();

    boolean CurIsValidLTE();

    boolean CurIsValidCell();

    void BSTestAdd();

    /*从基站表中读取数据*/
    int OpenBsTable(int iMasklayer);

    /**
     * Java chooses between the two five-argument overloads by argument types. OpenBsTable(1, 2, 3,
     * 4, 5) with five ints binds to the mobileNetType overload. This double overload is chosen
     * only when at least one of the last four arguments is a double, as in OpenBsTable(1, 2.0,
     * 3.0, 4.0, 5.0).
     */
    int OpenBsTable(int iMasklayer, double iPara1, double iPara2, double nwlat, double nwlon);

    int OpenBsTable(int iMasklayer, int iPara1, int iPara2);

    int OpenBsTable(int iMasklayer, int mobileNetType, int dataNetMode, int arfcn, int bisc);

    /**
     * MCC, MNC, LAC and CID are declared as doubles, so int codes widen into them without a cast.
     */
    int OpenBsTableByStationType(int iMasklayer, double dMCC, double dMNC, double dLAC, double dCID);

    void CloseBsTable();

    boolean IsCursorEndBsTable();

    void setHintSoundEnabled(boolean hintSoundEnabled);

    void setHintStateBarEnabled(boolean hintStateBarEnabled);

    boolean getHintSoundEnabled();

    boolean getHintStateBarEnabled();

    /**
     * Five of the six parameters are double, so only the final int type is protected by the
     * compiler from a positional mix-up.
     */
    void set3rdLocation(double longitude, double latitude, double altitude, double accuracy, double speed, int type);

    /**
     * Takes a long time value. IsEvnetPause reads the paused state back only as a boolean.
     */
    void setEvnetPause(long time);

    void setupOK();

    void pauseTheApp(Context context);

    void resumeTheApp(Context context);

    void updateSoftwareVersion(Context ctx, String strVersion);

    /*获取手机型号软件版本号*/
    String getModelOSVer();

    boolean hasNetReport();

    void DeleteReport(String tableName, String[] whereargs);

    boolean ifHaveNewSoftware(Context proActivity);

    boolean IsEvnetPause();

    boolean getLogEnabled();

    void setLogEnabled(boolean openIt);

    boolean BackdoorCode();

    boolean ActiveUpload();

    boolean IsMsgReceiveUsingPkg();

    boolean IsMsgSentUsingPkg();

    boolean IsMTCallUsingPkg();

    boolean IsMOCallUsingPkg();

    void savePowerOffTime();
}
