// Stands in for the share SDK's comment screen base (the SDK's comment UI is not in the tree).
package com.umeng.socialize.view.abs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

/** A screen over the comments of one share entity (the "keyword" extra), fetched through the share service. */
public class BaseComentActivity extends Activity {
	/** Hears a fetch start and its comments (null when it failed). */
	public interface FetchDataListener {
		void onStart();

		void onComplete(List<UMComment> comments);
	}

	public static final String TAG = "BaseComentActivity";

	protected final Handler handler = new Handler(Looper.getMainLooper());
	protected UMSocialService socialService;
	protected ShareEntity shareEntity;
	boolean isFetching;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		socialService = ServiceFactory.getSocialService(getIntent().getStringExtra("keyword"), RequestType.SOCIAL);
		shareEntity = socialService.getPlatformInfo();
	}

	/** Fetches the comments older than the given time (-1 for the newest). */
	protected void fetchComments(FetchDataListener listener, long since) {
		isFetching = true;
		socialService.fetchComments(this, new CommentFetchListener(this, listener), since);
	}
}
