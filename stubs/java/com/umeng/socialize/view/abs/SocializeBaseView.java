// Stands in for the share SDK's base of its entity views (the SDK's view code is not in the tree).
package com.umeng.socialize.view.abs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.do_.ShareException;

/** A view over one share entity: it loads the entity from the server, then shows it (onServiceLoaded). */
public abstract class SocializeBaseView extends FrameLayout {
	/** Hears whether the entity loaded. */
	public interface SocializeInitListener {
		void onInitialized(Context context, UMSocialService service);

		void onInitFailed(ShareException exception);
	}

	protected UMSocialService socialService;
	IntentHelper controller;

	public SocializeBaseView(Context context, String entityKey) {
		super(context);
		socialService = ServiceFactory.getSocialService(entityKey, RequestType.SOCIAL);
		controller = socialService instanceof IntentHelper ? (IntentHelper) socialService : null;
		socialService.initEntity(context, new ClientInitListener(this, new SocializeInitCallback(this)));
	}

	public SocializeBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Activity getActivity() {
		return (Activity) getContext();
	}

	/** Shows the loaded entity's service, or null when it did not load. */
	void bindService(UMSocialService service) {
		onServiceLoaded(service);
	}

	public void onServiceLoaded(UMSocialService service) {
	}
}
