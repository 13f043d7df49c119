/*
 * Frame layout that watches its own height and, unless the dialog's activity mode is floating,
 * shows or hides a pair of views around a height threshold. Each change is posted to the dialog's
 * handler as a runnable instead of being applied inside the size callback.
 */
package com.umeng.socialize.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.socialize.common.DialogHelper;

class ResizeFrameLayout extends FrameLayout {
    private final int threshold;
    private final View firstView;
    private final View secondView;
    final SharePopupDialog owner;

    ResizeFrameLayout(SharePopupDialog dialog, Context context, View view, View view2, int limit) {
        super(context);
        owner = dialog;
        firstView = view;
        secondView = view2;
        threshold = limit;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (!DialogHelper.isFloating(owner.activityMode)) {
            adjustVisibility(firstView, secondView, threshold, height);
        }
    }

    /**
     * If the second view is visible and the height is below the threshold, a hide is posted. If it
     * is not visible and the height reaches the threshold, a show is posted. For example, with
     * threshold 400, height 300 and the view visible, a hide is posted.
     */
    private void adjustVisibility(View firstView, View secondView, int windowThreshold, int currentHeight) {
        if (secondView.getVisibility() == View.VISIBLE && currentHeight < windowThreshold) {
            // 第二个view显示，且高度小于阈值
            owner.handler.post(new HideViewsRunnable(this, secondView, firstView));
        } else if (secondView.getVisibility() != View.VISIBLE && currentHeight >= windowThreshold) {
            // 第二个view未显示，且高度不小于阈值
            owner.handler.post(new ShowViewRunnable(this, secondView, firstView));
        }
    }
}
