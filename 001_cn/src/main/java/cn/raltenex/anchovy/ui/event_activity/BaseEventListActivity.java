/*
 * Abstract list screen that shows the records of one Apricot category, chosen in onCreate from the
 * name of the event type a subclass returns. The adapter asks Apricot for the record count and
 * builds a fresh EventRecordItem for every row. Only the row whose position equals
 * selectedPosition gets the subclass's detail view attached. Row taps, and MSG_SELECTION_CHANGED
 * messages sent to the handler, change selectedPosition and redraw the list. A DBChange broadcast
 * also redraws it, and that receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.event_list.BaseEventDetailView;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventRecordItem;

public abstract class BaseEventListActivity extends Activity {

	protected Context context;
	protected ListView listView;
	protected ListAdapter adapter;
	protected int category;

	/**
	 * -1 means no row is expanded, because no list position equals -1.
	 */
	protected int selectedPosition = -1;
	private final int halfFloatBits = 0x3f000000;
	private ListChangeReceiver changeReceiver;
	/**
	 * Sent to handler with arg1 holding the row position to expand.
	 */
	public static final int MSG_SELECTION_CHANGED = 1000;
	protected RefreshHandler handler;

	/**
	 * The enum constant's name() is the key passed to getCategory in onCreate.
	 */
	public abstract EventType getEventType();

	public abstract String getTitleText();

	public enum EventType {
		EXP_EVENT, KPI_EVENT, USER_BEHAVIOR_APP
	}

	class RefreshHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SELECTION_CHANGED:
				selectedPosition = msg.arg1;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		handler = new RefreshHandler();
		// category must be set before the adapter is attached, because getRecordCount and
		// createListItem read it.
		category = TheApp1.getApricot().getCategory(getEventType().name());
		setContentView(R.layout.event_list_activity);
		setTitle(getTitleText());

		listView = (ListView) findViewById(R.id.listview);
		listView.setFastScrollEnabled(true);
		listView.setFocusable(true);
		// In normal transcript mode the list scrolls to new rows only when it is already at the
		// bottom.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		listView.setCacheColorHint(0);
		listView.setDrawSelectorOnTop(true);

		Drawable d = new ColorDrawable(Color.parseColor("#7DC2FC"));
		listView.setDivider(d);
		listView.setDividerHeight(1);
		listView.setFocusableInTouchMode(true);
		adapter = new ListAdapter();
		listView.setAdapter(adapter);

		LinearLayout layout = (LinearLayout) findViewById(R.id.empty);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(params);
		// The list shows this layout instead of rows when the adapter count is 0.
		listView.setEmptyView(layout);
		
		changeReceiver = new ListChangeReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts whose action is the package name plus this suffix reach the receiver.
		filter.addAction(TheApp1.getInstance().getPackageName() + ".CpsLite.DBChange");
		context.registerReceiver(changeReceiver, filter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// A tap toggles expansion. With row 2 expanded, tapping 2 sets -1 and tapping 5
				// sets 5.
				if (selectedPosition == position) {
					selectedPosition = -1;
				} else {
					selectedPosition = (int) position;
				}
				// Every row is rebuilt, so the old row loses its detail view and the new one gains
				// it.
				adapter.notifyDataSetChanged();
			}
		});

		AnimationSet set = new AnimationSet(false);

		// Each row slides in from 480 px to the right over 100 ms.
		Animation animation = new TranslateAnimation(480.0f, 0.0f, 0.0f, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		// A delay of 1.0 staggers rows by one full duration, so row n starts at n × 100 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 1.0f);
		listView.setLayoutAnimation(controller);

		super.onCreate(savedInstanceState);
	}

	public abstract BaseEventDetailView createEvent(Context context,
			int position);

	/**
	 * A new item is built on every call. createEvent runs only for the expanded row.
	 */
	public EventRecordItem createListItem(int position) {
		EventRecordItem s = new EventRecordItem(context, 
				category, 0, position, getEventType());
		if (position == selectedPosition) {
			s.addInfoView(createEvent(context, position));
		}
		return s;
	}

	/**
	 * getView ignores convertView, so rows are never recycled, and getItemId is always 0.
	 */
	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return getRecordCount();
		}

		@Override
		public Object getItem(int position) {
			return createListItem(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return (View) getItem(position);
		}
	}

	/**
	 * Called through getCount, so the row count and the list's visibility are refreshed from
	 * Apricot on every adapter count query.
	 */
	public int getRecordCount() {
		Apricot apricot = TheApp1.getApricot();
		int count = apricot.getRecordSum(category);
		listView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		return count;
	}

	private class ListChangeReceiver extends BroadcastReceiver {
		private static final String TAG = "EventChangedReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-runs getCount and rebuilds every row from the current records.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate. Without it the receiver outlives the activity.
		context.unregisterReceiver(changeReceiver);
		super.onDestroy();
	}
}
