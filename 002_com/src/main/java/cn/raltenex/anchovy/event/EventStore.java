/*
 * Provides one facade, keyed by a category code, over three kinds of stored records: experience
 * events, KPI events and per-app usage summaries. Query methods open a database cursor and store
 * it in the shared cursor field. Loading methods copy one row from that cursor into the singleton
 * of ExperienceEvent, KpiEvent or AppSummary, and the many getters read values back from the
 * singleton that matches the category. The getters therefore only reflect the row most recently
 * loaded, so callers run hasRecords, then consumeRecord or removeRecord, then the getters, and
 * finally closeCursor. The last few methods work on Complaint rows directly and send a broadcast
 * that names a category.
 */
package cn.raltenex.anchovy.event;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.complain.AppSummary;
import cn.raltenex.anchovy.complain.Complaint;
import cn.raltenex.anchovy.complain.ExperienceEvent;
import cn.raltenex.anchovy.complain.FunctionBehavior;
import cn.raltenex.anchovy.complain.KpiEvent;
import cn.raltenex.anchovy.complain.NetworkType;
import cn.raltenex.anchovy.ExperienceSummary.AppState;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class EventStore {
    /**
     * Every Category parameter below is matched against these three codes. Any other int falls
     * into a default branch that leaves the result at its initial value, or reuses whatever cursor
     * the field already holds.
     */
    public static final int EXP_CATEGORY = 1; // 体验记录
    public static final int KPI_CATEGORY = 2; // KPI记录
    public static final int USER_BEHAVIOR_CATEGORY = 3; // 用户行为记录

    /**
     * SimpleDateFormat is not thread safe, so each thread gets its own formatter on its first
     * get(). formatTimestamp can then run on any thread without sharing parser state.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * The pattern prints at least one integer digit and exactly five decimals, so 3.14159265
     * formats as "3.14159" and 0.5 as "0.50000". Rounding follows DecimalFormat's default
     * half-even mode.
     */
    private static final ThreadLocal<DecimalFormat> decimalFormat = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return createDecimalFormat();
        }

        protected DecimalFormat createDecimalFormat() {
            return new DecimalFormat("##0.00000");
        }
    };
    /**
     * The instance is created lazily by getInstance and is then reused by every caller for the
     * life of the process.
     */
    private static EventStore instance = null;
    /**
     * This cursor is shared by all callers of the singleton. hasRecords, hasExpRecords,
     * loadAndCheckRecords, getRecordCount and countRecords replace it, and consumeRecord and
     * moveToFirstRecord move it. Only closeCursor both closes it and sets it back to null, so
     * after the count methods the field still refers to a closed cursor until another call
     * replaces it.
     */
    Cursor cursor = null;

    private EventStore() {
    }

    /**
     * The first call builds the instance and every later call returns that same object. The cursor
     * field therefore behaves as process-wide state rather than state owned by each caller.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * The match ignores case, so "kpi_event" returns 2 and "Exp_Event" returns 1. Any other string
     * returns -1, and a null name throws NullPointerException when equalsIgnoreCase is called on
     * it.
     */
    public int getCategoryFromName(String name) {
        if (name.equalsIgnoreCase("EXP_EVENT")) {
            return EXP_CATEGORY;
        }
        if (name.equalsIgnoreCase("KPI_EVENT")) {
            return KPI_CATEGORY;
        }
        if (name.equalsIgnoreCase("USER_BEHAVIOR_APP")) {
            return USER_BEHAVIOR_CATEGORY;
        }
        return -1;
    }

    /**
     * Opens the query for the category and leaves it in the field when it has at least one row, so
     * the caller can then walk it with consumeRecord or position it with removeRecord. EXP uses
     * queryAllDesc, KPI uses queryAll, and user behavior uses AppSummary.queryAll.
     */
    public boolean hasRecords(int Category) {
        AppState.getInstance();
        switch (Category) {
            case EXP_CATEGORY:
                cursor = ExperienceEvent.queryAllDesc();
                break;
            case KPI_CATEGORY:
                cursor = KpiEvent.queryAll();
                break;
            case USER_BEHAVIOR_CATEGORY:
                cursor = AppSummary.queryAll();
                break;
            default:
                break;
        }
        // An empty cursor is closed here but stays in the field. A non-empty one stays open, and
        // closing it is left to the caller through closeCursor. For an unknown category nothing is
        // queried, so this check runs on whatever cursor an earlier call left behind.
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * This works like hasRecords, but it is limited to experience rows of one type through
     * ExperienceEvent.queryByType. On a true result the field holds an open cursor that the caller
     * must close.
     */
    public boolean hasExpRecords(int ExpType) {
        AppState.getInstance();
        cursor = ExperienceEvent.queryByType(ExpType);
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * For EXP this opens the queryHinted result and returns true only when it has rows. For KPI
     * and user behavior it always returns false without touching the field.
     */
    public boolean loadAndCheckRecords(int Category) {
        AppState.getInstance();
        // Java matches case labels wherever they appear in the switch, so KPI and user behavior
        // reach their own break, while default runs only for unknown categories. Only EXP falls
        // into the default check.
        switch (Category) {
            case EXP_CATEGORY:
                cursor = ExperienceEvent.queryHinted();
                // falls through to the check of the current cursor
            default:
                if (cursor != null) {
                    if (cursor.getCount() == 0) {
                        cursor.close();
                    } else {
                        return true;
                    }
                }
                break;
            case KPI_CATEGORY:
            case USER_BEHAVIOR_CATEGORY:
                break;
        }
        return false;
    }

    /**
     * The Category argument is not used. The field is closed if it is set and is then set to null,
     * which makes moveToFirstRecord return false until another query runs.
     */
    public void closeCursor(int Category) {
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;
    }

    /**
     * Counts the same rows that hasRecords would open, closes the cursor at once and returns the
     * row count. An empty or unknown category gives 0, unless an unknown category finds a cursor
     * left in the field.
     */
    public int getRecordCount(int Category) {
        switch (Category) {
            case EXP_CATEGORY:
                cursor = ExperienceEvent.queryAllDesc();
                break;
            case KPI_CATEGORY:
                cursor = KpiEvent.queryAll();
                break;
            case USER_BEHAVIOR_CATEGORY:
                cursor = AppSummary.queryAll();
                break;
            default:
                break;
        }
        int sum = 0;
        if (cursor != null) {
            sum = cursor.getCount();
            // The cursor is closed, but the field keeps the reference, unlike closeCursor.
            cursor.close();

        }
        return sum;
    }

    /**
     * Loads one row of the given experience type into the ExperienceEvent singleton and closes the
     * cursor. The id is a zero-based position within the queryByType result, not a stored
     * identifier. For example, id 0 loads the first row of that result. The method returns false
     * only when that type has no rows.
     */
    public boolean removeExpRecordAt(int ExpType, int id) {
        if (hasExpRecords(ExpType)) {
            cursor.moveToPosition(id);
            ExperienceEvent.getInstance().fillFromCursor(cursor);
            closeCursor(ExpType);
            return true;
        }
        return false;

    }

    // 更新缓存中体验事件的地点备注
    public boolean updateExpMemo(long UniqueID, String Mem) {
        return ExperienceEvent.getInstance().setLocationMem(UniqueID, Mem);
    }

    // 更新缓存中体验事件的其他备注
    public boolean updateExpMemoAlt(long UniqueID, String Mem) {
        return ExperienceEvent.getInstance().setOtherMem(UniqueID, Mem);
    }

    // 更新缓存中体验事件是否是重点记录
    public boolean markExpFlag(long UniqueID, int flag) {
        return ExperienceEvent.getInstance().setHintFlag(UniqueID, flag);
    }

    /**
     * The Category argument is ignored, and the only effect is ExperienceEvent's markDirty.
     */
    public void clearExpData(int Category) {
        ExperienceEvent.getInstance().markDirty();
    }

    /**
     * Returns ExperienceEvent's getHintFlag value for the loaded event, whatever category is
     * passed.
     */
    public int getExpCount(int Category) {
        return ExperienceEvent.getInstance().getHintFlag();
    }

    /**
     * Counts rows that match ExperienceEvent.queryHinted and closes the cursor. KPI and user
     * behavior always give 0. As in loadAndCheckRecords, an unknown category counts whatever
     * cursor is left in the field.
     */
    public int countRecords(int Category) {
        int sum = 0;
        switch (Category) {
            case EXP_CATEGORY:
                cursor = ExperienceEvent.queryHinted();
                // falls through to counting the current cursor
            default:
                if (cursor != null) {
                    sum = cursor.getCount();
                    cursor.close();
                }
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
        }
        return sum;
    }

    /**
     * Positions the category's query at a zero-based row and copies that row into the matching
     * singleton, so the getters below then describe it. The caller should pass an id from 0 to
     * getRecordCount minus one. The cursor is closed before returning.
     */
    public boolean removeRecord(int Category, int id) {
        if (hasRecords(Category)) {
            // The return value of moveToPosition is not checked, so the result only says that the
            // category had rows.
            cursor.moveToPosition(id);
            switch (Category) {
                case EXP_CATEGORY:
                    ExperienceEvent.getInstance().fillFromCursor(cursor);
                    break;
                case KPI_CATEGORY:
                    KpiEvent.getInstance().loadFromCursor(cursor);
                    break;
                case USER_BEHAVIOR_CATEGORY:
                    AppSummary.getInstance().readFromCursor(cursor);
                    break;
                default:
                    break;
            }
            closeCursor(Category);
            return true;
        }
        return false;
    }

    /**
     * The same load-one-row step as removeRecord, but it goes through loadAndCheckRecords. Because
     * that method returns false for KPI and user behavior, only EXP (or an unknown category with a
     * leftover non-empty cursor) gets past the check. For EXP the id is a position within the
     * queryHinted rows.
     */
    public boolean removeCachedRecord(int Category, int id) {
        if (loadAndCheckRecords(Category)) {
            cursor.moveToPosition(id);
            switch (Category) {
                case EXP_CATEGORY:
                    ExperienceEvent.getInstance().fillFromCursor(cursor);
                    break;
                case KPI_CATEGORY:
                    KpiEvent.getInstance().loadFromCursor(cursor);
                    break;
                case USER_BEHAVIOR_CATEGORY:
                    AppSummary.getInstance().readFromCursor(cursor);
                    break;
                default:
                    break;
            }
            closeCursor(Category);
            return true;
        }
        return false;
    }

    /**
     * Moves the open cursor to row 0 without loading it into any singleton. Since consumeRecord
     * advances before it loads, calling this first makes the next consumeRecord load row 1, not
     * row 0.
     */
    public boolean moveToFirstRecord(int Category) {
        if (cursor != null) {
            cursor.moveToFirst();
            return true;
        }
        return false;
    }

    /**
     * Needs a cursor from an earlier call; a null field throws NullPointerException. It advances
     * to the next row, loads it and returns true, or returns false after the last row.
     */
    public boolean consumeRecord(int Category) {
        // A cursor fresh from hasRecords sits before row 0, so the first call loads row 0. For an
        // unknown category the cursor still advances, but nothing is loaded.
        if (cursor.moveToNext()) {
            switch (Category) {
                case EXP_CATEGORY:
                    ExperienceEvent.getInstance().fillFromCursor(cursor);
                    break;
                case KPI_CATEGORY:
                    KpiEvent.getInstance().loadFromCursor(cursor);
                    break;
                case USER_BEHAVIOR_CATEGORY:
                    AppSummary.getInstance().readFromCursor(cursor);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Ignores Category and always reports ExperienceEvent's getLastId.
     */
    public long getLastRecordId(int Category) {
        return ExperienceEvent.getInstance().getLastId();
    }

    /**
     * For EXP the loaded event's id string is parsed as a base-10 int, so "42" gives 42. For KPI
     * the event id is returned as is. User behavior and unknown categories give -1.
     */
    public int getParsedCategoryId(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                try {
                    // A non-numeric id such as "4a", or a null id, raises NumberFormatException
                    // inside parseInt. That leaves result at -1 after the stack trace is printed.
                    result = Integer.parseInt(ExperienceEvent.getInstance().getExpInfo().getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getEventId();
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only user-behavior rows have an icon. It is looked up by the loaded summary's package name
     * through the app context's PackageManager. Every other category returns null.
     */
    public Drawable getAppIcon(int Category) {
        Drawable icon = null;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                String PackageName = AppSummary.getInstance().getInfo().getPackageName();
                try {
                    // If no installed package has that name, NameNotFoundException is caught and
                    // the method returns null.
                    icon = AnchovyManager.getContext().getPackageManager().getApplicationIcon(PackageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * The name comes from a different source for each kind of row: ExperienceEvent's resolveName
     * for EXP, the event name for KPI, and the app display name for user behavior. Unknown
     * categories give null.
     */
    public String getCategoryName(int Category) {
        String categoryName = null;
        switch (Category) {
            case EXP_CATEGORY:
                categoryName = ExperienceEvent.getInstance().getExpInfo().resolveName();
                break;
            case KPI_CATEGORY:
                categoryName = KpiEvent.getInstance().getEventName();
                break;
            case USER_BEHAVIOR_CATEGORY:
                categoryName = AppSummary.getInstance().getInfo().getDisplayName();
                break;
            default:
                break;
        }
        return categoryName;
    }

    // 输出时间
    public String formatTimestamp(int Category) {
        String TimeString = null;
        switch (Category) {
            case EXP_CATEGORY:
                // Formats with the calling thread's own "yyyy-MM-dd HH:mm:ss" formatter in the
                // default time zone. The value passed comes from whichever singleton was loaded
                // last.
                TimeString = dateFormat.get().format(ExperienceEvent.getInstance().getExpInfo().getValue());
                break;
            case KPI_CATEGORY:
                TimeString = dateFormat.get().format(KpiEvent.getInstance().getTime());
                break;
            case USER_BEHAVIOR_CATEGORY:
                TimeString = dateFormat.get().format(AppSummary.getInstance().getTime());
                break;
            default:
                break;
        }
        return TimeString;
    }

    /**
     * EXP and unknown categories give -1. KPI passes its duration through unchanged, while user
     * behavior scales it down by 1000 and never reports 0.
     */
    public long getDuration(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getDuration();
                break;
            case USER_BEHAVIOR_CATEGORY:
                // Integer division truncates, so 2999 becomes 2, and any value from -999 to 999
                // becomes 0 and is then raised to 1 below.
                result = AppSummary.getInstance().getDuration() / 1000;
                if (result == 0) {
                    result = 1;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only user behavior gives a value, AppSummary's getFlow. Every other category gives -1.
     */
    public long getTotalDuration(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:

                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getFlow();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only KPI rows give a value, the event's getAddition2. Every other category returns null.
     */
    public String getCategoryTag(int Category) {
        String result = null;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getAddition2();
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * No case assigns result, so this returns -1 for every category.
     */
    public long getNoValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * This method and the seven below it each read one AppSummary rate for user behavior and
     * return -1 for every other category. In order they read the 2G, 3G, 4G and Wi-Fi upload
     * rates, then the 2G, 3G, 4G and Wi-Fi download rates, with getWhileValue placed between them.
     */
    public long getCaseValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getUp2gRate();
                break;
            default:
                break;
        }
        return result;
    }

    public long getCharValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getUp3gRate();
                break;
            default:
                break;
        }
        return result;
    }

    public long getElseValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getUp4gRate();
                break;
            default:
                break;
        }
        return result;
    }

    public long getGotoValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getUpWifiRate();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Like getNoValue, no case assigns result, so this always returns -1.
     */
    public long getWhileValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    public long getDoubleValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getDown2gRate();
                break;
            default:
                break;
        }
        return result;
    }

    public long getImportValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getDown3gRate();
                break;
            default:
                break;
        }
        return result;
    }

    public long getNativeValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getDown4gRate();
                break;
            default:
                break;
        }
        return result;
    }

    public long getPublicValue(int Category) {
        long result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getDownWifiRate();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Delegates to ExperienceEvent's countByType for the given experience type and does not touch
     * the cursor field.
     */
    public int getReturnCount(int ExpType) {
        return ExperienceEvent.getInstance().countByType(ExpType);

    }

    /**
     * Returns a latitude for EXP rows. The loaded location info is used when isValid says so;
     * otherwise the station's latitude is used when its net mode is 3 or 4. Any other case, and
     * any other category, gives 0.
     */
    public double getStaticAccuracy(int Category) {
        switch (Category) {
            case EXP_CATEGORY:
                if (ExperienceEvent.getInstance().getLocationInfo().isValid()) {
                    return ExperienceEvent.getInstance().getLocationInfo().getLatitude();
                }
                if (ExperienceEvent.getInstance().getStationInfo().getNetMode() == 3
                        || ExperienceEvent.getInstance().getStationInfo().getNetMode() == 4) {
                    return ExperienceEvent.getInstance().getStationInfo().getLatitude();
                }
                return 0;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Mirrors getStaticAccuracy but returns the longitude, with the same order of sources and the
     * same fallback of 0.
     */
    public double getSwitchAccuracy(int Category) {
        switch (Category) {
            case EXP_CATEGORY:
                if (ExperienceEvent.getInstance().getLocationInfo().isValid()) {
                    return ExperienceEvent.getInstance().getLocationInfo().getLongitude();
                }
                if (ExperienceEvent.getInstance().getStationInfo().getNetMode() == 3
                        || ExperienceEvent.getInstance().getStationInfo().getNetMode() == 4) {
                    return ExperienceEvent.getInstance().getStationInfo().getLongitude();
                }
                return 0;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Gives the EXP location memo, which updateExpMemo sets. Other categories return an empty
     * string rather than null, unlike the text getters further down.
     */
    public String getThrowsText(int Category) {
        String result = "";
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getLocationMem();
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Gives the EXP other memo, which updateExpMemoAlt sets. Non-EXP categories return an empty
     * string.
     */
    public String getBooleanText(int Category) {
        String result = "";
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getOtherMem();
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * A valid location reports its own type. Otherwise station net mode 3 or 4 reports 2, and
     * anything else, including every non-EXP category, reports -1.
     */
    public int getDefaultCell(int Category) {
        switch (Category) {
            case EXP_CATEGORY:
                if (ExperienceEvent.getInstance().getLocationInfo().isValid()) {
                    return ExperienceEvent.getInstance().getLocationInfo().getType();
                }
                if (ExperienceEvent.getInstance().getStationInfo().getNetMode() == 3
                        || ExperienceEvent.getInstance().getStationInfo().getNetMode() == 4) {
                    return 2;
                }
                return -1;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Builds the network label with NetworkType.netTypeName from four values of the loaded row:
     * type, MCC, MNC and operator. The operator string is passed in the SSID slot. Unknown
     * categories give null.
     */
    public String getCellKey(int Category) {
        String result = null;
        int type;
        int MCC;
        int MNC;
        String SSID;
        switch (Category) {
            case EXP_CATEGORY:
                type = ExperienceEvent.getInstance().getStationInfo().getNetMode();
                MCC = ExperienceEvent.getInstance().getStationInfo().getMcc();
                MNC = ExperienceEvent.getInstance().getStationInfo().getMnc();
                SSID = ExperienceEvent.getInstance().getStationInfo().getOperator();
                result = NetworkType.netTypeName(type, MCC, MNC, SSID);
                break;
            case KPI_CATEGORY:
                type = KpiEvent.getInstance().getCellInfo().getNetMode();
                MCC = KpiEvent.getInstance().getCellInfo().getMcc();
                MNC = KpiEvent.getInstance().getCellInfo().getMnc();
                SSID = KpiEvent.getInstance().getCellInfo().getOperator();
                result = NetworkType.netTypeName(type, MCC, MNC, SSID);
                break;
            case USER_BEHAVIOR_CATEGORY:
                // User-behavior rows store their network data in getNetInfo, and there the type
                // comes from getType instead of getNetMode.
                type = AppSummary.getInstance().getNetInfo().getType();
                MCC = AppSummary.getInstance().getNetInfo().getMcc();
                MNC = AppSummary.getInstance().getNetInfo().getMnc();
                SSID = AppSummary.getInstance().getNetInfo().getOperator();
                result = NetworkType.netTypeName(type, MCC, MNC, SSID);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * This getter and the ones that follow to getElseCount share one pattern. Each reads one radio
     * field from the loaded row's station, cell or network info and returns -1 (or null for text)
     * for an unknown category. Here the field is the LAC.
     */
    public int getByteValue(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getLac();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getLac();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getLac();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the cell id (getCid) of the loaded row.
     */
    public int getCaseCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getCid();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getCid();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getCid();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The next three getters return the SID, NID and BID in turn. getLocationText prints these
     * three for net modes 3 and 4.
     */
    public int getIntValue(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getSid();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getSid();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getSid();
                break;
            default:
                break;
        }
        return result;
    }

    public int getNewValue(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getNid();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getNid();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getNid();
                break;
            default:
                break;
        }
        return result;
    }

    public int getTryValue(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getBid();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getBid();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getBid();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The next three getters return the TAC, eNB id and sector id of the loaded row.
     */
    public int getImportCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getTac();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getTac();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getTac();
                break;
            default:
                break;
        }
        return result;
    }

    public int getPublicCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getEnbId();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getEnbId();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getEnbId();
                break;
            default:
                break;
        }
        return result;
    }

    public int getReturnValue(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getSectorId();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getSectorId();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getSectorId();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the timing advance, and the next two getters return RSRP and PCI, each from the row
     * loaded last.
     */
    public int getSwitchValue(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getTimingAdvance();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getTimingAdvance();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getTimingAdvance();
                break;
            default:
                break;
        }
        return result;
    }

    public int getDoubleCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getRsrp();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getRsrp();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getRsrp();
                break;
            default:
                break;
        }
        return result;
    }

    public int getStaticCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getPci();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getPci();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getPci();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the raw net mode that getLocationText, getCellInfo and the latitude and longitude
     * getters branch on. User behavior reads it through getType.
     */
    public int getConstCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getNetMode();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getNetMode();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getType();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the operator string. For net mode 7, getLocationText shows this value instead of
     * cell ids.
     */
    public String getSuperText(int Category) {
        String result = null;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getOperator();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getOperator();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getOperator();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the MAC, and getShortText below returns the BSSID, each taken from the loaded row's
     * network info.
     */
    public String getFloatText(int Category) {
        String result = null;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getMac();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getMac();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getMac();
                break;
            default:
                break;
        }
        return result;
    }

    public String getShortText(int Category) {
        String result = null;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getBssid();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getBssid();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getBssid();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the EVDO SNR, and getElseCount below returns the CDMA Ec/Io, both read unchanged
     * from the loaded row.
     */
    public int getGotoCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getEvdoSnr();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getEvdoSnr();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getEvdoSnr();
                break;
            default:
                break;
        }
        return result;
    }

    public int getElseCount(int Category) {
        int result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getStationInfo().getCdmaEcio();
                break;
            case KPI_CATEGORY:
                result = KpiEvent.getInstance().getCellInfo().getCdmaEcio();
                break;
            case USER_BEHAVIOR_CATEGORY:
                result = AppSummary.getInstance().getNetInfo().getCdmaEcio();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * EXP accuracy values of 10 or less are returned unchanged, and larger values are compressed.
     * Non-EXP categories give -1.
     */
    public double getAccuracy(int Category) {
        double result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getLocationInfo().getAccuracy();
                // For example, 40 becomes 7 + 40/3 ≈ 20.33 and 100 becomes ≈ 40.33. A value just
                // above 10 maps to just above 10.33.
                if (result > 10) {
                    result = 7 + result / 3;
                }
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * For EXP this returns the location info's getAltitude value, not a latitude. Other categories
     * give -1.
     */
    public double getLatitude(int Category) {
        double result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getLocationInfo().getAltitude();
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * For EXP this returns the location info's getSpeed value, not a longitude. Other categories
     * give -1.
     */
    public double getLongitude(int Category) {
        double result = -1;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getLocationInfo().getSpeed();
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Reads the package name of the AppSummary loaded last and compares it to a fixed marker,
     * ignoring case. A null name gives false.
     */
    public boolean isIncallSecondPackage() {
        String pack = AppSummary.getInstance().getInfo().getPackageName();
        if (pack != null) {
            if (pack.equalsIgnoreCase("function.behavior.incall.2")) {
                return true;
            }
        }
        return false;
    }

    public boolean isIncallFirstPackage() {
        String pack = AppSummary.getInstance().getInfo().getPackageName();
        if (pack != null) {
            if (pack.equalsIgnoreCase("function.behavior.incall.1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks FunctionBehavior.isSendBehavior about the loaded summary's package name, and returns
     * false when that name is null.
     */
    public boolean isLongPackage() {
        String pack = AppSummary.getInstance().getInfo().getPackageName();
        if (pack != null) {
            return FunctionBehavior.isSendBehavior(pack);
        }
        return false;
    }

    /**
     * Asks FunctionBehavior.isReceiveBehavior about the loaded summary's package name, and returns
     * false when that name is null.
     */
    public boolean isThrowPackage() {
        String pack = AppSummary.getInstance().getInfo().getPackageName();
        if (pack != null) {
            return FunctionBehavior.isReceiveBehavior(pack);
        }
        return false;
    }

    /**
     * Builds a short location string from the loaded row. Net modes 3 and 4 give "(NID/BID/SID)",
     * mode 7 gives the operator string, and every other mode gives "(LAC/CI)". Unknown categories
     * return null.
     */
    public String getLocationText(int Category) {
        String result = null;
        int type;
        int BID;
        int NID;
        int SID;
        int LAC;
        int CI;
        switch (Category) {
            case EXP_CATEGORY:
                type = ExperienceEvent.getInstance().getStationInfo().getNetMode();
                if (type == 3 || type == 4) {
                    BID = ExperienceEvent.getInstance().getStationInfo().getBid();
                    NID = ExperienceEvent.getInstance().getStationInfo().getNid();
                    SID = ExperienceEvent.getInstance().getStationInfo().getSid();
                    // The order is NID, BID, SID, so NID 1, BID 2, SID 3 prints "(1/2/3)".
                    result = "(" + NID + "/" + BID + "/" + SID + ")";
                } else if (type == 7) {
                    result = ExperienceEvent.getInstance().getStationInfo().getOperator();
                } else {
                    LAC = ExperienceEvent.getInstance().getStationInfo().getLac();
                    CI = ExperienceEvent.getInstance().getStationInfo().getCid();
                    // Any mode other than 3, 4 or 7 lands here, so LAC 4 and CI 5 print "(4/5)".
                    result = "(" + LAC + "/" + CI + ")";
                }
                break;
            case KPI_CATEGORY:
                type = KpiEvent.getInstance().getCellInfo().getNetMode();
                if (type == 3 || type == 4) {
                    BID = KpiEvent.getInstance().getCellInfo().getBid();
                    NID = KpiEvent.getInstance().getCellInfo().getNid();
                    SID = KpiEvent.getInstance().getCellInfo().getSid();
                    result = "(" + NID + "/" + BID + "/" + SID + ")";
                } else if (type == 7) {
                    result = KpiEvent.getInstance().getCellInfo().getOperator();
                } else {
                    LAC = KpiEvent.getInstance().getCellInfo().getLac();
                    CI = KpiEvent.getInstance().getCellInfo().getCid();
                    result = "(" + LAC + "/" + CI + ")";
                }
                break;
            case USER_BEHAVIOR_CATEGORY:
                type = AppSummary.getInstance().getNetInfo().getType();
                if (type == 3 || type == 4) {
                    BID = AppSummary.getInstance().getNetInfo().getBid();
                    NID = AppSummary.getInstance().getNetInfo().getNid();
                    SID = AppSummary.getInstance().getNetInfo().getSid();
                    result = "(" + NID + "/" + BID + "/" + SID + ")";
                } else if (type == 7) {
                    result = AppSummary.getInstance().getNetInfo().getOperator();
                } else {
                    LAC = AppSummary.getInstance().getNetInfo().getLac();
                    CI = AppSummary.getInstance().getNetInfo().getCid();
                    result = "(" + LAC + "/" + CI + ")";
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only net mode 7 reads getRssi. Every other mode, 4 included, reads getSignal, so both non-7
     * branches give the same value. Unknown categories give -1.
     */
    public int getCellInfo(int Category) {
        int result = -1;
        int type;
        switch (Category) {
            case EXP_CATEGORY:
                type = ExperienceEvent.getInstance().getStationInfo().getNetMode();
                if (type == 4) {
                    result = ExperienceEvent.getInstance().getStationInfo().getSignal();
                } else if (type == 7) {
                    result = ExperienceEvent.getInstance().getStationInfo().getRssi();
                } else {
                    result = ExperienceEvent.getInstance().getStationInfo().getSignal();
                }
                break;
            case KPI_CATEGORY:
                type = KpiEvent.getInstance().getCellInfo().getNetMode();
                if (type == 4) {
                    result = KpiEvent.getInstance().getCellInfo().getSignal();
                } else if (type == 7) {
                    result = KpiEvent.getInstance().getCellInfo().getRssi();
                } else {
                    result = KpiEvent.getInstance().getCellInfo().getSignal();
                }
                break;
            case USER_BEHAVIOR_CATEGORY:
                type = AppSummary.getInstance().getNetInfo().getType();
                if (type == 4) {
                    result = AppSummary.getInstance().getNetInfo().getSignal();
                } else if (type == 7) {
                    result = AppSummary.getInstance().getNetInfo().getRssi();
                } else {
                    result = AppSummary.getInstance().getNetInfo().getSignal();
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only EXP rows have this text, from ExperienceEvent's resolveLabel. Other categories return
     * null.
     */
    public String getTextValue(int Category) {
        String result = null;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().getExpInfo().resolveLabel();
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * For EXP this reports ExperienceEvent's isNewerThanLastUpload for the loaded event. Every
     * other category gives false.
     */
    public boolean getFlagValue(int Category) {
        boolean result = false;
        switch (Category) {
            case EXP_CATEGORY:
                result = ExperienceEvent.getInstance().isNewerThanLastUpload();
                break;
            case KPI_CATEGORY:
                break;
            case USER_BEHAVIOR_CATEGORY:
                break;
            default:
                break;
        }
        return result;
    }

    public void sendDbChangeBroadcast(int Category) {
        Intent intent = new Intent();
        // The action is the app's own package name followed by a fixed suffix, so it changes with
        // the package. The category code travels as the int extra "Category".
        intent.setAction(AnchovyManager.getContext().getPackageName() + ".CpsLite.DBChange");
        intent.putExtra("Category", Category);
        AnchovyManager.getContext().sendBroadcast(intent);
    }

    /**
     * Returns a new cursor over all complaints rather than the shared field. The caller owns it
     * and must close it.
     */
    public Cursor getCursor() {
        return Complaint.queryAllComplaints();
    }

    /**
     * Calls Complaint.deleteAll. It neither closes nor clears the cursor field.
     */
    public void releaseCursor() {
        Complaint.deleteAll();
    }

    /**
     * Passes the id straight to Complaint.deleteById, and no broadcast is sent afterwards.
     */
    public void deleteRecord(int id) {
        Complaint.deleteById(id);
    }
}
