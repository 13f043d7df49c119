/*
 * Wraps a client listener so that a successful pairing also stores the paired account locally.
 * When the status is 200 and a pair is present, it records a statistic and, if the pair's key
 * names a known platform and its second key is non-empty, saves that key and the pair value for
 * the platform. The wrapped listener is then told, in every case. The wrapped listener may be
 * null, and every callback checks for that.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AccountDb;

class AccountSaveListener implements SocializeListeners.SocializeClientListener {

	private final Context context;
	private final SocializeListeners.SocializeClientListener listener;


	final IntentHelper helper;
	private final SnsPairExt pair;

	AccountSaveListener(IntentHelper helper, SocializeListeners.SocializeClientListener listener,
			SnsPairExt pair, Context context) {
		this.helper = helper;
		this.listener = listener;
		this.pair = pair;
		this.context = context;
	}

	@Override
	public void onStart() {
		if (this.listener != null)
			this.listener.onStart();
	}

	@Override
	public void onComplete(int status, ShareEntity entity) {
		if ((status == 200) && (this.pair != null)) {
			String secretKey = this.pair.getSecondKey();

			SharePlatform platform = SharePlatform
					.fromName(this.pair.key);

			// The statistic is recorded before the platform null check, so it is passed whatever
			// fromName returned for the pair's key.
			entity.recordStatistic(this.context, platform, 13);

			if ((platform != null) && (!TextUtils.isEmpty(secretKey))) {
				// The second key is saved as the access key, and the four-character string "null"
				// is passed as the secret rather than a null reference.
				AccountDb.saveAccountSecret(this.context, platform,
						secretKey, "null");

				AccountDb.saveAccount(this.context, platform,
						this.pair.value);
			}

		}

		if (this.listener != null)
			this.listener.onComplete(status, entity);
	}
}
