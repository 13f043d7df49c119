/*
 * Summary list with one row per exception type that has records in Apricot. Each row shows that
 * type's count. Tapping a row stores the count in the "ExpList" SharedPreferences under the type
 * number and opens ExpEventActivity for that type. A row is flagged new when its live count is
 * greater than the stored one. The list is rebuilt on each DBChange broadcast, and once on resume
 * after a tap so the flag clears.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventSummaryItemView;
import cn.raltenex.anchovy.ui.event_hint.EventNotifier;

import java.util.ArrayList;

public class ExpSummayActivity extends Activity {

	protected Context context;
	protected ListView listView;
	protected SummaryAdapter adapter;
	protected int category;
	/**
	 * -1 until the first tap, then the tapped position.
	 */
	protected int selectedIndex = - 1;
	/**
	 * Set by a tap so onResume refreshes exactly once when the user returns.
	 */
	protected boolean pendingRefresh = false;
	EventChangeReceiver receiver;
	
	/**
	 * Each type number is both the argument to getRecordExpTypeSum and, as a string, its
	 * preferences key. TYPE_NONE serves only as the marker key for first-run seeding.
	 */
	public final static int TYPE_NONE = -1;
	public final static int TYPE_WEAK_SIGNAL = 1;
	public final static int TYPE_NO_SIGNAL = 2;
	public final static int TYPE_CALL_DROP = 3;
	public final static int TYPE_CALL_SETUP_FAIL = 4;
	public final static int TYPE_DATA_DROP = 5;
	public final static int TYPE_DATA_CONNECT_FAIL = 6;
	public final static int TYPE_SMS_FAIL = 7;
	public final static int TYPE_MMS_FAIL = 8;
	public final static int TYPE_NET_DOWN = 9;
	public final static int TYPE_NET_SWITCH_TIMEOUT = 10;

	/**
	 * Snapshot of one row. hasNew is fixed at construction: stored 3 with count 5 gives true, and
	 * an absent key (-1) with count 1 also gives true.
	 */
	class ExpTypeItem {
		int type = 0;
		int count = 0;
		int nameResId = 0;
		boolean hasNew = false;
		
		ExpTypeItem(int _type, int _count, int _nameResId){
			type = _type;
			count = _count;
			nameResId = _nameResId;
			hasNew = count > getStoredCount(type);
		}
	}
	
	/**
	 * Cleared and refilled on every getCount, so list positions index this list.
	 */
	private ArrayList<ExpTypeItem> items = new ArrayList<ExpTypeItem>();
	
	/**
	 * getCount rebuilds items through refreshItems, so getItem and getView rely on items matching
	 * the count just returned.
	 */
	private class SummaryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return refreshItems();
		}

		@Override
		public Object getItem(int position) {
			return createItem(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return (View)getItem(position);
		}
	}
	
	/**
	 * Skips type 0 and any sum of 0 or less, so only types with records appear, in refreshItems'
	 * fixed order.
	 */
	private void addItem(int exp, int sum, int nameResId)
	{
		if (exp == 0)
			return;
		if (sum > 0)
			items.add(new ExpTypeItem(exp, sum, nameResId));
	}
	
	public BaseEventListActivity.EventType getEventType() {
		return BaseEventListActivity.EventType.EXP_EVENT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		category = TheApp1.getApricot().getCategory(getEventType().name());
		context = this;
		setContentView(R.layout.event_list_activity);
		((TextView)findViewById(R.id.Title_tv)).setText(getString(R.string.str_exp_sub_type_list));
		listView = (ListView) findViewById(R.id.listview);
		listView.setFastScrollEnabled(true);
		listView.setFocusable(true);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		listView.setCacheColorHint(0);
		listView.setDrawSelectorOnTop(true);

		Drawable d = new ColorDrawable(Color.parseColor("#7DC2FC"));
		listView.setDivider(d);
		listView.setDividerHeight(1);
		listView.setFocusableInTouchMode(true);
		adapter = new SummaryAdapter();
		listView.setAdapter(adapter);
		LinearLayout layout = (LinearLayout) findViewById(R.id.empty);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(params);
		listView.setEmptyView(layout);

		receiver = new EventChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(TheApp1.getInstance().getPackageName() + ".CpsLite.DBChange");
		context.registerReceiver(receiver, filter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedIndex = position;
				// Guards against a position past the end of items.
				if (selectedIndex<items.size()){
					// Storing the count marks the type as seen. With 5 stored, hasNew stays false
					// until the sum reaches 6.
					saveStoredCount(items.get(selectedIndex).type, items.get(selectedIndex).count);
					pendingRefresh = true;
					
					Intent intent = new Intent(context, ExpEventActivity.class);
					// ExpEventActivity receives the type number and the string resource id of its
					// name.
					intent.putExtra("EXP_TYPE", items.get(selectedIndex).type); 
					intent.putExtra("EXP_TYPE_NAME_ID", items.get(selectedIndex).nameResId); 
					startActivity(intent);
				}
			}
		});
		((TextView)findViewById(R.id.empty_info)).setText(getString(R.string.str_no_net_ab));
		EventNotifier.getInstance().cancelNotification();
		// Seeds the preference keys on first run. Until then getStoredCount returns -1.
		initPreferences();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Seeding runs only when the TYPE_NONE key is absent. Every type key is then set to 0 in a
	 * single commit, and TYPE_NONE is written too, so seeding never repeats.
	 */
	void initPreferences()
	{
		SharedPreferences preferences = context.getSharedPreferences("ExpList", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (initKey(preferences, editor, TYPE_NONE))
		{
			initKey(preferences, editor, TYPE_WEAK_SIGNAL);
			initKey(preferences, editor, TYPE_NO_SIGNAL);
			initKey(preferences, editor, TYPE_CALL_DROP);
			initKey(preferences, editor, TYPE_CALL_SETUP_FAIL);
			initKey(preferences, editor, TYPE_DATA_DROP);
			initKey(preferences, editor, TYPE_DATA_CONNECT_FAIL);
			initKey(preferences, editor, TYPE_SMS_FAIL);
			initKey(preferences, editor, TYPE_MMS_FAIL);
			initKey(preferences, editor, TYPE_NET_DOWN);
			initKey(preferences, editor, TYPE_NET_SWITCH_TIMEOUT);
			
			editor.commit();
		}
	}
	
	/**
	 * Reads -1 as missing, including a stored -1. On a miss it stages 0 and returns true. Staged
	 * writes are committed only when the TYPE_NONE call returned true.
	 */
	private boolean initKey(SharedPreferences preferences, SharedPreferences.Editor editor, int key)
	{
		if (preferences.getInt(Integer.toString(key), -1) == -1)
		{
			editor.putInt(Integer.toString(key), 0);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns -1 when the type has no stored value.
	 */
	private int getStoredCount(int type)
	{
		SharedPreferences preferences = context.getSharedPreferences("ExpList", context.MODE_PRIVATE);
		return preferences.getInt(Integer.toString(type), -1);
	}
	
	private void saveStoredCount(int type, int count)
	{
		SharedPreferences preferences = context.getSharedPreferences("ExpList", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(Integer.toString(type), count);
		// commit writes synchronously, so the next refresh reads the new value.
		editor.commit();
	}
	
	private class EventChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Triggers getCount, which re-reads every type sum.
			adapter.notifyDataSetChanged();
		}
	}
	
	public EventSummaryItemView createItem(int position) {
		// A new view is built per call from items at this position. The name comes from the stored
		// resource id.
		return new EventSummaryItemView(this.context, category, context.getString(items.get(position).nameResId), items.get(position).type, items.get(position).count, items.get(position).hasNew, position);
	}

	public int refreshItems() {
		Apricot apricot = TheApp1.getApricot();
		items.clear();
		addItem(TYPE_WEAK_SIGNAL, apricot.getRecordExpTypeSum(TYPE_WEAK_SIGNAL), R.string.str_exp_sum_type_weak_signal);
		addItem(TYPE_NO_SIGNAL, apricot.getRecordExpTypeSum(TYPE_NO_SIGNAL), R.string.str_exp_sum_type_no_signal);
		addItem(TYPE_CALL_DROP, apricot.getRecordExpTypeSum(TYPE_CALL_DROP), R.string.str_exp_sum_type_call_drop);
		addItem(TYPE_CALL_SETUP_FAIL, apricot.getRecordExpTypeSum(TYPE_CALL_SETUP_FAIL), R.string.str_exp_sum_type_call_setup_fail);
		addItem(TYPE_DATA_DROP, apricot.getRecordExpTypeSum(TYPE_DATA_DROP), R.string.str_exp_sum_type_data_drop);
		addItem(TYPE_DATA_CONNECT_FAIL, apricot.getRecordExpTypeSum(TYPE_DATA_CONNECT_FAIL), R.string.str_exp_sum_type_data_cnnt_fail);
		addItem(TYPE_SMS_FAIL, apricot.getRecordExpTypeSum(TYPE_SMS_FAIL), R.string.str_exp_sum_type_sms_fail);
		addItem(TYPE_MMS_FAIL, apricot.getRecordExpTypeSum(TYPE_MMS_FAIL), R.string.str_exp_sum_type_mms_fail);
		addItem(TYPE_NET_DOWN, apricot.getRecordExpTypeSum(TYPE_NET_DOWN), R.string.str_exp_sum_type_net_down);
		addItem(TYPE_NET_SWITCH_TIMEOUT, apricot.getRecordExpTypeSum(TYPE_NET_SWITCH_TIMEOUT), R.string.str_exp_sum_type_net_switch_timeout);
		int count = items.size();
		((ListView) listView).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		return count;
	}
	
	@Override
	protected void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Refreshes only after a tap, rebuilding items with the newly stored counts.
		if (pendingRefresh){
			pendingRefresh = false;
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
