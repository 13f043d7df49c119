// Stands in for the share SDK's user-centre view (the SDK's user centre is not in the tree).
package com.umeng.socialize.view.abs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.controller.UserCenterController;
import com.umeng.socialize.view.wigets.SwitchImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user (or a sign-in prompt) over one row per platform account, each with a switch
 * that signs the account in or out; a tap on the error text loads everything again.
 */
public class UserCenterItem extends LinearLayout {
	/** The sign-in switch of a row, busy while its action runs. */
	static class AuthState {
		final SwitchImageView view;
		boolean busy;

		AuthState(SwitchImageView view) {
			this.view = view;
		}
	}

	/** A row: the platform's icon and its switch. */
	static class ItemState {
		final ImageView iconView;
		final AuthState authState;

		ItemState(ImageView iconView, AuthState authState) {
			this.iconView = iconView;
			this.authState = authState;
		}
	}

	final Context context;
	final UserCenterController controller;
	final UserCenterItems.ItemActionHandler switchController;
	final Map<PlatformInfo, ItemState> itemStates = new HashMap<PlatformInfo, ItemState>();
	final ViewFlipper flipper;
	final TextView titleView;
	final TextView actionView;
	final String actionText = "";
	final View contentView;
	final TextView errorView;
	final ProgressBar loadingView;
	final ProgressBar progressView;
	final int contentVisibility = View.VISIBLE;

	public UserCenterItem(Context context, String user) {
		super(context);
		setOrientation(VERTICAL);
		this.context = context;
		controller = new UserCenterController(context, user);
		switchController = new UserCenterItemView(this, context);
		flipper = new ViewFlipper(context);
		actionView = new TextView(context);
		actionView.setOnClickListener(new ListenerClickListener(this, new LoginResultListener(this)));
		flipper.addView(actionView);
		titleView = new TextView(context);
		flipper.addView(titleView);
		addView(flipper);
		loadingView = new ProgressBar(context);
		progressView = new ProgressBar(context);
		progressView.setVisibility(View.GONE);
		addView(loadingView);
		addView(progressView);
		errorView = new TextView(context);
		errorView.setVisibility(View.GONE);
		errorView.setOnClickListener(new ActionClickListener2(this));
		addView(errorView);
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(VERTICAL);
		for (PlatformInfo info : controller.getAccounts()) {
			LinearLayout row = new LinearLayout(context);
			ImageView icon = new ImageView(context);
			icon.setImageResource(info.oauth ? info.icon : info.grayIcon);
			SwitchImageView switchView = new SwitchImageView(context);
			switchView.enableClickToggle();
			switchView.setOnCheckedChangeListener(new CheckedChangeHandler(this, switchView, info));
			switchView.setOnTouchListener(new SwitchImageTouchListener(this, switchView));
			row.addView(icon);
			row.addView(switchView);
			rows.addView(row);
			itemStates.put(info, new ItemState(icon, new AuthState(switchView)));
		}
		rows.setOnTouchListener(new ConsumeTouchListener2(this));
		contentView = rows;
		addView(rows);
	}

	/** Loads the user and the accounts' states from the server again. */
	void refresh() {
		controller.fetchUserInfo(new AsyncLoadListener(this));
	}

	void refreshView() {
		refreshState();
	}

	/** Shows each account's sign-in state. */
	void refreshState() {
		for (Map.Entry<PlatformInfo, ItemState> e : itemStates.entrySet()) {
			showAuthResult(e.getValue().authState, e.getKey().oauth);
		}
	}

	void bindAccount(Account account) {
		titleView.setText(account.getNickname());
	}

	void showAuthResult(AuthState state, boolean signedIn) {
		setSwitchState(state.view, signedIn);
	}

	/** Moves the switch without its listeners acting on it. */
	void setSwitchState(SwitchImageView view, boolean checked) {
		view.locked = true;
		view.setChecked(checked);
		view.locked = false;
	}
}
