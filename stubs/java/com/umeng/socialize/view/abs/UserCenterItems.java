// Stands in for the share SDK's user-centre rows (the SDK's user centre is not in the tree).
package com.umeng.socialize.view.abs;

import android.app.Dialog;
import android.content.Context;

import com.umeng.socialize.bean.PlatformInfo;

/** The user centre's account rows: one platform each, with its sign-in actions. */
public class UserCenterItems {
	/**
	 * A row's account actions (1 switch account, 2 sign in, 3 sign out), run once the row's dialog
	 * is confirmed; the row's view says what each action does.
	 */
	public abstract static class ItemActionHandler {
		final Context context;
		Dialog dialog;
		PlatformInfo item;
		int action;
		boolean awaitingDialog;
		boolean confirmed;

		public ItemActionHandler(Context context) {
			this.context = context;
		}

		/** Shows the row's platform; loading while its state is being fetched. */
		protected void bindItem(PlatformInfo info, boolean loading) {
			item = info;
		}

		public abstract void switchAccount(PlatformInfo info);

		public abstract void authorize(PlatformInfo info);

		public abstract void unauthorize(PlatformInfo info);

		/** Asks the user to confirm the action on the row (DialogActionClickListener runs it). */
		void handleSwitch(PlatformInfo info, int action) {
			item = info;
			this.action = action;
			confirmed = false;
			dialog = new android.app.AlertDialog.Builder(context).setTitle(info.showWord)
					.setPositiveButton(android.R.string.ok, new DialogActionClickListener(this))
					.setNegativeButton(android.R.string.cancel, new DialogCancelClickListener(this))
					.setOnCancelListener(new DialogCancelListener(this)).show();
		}

		/** The dialog was confirmed: runs the row's action on the platform. */
		void handleConfirm(PlatformInfo info) {
			confirmed = true;
			switch (action) {
			case 1:
				switchAccount(info);
				break;
			case 2:
				authorize(info);
				break;
			case 3:
				unauthorize(info);
				break;
			default:
				break;
			}
		}

		/** After the dialog closed: a row whose action was not confirmed shows its state again. */
		void finishAction(PlatformInfo info, boolean confirmed) {
			if (!confirmed) {
				bindItem(info, false);
			}
		}
	}

	/** A row's platform picker: the dialog it sits in. */
	public static class ItemViewHolder {
		Dialog dialog;

		void selectPlatform(PlatformInfo info) {
			com.umeng.socialize.common.DialogHelper.dismiss(dialog);
		}
	}

	/** A row's own action, run when the row is clicked. */
	public static class UserCenterItemAction {
		private final Runnable action;

		public UserCenterItemAction(Runnable action) {
			this.action = action;
		}

		void performAction() {
			action.run();
		}
	}
}
