/*
 * Handles the send button of ConversationActivity. It validates the typed text, obtains a reply
 * JSON object from FeedbackSender.sendReply, clears the input and keyboard, saves that JSON,
 * reloads the conversation and rebinds the adapter, then submits a ReplySendTask on the activity's
 * shared static executor. The input field, conversation and adapter it updates all belong to the
 * activity passed in.
 */
package com.umeng.feedback.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.feedback.core.ConversationHelper;
import com.umeng.feedback.core.FeedbackSender;
import com.umeng.feedback.task.ReplySendTask;

import org.json.JSONObject;

class SendClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    SendClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String replyContent = activity.inputEditText.getText().toString();

        // Blank or whitespace-only input is ignored silently; text over 140 characters shows a
        // too-long toast and leaves the input untouched for editing.
        if (replyContent == null || replyContent.trim().length() == 0) {
            return;
        } else if (replyContent.length() > 140) {
            Toast.makeText(activity, activity
                    .getString(com.umeng.feedback.resource.FeedbackStrings
                            .getTooLongStringId(activity)), 0).show();
            return;
        }

        JSONObject replyJson = null;
        // If sendReply throws, the failure is shown and logged and the handler returns without
        // running the steps below.
        try {
            replyJson = FeedbackSender.sendReply(activity,
                    replyContent, activity.conversation.feedbackId);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            ConversationHelper.markSendFailed(activity, null);
            Log.d(ConversationActivity.TAG, String.valueOf(e.getMessage()));
            return;
        }

        // clear the edit text and hide the keyboard
        activity.inputEditText.setText("");
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);

        // The save comes before reloadConversation, so the reload runs after this reply's JSON has
        // been stored.
        ConversationHelper.saveReplyResult(activity, replyJson);

        activity.conversation = ConversationHelper.reloadConversation(activity,
                activity.conversation.feedbackId);
        activity.adapter.setConversation(activity.conversation);
        activity.adapter.notifyDataSetChanged();
        // Selects the last row of the refreshed list, at index count minus one.
        activity.setSelection(activity.adapter.getCount() - 1);

        // The same replyJson that was saved is handed to ReplySendTask, which runs on
        // ConversationActivity's shared executor rather than on the click handler's thread.
        ReplySendTask sendTask = new ReplySendTask(replyJson, activity);
        ConversationActivity.executor.submit(sendTask);
    }
}
