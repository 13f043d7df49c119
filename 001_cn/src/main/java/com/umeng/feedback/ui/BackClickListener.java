/*
 * Click handler on NewFeedbackActivity that opens the conversation list, closes the current
 * activity, and hides the soft keyboard using the window token of the activity's contentView.
 */
package com.umeng.feedback.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.feedback.core.FeedbackLauncher;

class BackClickListener implements View.OnClickListener {
    final NewFeedbackActivity activity;

    BackClickListener(NewFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // openConversationList also stores this activity as appContext when no context is stored
        // yet.
        FeedbackLauncher.openConversationList(activity);
        activity.finish();
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.contentView.getWindowToken(), 0);
    }
}
