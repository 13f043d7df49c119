/*
 * Binds a sorted list of Conversation objects to list rows, one row per conversation. getView
 * fills a cached ViewHolder with the contact name as title, the last developer reply as an
 * optional subtitle, a send-status label or else the formatted reply detail, and an unread dot
 * decided by ConversationHelper. The list is sorted in the constructor and on each
 * updateConversations call, so the positions used by getStatus and getConversation refer to the
 * sorted order that the rows show.
 */
package com.umeng.feedback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.common.util.StringUtils;
import com.umeng.feedback.Conversation;
import com.umeng.feedback.Reply;
import com.umeng.feedback.core.ConversationHelper;
import com.umeng.feedback.core.ReplyFormatter;
import com.umeng.feedback.resource.FeedbackDrawables;
import com.umeng.feedback.resource.FeedbackResources;
import com.umeng.feedback.resource.FeedbackStrings;
import com.umeng.feedback.resource.FeedbackViewIds;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class ConversationListAdapter extends BaseAdapter {
    Context context;
    List<Conversation> conversations;
    LayoutInflater inflater;
    String emptyText = "";

    String logTag = "FeedbackListAdapter";
    String[] labels;

    JSONArray jsonArray;

    /**
     * Collections.sort reorders the caller's list in place by Conversation's natural ordering, and
     * the adapter keeps a reference to that same list.
     */
    public ConversationListAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        Collections.sort(conversations);
        this.conversations = conversations;
    }

    /**
     * Get the conversation's subtitle string.
     */
    private String getSubtitle(Conversation conversation) {
        String subtitle = null;
        // Returns null, which getView turns into a hidden subtitle, when the conversation holds
        // exactly one reply or when the last reply is not a DevReply; only a DevReply last reply
        // in a conversation with several replies yields its content.
        if(conversation.replies.size() == 1) {
            return subtitle;
        } else if(conversation.lastReply.sender == Reply.Sender.DevReply) {
            subtitle = conversation.lastReply.getContent();
        }

        return subtitle;
    }


    /**
     * Get the conversation's description string.
     */
    private String getDetailText(Conversation conversation) {
        // The status view falls back to this text whenever getStatusText yields a blank string.
        return ReplyFormatter.formatDetail(conversation.lastReply.detail, context);
    }

    /**
     * Get the conversation's title string.
     */
    private String getTitle(Conversation conversation) {
        return conversation.contact.getName();
    }

    /**
     * Returns a pending or failed label, or an empty string when there is nothing to report. For a
     * Normal conversation it walks the replies from newest index to oldest and stops at the first
     * Sending, Fail or Resending reply, so reply statuses [Fail, Sending] give the sending label
     * from index 1. Other conversation statuses map PureFail and PureSending to their own labels
     * and anything else to empty.
     */
    private String getStatusText(Conversation conversation) {
        String text = "";

        if(conversation.status == Conversation.Status.Normal) {
            for (int i = conversation.replies.size() - 1; i >= 0; --i) {
                Reply.Status status = conversation.getReply(i).status;

                if (status == Reply.Status.Sending) {
                    text = context.getString(FeedbackStrings
                            .getSendingStringId(context));
                    return text;
                } else if (status == Reply.Status.Fail) {
                    text = context.getString(FeedbackStrings
                            .getFailStringId(context));
                    return text;
                } else if (status == Reply.Status.Resending) {
                    text = context.getString(FeedbackStrings.getResendingStringId(context));
                    return text;
                }
            }
        }else{
            if(conversation.status == Conversation.Status.PureFail) {
                text = context.getString(FeedbackStrings
                        .getPureFailStringId(context));
            } else if(conversation.status == Conversation.Status.PureSending){
                text = context.getString(FeedbackStrings
                        .getSendingStringId(context));
            }
        }
        return text;
    }

    @Override
    public int getCount() {
        return this.conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated without a parent, and its child views are looked up once and cached in the tag.
        if(convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(FeedbackResources.getConversationsItemLayout(this.context), null);
            viewHolder = new ViewHolder();

            viewHolder.dotView = (ImageView) convertView.findViewById(FeedbackViewIds
                    .getDotViewId(this.context));
            viewHolder.titleView = (TextView) convertView.findViewById(FeedbackViewIds
                    .getTitleViewId(this.context));
            viewHolder.subtitleView = (TextView) convertView.findViewById(FeedbackViewIds
                    .getSubtitleViewId(this.context));
            viewHolder.statusView = (TextView) convertView.findViewById(FeedbackViewIds
                    .getStatusViewId(this.context));

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each view below gets its text or visibility set on every call, so a recycled row never
        // shows a previous conversation's values.
        Conversation conversation = conversations.get(position);

        String title = getTitle(conversation);
        String subtitle = getSubtitle(conversation);
        String status = getStatusText(conversation);
        String desc = getDetailText(conversation);

        viewHolder.titleView.setText(title);

        if (subtitle == null) {
            viewHolder.subtitleView.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(subtitle);
        }

        // A non-blank status label takes priority over the reply detail in the same TextView.
        if(StringUtils.isBlank(status)) {
            viewHolder.statusView.setText(desc);
        } else {
            viewHolder.statusView.setText(status);
        }

        if (ConversationHelper.hasUnreadReply(context, conversation)) {
            viewHolder.dotView.setVisibility(View.VISIBLE);
            viewHolder.dotView.setBackgroundResource(FeedbackDrawables
                    .getPointNewDrawable(this.context));
        } else{
            // INVISIBLE rather than GONE keeps the dot's space in the row layout when there is no
            // unread reply.
            viewHolder.dotView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * The position indexes the sorted list, matching the row order shown by getView.
     */
    public Conversation.Status getStatus(int position) {
        Conversation conv = conversations.get(position);
        return conv.status;
    }

    /**
     * Sorts the new list in place and swaps it in without notifying observers; callers need to
     * call notifyDataSetChanged for the rows to redraw.
     */
    public void updateConversations(List<Conversation> conversations) {
        Collections.sort(conversations);
        this.conversations = conversations;
    }

    public Conversation getConversation(int position) {
        return conversations.get(position);
    }

    /**
     * Caches the four row views found at inflation time so getView skips findViewById on recycled
     * rows.
     */
    class ViewHolder {
        ImageView dotView;
        TextView titleView;
        TextView subtitleView;
        TextView statusView;
    }
}
