/*
 * Holds one snapshot of usage figures as plain mutable fields. These are four flags for which
 * report kinds are present, averages per 2G/3G/4G, average up and down rates, and counts and
 * durations for data sessions, MMS, voice calls and SMS. Each field is written only through its
 * setter and read only through its getter, with no checks, derived values or links between fields.
 * The class therefore enforces nothing about ranges or consistency, and the filling code decides
 * what each number means. With no constructor of its own, a new instance reports false and zero
 * everywhere until set, and toString dumps the state for logging.
 */
package cn.raltenex.anchovy.complain;

public class ExperienceInfo {

    /**
     * Defaults to false, as do the other three flags below. Nothing ties a flag to the numeric
     * fields, so a true flag with every count at zero is an accepted state.
     */
    private boolean hasEmReport;

    private boolean hasExpEventReport;

    private boolean hasKpiEventReport;

    private boolean hasAppBehave;

    /**
     * avg2G, avg3G and avg4G are ints while avgUpRate and avgDownRate are longs. Each setter and
     * getter uses its field's type, so a rate never narrows on the way in or out.
     */
    private int avg2G;

    private int avg3G;

    private int avg4G;

    /**
     * A long, so a rate above 2,147,483,647 fits; an int passed to setAvgUpRate widens without
     * loss.
     */
    private long avgUpRate;

    /**
     * Stored independently of avgUpRate; no field holds their sum or ratio, so a reader combining
     * them does the arithmetic itself.
     */
    private long avgDownRate;

    /**
     * 2g连接成功次数
     */
    private int data2gConnSuccess;

    /**
     * 2gTCP会话时长
     */
    private int data2gDuringTimes;

    /**
     * 3g连接成功次数
     */
    private int data3gConnSuccess;

    /**
     * 3gTCP会话时长
     */
    private int data3gDuringTimes;

    /**
     * WLAN连接成功次数
     */
    private int dataWlanConnSuccess;

    /**
     * WLANTCP会话时长
     */
    private int dataWlanDuringTimes;

    /**
     * 上网失败次数
     */
    private int dataConnFailedCount;

    /**
     * 会话异常释放次数
     */
    private int dataExpDropCount;

    /**
     * Mms发送失败
     */
    private int sendMmsFailedCount;

    /**
     * Mms发送成功
     */
    private int sendMmsSuccessCount;

    /**
     * Mms发送时长
     */
    private long sendMmsDuringTimes;

    /**
     * Mms接受成功
     */
    private int recMmsSuccessCount;

    /**
     * Mms接受时长
     */
    private long recMmsDuringTimes;

    /**
     * 主叫尝试数
     */
    private int callFailedCount;

    /**
     * 语音掉话次数
     */
    private int dropCallCount;

    /**
     * 主叫次数
     */
    private int callSuccessCount;

    /**
     * 主叫时长
     */
    private long callDuringTimes;

    /**
     * 被叫次数
     */
    private int calledSuccessCount;

    /**
     * 被叫时长
     */
    private long calledDuringTimes;

    /**
     * Sms发送失败次数
     */
    private int sendSmsFailedCount;

    /**
     * Sms发送成功次数
     */
    private int sendSmsSuccessCount;

    /**
     * Sms发送时长
     */
    private long sendDuringTimes;

    /**
     * Sms接收成功次数
     */
    private int recSmsSuccessCount;

    /**
     * Sms接收时长
     */
    private long recDuringTimes;


    /**
     * @param {@link #avg2G}
     */
    public void setAvg2G(int avg2g) {
        // Stored exactly as given, with negative or out-of-range values kept, so any range check
        // belongs to the caller; the same holds for every setter here.
        this.avg2G = avg2g;
    }

    /**
     * @param {@link #avg3G}
     */
    public void setAvg3G(int avg3g) {
        this.avg3G = avg3g;
    }

    /**
     * @param {@link #avg4G}
     */
    public void setAvg4G(int avg4g) {
        this.avg4G = avg4g;
    }

    /**
     * @param {@link #avgUpRate}
     */
    public void setAvgUpRate(long avgUpRate) {
        // Takes a long to match the field, so large rates are kept exactly.
        this.avgUpRate = avgUpRate;
    }

    /**
     * @param {@link #avgDownRate}
     */
    public void setAvgDownRate(long avgDownRate) {
        this.avgDownRate = avgDownRate;
    }

    /**
     * @param {@link #data2gConnSuccess}
     */
    public void setData2gConnSuccess(int data2gConnSuccess) {
        // Counts are ints with no lower bound enforced; a negative value passed in comes back
        // unchanged from the getter.
        this.data2gConnSuccess = data2gConnSuccess;
    }

    /**
     * @param {@link #data2gDuringTimes}
     */
    public void setData2gDuringTimes(int data2gDuringTimes) {
        // This field and its setter are int, unlike the MMS, call and SMS durations, which are
        // long. A caller holding a long total must narrow it, and a value above 2,147,483,647
        // cannot be stored.
        this.data2gDuringTimes = data2gDuringTimes;
    }

    /**
     * @param {@link #data3gConnSuccess}
     */
    public void setData3gConnSuccess(int data3gConnSuccess) {
        this.data3gConnSuccess = data3gConnSuccess;
    }

    /**
     * @param {@link #data3gDuringTimes}
     */
    public void setData3gDuringTimes(int data3gDuringTimes) {
        // Same int limit as data2gDuringTimes.
        this.data3gDuringTimes = data3gDuringTimes;
    }

    /**
     * @param {@link #dataWlanConnSuccess}
     */
    public void setDataWlanConnSuccess(int dataWlanConnSuccess) {
        this.dataWlanConnSuccess = dataWlanConnSuccess;
    }

    /**
     * @param {@link #dataWlanDuringTimes}
     */
    public void setDataWlanDuringTimes(int dataWlanDuringTimes) {
        // Same int limit as data2gDuringTimes and data3gDuringTimes.
        this.dataWlanDuringTimes = dataWlanDuringTimes;
    }

    /**
     * @param {@link #dataConnFailedCount}
     */
    public void setDataConnFailedCount(int dataConnFailedCount) {
        // No total or ratio is derived from the success and failure counts. A reader wanting one
        // computes it from the stored fields.
        this.dataConnFailedCount = dataConnFailedCount;
    }

    /**
     * @param {@link #dataExpDropCount}
     */
    public void setDataExpDropCount(int dataExpDropCount) {
        this.dataExpDropCount = dataExpDropCount;
    }

    /**
     * @param {@link #sendMmsFailedCount}
     */
    public void setSendMmsFailedCount(int sendMmsFailedCount) {
        // Failed and successful MMS sends are separate fields with no stored total; a total is the
        // reader's sum, for example 3 + 7 = 10.
        this.sendMmsFailedCount = sendMmsFailedCount;
    }

    /**
     * @param {@link #sendMmsSuccessCount}
     */
    public void setSendMmsSuccessCount(int sendMmsSuccessCount) {
        this.sendMmsSuccessCount = sendMmsSuccessCount;
    }

    /**
     * @param {@link #sendMmsDuringTimes}
     */
    public void setSendMmsDuringTimes(long sendMmsDuringTimes) {
        // A long, unlike the two MMS send counts beside it, which are ints.
        this.sendMmsDuringTimes = sendMmsDuringTimes;
    }

    /**
     * @param {@link #recMmsSuccessCount}
     */
    public void setRecMmsSuccessCount(int recMmsSuccessCount) {
        this.recMmsSuccessCount = recMmsSuccessCount;
    }

    /**
     * @param {@link #recMmsDuringTimes}
     */
    public void setRecMmsDuringTimes(long recMmsDuringTimes) {
        this.recMmsDuringTimes = recMmsDuringTimes;
    }

    /**
     * @param {@link #callFailedCount}
     */
    public void setCallFailedCount(int callFailedCount) {
        this.callFailedCount = callFailedCount;
    }

    /**
     * @param {@link #dropCallCount}
     */
    public void setDropCallCount(int dropCallCount) {
        // Independent of callSuccessCount and calledSuccessCount; nothing caps the drop count at
        // the number of calls.
        this.dropCallCount = dropCallCount;
    }

    /**
     * @param {@link #callSuccessCount}
     */
    public void setCallSuccessCount(int callSuccessCount) {
        this.callSuccessCount = callSuccessCount;
    }

    /**
     * @param {@link #callDuringTimes}
     */
    public void setCallDuringTimes(long callDuringTimes) {
        // A long, as are calledDuringTimes and the SMS and MMS durations, while the call counts
        // stay int.
        this.callDuringTimes = callDuringTimes;
    }

    /**
     * @param {@link #calledSuccessCount}
     */
    public void setCalledSuccessCount(int calledSuccessCount) {
        this.calledSuccessCount = calledSuccessCount;
    }

    /**
     * @param {@link #calledDuringTimes}
     */
    public void setCalledDuringTimes(long calledDuringTimes) {
        this.calledDuringTimes = calledDuringTimes;
    }

    /**
     * @param {@link #sendSmsFailedCount}
     */
    public void setSendSmsFailedCount(int sendSmsFailedCount) {
        this.sendSmsFailedCount = sendSmsFailedCount;
    }

    /**
     * @param {@link #sendSmsSuccessCount}
     */
    public void setSendSmsSuccessCount(int sendSmsSuccessCount) {
        this.sendSmsSuccessCount = sendSmsSuccessCount;
    }

    /**
     * @param {@link #sendDuringTimes}
     */
    public void setSendDuringTimes(long sendDuringTimes) {
        // The SMS durations sendDuringTimes and recDuringTimes are separate values from the MMS
        // pair sendMmsDuringTimes and recMmsDuringTimes; setting one pair leaves the other
        // untouched.
        this.sendDuringTimes = sendDuringTimes;
    }

    /**
     * @param {@link #recSmsSuccessCount}
     */
    public void setRecSmsSuccessCount(int recSmsSuccessCount) {
        this.recSmsSuccessCount = recSmsSuccessCount;
    }

    /**
     * @param {@link #recDuringTimes}
     */
    public void setRecDuringTimes(long recDuringTimes) {
        this.recDuringTimes = recDuringTimes;
    }

    /**
     * @param {@link #hasEmReport}
     */
    public void setHasEmReport(boolean hasEmReport) {
        // Setting a flag changes no other field.
        this.hasEmReport = hasEmReport;
    }

    /**
     * @param {@link #hasExpEventReport}
     */
    public void setHasExpEventReport(boolean hasExpEventReport) {
        this.hasExpEventReport = hasExpEventReport;
    }

    /**
     * @param {@link #hasKpiEventReport}
     */
    public void setHasKpiEventReport(boolean hasKpiEventReport) {
        this.hasKpiEventReport = hasKpiEventReport;
    }

    /**
     * @param {@link #hasAppBehave}
     */
    public void setHasAppBehave(boolean hasAppBehave) {
        this.hasAppBehave = hasAppBehave;
    }

    /**
     * @return {@link #avg2G}
     */
    public int getAvg2G() {
        // Returns the stored value unchanged; no getter here computes anything.
        return avg2G;
    }

    /**
     * @return {@link #avg3G}
     */
    public int getAvg3G() {
        return avg3G;
    }

    /**
     * @return {@link #avg4G}
     */
    public int getAvg4G() {
        return avg4G;
    }

    /**
     * @return {@link #avgUpRate}
     */
    public long getAvgUpRate() {
        return avgUpRate;
    }

    /**
     * @return {@link #avgDownRate}
     */
    public long getAvgDownRate() {
        return avgDownRate;
    }

    /**
     * @return {@link #data2gConnSuccess}
     */
    public int getData2gConnSuccess() {
        return data2gConnSuccess;
    }

    /**
     * @return {@link #data2gDuringTimes}
     */
    public int getData2gDuringTimes() {
        // The three data duration getters are the only duration getters that return int; storing
        // the result in a long widens it without loss.
        return data2gDuringTimes;
    }

    /**
     * @return {@link #data3gConnSuccess}
     */
    public int getData3gConnSuccess() {
        return data3gConnSuccess;
    }

    /**
     * @return {@link #data3gDuringTimes}
     */
    public int getData3gDuringTimes() {
        return data3gDuringTimes;
    }

    /**
     * @return {@link #dataWlanConnSuccess}
     */
    public int getDataWlanConnSuccess() {
        return dataWlanConnSuccess;
    }

    /**
     * @return {@link #dataWlanDuringTimes}
     */
    public int getDataWlanDuringTimes() {
        return dataWlanDuringTimes;
    }

    /**
     * @return {@link #dataConnFailedCount}
     */
    public int getDataConnFailedCount() {
        return dataConnFailedCount;
    }

    /**
     * @return {@link #dataExpDropCount}
     */
    public int getDataExpDropCount() {
        return dataExpDropCount;
    }

    /**
     * @return {@link #sendMmsFailedCount}
     */
    public int getSendMmsFailedCount() {
        return sendMmsFailedCount;
    }

    /**
     * @return {@link #sendMmsSuccessCount}
     */
    public int getSendMmsSuccessCount() {
        return sendMmsSuccessCount;
    }

    /**
     * @return {@link #sendMmsDuringTimes}
     */
    public long getSendMmsDuringTimes() {
        // Returns a long; narrowing it to int loses values above 2,147,483,647.
        return sendMmsDuringTimes;
    }

    /**
     * @return {@link #recMmsSuccessCount}
     */
    public int getRecMmsSuccessCount() {
        return recMmsSuccessCount;
    }

    /**
     * @return {@link #recMmsDuringTimes}
     */
    public long getRecMmsDuringTimes() {
        return recMmsDuringTimes;
    }

    /**
     * @return {@link #callFailedCount}
     */
    public int getCallFailedCount() {
        return callFailedCount;
    }

    /**
     * @return {@link #dropCallCount}
     */
    public int getDropCallCount() {
        return dropCallCount;
    }

    /**
     * @return {@link #callSuccessCount}
     */
    public int getCallSuccessCount() {
        return callSuccessCount;
    }

    /**
     * @return {@link #callDuringTimes}
     */
    public long getCallDuringTimes() {
        return callDuringTimes;
    }

    /**
     * @return {@link #calledSuccessCount}
     */
    public int getCalledSuccessCount() {
        return calledSuccessCount;
    }

    /**
     * @return {@link #calledDuringTimes}
     */
    public long getCalledDuringTimes() {
        return calledDuringTimes;
    }

    /**
     * @return {@link #sendSmsFailedCount}
     */
    public int getSendSmsFailedCount() {
        return sendSmsFailedCount;
    }

    /**
     * @return {@link #sendSmsSuccessCount}
     */
    public int getSendSmsSuccessCount() {
        return sendSmsSuccessCount;
    }

    /**
     * @return {@link #sendDuringTimes}
     */
    public long getSendDuringTimes() {
        return sendDuringTimes;
    }

    /**
     * @return {@link #recSmsSuccessCount}
     */
    public int getRecSmsSuccessCount() {
        return recSmsSuccessCount;
    }

    /**
     * @return {@link #recDuringTimes}
     */
    public long getRecDuringTimes() {
        return recDuringTimes;
    }

    /**
     * @return {@link #hasEmReport}
     */
    public boolean isHasEmReport() {
        // The flag getters use the is prefix, so bean-style tools see properties named
        // hasEmReport, hasExpEventReport and so on.
        return hasEmReport;
    }

    /**
     * @return {@link #hasExpEventReport}
     */
    public boolean isHasExpEventReport() {
        return hasExpEventReport;
    }

    /**
     * @return {@link #hasKpiEventReport}
     */
    public boolean isHasKpiEventReport() {
        return hasKpiEventReport;
    }

    /**
     * @return {@link #hasAppBehave}
     */
    public boolean isHasAppBehave() {
        return hasAppBehave;
    }

    @Override
    public String toString() {
        // Lists fields by name first and then the same values again through their getters, so each
        // value listed appears twice. getClass(), hashCode() and super.toString() come last. The
        // class does not override hashCode, so hashCode() and Object's toString (class name plus
        // hex hash) are identity-based, and two instances with equal fields still give different
        // strings.
        return "ExperienceInfo [hasEmReport=" + hasEmReport
                + ", hasExpEventReport=" + hasExpEventReport
                + ", hasKpiEventReport=" + hasKpiEventReport
                + ", hasAppBehave=" + hasAppBehave
                + ", avg2G=" + avg2G
                + ", avg3G=" + avg3G
                + ", sendSmsFailedCount=" + sendSmsFailedCount
                + ", sendSmsSuccessCount=" + sendSmsSuccessCount
                + ", sendDuringTimes=" + sendDuringTimes
                + ", recSmsSuccessCount=" + recSmsSuccessCount
                + ", recDuringTimes=" + recDuringTimes
                + ", callFailedCount=" + callFailedCount
                + ", dropCallCount=" + dropCallCount
                + ", callSuccessCount=" + callSuccessCount
                + ", callDuringTimes=" + callDuringTimes
                + ", calledSuccessCount=" + calledSuccessCount
                + ", calledDuringTimes=" + calledDuringTimes
                + ", sendMmsFailedCount=" + sendMmsFailedCount
                + ", sendMmsSuccessCount=" + sendMmsSuccessCount
                + ", sendMmsDuringTimes=" + sendMmsDuringTimes
                + ", recMmsSuccessCount=" + recMmsSuccessCount
                + ", recMmsDuringTimes=" + recMmsDuringTimes
                + ", dataConnFailedCount=" + dataConnFailedCount
                + ", dataExpDropCount=" + dataExpDropCount
                + ", data2gConnSuccess=" + data2gConnSuccess
                + ", data2gDuringTimes=" + data2gDuringTimes
                + ", data3gConnSuccess=" + data3gConnSuccess
                + ", data3gDuringTimes=" + data3gDuringTimes
                + ", dataWlanConnSuccess=" + dataWlanConnSuccess
                + ", dataWlanDuringTimes=" + dataWlanDuringTimes
                + ", avgUpRate=" + avgUpRate
                + ", avgDownRate=" + avgDownRate + ", getAvg2G()="
                + getAvg2G() + ", getAvg3G()=" + getAvg3G()
                + ", getAvgUpRate()=" + getAvgUpRate()
                + ", getAvgDownRate()=" + getAvgDownRate()
                + ", getData2gConnSuccess()="
                + getData2gConnSuccess()
                + ", getData2gDuringTimes()="
                + getData2gDuringTimes()
                + ", getData3gConnSuccess()="
                + getData3gConnSuccess()
                + ", getData3gDuringTimes()="
                + getData3gDuringTimes()
                + ", getDataWlanConnSuccess()="
                + getDataWlanConnSuccess()
                + ", getDataWlanDuringTimes()="
                + getDataWlanDuringTimes()
                + ", getDataConnFailedCount()="
                + getDataConnFailedCount()
                + ", getDataExpDropCount()="
                + getDataExpDropCount()
                + ", getSendMmsFailedCount()="
                + getSendMmsFailedCount()
                + ", getSendMmsSuccessCount()="
                + getSendMmsSuccessCount()
                + ", getSendMmsDuringTimes()="
                + getSendMmsDuringTimes()
                + ", getRecMmsSuccessCount()="
                + getRecMmsSuccessCount()
                + ", getRecMmsDuringTimes()="
                + getRecMmsDuringTimes() + ", getCallFailedCount()="
                + getCallFailedCount() + ", getDropCallCount()="
                + getDropCallCount() + ", getCallSuccessCount()="
                + getCallSuccessCount() + ", getCallDuringTimes()="
                + getCallDuringTimes()
                + ", getCalledSuccessCount()="
                + getCalledSuccessCount()
                + ", getCalledDuringTimes()="
                + getCalledDuringTimes()
                + ", getSendSmsFailedCount()="
                + getSendSmsFailedCount()
                + ", getSendSmsSuccessCount()="
                + getSendSmsSuccessCount() + ", getSendDuringTimes()="
                + getSendDuringTimes() + ", getRecSmsSuccessCount()="
                + getRecSmsSuccessCount() + ", getRecDuringTimes()="
                + getRecDuringTimes() + ", isHasEmReport()="
                + isHasEmReport() + ", isHasExpEventReport()="
                + isHasExpEventReport() + ", isHasKpiEventReport()="
                + isHasKpiEventReport() + ", isHasAppBehave()="
                + isHasAppBehave() + ", getClass()=" + getClass()
                + ", hashCode()=" + hashCode() + ", toString()="
                + super.toString() + "]";
    }

}
