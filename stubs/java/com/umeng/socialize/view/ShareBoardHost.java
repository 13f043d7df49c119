// Stands in for the share SDK's friend picker dialog (the SDK's view code is not in the tree).
package com.umeng.socialize.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.bean.ChatState;
import com.umeng.socialize.view.wigets.SearchAdapter2;
import com.umeng.socialize.view.wigets.SearchBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A searchable list of the user's friends (ChatState entries that a loader fills); the one picked
 * goes to the delivery handler and the dialog closes.
 */
public class ShareBoardHost extends Dialog {
	/** Fills the list again. */
	public interface Loader {
		void reload();
	}

	/** Receives the picked friend. */
	public interface DeliveryHandler {
		void deliver(ChatState state);
	}

	/** The friends matching the search text (by title). */
	public static class FriendAdapter extends SearchAdapter2 {
		private final List<ChatState> all = new ArrayList<ChatState>();
		private final List<ChatState> shown = new ArrayList<ChatState>();

		@Override
		public void filter(String text, boolean ascii) {
			shown.clear();
			for (ChatState state : all) {
				String title = state.getTitle() == null ? "" : state.getTitle();
				if (title.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US))) {
					shown.add(state);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public ChatState getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			row.setText(getItem(position).getTitle());
			return row;
		}
	}

	static boolean searchEnabled = true;

	final FriendAdapter listView = new FriendAdapter();
	final Loader loader;
	final DeliveryHandler deliveryHandler;
	final View hostView;
	final View placeholderView;
	final Button shareButton;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ShareBoardHost(Context context, Loader loader, DeliveryHandler deliveryHandler) {
		super(context);
		this.loader = loader;
		this.deliveryHandler = deliveryHandler;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		hostView = root;
		SearchBox searchBox = new SearchBox(context);
		root.addView(searchBox);
		placeholderView = new TextView(context);
		root.addView(placeholderView);
		ListView list = new ListView(context);
		list.setAdapter(listView);
		list.setOnItemClickListener(new ItemClickListener(this));
		root.addView(list);
		searchBox.setListView(list);
		searchBox.setSearchResultListener(new SearchViewVisibilityListener(this));
		searchBox.setOnTouchListener(new SoftInputOnTouchListener(this, searchBox,
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)));
		shareButton = new Button(context);
		shareButton.setOnClickListener(new ConditionalClickListener(this));
		root.addView(shareButton);
		setContentView(root);
	}

	void handleItem(ChatState state) {
		handler.post(new ResultDeliveryRunnable(this, state));
		dismiss();
	}
}
