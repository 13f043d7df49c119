package com.umeng.feedback.core;

import android.content.Context;
import android.content.Intent;

import com.umeng.feedback.Conversation;
import com.umeng.feedback.ui.ConversationActivity;
import com.umeng.feedback.ui.ConversationListActivity;
import com.umeng.feedback.ui.NewFeedbackActivity;

import java.util.Map;

/**
 * Holds shared contexts and info maps in static fields for the feedback screens.
 */
public class FeedbackLauncher {
    public static Context appContext = null;
    public static Context listContext = null;
    public static Map<String, String> userInfo = null;
    public static Map<String, String> deviceInfo = null;
    public static boolean initialized = false;

    /**
     * Remembers the first context passed in (or the conversation list context later on)
     * and opens the UI for creating a new feedback.
     */
    public static void init(Context context) {
        // The first context ever passed is kept as appContext. Later calls store their context
        // only when it is a ConversationListActivity. Any other context is used only to start the
        // activity.
        if (appContext == null) {
            appContext = context;
        } else {
            if (context instanceof ConversationListActivity) {
                listContext = context;
            }
        }

        openNewFeedback(context, null);
    }

    /**
     * Open the UI for creating a new feedback.
     *
     * @param feedback A conversation whose id is passed on when it failed to be sent.
     */
    public static void openNewFeedback(Context context, Conversation feedback) {
        Intent intent = new Intent(context, NewFeedbackActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the activity to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // feedback may be null. The id is passed only for a PureFail conversation.
        if (feedback != null && feedback.status == Conversation.Status.PureFail) {
            intent.putExtra("feedback_id", feedback.feedbackId);
        }

        context.startActivity(intent);
    }

    /**
     * Open the UI for listing the user's feedbacks.
     */
    public static void openConversationList(Context context) {
        if (appContext == null) {
            appContext = context;
        }

        Intent intent = new Intent(context, ConversationListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Open the UI for showing the content of a conversation.
     *
     * @param conversation The conversation to show.
     */
    public static void openConversation(Context context, Conversation conversation) {
        if (appContext == null) {
            appContext = context;
        }

        // Called before the intent is started.
        ConversationActivity.prepare(context);
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // conversation must be non-null, or this line throws.
        intent.putExtra("feedback_id", conversation.feedbackId);
        context.startActivity(intent);
    }
}
