// Stands in for the share SDK's share controller (the SDK's core is not in the tree).
package com.umeng.socialize.controller.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.ShareChannel;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.bean.TokenInfo;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AuthDbHelper;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.request.UserProfileResponse;
import com.umeng.socialize.view.ShareBoardPopupWindow;
import com.umeng.socialize.view.abs.ActionBoardView;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The share service over one share entity. Shares, comments and account calls run as the
 * controller's tasks against the share server (see BaseApi); intent-based platforms go through
 * Android's share intents. Listeners hear on the calling thread's looper.
 */
public class IntentHelper implements UMSocialService {
	public static final String TAG = "com.umeng.socialize";

	public static ProgressDialog progressDialog;
	/** The registered listeners: the share config's registry, which the QQ and QZone handlers tell too. */
	public static final ShareConfig listenerManager = ShareConfig.getInstance();
	public static final Handler handler = new Handler(Looper.getMainLooper());
	/** The share listener that the service registered for a board share, if any. */
	public static SocializeListeners.SnsPostListener shareCallback;

	/** One auth in progress: its listener, and the platform and values it ended with. */
	public static class AuthRequest {
		public SocializeListeners.UMAuthListener listener;
		public Bundle bundle;
		public SharePlatform platform;
	}

	/** The listener that the share screen tells when it posts. */
	public static class ShareAction {
		public void setListener(SocializeListeners.SnsPostListener listener) {
		}
	}

	/** Per-device flags of the service. */
	public static class Settings {
		public void setAppVerified(Context context, boolean verified) {
			context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE).edit()
					.putBoolean("app_verified", verified).commit();
		}
	}

	/** Auth state per platform (1 authorized, 0 not). */
	public static class AuthStore {
		public void setState(Context context, SharePlatform platform, int state) {
			context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE).edit()
					.putInt("auth_" + platform, state).commit();
		}
	}

	public ShareEntity entity;
	public String appKey;
	public Map<String, Object> config;
	public PopupWindow sharePopup;
	public boolean pendingPost;
	private final ShareAction shareAction = new ShareAction();
	private final Settings settings = new Settings();
	private final AuthStore authStore = new AuthStore();

	public IntentHelper(ShareEntity entity) {
		this.entity = entity;
		if (entity.getShareConfig() == null) {
			entity.setShareConfig(ShareConfig.getInstance());
		}
	}

	private SocializeApi api() {
		return new SocializeApi(entity);
	}

	public ShareEntity getEntity() {
		return entity;
	}

	public ShareAction getShareAction() {
		return shareAction;
	}

	public Settings getSettings() {
		return settings;
	}

	public AuthStore getAuthStore() {
		return authStore;
	}

	/** Logs a failed call; the listeners get the status themselves. */
	public void reportError(Context context, SharePlatform platform, int status) {
		LogUtils.error(TAG, "request failed, platform " + platform + ", status " + status);
	}

	public ProgressDialog createProgressDialog(Context context, SharePlatform platform, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public void onShareFinished(Context context, SocializeApi service) {
		entity.incrementShareCount();
	}

	public void clearPending() {
		pendingPost = false;
	}

	/** Posts the entity's text and media for the platform, as the user with the stored uid. */
	public void startPost(Context context, SharePlatform platform, SocializeListeners.SnsPostListener listener) {
		UMShareMsg msg = entity.getShareMessage();
		if (msg == null) {
			msg = new UMShareMsg();
			msg.content = entity.getTextContent();
			msg.setMedia(entity.getMediaObjectFor(platform));
		}
		String uid = OauthStore.getUserId(context, platform);
		new PostShareTask(this, withConfigListeners(listener), platform.toString(), uid, api(), context, msg, platform)
				.execute();
	}

	/** The caller's listener, then the share listeners registered on the config (handleCallback), hear the post. */
	private SocializeListeners.SnsPostListener withConfigListeners(final SocializeListeners.SnsPostListener listener) {
		final ShareConfig config = entity.getShareConfig();
		return new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				if (listener != null) {
					listener.onStart();
				}
				config.notifyPostStart(SocializeListeners.SnsPostListener.class);
			}

			@Override
			public void onComplete(SharePlatform platform, int status, ShareEntity shareEntity) {
				if (listener != null) {
					listener.onComplete(platform, status, shareEntity);
				}
				config.notifyPostComplete(SocializeListeners.SnsPostListener.class, platform, status, shareEntity);
			}
		};
	}

	public void startSsoPost(Context context, SharePlatform platform, SocializeListeners.SnsPostListener listener) {
		startPost(context, platform, listener);
	}

	public void continuePostAuth(Context context, String uid, SharePlatform platform,
			SocializeListeners.SnsPostListener listener) {
		OauthStore.saveUserId(context, platform, uid, null);
		startPost(context, platform, listener);
	}

	public void performShare(Activity activity, SharePlatform platform, SocializeListeners.SnsPostListener listener) {
		postShare(activity, platform, listener);
	}

	public void postSns(Context context, String cachedFile, String target, SocializeListeners.SnsPostListener listener) {
		if (cachedFile != null) {
			entity.setMediaObject(new UMImage(context, Uri.fromFile(new File(cachedFile)).toString()));
		}
		postShare(context, SharePlatform.fromName(target), listener);
	}

	public void startAuthIntent(Context context, Intent intent, String cachedFile, String target) {
		if (cachedFile != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(cachedFile)));
		}
		intent.putExtra("platform", target);
		context.startActivity(intent);
	}

	public void authByWeb(Activity activity, SharePlatform platform, SocializeListeners.UMAuthListener listener) {
		doAuth(activity, platform, listener);
	}

	public void fetchUidInfo(Context context, SharePlatform platform, SocializeListeners.SocializeClientListener listener) {
		new SaveAuthTask(this, listener, api(), context, platform).execute();
	}

	public Integer importAccount(Context context, Account account) {
		return api().updateAccount(context, account);
	}

	/** Sends a sign-in token to the share server. */
	public Integer updateAccount(Context context, TokenInfo token) {
		SnsPairExt pair = SnsPairExt.withKeyValue(new SnsPair(SharePlatform.fromValue(token.platformCode).toString(), token.uid),
				token.getAccessToken(), null);
		return api().sendSnsPair(context, pair);
	}

	public Integer sendSnsPair(Context context, SnsPairExt pair) {
		return api().sendSnsPair(context, pair);
	}

	/** A send intent with the text, and the media's local file or URL. */
	public static Intent createShareIntent(Context context, String text, UMediaObject media) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String url = media == null ? "" : media.getMediaUrl();
		intent.putExtra(Intent.EXTRA_TEXT, url.length() > 0 ? text + " " + url : text);
		if (media instanceof UMImage && ((UMImage) media).getImagePath() != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((UMImage) media).getImagePath())));
		}
		return intent;
	}

	public static Intent createIntent(Context context, String text, UMediaObject media) {
		return createShareIntent(context, text, media);
	}

	/** The intent aimed at the installed app of the channel; null when none is installed. */
	public static Intent resolveShareIntent(Context context, ShareChannel channel, Intent intent) {
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps) {
			String pkg = app.activityInfo.packageName;
			if (pkg.contains(channel.toString()) || app.activityInfo.name.toLowerCase().contains(channel.toString())) {
				Intent target = new Intent(intent);
				target.setClassName(pkg, app.activityInfo.name);
				return target;
			}
		}
		return null;
	}

	public static Intent resolveIntent(Context context, ShareChannel channel, Intent intent) {
		return resolveShareIntent(context, channel, intent);
	}

	// ---- UMSocialService

	/** Sends the share text as an SMS through the device's messaging app (the share board's SMS item). */
	@Override
	public void initialize2(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", entity.getTextContent());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void loadConfig2(Context context, SocializeListeners.SocializeClientListener listener) {
		new SocializeClientTask(this, listener, api(), context).execute();
	}

	@Override
	public void shareText(Context context, String text, SharePlatform platform, SocializeListeners.SnsPostListener listener) {
		new DirectPostTask(this, listener, platform, OauthStore.getUserId(context, platform), text, api(), context).execute();
	}

	@Override
	public void directShare(Context context, SharePlatform platform, SocializeListeners.SnsPostListener listener) {
		postShare(context, platform, listener);
	}

	/** No platform sign-in can be had: the auth is reported to the share server, and its status decides. */
	@Override
	public void doAuth(final Context context, final SharePlatform platform, final SocializeListeners.UMAuthListener listener) {
		final SocializeListeners.UMAuthListener wrapped = new AuthListenerWrapper(this, context, listener,
				new SocializeListeners.UMAuthListener[0]);
		wrapped.onStart(platform);
		new BaseTask<Integer>() {
			@Override
			protected Integer doInBackground() {
				return api().checkAuth(context, platform);
			}

			@Override
			protected void onPostExecute(Integer status) {
				if (status == 200) {
					Bundle values = new Bundle();
					values.putString("uid", OauthStore.getUserId(context, platform));
					wrapped.onComplete(values, platform);
				} else {
					wrapped.onError(new ShareException(status, "auth failed"), platform);
				}
			}
		}.execute();
	}

	@Override
	public void deleteOauthInfo(Context context, SharePlatform platform, SocializeListeners.SocializeClientListener listener) {
		int status = api().deleteAuth(context, platform);
		if (status == 200) {
			OauthStore.remove(context, platform);
		}
		if (listener != null) {
			listener.onComplete(status, entity);
		}
	}

	@Override
	public boolean hasLoginInfo() {
		return entity.posted;
	}

	@Override
	public void setLogEnabled(Context context, boolean enable) {
		LogUtils.enabled = enable;
	}

	@Override
	public void logout(Context context, SocializeListeners.SocializeClientListener listener) {
		new LogoutTask(this, listener, api(), context).execute();
	}

	@Override
	public boolean registerCallback(CallbackConfig.ICallbackListener callback) {
		return listenerManager.registerListener(callback);
	}

	/** Registers the listener in place of any of its class registered before: one per class. */
	@Override
	public boolean handleCallback(CallbackConfig.ICallbackListener callback) throws ShareException {
		listenerManager.removeListeners(callback.getClass());
		return listenerManager.registerListener(callback);
	}

	@Override
	public boolean handleCallbackWithCode(CallbackConfig.ICallbackListener callback, int rkey) throws ShareException {
		return handleCallback(callback);
	}

	@Override
	public ShareEntity getPlatformInfo() {
		return entity;
	}

	@Override
	public void setShareImage(UMImage image) {
		entity.setMediaObject(image);
	}

	@Override
	public void setShareUrl(String url) {
		entity.setTargetUrl(url);
	}

	@Override
	public void setPlatformKey(String appId) {
		appKey = appId;
	}

	/** Shares the image (encoded bytes) to the platform. */
	@Override
	public void postImageBytes(Activity activity, SharePlatform platform, String imgType, byte[] image) {
		entity.setMediaObject(new UMImage(activity, BitmapFactory.decodeByteArray(image, 0, image.length)));
		postShare(activity, platform, null);
	}

	@Override
	public void setSsoEnabled(Activity activity, boolean enable) {
		if (enable) {
			entity.getShareConfig().enableSso();
		} else {
			entity.getShareConfig().disableSso();
		}
		// The SDK's share bar and the app call this to open the share board.
		openShareBoard(activity);
	}

	@Override
	public void clearCache(Context context) {
		api().clearCache(context);
	}

	@Override
	public void fetchFriends(Context context, SocializeListeners.FetchFriendsListener listener, SharePlatform platform) {
		new FetchFriendsTask(this, listener, api(), context, platform, null).execute();
	}

	@Override
	public void openShareBoard(Context context) {
		if (context instanceof Activity) {
			ShareBoardPopupWindow board = new ShareBoardPopupWindow(context, new ActionBoardView(context), this);
			board.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void setPlatformOrder(Context context, int... platforms) {
		SharePlatform[] order = new SharePlatform[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			order[i] = SharePlatform.fromValue(platforms[i]);
		}
		entity.getShareConfig().setSortPlatforms(order);
	}

	@Override
	public void addFriends(Context context, SocializeListeners.MulStatusListener listener, SharePlatform... platforms) {
		for (SharePlatform platform : platforms) {
			new ShareStatusTask(this, listener, api(), context, new SnsPair(platform.toString(),
					OauthStore.getUserId(context, platform)), new String[0], platform).execute();
		}
	}

	@Override
	public void fetchConfig(Context context, SocializeListeners.SocializeClientListener listener) {
		new ClientCallTask(this, listener, api(), context).execute();
	}

	@Override
	public void applyConfig(ShareConfig config) {
		entity.setShareConfig(config);
	}

	@Override
	public void deleteAccounts(Context context, SharePlatform platform, SocializeListeners.MulStatusListener listener,
			String... ids) {
		new ShareStatusTask(this, listener, api(), context, new SnsPair(platform.toString(),
				OauthStore.getUserId(context, platform)), ids, platform).execute();
	}

	@Override
	public void shareWithTitle(Context context, String title, String text, SharePlatform platform,
			SocializeListeners.SnsPostListener listener) {
		new DirectPostTask(this, listener, platform, title, text, api(), context).execute();
	}

	@Override
	public void setConfig(ShareConfig config) {
		entity.setShareConfig(config);
	}

	@Override
	public ShareConfig getConfig() {
		return entity.getShareConfig();
	}

	@Override
	public void uploadPlatformInfo(Context context, Account account, SocializeListeners.SocializeClientListener listener) {
		new ImportTask(this, listener, context, account).execute();
	}

	@Override
	public void postComment(Context context, UMComment comment, SocializeListeners.MulStatusListener listener,
			SharePlatform... platforms) {
		SnsPair[] pairs = new SnsPair[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			pairs[i] = new SnsPair(platforms[i].toString(), OauthStore.getUserId(context, platforms[i]));
		}
		new CommentPostTask(this, listener, api(), context, comment, pairs).execute();
	}

	@Override
	public void uploadUserInfo(Context context, SnsPairExt snsPair, SocializeListeners.SocializeClientListener listener) {
		new SnsPairTask(this, listener, context, snsPair).execute();
	}

	@Override
	public void fetchLikes(Context context, SocializeListeners.ShareListenerAdapter listener) {
		listener.onStart();
		listener.onComplete(null, entity.isLiked());
	}

	@Override
	public void setAppId(String appId) {
		appKey = appId;
	}

	/** Posts the message to the platform named title; an unknown name goes to the server as it is. */
	@Override
	public void shareMessage(Context context, String content, String title, UMShareMsg mShareMsg,
			SocializeListeners.SnsPostListener listener) {
		SharePlatform platform = SharePlatform.fromName(title);
		new PostShareTask(this, listener, title, platform == null ? "" : OauthStore.getUserId(context, platform), api(),
				context, mShareMsg, platform).execute();
	}

	@Override
	public void setShareConfig(ShareMode m) {
		entity.setShareMode(m);
	}

	@Override
	public void setAccessTokenFor(SharePlatform platform, String token) {
		AuthDbHelper.setToken(platform, token);
	}

	@Override
	public void verifyOauth(Context context, SharePlatform platform, SocializeListeners.SocializeClientListener listener) {
		fetchUidInfo(context, platform, listener);
	}

	@Override
	public boolean isAuthorized() {
		return entity.posted;
	}

	@Override
	public boolean postMedia(UMediaObject mObj) {
		entity.setMediaObject(mObj);
		return true;
	}

	@Override
	public void fetchUserInfo(final Context context, final SocializeListeners.FetchUserListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		new BaseTask<UserProfileResponse>() {
			@Override
			protected UserProfileResponse doInBackground() {
				return api().getUserProfile(context);
			}

			@Override
			protected void onPostExecute(UserProfileResponse response) {
				if (listener != null) {
					listener.onComplete(response == null ? -102 : response.status, response == null ? null : response.profile);
				}
			}
		}.execute();
	}

	@Override
	public void fetchComments(Context context, SocializeListeners.FetchCommetsListener listener, long feedId) {
		new FetchCommentsTask(this, listener, api(), context, feedId).execute();
	}

	@Override
	public void fetchPlatformData(Context context, SharePlatform platform, SocializeListeners.UMDataListener listener) {
		new UserInfoTask(this, listener, api(), context, new SnsPair(platform.toString(),
				OauthStore.getUserId(context, platform))).execute();
	}

	/** Sets the text and the image (encoded bytes) to share. */
	@Override
	public void postImageData(Activity activity, String content, byte[] imgData) {
		setShareContent(content);
		entity.setMediaObject(new UMImage(activity, BitmapFactory.decodeByteArray(imgData, 0, imgData.length)));
	}

	@Override
	public void postShare(Context context, SharePlatform platform, SocializeListeners.SnsPostListener listener) {
		startPost(context, platform, listener);
	}

	@Override
	public void initEntity(Context context, SocializeListeners.SocializeClientListener listener) {
		new SocializeClientTask(this, listener, api(), context).execute();
	}

	@Override
	public void refreshEntity(Context context, SocializeListeners.SocializeClientListener listener) {
		new SocializeClientTask(this, listener, api(), context).execute();
	}

	@Override
	public void setShareContent(String content) {
		entity.setFallbackText(content);
	}
}
