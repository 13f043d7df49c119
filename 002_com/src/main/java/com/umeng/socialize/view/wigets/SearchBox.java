/*
 * An EditText that filters an attached ListView by the typed text. Each constructor registers a
 * SearchTextWatcher built around this box. applyFilter hands the text and its ASCII check to the
 * list's adapter, then tells the listener whether any text is present. setListView must be called
 * before applyFilter runs.
 */
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ListView;

/**
 * 搜索关键字输入控件
 * 
 */
public class SearchBox extends EditText {
	private ListView listView;
	private SearchResultListener resultListener;
	/**
	 * Field initializers run before the constructor bodies, so the watcher already exists when it
	 * is registered.
	 */
	private TextWatcher textWatcher2 = new SearchTextWatcher(this);

	public interface SearchResultListener {
		void onTextPresenceChanged(boolean present);
	}

	public void setSearchResultListener(SearchResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public SearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addTextChangedListener(textWatcher2);
	}

	public SearchBox(Context context) {
		super(context);
		this.addTextChangedListener(textWatcher2);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * The list's adapter must be a SearchAdapter2, or the cast throws.
	 */
	final void applyFilter(String text) {
		((SearchAdapter2) listView.getAdapter()).filter(text, isAscii(text));
		if (resultListener != null) {
			boolean empty = TextUtils.isEmpty(text);
			// Null or "" gives false, and any other text gives true.
			resultListener.onTextPresenceChanged(!empty);
		}
	}

	/**
	 * Scans from the last char and stops at the first value above 128. "abc" gives true, "北京"
	 * gives false, and an empty string gives true.
	 */
	private boolean isAscii(String str) {
		boolean isAscii = true;
		char[] chars = str.toCharArray();
		for (int i = chars.length - 1; i >= 0; i--) {
			if (chars[i] > 128 || chars[i] < 0) {
				isAscii = false;
				break;
			}
		}
		return isAscii;
	}
}
