/*
 * Renders each reply of one Conversation as a chat bubble row. getView inflates or reuses a row,
 * writes the reply content, fills the status line through bindStatusText, and styles the row by
 * sender: developer replies sit on the right with the developer bubble and indicator, user replies
 * on the left with the user ones. The conversation can be swapped through setConversation, and
 * with none set the list reports zero rows.
 */
package com.umeng.feedback.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.feedback.Conversation;
import com.umeng.feedback.Reply;
import com.umeng.feedback.core.ReplyFormatter;
import com.umeng.feedback.resource.FeedbackDrawables;
import com.umeng.feedback.resource.FeedbackResources;
import com.umeng.feedback.resource.FeedbackStrings;
import com.umeng.feedback.resource.FeedbackViewIds;

public class ReplyListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    Conversation conversation;

    String logTag = "FeedbackAdapter";
    String pendingText;

    public ReplyListAdapter(Context context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sending shows a gray label, Fail and Resending show red labels, and any other status shows
     * the formatted reply detail in gray. When that detail formats to an empty string only the
     * text is cleared, and the color stays whatever the recycled view last had.
     */
    private void bindStatusText(Reply reply, TextView statusView) {
        switch (reply.status) {
            case Sending:
                statusView.setText(context.getString(FeedbackStrings
                        .getSendingStatusStringId(context)));
                statusView.setTextColor(Color.GRAY);
                break;
            case Fail:
                statusView.setText(context.getString(FeedbackStrings
                        .getFailStatusStringId(context)));
                statusView.setTextColor(Color.RED);
                break;
            case Resending:
                statusView.setText(context.getString(FeedbackStrings
                        .getResendingStatusStringId(context)));
                statusView.setTextColor(Color.RED);
                break;
            default:
                String text = ReplyFormatter.formatReplyDetail(reply.detail, context);
                if ("".equals(text)) {
                    statusView.setText("");
                } else {
                    statusView.setText(text);
                    statusView.setTextColor(Color.GRAY);
                }
        }
    }

    @Override
    public int getCount() {
        // A null conversation yields zero rows, so getView, which reads conversation without a
        // null check, is only reached once a conversation is set.
        return conversation == null ? 0 : conversation.replies.size();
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
        // Any non-null convertView is assumed to carry the ViewHolder tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(FeedbackResources
                    .getConversationItemLayout(context), null);
            viewHolder = new ViewHolder();
            // The bubble, content and status views are found under rootLayout, while the two
            // indicator views are searched from the whole row.
            viewHolder.rootLayout = (LinearLayout) convertView
                    .findViewById(FeedbackViewIds.getRootLayoutId(context));
            viewHolder.bubbleLayout = (RelativeLayout) viewHolder.rootLayout
                    .findViewById(FeedbackViewIds.getBubbleLayoutId(context));
            viewHolder.contentView = (TextView) viewHolder.rootLayout
                    .findViewById(FeedbackViewIds.getReplyContentViewId(context));
            viewHolder.statusView = (TextView) viewHolder.rootLayout
                    .findViewById(FeedbackViewIds.getReplyStatusViewId(context));
            viewHolder.devIndicatorView = convertView
                    .findViewById(FeedbackViewIds.getDevIndicatorViewId(context));
            viewHolder.userIndicatorView = convertView
                    .findViewById(FeedbackViewIds.getUserIndicatorViewId(context));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Reply reply = conversation.getReply(position);

        bindStatusText(reply, viewHolder.statusView);

        viewHolder.contentView.setText(reply.getContent());

        // Both branches set gravity, bubble background and both indicator visibilities, so a
        // recycled row never keeps the previous reply's sender styling.
        if (reply.sender == Reply.Sender.DevReply) {
            viewHolder.rootLayout.setGravity(Gravity.RIGHT);
            viewHolder.bubbleLayout.setBackgroundResource(FeedbackDrawables
                    .getDevBubbleDrawable(context));
            viewHolder.userIndicatorView.setVisibility(View.GONE);
            viewHolder.devIndicatorView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rootLayout.setGravity(Gravity.LEFT);
            viewHolder.bubbleLayout.setBackgroundResource(FeedbackDrawables
                    .getUserBubbleDrawable(context));
            viewHolder.userIndicatorView.setVisibility(View.VISIBLE);
            viewHolder.devIndicatorView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces the source of rows without notifying observers; SendClickListener follows this with
     * notifyDataSetChanged.
     */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Holds the row views looked up once at inflation and stored as the row's tag.
     */
    class ViewHolder {
        LinearLayout rootLayout;
        RelativeLayout bubbleLayout;
        TextView contentView;
        TextView statusView;
        View devIndicatorView;
        View userIndicatorView;
    }

}
