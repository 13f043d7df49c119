/*
 * Holds the platform accounts shown in a user center and runs their requests through the social
 * service. The constructor registers platform configs and loads the account list. loadUserCenter,
 * fetchUserInfo2 and toggleFollow each wrap the caller's listener in a dedicated listener before
 * calling the service, and matchFriends copies returned profiles onto matching accounts. Mode
 * changes go to a single broadcaster, not to the registered list directly.
 */
package com.umeng.socialize.view.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.util.result.ResultStatus.Status;
import com.umeng.socialize.bean.BaseMsgCreator;
import com.umeng.socialize.bean.FollowableUser;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.bean.UserProfileRequest;
import com.umeng.socialize.common.UserListLoader;
import com.umeng.socialize.controller.ServiceType;
import com.umeng.socialize.controller.SocialServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.tencent.TencentActivityConfig;
import com.umeng.socialize.tencent.TencentConfig;

import java.util.ArrayList;
import java.util.List;

public class UserCenterController {

    /**
     * Observers registered through addOBListener. The list is created lazily, so it stays null
     * until the first registration.
     */
    List<OBListener> obListeners;
    private OBListener obListener;

    public UserCenterController(Context context, String appKey) {
        this.context = context;
        this.mode = Mode.STABLE;
        this.obListener = new ListenerBroadcaster(this);
        this.socialService = SocialServiceFactory.getService(appKey, ServiceType.SOCIAL);
        this.socialService.getShareConfig().addConfig(new TencentConfig());
        if (context instanceof Activity) {
            // Adds an extra Activity-based config only when the context is an Activity; other
            // contexts get the base config alone.
            socialService.getShareConfig().addConfig(new TencentActivityConfig((Activity) context));
        }
        this.friends = UserListLoader.load(context, this.socialService.getShareConfig());
    }

    Context context;
    com.umeng.socialize.bean.UserProfileRequest loginInfo;
    List<FollowableUser> friends;
    private UMSocialService socialService;
    private Mode mode;
    private static final String TAG2 = UserCenterController.class.getName();

    public interface OBListener {
        public void onModeChanged(Mode mode);
    }

    public void addOBListener(OBListener listener) {
        if (obListeners == null) {
            obListeners = new ArrayList<OBListener>();
        }
        // Duplicates, compared by equals, are logged and not added again, so each observer appears
        // at most once.
        if (!obListeners.contains(listener)) {
            obListeners.add(listener);
        } else {
            Log.d(TAG2, "this OBListener has register..");
        }
    }

    public synchronized void setMode(Mode newMode) {
        // Setting the current mode again is a no-op. Only a real change notifies, and it notifies
        // through the broadcaster while holding this object's lock.
        if (mode != newMode) {
            mode = newMode;
            obListener.onModeChanged(newMode);
        }
    }

    public enum Mode {
        SYNC, STABLE
    }

    public void removeOBListener(OBListener listener) {
        if (obListeners != null && obListeners.contains(listener)) {
            obListeners.remove(listener);
        }
    }

    public interface ASYNCListener {
        public void onStart2();

        public void onComplete(Status status);
    }

    public void fetchUserInfo2(final ASYNCListener listener) {
        UserFetchListener2 fetchListener = new UserFetchListener2(this, listener);
        this.socialService.fetchCurrentUser(this.context, fetchListener);
    }

    /**
     * Unlike unfollowUser, this does not call onStart2 itself. The request cancels the
     * authorization of the platform resolved from the bean's platform name.
     */
    public synchronized void followUser(final FollowableUser bean, final ASYNCListener listener) {
        this.socialService.cancelAuth(this.context, SharePlatform2.fromName(bean.platformName), new SyncResultListener(this, listener, bean));
    }


    public synchronized void unfollowUser(final FollowableUser bean, final ASYNCListener listener) {
        if (listener != null) {
            listener.onStart2();
        }
        this.socialService.doOauthVerify(this.context, SharePlatform2.fromName(bean.platformName),
                new AuthResultListener2(this, listener, bean));
    }

    public void toggleFollow(final FollowableUser bean, final ASYNCListener listener) {
        // A bean that is not yet followable goes through OAuth verification, while a followable
        // one has its authorization cancelled. For example, an account whose matched profile had a
        // non-empty token was marked followable by matchFriends, so it takes the cancel path.
        if (!bean.followable) {
            unfollowUser(bean, new LoginResultListener(this, listener, bean));
        } else {
            followUser(bean, new ForwardingASYNCListener(this, listener, bean));
        }
    }


    public void loadUserCenter(ASYNCListener listener) {
        if (listener != null) {
            listener.onStart2();
        }
        this.socialService.runWithCallback(this.context, new DefaultSocializeListener(this, listener));
    }

    final void matchFriends(BaseMsgCreator bean) {
        for (UserProfileRequest profile : bean.profiles) {
            String platformKey = profile.getUid();
            // Profiles without a uid are skipped. Each remaining profile is compared against every
            // account, so several accounts can take the same profile.
            if (platformKey != null) {
                for (FollowableUser user : this.friends) {
                    // The match is case-insensitive: uid ABC matches platform name abc.
                    boolean found = !TextUtils.isEmpty(user.platformName) && !TextUtils.isEmpty(platformKey)
                            && user.platformName.equalsIgnoreCase(platformKey);
                    if (found) {
                        user.profile = profile;
                        user.profileId = profile.getToken();
                        if (!TextUtils.isEmpty(user.profileId)) {
                            // matchFriends only ever sets followable to true; an empty token
                            // leaves the earlier value in place.
                            user.followable = true;
                        }
                        try {
                            // Self detection compares case-sensitively, unlike the match above.
                            // Any exception here, such as a null loginInfo, is swallowed, so the
                            // remaining accounts are still processed.
                            if (bean.loginInfo.toString().equals(user.platformName)) {
                                user.self = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    public List<FollowableUser> getFriends() {
        return this.friends;
    }

    public UserProfileRequest getLoginInfo() {
        return loginInfo;
    }

}
