/*
 * Guards every BaseApi request with ensureInitialized, which tries to initialize until the entity
 * is marked posted. If that fails, most int methods return -104, object methods return null, and
 * shareMessage and sendRequest return a ShareResponse with -104. checkSync returns -102 instead,
 * and clearCache and refreshAccount call the base method either way. After a successful
 * initialization, a null reply from shareMessage or sendRequest becomes a ShareResponse with -102,
 * so those two never return null.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.request.AppInfo;
import com.umeng.socialize.request.CommentListResponse;
import com.umeng.socialize.request.FriendsResult;
import com.umeng.socialize.request.JsonMapResponse;
import com.umeng.socialize.request.UserProfileResponse;

public class SocializeApi extends BaseApi {

	public SocializeApi(ShareEntity se) {
		super(se);

		this.entity = se;
	}

	@Override
	public ShareEntity getEntity() {
		return super.getEntity();
	}

	// Initializes the entity on first use; requests are only sent once it is posted.
	public boolean ensureInitialized(Context context) {
		// Each call made while posted is false tries initialize again, so a failed attempt is
		// retried on the next request rather than remembered.
		if (!this.entity.posted) {
			initialize(context);
		}
		return this.entity.posted;
	}

	@Override
	public int logout(Context context) {
		return ensureInitialized(context) ? super.logout(context) : -104;
	}

	@Override
	public int clearCache(Context context) {
		// Both branches call the same base method, so the check only forces an initialization
		// attempt, and the cache is cleared either way.
		return ensureInitialized(context) ? super.clearCache(context) : super
				.clearCache(context);
	}

	@Override
	public int refreshAccount(Context context) {
		// As with clearCache, both branches run the base call, so a refresh is attempted even when
		// the entity was not posted.
		return ensureInitialized(context) ? super.refreshAccount(context)
				: super.refreshAccount(context);
	}

	@Override
	public int login(Context context, SharePlatform platform) {
		return ensureInitialized(context) ? super.login(context, platform)
				: -104;
	}

	@Override
	public int syncProfile(Context context) {
		return ensureInitialized(context) ? super.syncProfile(context) : -104;
	}

	@Override
	public int postComment(Context context, UMComment comment, SnsPair[] pairs) {
		return ensureInitialized(context) ? super.postComment(context, comment,
				pairs) : -104;
	}

	@Override
	public int updateAccount(Context context, Account account) {
		return ensureInitialized(context) ? super.updateAccount(context,
				account) : -104;
	}

	@Override
	public ShareResponse shareMessage(Context context, SnsPair[] pairs,
                                      UMShareMsg shareMsg) {
		ShareResponse ret = null;

		if (ensureInitialized(context)) {
			ret = super.shareMessage(context, pairs, shareMsg);
			// A null from the base call maps to -102, which keeps it apart from -104, the code for
			// an entity that was never posted.
			if (ret == null)
				return new ShareResponse(-102);

		} else {
			ret = new ShareResponse(-104);
		}
		return ret;
	}

	@Override
	public ShareResponse sendRequest(Context context, SnsPair snsPair,
                                     String... toUserslist) {
		ShareResponse ret;

		if (ensureInitialized(context)) {
			ret = super.sendRequest(context, snsPair, toUserslist);
			// The same mapping as shareMessage: -102 for a null reply and -104 when not
			// initialized.
			if (ret == null)
				return new ShareResponse(-102);

		} else {
			ret = new ShareResponse(-104);
		}
		return ret;
	}

	@Override
	public int checkAuth(Context context, SharePlatform platform) {
		return ensureInitialized(context) ? super.checkAuth(context, platform)
				: -104;
	}

	@Override
	public UserProfileResponse getUserProfile(Context context)
			throws ShareException {
		// Callers get null both here and when the base call returns null, so null alone does not
		// tell the two apart; a ShareException from the base call passes through unchanged.
		return ensureInitialized(context) ? super.getUserProfile(context)
				: null;
	}

	@Override
	public CommentListResponse getComments(Context context,
                                           long msgId) throws ShareException {
		return ensureInitialized(context) ? super.getComments(context, msgId)
				: null;
	}

	@Override
	public FriendsResult getFriends(Context context, SharePlatform platform,String keypath)
			throws ShareException {
		return ensureInitialized(context) ? super.getFriends(context, platform,keypath)
				: null;
	}

	@Override
	public JsonMapResponse getData(Context context, SnsPair pair) {
		return ensureInitialized(context) ? super.getData(context, pair) : null;
	}

	@Override
	public AppInfo getAppInfo(Context context) {
		return ensureInitialized(context) ? super.getAppInfo(context) : null;
	}

	@Override
	public int sendSnsPair(Context context, SnsPairExt pair) {
		return ensureInitialized(context) ? super.sendSnsPair(context, pair)
				: -104;
	}

	@Override
	public String uploadMedia(Context context, UMediaObject media, String place)  {
		return ensureInitialized(context) ? super.uploadMedia(context, media,
				place) : null;
	}

	@Override
	public int checkSync(Context context) {
		// Unlike the other int methods, this one reports -102 rather than -104 when the entity is
		// not posted.
		return ensureInitialized(context) ? super.checkSync(context) : -102;
	}
}
