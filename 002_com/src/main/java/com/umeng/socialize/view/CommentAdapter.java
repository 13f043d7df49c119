/*
 * Feeds the comment list view: each row is inflated from a layout id that the activity looks up in
 * its resourceIds table, then filled from the UMComment at that position. Rows are read straight
 * from owner.comments rather than through getItem, so the row count always follows that list as it
 * is at the moment the list view asks. Every row is forced to the fixed height passed in at
 * construction.
 */
package com.umeng.socialize.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.common.SocialResHelper;
import com.umeng.socialize.common.SocializeConstants;

class CommentAdapter extends BaseAdapter {

    final CommentActivity owner;
    private final int defaultImageResource;
    private final int itemHeight;

     /**
      * res is the drawable shown until, or instead of, a remote avatar; h is the row height in
      * pixels applied to every row.
      */
     CommentAdapter(CommentActivity activity, int res, int h) {
         this.owner = activity;
        defaultImageResource = res;
        itemHeight = h;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view can be attached before the first fetch
        // completes.
        return owner.comments == null ? 0 : owner.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // 获取listView单条item数据;
        if (convertView == null) {
            // A recycled convertView is reused as is; only a new row is inflated, with no parent,
            // which is why its layout params are set below.
            convertView = ((LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    owner.resourceIds.get(owner.layoutIndex).id, null);
        }
        UMComment comment = owner.comments.get(position);
        TextView username_tv = (TextView) convertView.findViewById(owner.resourceIds.get(owner.nameIndex).id);
        TextView content_tv = (TextView) convertView.findViewById(owner.resourceIds.get(owner.contentIndex).id);
        username_tv.setText(comment.userName);
        content_tv.setText(comment.content);
        ImageView icon = (ImageView) convertView.findViewById(owner.resourceIds.get(owner.avatarIndex).id);

        String icon_path = comment.icon;
        // Reset to the default first, because a recycled row may still show the previous comment's
        // avatar; the remote image replaces it only when the comment has an icon path.
        icon.setImageResource(defaultImageResource);
        if (!TextUtils.isEmpty(icon_path)) {
            SocialResHelper.display(owner, icon, icon_path, false, null, null, SocializeConstants.ENABLED_FLAG_C);
        }
        TextView date_tv = (TextView) convertView.findViewById(owner.resourceIds.get(owner.dateIndex).id);
        date_tv.setText(DialogHelper.formatDate(owner, comment.date));

        View locationImage = convertView.findViewById(owner.resourceIds.get(owner.locationIndex).id);

        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not a
        // comment has a location.
        if (comment.location == null)
            locationImage.setVisibility(View.INVISIBLE);
        else
            locationImage.setVisibility(View.VISIBLE);

        // -1 is MATCH_PARENT for the width; the height is set to itemHeight again on every bind.
        convertView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));

        return convertView;
    }

}
