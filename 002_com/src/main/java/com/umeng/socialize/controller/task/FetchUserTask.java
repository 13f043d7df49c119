/*
 * The background step asks SocializeApi for the profile, and the main-thread step reports its
 * status and profile to the listener. When no response arrived, the listener gets -102 and a null
 * profile instead. A ShareException from the API is logged and leads to that -102 path. An
 * exception thrown while syncing accounts is logged but keeps the response that was already
 * received.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UserProfile;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AccountDb;
import com.umeng.socialize.db.SocializeDbHelper;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.request.UserProfileResponse;

import java.util.Map;

/**
 * Fetches the user profile. When the entity's share config allows binding, the task also mirrors
 * the profile's accounts and login platform into local storage.
 */
class FetchUserTask extends BaseTask {

	private final Context context;

	private final SocializeListeners.FetchUserListener listener;

	final IntentHelper helper;
	private final SocializeApi api;

	FetchUserTask(IntentHelper helper,
			SocializeListeners.FetchUserListener listener, SocializeApi api,
			Context context) {
		this.helper = helper;
		this.listener = listener;
		this.api = api;
		this.context = context;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((UserProfileResponse) result);
	}

	@Override
	protected Object doInBackground() {
		return fetchProfile();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	/**
	 * Returns null when the API throws ShareException or yields null; SocializeApi yields null
	 * when its entity could not be posted.
	 */
	protected UserProfileResponse fetchProfile() {
		UserProfileResponse response = null;
		try {
			response = this.api.getUserProfile(this.context);

			if (response != null) {
				// The inner try keeps a failed sync from discarding the response that was already
				// received.
				try {
					if ((response.profile != null)
							&& this.helper.getEntity().getShareConfig().isBindingEnabled()) {
						saveAccounts(this.context, response.profile);
					}
				} catch (Exception e) {
					Log.w(IntentHelper.TAG, "Sync user center failed..", e);
				}
			}

		} catch (ShareException e) {
			Log.e(IntentHelper.TAG, e.toString());
		}

		return response;
	}

	// Syncs the locally stored accounts and login platform with the server's profile.
	private void saveAccounts(Context context, UserProfile userProfile) {
		if (userProfile.accounts != null) {

			Map<SharePlatform, String> localAccountMap = AccountDb
					.loadAccountMap(context);

			for (Account account : userProfile.accounts) {

				try {
					// An account with an empty avatar is skipped before its platform is removed
					// from localAccountMap, so a local account for that platform is deleted below.
					if (TextUtils.isEmpty(account.getAvatar()))
						continue;

					SharePlatform platForm = SharePlatform.fromName(account
							.getName());

					// An existing local account is never overwritten; only platforms without one
					// get getAvatar() stored as their value.
					if ((platForm != null)
							&& (!AccountDb.hasAccount(context, platForm))) {

						AccountDb.saveAccount(context, platForm,
								account.getAvatar());

					}

					// Removing each platform seen on the server leaves localAccountMap holding
					// only local accounts the server lacks. For example, with local {A, B} and
					// server accounts [A], B is deleted.
					if ((platForm != null)
							&& (localAccountMap.containsKey(platForm))) {
						localAccountMap.remove(platForm);
					}
				} catch (Exception e) {
					Log.w(IntentHelper.TAG, "Sync user center failed..", e);
				}
			}

			if (localAccountMap.size() > 0) {

				for (SharePlatform platform : localAccountMap.keySet()) {
					AccountDb.deleteAccount(context, platform);
				}

			}

		}

		if (userProfile.loginAccount != null) {

			// doset becomes true when no login platform is stored yet, or when the server's
			// platform is known and differs from the stored one.
			boolean doset = false;

			SharePlatform platform = SharePlatform.fromName(userProfile.loginAccount
					.getName());

			if (SocializeDbHelper.hasLoginPlatform(context)) {

				SharePlatform localPlatform = SocializeDbHelper
						.getLoginPlatform(context);

				if ((platform != null) && (platform != localPlatform)) {
					doset = true;
				}

			} else {
				doset = true;
			}

			if (doset) {
				SocializeDbHelper.setLoginPlatform(context,
						platform.toString());
			}

		}
	}

	protected void handleResult(UserProfileResponse response) {
		super.onPostExecute(response);


		if (this.listener == null)
			return;
		// Forwards the server's status as-is; -102 is used only when no response object exists.
		if (response != null)
			this.listener.onComplete(response.status, response.profile);
		else
			this.listener.onComplete(-102, null);

	}
}
