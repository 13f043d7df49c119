/*
 * One-shot touch listener for a SearchBox: the first touch switches it to plain text input, asks
 * for the soft keyboard and then unregisters itself.
 */
package com.umeng.socialize.view;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.socialize.view.wigets.SearchBox;

/**
 * 首次触摸搜索框时启用文本输入并请求显示软键盘，随后移除自身监听
 */
class SoftInputOnTouchListener implements View.OnTouchListener {

    private final SearchBox searchBox;
    private final InputMethodManager inputMethodManager;
    final ShareBoardHost owner;

    SoftInputOnTouchListener(ShareBoardHost ownerHost, SearchBox box, InputMethodManager manager) {
        owner = ownerHost;
        this.searchBox = box;
        this.inputMethodManager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
        // The window token comes from the host's hostView.
        inputMethodManager.showSoftInputFromInputMethod(owner.hostView.getWindowToken(), 0);
        searchBox.setOnTouchListener(null);
        // Returning false leaves the event unconsumed, so the box still handles this touch itself.
        return false;
    }
}
