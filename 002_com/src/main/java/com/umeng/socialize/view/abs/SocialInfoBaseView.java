/*
 * Rebuilds its content each time the service loads. It removes all children, then adds the
 * subclass's getView result when the platform info is marked posted, or the getErrorView result
 * otherwise.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.UMSocialService;

public abstract class SocialInfoBaseView extends SocializeBaseView {

	/**
	 * Filled from the share entity's resultCode and extraMessage on each load that takes the
	 * posted branch.
	 */
	private String titleText;
	private String contentText;

	public SocialInfoBaseView(Context context, String entityKey) {
		super(context, entityKey);
	}

	public SocialInfoBaseView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public final void onServiceLoaded(UMSocialService service) {
		super.onServiceLoaded(service);
		// Clearing first keeps repeated loads from stacking old views under new ones.
		removeAllViews();
		// A null service goes to the error view without calling getPlatformInfo.
		if (service != null && service.getPlatformInfo().posted) {
			ShareEntity shareEntity = service.getPlatformInfo();
			titleText = shareEntity.resultCode;
			contentText = shareEntity.extraMessage;
			View view = getView();
			addView(view);
		} else {
			View errorView = getErrorView();
			addView(errorView);
		}

	}

	/**
	 * 可由子类override, 定义错误提示信息
	 * 
	 * @return
	 */
	public abstract View getErrorView();
	
	/**
	 * 可由子类override, 定义客户自己的View组件
	 * 
	 * @return
	 */
	public abstract View getView();
}
