/*
 * Wraps an ActionBoardView in a full-screen, non-focusable PopupWindow that serves as the share
 * board's container. Construction fills the board with a grid adapter over the platforms that a
 * ShareHelper built on the given service reports, creates a ShareBoardManager and sets an
 * animation style found by name. Showing records the parent view; dismissing simply defers to
 * PopupWindow.
 */
package com.umeng.socialize.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.common.ResourceHelper.ResourceType;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.view.abs.ActionBoardView;
import com.umeng.socialize.view.controller.ShareHelper;
import com.umeng.socialize.view.wigets.ShareBoardListAdapter;

import java.util.List;

/**
 * Popup, 作为分享版的容器
 */
public class ShareBoardPopupWindow extends PopupWindow {

	/**
	 * Static and reassigned by every constructor call, so all instances share the manager created
	 * last.
	 */
	static ShareBoardManager manager = null;
	Context context = null;

	private ActionBoardView callback = null;

	// 最近一次显示时传入的父视图
	private View anchorView = null;

	public ShareBoardPopupWindow(Context context,
			ActionBoardView panelContent, UMSocialService service) {
		super(panelContent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);

		this.context = context;
		this.callback = panelContent;
		// The adapter receives this window as well as the helper and its platform list.
		this.callback.setItem(createAdapter(new ShareHelper(context, service)));
		manager = new ShareBoardManager(context);
		// The style id is resolved at runtime from its resource name through ResourceHelper.
		this.setAnimationStyle(ResourceHelper.getResourceId(
				ShareBoardPopupWindow.this.context, ResourceType.STYLE,
				"umeng_socialize_shareboard_animation"));
	}

	private ShareBoardListAdapter createAdapter(ShareHelper shareService) {

		List channels = shareService.getPlatforms();
		System.out.println("size = " + channels.size());
		return new ShareBoardGridAdapter(this, channels, shareService);

	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Any exception thrown while showing is printed and swallowed, so callers never see a
		// failed show.
		try {
			super.showAtLocation(parent, gravity, x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored even when the show above failed.
		this.anchorView = parent;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
