// Stands in for the share SDK's search-box text watcher (the SDK's widgets are not in the tree).
package com.umeng.socialize.view.wigets;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the box's list on each change of its text. */
class SearchTextWatcher implements TextWatcher {
	private final SearchBox box;

	SearchTextWatcher(SearchBox box) {
		this.box = box;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		box.applyFilter(s.toString());
	}
}
