/*
 * Implements every UMSocialService operation with an empty body, so each call returns at once
 * without reading its arguments or calling any listener passed in. Methods that return a value
 * give fixed results: null for getConfig and getPlatformInfo, and false for every boolean method.
 * The class names IntentHelper through Implement, and a chosen set of its methods carries the
 * Permit marker. Both annotations are kept at runtime, so reflection on this class can read the
 * linked service class and find which methods are marked. The class has no fields, so instances
 * share no state and calls may come in any order.
 */
package com.umeng.socialize.controller.permission;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

/**
 * Names IntentHelper as the service class. The annotation's bound means IntentHelper must itself
 * implement UMSocialService, or this line would not compile.
 */
@Implement(serviceClass = IntentHelper.class)
public class DefaultSocialService implements UMSocialService{

    /**
     * The comment, the listener and the platform varargs are all ignored.
     * MulStatusListener.onStart and onComplete are never called, so a caller waiting on them gets
     * no result.
     */
    @Override
    public void postComment(Context activity, UMComment comment, SocializeListeners.MulStatusListener listener, SharePlatform... platform) {
        
    }

    @Override
    public void fetchComments(Context activity, SocializeListeners.FetchCommetsListener listener, long offset) {
        
    }

    @Override
    public void addFriends(Context activity, SocializeListeners.MulStatusListener addFriendsCallback, SharePlatform... platform) {
        
    }

    @Override
    public void postShare(Context activity, SharePlatform platform,
            SocializeListeners.SnsPostListener snsPostListener) {
        
    }

    @Override
    public void setAppId(String id) {
        
    }

    @Override
    public void deleteAccounts(Context context, SharePlatform sp, SocializeListeners.MulStatusListener listener,
            String... args) {
        
    }

    @Override
    public void setShareConfig(ShareMode config) {
        
    }

    @Override
    public void deleteOauthInfo(Context activity, SharePlatform platform,
            SocializeListeners.SocializeClientListener listener) {
        
    }

    /**
     * The SocializeClientListener never receives onStart or onComplete, so no verification status
     * reaches the caller.
     */
    @Override
    public void verifyOauth(final Context activity, final SharePlatform platform,
            final SocializeListeners.SocializeClientListener arg2) {
        
    }

    /**
     * Marked with Permit, unlike the config and OAuth methods above it, so reflection on this
     * method finds the marker.
     */
    @Override
    @Permit
    public void loadConfig2(Context ctx, SocializeListeners.SocializeClientListener listener) {
        
    }

    @Override
    public void initialize2(Context ctx) {
    }

    @Override
    @Permit
    public void initEntity(Context activity,SocializeListeners.SocializeClientListener socializeArrayListener) {
    }

    @Override
    public void openShareBoard(Context activity) {
        
    }
    
    /**
     * shareWithTitle, shareText, logout, refreshEntity and shareMessage carry Permit here but not
     * in PermittedSocialService. Every other Permit in this class sits on a method that is also
     * marked there.
     */
    @Override
    @Permit
    public void shareWithTitle(Context activity, String image, String title, SharePlatform platform,
            SocializeListeners.SnsPostListener snsPostListener) {
    }

    @Override
    @Permit
    public void shareText(Context activity, String text, SharePlatform plat, SocializeListeners.SnsPostListener listener) {
        
    }
    
    @Override
    @Permit
    public void postImageBytes(Activity activity,SharePlatform platform,String image,byte[] content) {
    }
    
    @Override
    @Permit
    public void logout(Context context, SocializeListeners.SocializeClientListener listener) {
        
    }

    @Override
    @Permit
    public void refreshEntity(Context context, SocializeListeners.SocializeClientListener listener) {
        
    }

    @Override
    public void setShareImage(UMImage image) {
        
    }
    
    @Override
    public void setShareUrl(String url) {
        
    }

    @Override
    public void fetchConfig(Context context, SocializeListeners.SocializeClientListener listener) {
    }

    /**
     * Returns null rather than a config object, so callers must check for null before reading any
     * field.
     */
    @Override
    public ShareConfig getConfig() {
        return null;
    }

    /**
     * Always false, whatever doAuth or setAccessTokenFor were called with earlier, since those
     * methods keep nothing.
     */
    @Override
    public boolean hasLoginInfo() {
        return false;
    }

    @Override
    public boolean isAuthorized() {
        return false;
    }

    @Override
    public void fetchFriends(Context activity, SocializeListeners.FetchFriendsListener listener, SharePlatform platform) {
        
    }

    /**
     * The key string is dropped, so a later getConfig still yields null.
     */
    @Override
    @Permit
    public void setPlatformKey(String parseWeixinPlatform) {
       
    }

    @Override
    public void setConfig(ShareConfig config) {
    }

    @Override
    public void setLogEnabled(Context arg0, boolean arg1) {
    }

    @Override
    public void setSsoEnabled(Activity activity, boolean enableSSO) {
    }

    @Override
    public void setPlatformOrder(Context context, int... platforms) {
        
    }

    /**
     * The adapter's onStart, onComplete and onError, whose defaults are empty anyway, are never
     * called.
     */
    @Override
    public void fetchLikes(Context context, SocializeListeners.ShareListenerAdapter shareListenerAdapter) {
        
    }

    @Override
    @Permit
    public void setAccessTokenFor(SharePlatform platform, String accessToken) {
    }

    @Override
    @Permit
    public void postImageData(Activity activity, String target, byte[] data) {
    }

    @Override
    public void clearCache(Context context) {
        
    }

    @Override
    public void directShare(Context context, SharePlatform platform,
            SocializeListeners.SnsPostListener snsPostListener) {
        
    }

    /**
     * None of UMAuthListener's four callbacks is called, so no outcome of the authorization ever
     * reaches the listener.
     */
    @Override
    public void doAuth(Context activity, SharePlatform platform, SocializeListeners.UMAuthListener listener) {
        
    }

    /**
     * Permit-marked accessor that returns null, because no entity is kept for it to return.
     */
    @Override
    @Permit
    public ShareEntity getPlatformInfo() {
        return null;
    }

    @Override
    public void applyConfig(ShareConfig sc) {
    }

    @Override
    @Permit
    public void setShareContent(String notUseable) {
    }

    @Override
    public void fetchPlatformData(Context context, SharePlatform platform, SocializeListeners.UMDataListener listener) {
        
    }

    /**
     * Declares ShareException but never throws it, and returns false for any resCode, including
     * zero or negative values.
     */
    @Override
    public boolean handleCallbackWithCode(CallbackConfig.ICallbackListener callback, int resCode)
            throws ShareException {
        return false;
    }

    @Override
    public boolean handleCallback(CallbackConfig.ICallbackListener callback) throws ShareException {
        return false;
    }

    /**
     * Returns false and keeps no reference to the listener, so a later handleCallback has nothing
     * stored to work with.
     */
    @Override
    public boolean registerCallback(final CallbackConfig.ICallbackListener listener) {
        return false;
    }

    @Override
    public void uploadPlatformInfo(Context context, Account account, SocializeListeners.SocializeClientListener listener) {
    }

    @Override
    public void fetchUserInfo(Context activity, SocializeListeners.FetchUserListener listener) {
    }

    /**
     * Returns false for any media, null included, since the argument is never read.
     */
    @Override
    public boolean postMedia(UMediaObject media) {
        return false;
    }

    @Override
    public void uploadUserInfo(Context context, SnsPairExt pair, SocializeListeners.SocializeClientListener listener) {
    }

    /**
     * The last Permit-marked method here. The content, image and msg arguments are ignored, and
     * snsPostListener gets neither onStart nor onComplete.
     */
    @Override
    @Permit
    public void shareMessage(Context activity, String content, String image, UMShareMsg msg,
            SocializeListeners.SnsPostListener snsPostListener) {
    }

}
