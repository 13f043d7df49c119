// Stands in for the share SDK's paged popup dialog (the SDK's view code is not in the tree).
package com.umeng.socialize.view.abs;

public class SocialPopupDialog {
	/** Hears the popup switch from one page to the other: when it starts and when it ends. */
	public interface SwitchListener {
		void onSwitchStart();

		void onSwitchEnd();
	}
}
