/*
 * Reacts to the start and completion of a social post for the share activity, hiding or dismissing
 * progress and ending the share when content is ready.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareSnsPostListener implements SocializeListeners.SnsPostListener {

    final ShareActivity activity;

    ShareSnsPostListener(ShareActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onStart() {
        // If content is not ready when posting starts, the share is finished at once instead of
        // hiding progress.
        if (activity.contentHolder.getContent().isReady()) {
            DialogHelper.setProgressVisible(activity.context, false);
        } else {
            activity.finishShare();
        }
    }

    @Override
    public void onComplete(final SharePlatform platform, final int eCode, final ShareEntity result) {
        DialogHelper.dismissProgress(activity.context);
        // Only code 200 counts as success. On any other code, only the progress dialog is
        // dismissed.
        if (eCode == 200) {
            activity.dismissLoading();

            // On success, the view count is raised and the returned platform keyword is stored for
            // the share target before the share is finished.
            result.incrementViewCount();
            ShareEntity.setPlatformKeyword(activity.shareTarget, result.platformKeyword);

            if (activity.contentHolder.getContent().isReady()) {
                activity.finishShare();
            }
        }
    }
}
