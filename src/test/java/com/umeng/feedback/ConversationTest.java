/*
 * Drives the feedback reply screen under Robolectric. open() starts a plain activity and has
 * FeedbackLauncher open a conversation from it. It then builds ConversationActivity from the
 * intent the launcher asked for. send() types into the reply box and clicks send. Each test then
 * reads the conversation back through ConversationHelper by id, and each test uses its own id
 * (fb1, fb2).
 */
package com.umeng.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.feedback.core.ConversationHelper;
import com.umeng.feedback.core.FeedbackLauncher;
import com.umeng.feedback.ui.ConversationActivity;
import com.umeng.socialize.common.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Writing a reply in a feedback conversation, opened as FeedbackLauncher opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

	private ConversationActivity open(String feedbackId) {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		FeedbackLauncher.openConversation(screen, new Conversation(feedbackId, new Conversation.Contact("me")));
		// Robolectric records the started intent instead of launching anything, so the test builds
		// ConversationActivity from that intent itself.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
	}

	private static void send(ConversationActivity activity, String text) {
		// Views are found by resource name through ResourceHelper, so renaming
		// umeng_fb_reply_input or umeng_fb_send in the layout breaks these tests.
		EditText input = (EditText) activity.findViewById(
				ResourceHelper.getResourceId(activity, ResourceHelper.ResourceType.ID, "umeng_fb_reply_input"));
		input.setText(text);
		activity.findViewById(ResourceHelper.getResourceId(activity, ResourceHelper.ResourceType.ID, "umeng_fb_send"))
				.performClick();
	}

	@Test
	public void sentReplyIsSavedAndListed() {
		ConversationActivity activity = open("fb1");
		send(activity, "The speed test stops at 40%");

		Conversation saved = ConversationHelper.reloadConversation(activity, "fb1");
		assertEquals(1, saved.replies.size());
		assertEquals("The speed test stops at 40%", saved.getReply(0).getContent());
		assertEquals(Reply.Sender.UserReply, saved.getReply(0).sender);
		ListView list = activity.getListView();
		// The reply must reach the screen's list as well as storage; one saved reply gives an
		// adapter count of 1.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void blankOrTooLongReplyIsNotSaved() {
		ConversationActivity activity = open("fb2");
		send(activity, "   ");
		StringBuilder longText = new StringBuilder();
		// 141 characters is one past the length the test expects to be accepted, so the limit it
		// assumes is 140 or less.
		for (int i = 0; i < 141; i++) {
			longText.append('x');
		}
		send(activity, longText.toString());

		assertTrue(ConversationHelper.reloadConversation(activity, "fb2").replies.isEmpty());
		// Only the latest toast is read, which is the one from the 141-character send; anything
		// the blank send showed is overwritten and not checked.
		assertEquals("reply too long", ShadowToast.getTextOfLatestToast());
	}
}
