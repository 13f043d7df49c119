/*
 * Shows a list of business names for one event category, where each name can expand in place to
 * show totals across its records. Subclasses supply the event type, the title and the detail view.
 * onCreate looks up the category id and record count in the Apricot store, and the adapter loads
 * records lazily on its first getCount. loadRecords builds both the distinct-name list and the
 * per-record records list. Each getItem then runs countMatching for its name, which fills the
 * shared totals fields that buildSummary copies into one TrafficStats2, and a row tap toggles
 * selectedPosition and redraws.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.event_list.BaseEventDetailView;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventBusinessListviewItem;
import cn.raltenex.anchovy.ui.event_activity.event_list.TrafficStats2;

import java.util.ArrayList;
import java.util.List;

public abstract class BusinessEventListAvtivity extends Activity {

    public static final int SELECT_MESSAGE = 1000;
    protected EventListAdapter adapter;
    protected int categoryId;
    protected Context context;
    protected SelectionHandler handler;
    protected ListView listView;
    /**
     * Index of the expanded row, or -1 when no row is expanded; it is set by row taps and by
     * SelectionHandler.
     */
    protected int selectedPosition = -1;
    private EventChangedReceiver changeReceiver;
    /**
     * Number of records in the category, read once in onCreate; loadRecords opens indices 0 to
     * recordCount-1.
     */
    private int recordCount = 0;
    // 保存统计数据
    List<TrafficStats2> records = null;
    private long totalDuration = 0l;
    private double totalTraffic = 0.0;
    /**
     * Running totals for a single business name: countMatching resets and refills them and
     * buildSummary copies them out, so they hold whichever name countMatching last processed.
     */
    private long totalUp2gSpeed = 0l, totalDown2gSpeed = 0l, totalUp3gSpeed = 0l, totalDown3gSpeed = 0l;
    private long totalUp4gSpeed = 0l, totalDown4gSpeed = 0l, totalUpWifiSpeed = 0l, totalDownWifiSpeed = 0l;
    private int count2gRecords = 0, count3gRecords = 0, count4gRecords = 0, countWifiRecords = 0;
    /**
     * Distinct-name count cached by the adapter; while it is 0, each getCount call reruns
     * loadRecords, so an empty category is reloaded on every call.
     */
    int cachedTotal = 0;

    public abstract BaseEventDetailView createChildItem(Context mContext, int netType, int status, String name, int signCount, TrafficStats2 mTrafficStats2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        handler = new SelectionHandler();
        final Apricot apricot = TheApp1.getApricot();
        // The category id is looked up by the enum constant name of the subclass's event type.
        categoryId = apricot.getCategory(getEventType().name());
        recordCount = apricot.getRecordSum(categoryId);

        setContentView(R.layout.event_list_activity);

        listView = (ListView) findViewById(R.id.listview);
        listView.setFastScrollEnabled(true);
        listView.setFocusable(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setCacheColorHint(0);
        listView.setDrawSelectorOnTop(true);
        listView.setDivider(new ColorDrawable(Color.parseColor("#7DC2FC")));
        listView.setDividerHeight(1);
        listView.setFocusableInTouchMode(true);
        adapter = new EventListAdapter();

        listView.setAdapter(adapter);
        LinearLayout empty = (LinearLayout) findViewById(R.id.empty);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        empty.setGravity(Gravity.CENTER);
        empty.setLayoutParams(layout);
        // With no rows the list shows this centred layout instead; loadRecords also hides the list
        // itself when it finds no names.
        listView.setEmptyView(empty);
        changeReceiver = new EventChangedReceiver();
        IntentFilter changeFilter = new IntentFilter();
        changeFilter.addAction(TheApp1.getInstance().getPackageName() + ".CpsLite.DBChange");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired across
        // the activity's life.
        context.registerReceiver(changeReceiver, changeFilter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Tapping the expanded row collapses it, and tapping another row moves the
                // expansion there; for example, tapping row 2 sets 2, and tapping row 2 again sets
                // -1.
                if (selectedPosition == arg2) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = arg2;
                }
                // Rows are rebuilt on redraw, so this call is what adds or removes the detail
                // view.
                adapter.notifyDataSetChanged();
            }
        });
        super.onCreate(savedInstanceState);
    }

    private class EventListAdapter extends BaseAdapter {
        List<TrafficStats2> items;

        @Override
        public int getCount() {

            // Loads once and caches the size; getItem reuses the items list for every later
            // position.
            if (cachedTotal == 0) {
                items = loadRecords();
                cachedTotal = items.size();
            }

            return cachedTotal > 0 ? cachedTotal : 0;
        }

        @Override
        public Object getItem(int position) {

            // Arguments are evaluated before createListItem runs, so countMatching has already
            // filled the totals for this name when createListItem calls buildSummary.
            return createListItem(position, items.get(position).name, items.get(position).status, countMatching(items.get(position).name));
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new row through getItem, so a row's expanded state always follows
            // the current selectedPosition.
            return (View) getItem(position);
        }
    }

    public EventBusinessListviewItem createListItem(int position, String name, int status, int count) {

        EventBusinessListviewItem item = new EventBusinessListviewItem(context, name, status, categoryId, 0, position, count, getEventType());
        // Only the selected row gets the detail view, built from the totals that countMatching
        // left for this row's name.
        if (position == selectedPosition) {
            item.addInfoView(createChildItem(context, status, count, name, recordCount, buildSummary()));
        }

        return item;
    }

    /**
     * 将呼叫、短信、彩信的主叫与被叫记录合并为同一业务名称，返回不重复的业务列表，
     * 并把每条记录的统计数据保存到 records 中
     */
    public List<TrafficStats2> loadRecords() {

        Apricot apricot = TheApp1.getApricot();
        List<TrafficStats2> sorted = new ArrayList<TrafficStats2>();
        List<String> array = new ArrayList<String>();
        // records is replaced on every load, so countMatching always reads the latest pass.
        records = new ArrayList<TrafficStats2>();
        long bytes2gDown, bytes2gUp, bytes3gDown, bytes3gUp, bytes4gUp, bytes4gDown;
        records.clear();
        array.clear();
        sorted.clear();

        if (recordCount > 0) {
            for (int i = 0; i < recordCount; i++) {
                // Opening a record by index makes it current, and the getters below read that
                // current record, so they must follow this call.
                apricot.OpenRecordByID(categoryId, i);
                long duration = apricot.getRecordDuration(categoryId);
                // Traffic is divided by 1024 and stored in throughputKb; for example, 2048 becomes
                // 2.0.
                double traffic = apricot.getRecordTraffic(categoryId) / 1024.0;
                bytes2gDown = apricot.getRecordUp2gSpeed(categoryId);
                bytes2gUp = apricot.getRecordDown2gSpeed(categoryId);
                bytes3gUp = apricot.getRecordUp3gSpeed(categoryId);
                bytes3gDown = apricot.getRecordDown3gSpeed(categoryId);
                bytes4gUp = apricot.getRecordUp4gSpeed(categoryId);
                bytes4gDown = apricot.getRecordDown4gSpeed(categoryId);
                long upWifiSpeed = apricot.getRecordUpWifiSpeed(categoryId);
                long downWifiSpeed = apricot.getRecordDownWifiSpeed(categoryId);

                String name2 = apricot.getRecordName(categoryId);

                // Originating and incoming variants collapse into one name, so an originating call
                // and an incoming call are listed and totalled as a single call entry.
                if (name2.equals(getString(R.string.str_KPI_original_call)) || name2.equals(getString(R.string.str_KPI_incoming_call))) {
                    name2 = getString(R.string.str_KPI_call_voice);

                } else if (name2.equals(getString(R.string.str_KPI_original_sms)) || name2.equals(getString(R.string.str_KPI_incoming_sms))) {
                    name2 = getString(R.string.str_KPI_sms_voice);
                } else if (name2.equals(getString(R.string.str_KPI_original_ems)) || name2.equals(getString(R.string.str_KPI_incoming_ems))) {
                    name2 = getString(R.string.str_KPI_ems_voice);
                }
                // Only the first record of each name adds a list entry, and its status holds that
                // record's index i; for example, records named A, B, A give entries A with status
                // 0 and B with status 1.
                if (!array.contains(name2)) {
                    TrafficStats2 trafficStats = new TrafficStats2();
                    trafficStats.name = name2;
                    trafficStats.status = i;
                    sorted.add(trafficStats);
                    array.add(name2);
                }

                // Every record, including repeats of a name, is kept in records with its figures.
                // countMatching reads these fields back with the same pairing, so any change here
                // must be mirrored there and in buildSummary.
                TrafficStats2 stats2 = new TrafficStats2();
                stats2.name = name2;
                stats2.durationSeconds = duration;
                stats2.throughputKb = traffic;
                stats2.bytes2gDown = bytes2gDown;
                stats2.bytesWifiUp = bytes2gUp;
                stats2.bytes3gUp = bytes3gUp;
                stats2.bytes2gUp = bytes3gDown;
                stats2.bytesWifiDown = bytes4gUp;
                stats2.bytes4gDown = bytes4gDown;
                stats2.bytes3gDown = upWifiSpeed;
                stats2.bytes4gUp = downWifiSpeed;
                records.add(stats2);
            }
        }

        int count = sorted.size();
        // Hides the list when no names exist, so the empty view shows instead.
        listView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return sorted;
    }

    /**
     * Adds every stored record whose merged name equals name into the shared totals and returns
     * how many matched; for example, one originating and one incoming call give 2 for the call
     * name.
     */
    private int countMatching(String name) {
        int count = records.size();
        List<String> subset = new ArrayList<String>();
        // Totals are reset first so they hold only this name; without the reset they would carry
        // over from the previous row.
        totalDuration = 0l;
        totalTraffic = 0.0;
        totalUp2gSpeed = 0l;
        totalDown2gSpeed = 0l;
        totalUp3gSpeed = 0l;
        totalDown3gSpeed = 0l;
        totalUp4gSpeed = 0l;
        totalDown4gSpeed = 0l;
        totalUpWifiSpeed = 0l;
        totalDownWifiSpeed = 0l;
        count2gRecords = 0;
        count3gRecords = 0;
        count4gRecords = 0;
        countWifiRecords = 0;
        for (int i = 0; i < count; i++) {
            String theName = records.get(i).name.toString();
            long duration = records.get(i).durationSeconds;
            double traffic = records.get(i).throughputKb;
            long up2gSpeed = records.get(i).bytes2gDown;
            long down2gSpeed = records.get(i).bytesWifiUp;
            long up3gSpeed = records.get(i).bytes3gUp;
            long down3gSpeed = records.get(i).bytes2gUp;
            long up4gSpeed = records.get(i).bytesWifiDown;
            long down4gSpeed = records.get(i).bytes4gDown;
            long upWiFiSpeed = records.get(i).bytes3gDown;
            long downWiFiSpeed = records.get(i).bytes4gUp;
            if (name.equals(theName)) {
                subset.add(theName);
                totalDuration += duration;
                totalTraffic += traffic;
                totalUp2gSpeed += up2gSpeed;
                totalUp3gSpeed += up3gSpeed;
                totalUp4gSpeed += up4gSpeed;
                totalDown2gSpeed += down2gSpeed;
                totalDown3gSpeed += down3gSpeed;
                totalDown4gSpeed += down4gSpeed;
                totalUpWifiSpeed += upWiFiSpeed;
                totalDownWifiSpeed += downWiFiSpeed;
                // A record counts toward a network type when either of its two figures for that
                // type is nonzero, so 0 and 5 counts while 0 and 0 does not; buildSummary passes
                // these counts to the detail view.
                if (up2gSpeed != 0 || down2gSpeed != 0) {
                    count2gRecords++;
                }
                if (up3gSpeed != 0 || down3gSpeed != 0) {
                    count3gRecords++;
                }
                if (up4gSpeed != 0 || down4gSpeed != 0) {
                    count4gRecords++;
                }
                if (upWiFiSpeed != 0 || downWiFiSpeed != 0) {
                    countWifiRecords++;
                }
                buildSummary();
            }
        }
        return subset.size();
    }

    /**
     * Copies the current shared totals and per-network record counts into a new TrafficStats2 with
     * the same field pairing that loadRecords writes, so its result depends on the last
     * countMatching call.
     */
    private TrafficStats2 buildSummary() {

        TrafficStats2 trafficStats = new TrafficStats2();

        trafficStats.bytesWifiUp = totalDown2gSpeed;
        trafficStats.bytes2gUp = totalDown3gSpeed;
        trafficStats.bytes4gDown = totalDown4gSpeed;
        trafficStats.bytes4gUp = totalDownWifiSpeed;
        trafficStats.bytes3gDown = totalUpWifiSpeed;
        trafficStats.bytes2gDown = totalUp2gSpeed;
        trafficStats.bytes3gUp = totalUp3gSpeed;
        trafficStats.bytesWifiDown = totalUp4gSpeed;
        trafficStats.durationSeconds = totalDuration;
        trafficStats.throughputKb = totalTraffic;

        trafficStats.divisor2g = count2gRecords;
        trafficStats.count3g = count3gRecords;
        trafficStats.count4g = count4gRecords;
        trafficStats.countWifi = countWifiRecords;
        return trafficStats;

    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration in onCreate.
        context.unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    public abstract BaseEventListActivity.EventType getEventType();

    public abstract String getTitleText();

    /**
     * Sets the expanded row from a message whose what is SELECT_MESSAGE, taking the position from
     * arg1; other what values are ignored, and the handler does not redraw the list itself.
     */
    class SelectionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SELECT_MESSAGE:
                    selectedPosition = msg.arg1;
                    break;
            }
        }
    }

    private class EventChangedReceiver extends BroadcastReceiver {
        private static final String TAG = "EventChangedReceiver";

        @Override
        public void onReceive(Context arg0, Intent arg1) {

        }

    }
}
