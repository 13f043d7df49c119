/*
 * Inflates the action bar layout, found by resource name at runtime, once at construction and
 * exposes it as actionBarView.
 */
package com.umeng.socialize.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.socialize.common.ResourceHelper;

public class ActionBarLayout {
    public View actionBarView;
    Context context;

    public ActionBarLayout(Context context) {
        // Inflating with a null root applies no parent layout params until the caller attaches the
        // view.
        this.actionBarView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.LAYOUT, "umeng_socialize_actionbar"), null);
    }
}
