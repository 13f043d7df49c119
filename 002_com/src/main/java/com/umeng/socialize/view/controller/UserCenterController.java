/*
 * Keeps the list of connectable platform accounts for a user and their authorization flags in step
 * with the server. Accounts are loaded once through PlatformInfoLoader, then changed in place by
 * the listener objects that each async call creates. UserFetchListener merges fetched profile
 * data, while AuthResultListener, UserSyncListener and the flag wrappers flip each account's oauth
 * flag. A user-info fetch or an unauthorize request moves the SyncState to SYNC and back to
 * STABLE, and each real change is broadcast to observers.
 */
package com.umeng.socialize.view.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UserProfile;
import com.umeng.socialize.common.PlatformInfoLoader;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.for_.ShareNotifier;
import com.umeng.socialize.notify.SimpleNotifier;

import java.util.ArrayList;
import java.util.List;

public class UserCenterController {

    /**
     * SYNC while a user-info fetch or an unauthorize request is running. STABLE otherwise, which
     * is also the initial state.
     */
    public enum SyncState {
        SYNC, STABLE
    }

    public interface ASYNCListener {

        public void onStart();

        public void onComplete(ResultCode code);
    }

    public interface OBListener {
        void onStateChanged(SyncState state);
    }

    private static final String TAG = UserCenterController.class.getName();

    private UMSocialService socialService2;
    /**
     * Shared, mutable entries: listeners update oauth, usid, account and bind in place, and
     * getAccounts returns this same list.
     */
    List<PlatformInfo> accounts;
    /**
     * Null until the first addObserver call creates it.
     */
    List<UserCenterController.OBListener> observers;
    /**
     * Only set from a fetched profile's loginAccount, so it stays null until such a fetch returns
     * one.
     */
    Account userInfo;
    private SyncState state;
    Context context2;
    private OBListener stateListener;

    public UserCenterController(Context context, String user) {
        context2 = context;
        state = SyncState.STABLE;
        // setState reports through this broadcaster rather than calling the observers directly.
        stateListener = new StateBroadcaster(this);
        socialService2 = ServiceFactory.getSocialService(user, RequestType.SOCIAL);
        socialService2.getConfig().registerListener(new SimpleNotifier());
        // The Activity-bound notifier is only registered when the context is an Activity.
        if (context instanceof Activity) {
            socialService2.getConfig().registerListener(
                    new ShareNotifier((Activity) context));
        }
        accounts = PlatformInfoLoader.load(context, socialService2.getConfig());
    }

    public void addObserver(OBListener listener) {
        if (null == observers) {
            observers = new ArrayList<UserCenterController.OBListener>();
        }

        // Duplicates, judged by equals, are logged and ignored, so each observer hears a change
        // once.
        if (observers.contains(listener)) {
            Log.d(TAG, "this OBListener has register..");
        } else {
            observers.add(listener);
        }
    }

    public synchronized void setState(SyncState state) {
        // Setting the current state again sends nothing. For example, STABLE to STABLE is silent,
        // while STABLE to SYNC notifies once, under this object's lock.
        if (this.state != state) {
            this.state = state;
            stateListener.onStateChanged(state);
        }
    }

    public void removeObserver(OBListener listener) {
        if (null != observers && observers.contains(listener)) {
            observers.remove(listener);
        }
    }

    /**
     * fetch user's connection account
     * 
     * @param listener
     */
    public void fetchUserInfo(ASYNCListener listener) {
        // The caller's listener is wrapped, so it hears onStart and onComplete through
        // UserFetchListener, after local flags have been merged.
        UserFetchListener listener2 = new UserFetchListener(this, listener);
        socialService2.fetchUserInfo(context2, listener2);
    }

    /**
     * remove an account connection info from the server.
     * 
     * @param account
     */
    synchronized public void unauthorizeAccount(PlatformInfo account, ASYNCListener listener) {
        // The listener's start is sent by UserSyncListener once the service starts, not here.
        socialService2.deleteOauthInfo(
                context2,
                SharePlatform.fromKeyword(account.keyword),
                new UserSyncListener(this, listener, account));
    }

    /**
     * save account connection info to the server.
     * 
     * @param account
     */
    synchronized public void authorizeAccount(PlatformInfo account, ASYNCListener listener) {
        // Sent before doAuth because AuthResultListener does not forward a start.
        if (null != listener) {
            listener.onStart();
        }
        socialService2.doAuth(context2, SharePlatform.fromKeyword(account.keyword),
                new AuthResultListener(this, listener, account));
    }

    /**
     * Chooses by the current flag. Each wrapper sets the same value its inner handler sets on
     * success, so either path leaves oauth matching the result.
     */
    public void switchAuthorization(PlatformInfo account, ASYNCListener listener) {
        if (account.oauth) {
            unauthorizeAccount(account, new FlagResetListener(this, listener, account));
        } else {
            authorizeAccount(account, new FlagSetListener(this, listener, account));
        }
    }

    public void loadAccounts(ASYNCListener listener) {

        if (null != listener) {
            listener.onStart();
        }
        // The result comes through UserInfoListener and does not change the accounts.
        socialService2.fetchLikes(context2, new UserInfoListener(this, listener));
    }

    /**
     * Matches each fetched Account to local entries by comparing keyword and name without case.
     * For example, an account named "SINA" binds to the entry with keyword "sina". usid is taken
     * from getAvatar(), and oauth is only ever set here, never cleared. info.accounts must be
     * non-null.
     */
    final void updateAccounts(UserProfile info) {

        // Every local entry whose keyword matches is updated, so duplicate keywords are all bound.
        for (Account account : info.accounts) {
            String name = account.getName();
            if (name != null) {
                for (PlatformInfo ac : accounts) {
                    if (!TextUtils.isEmpty(ac.keyword) && !TextUtils.isEmpty(name)
                            && ac.keyword.equalsIgnoreCase(name)) {
                        ac.account = account;// bind it
                        ac.usid = account.getAvatar();
                        if (!TextUtils.isEmpty(ac.usid)) {
                            ac.oauth = true;
                        }

                        // A null loginAccount throws and is swallowed. bind is only ever set
                        // here, never cleared.
                        try {
                            // Unlike the match above, this comparison is case-sensitive.
                            if (info.loginAccount.getName().equals(ac.keyword))
                                ac.bind = true;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    public List<PlatformInfo> getAccounts() {
        return accounts;
    }

    public Account getUserInfo() {
        return userInfo;
    }

}
