// Stands in for the share SDK's server API (the SDK's core is not in the tree).
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.db.SocializeDbHelper;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.request.AddShareRequest;
import com.umeng.socialize.request.AppInfo;
import com.umeng.socialize.request.CommentAddRequest;
import com.umeng.socialize.request.CommentListResponse;
import com.umeng.socialize.request.CustomAccountRequest;
import com.umeng.socialize.request.DeleteAuthRequest;
import com.umeng.socialize.request.FollowRequest;
import com.umeng.socialize.request.FollowStatusResponse;
import com.umeng.socialize.request.FriendsResult;
import com.umeng.socialize.request.GetBarRequest;
import com.umeng.socialize.request.GetCommentRequest;
import com.umeng.socialize.request.GetFriendsRequest;
import com.umeng.socialize.request.GetShareKeySecretRequest;
import com.umeng.socialize.request.GetUserProfileRequest;
import com.umeng.socialize.request.JsonMapResponse;
import com.umeng.socialize.request.ReportAuthRequest;
import com.umeng.socialize.request.ShareTokenRequest;
import com.umeng.socialize.request.StatsResponse;
import com.umeng.socialize.request.UserInfoRequest;
import com.umeng.socialize.request.UserProfileResponse;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;

/**
 * Each call sends one of the request classes to the share server and hands back its answer or
 * status; -102 when no answer came.
 */
public class BaseApi {
	protected ShareEntity entity;

	public BaseApi(ShareEntity entity) {
		this.entity = entity;
	}

	public ShareEntity getEntity() {
		return entity;
	}

	private static int status(BaseRequest request) {
		BaseResponse response = request.execute();
		return response == null ? -102 : response.status;
	}

	/** Loads the entity's counters from the server; the entity is posted once that succeeds. */
	public int initialize(Context context) {
		StatsResponse stats = new GetBarRequest(context, entity, 0).execute();
		if (stats == null) {
			return -102;
		}
		if (stats.status == 200) {
			entity.setCommentCount(stats.commentCount);
			entity.setLikeCount(stats.likeCount);
			entity.setViewCount(stats.pvCount);
			entity.setShareCount(stats.shareNum);
			if (stats.shareId != null) {
				entity.resultCode = stats.shareId;
			}
			entity.posted = true;
		}
		return stats.status;
	}

	/** Drops the login platform kept on this device. */
	public int logout(Context context) {
		SocializeDbHelper.clearFlag(context);
		return 200;
	}

	public int clearCache(Context context) {
		OauthStore.clear(context);
		return 200;
	}

	public int refreshAccount(Context context) {
		return syncProfile(context);
	}

	public int login(Context context, SharePlatform platform) {
		return checkAuth(context, platform);
	}

	public int syncProfile(Context context) {
		return status(new GetUserProfileRequest(context, entity));
	}

	public int postComment(Context context, UMComment comment, SnsPair[] pairs) {
		return status(new CommentAddRequest(context, entity, comment, pairs));
	}

	public int updateAccount(Context context, Account account) {
		return status(new CustomAccountRequest(context, entity, account));
	}

	/** Posts the message once per pair (platform, user id); the overall status is the first one not 200. */
	public ShareResponse shareMessage(Context context, SnsPair[] pairs, UMShareMsg shareMsg) {
		int overall = 200;
		ShareResponse[] each = new ShareResponse[pairs.length];
		for (int i = 0; i < pairs.length; i++) {
			int code = status(new AddShareRequest(context, entity, pairs[i].key, pairs[i].value, shareMsg));
			each[i] = new ShareResponse(code);
			if (overall == 200) {
				overall = code;
			}
		}
		ShareResponse response = new ShareResponse(overall);
		for (int i = 0; i < pairs.length; i++) {
			SharePlatform platform = SharePlatform.fromName(pairs[i].key);
			if (platform != null) {
				response.setPlatformStatus(platform, each[i].getStatus());
			}
		}
		return response;
	}

	public ShareResponse sendRequest(Context context, SnsPair snsPair, String... toUsers) {
		FollowStatusResponse answer = new FollowRequest(context, entity, snsPair, toUsers).execute();
		return answer == null ? null : new ShareResponse(answer.status);
	}

	public int checkAuth(Context context, SharePlatform platform) {
		return status(new ReportAuthRequest(context, entity, platform, OauthStore.getUserId(context, platform)));
	}

	public int deleteAuth(Context context, SharePlatform platform) {
		return status(new DeleteAuthRequest(context, entity, platform));
	}

	public UserProfileResponse getUserProfile(Context context) throws ShareException {
		return new GetUserProfileRequest(context, entity).execute();
	}

	public CommentListResponse getComments(Context context, long msgId) throws ShareException {
		return new GetCommentRequest(context, entity, msgId).execute();
	}

	public FriendsResult getFriends(Context context, SharePlatform platform, String keypath) throws ShareException {
		return new GetFriendsRequest(context, entity, platform, keypath).execute();
	}

	public JsonMapResponse getData(Context context, SnsPair pair) {
		return new UserInfoRequest(context, entity, pair).execute();
	}

	public AppInfo getAppInfo(Context context) {
		return new GetShareKeySecretRequest(context, entity).execute();
	}

	public int sendSnsPair(Context context, SnsPairExt pair) {
		return status(new ShareTokenRequest(context, entity, pair));
	}

	/** Media that already has a URL needs no upload: its URL is given back. */
	public String uploadMedia(Context context, UMediaObject media, String place) {
		return media != null && media.isValid() ? media.getMediaUrl() : null;
	}

	public int checkSync(Context context) {
		return initialize(context);
	}
}
