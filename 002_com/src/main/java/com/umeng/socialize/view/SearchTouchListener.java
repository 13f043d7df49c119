/*
 * Handles the first touch on the search box. It gives the box plain text input and asks the input
 * method manager to show the soft keyboard for the host view's window.
 */
package com.umeng.socialize.view;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.socialize.view.wigets.SearchBox;

/**
 * 键盘的显示
 */
class SearchTouchListener implements View.OnTouchListener {

	SearchTouchListener(ShareBoardHost shareDispatcher, SearchBox searchBox, InputMethodManager mgr) {
		parent = shareDispatcher;
		this.searchBox = searchBox;
		this.inputManager = mgr;
	}

	final ShareBoardHost parent;

	/**
	 * 搜索框
	 */
	private final SearchBox searchBox;
	/**
	 * 键盘管理
	 */
	private final InputMethodManager inputManager;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
		inputManager.showSoftInputFromInputMethod(parent.hostView.getWindowToken(), 0);
		// Removing itself means later touches skip this setup. Returning false leaves the touch
		// unconsumed, so the search box still receives it.
		searchBox.setOnTouchListener(null);
		return false;
	}

}
