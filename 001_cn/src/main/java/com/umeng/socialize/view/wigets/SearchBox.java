/*
 * An EditText that filters a linked ListView's adapter by its current text and tells an optional
 * listener whether a keyword is present. Each constructor registers a text watcher built with this
 * box, and setListView must be called before any filtering.
 */
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ListView;

public class SearchBox extends EditText {
    private SearchResultListener resultListener2;
    private TextWatcher textWatcher = new SearchTextWatcher2(this);
    private ListView listView2;

    public SearchBox(Context context) {
        super(context);
        this.addTextChangedListener(this.textWatcher);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(this.textWatcher);
    }

    public void setListView(ListView v) {
        this.listView2 = v;
    }

    public void setSearchResultListener(SearchResultListener l) {
        this.resultListener2 = l;
    }

    /**
     * This throws unless a list was set and its adapter is a SearchAdapter. The filter is also
     * told whether the key is plain ASCII, for example "abc" yes and "中文" no.
     */
    final void applyFilter2(String key) {
        ((SearchAdapter) this.listView2.getAdapter()).setFilter(key,
                this.isAscii2(key));
        if (this.resultListener2 != null)
            // 只要设置过监听器，不管空不空，字符变化时，就会有回调
            this.resultListener2.onSearchStateChanged((!TextUtils.isEmpty(key)) ? true
                    : false);
    }

    /**
     * Scans from the end. An empty string has nothing to reject, so it counts as ASCII.
     */
    private boolean isAscii2(String str) {
        char chars[] = str.toCharArray();
        for (int i = chars.length - 1; i >= 0; i--)
            if ((chars[i] > 128) || (chars[i] < 0))
                return false;
        return true;
    }

    public interface SearchResultListener {
        public void onSearchStateChanged(boolean hasKeyword);
    }
}
