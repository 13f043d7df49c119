/*
 * Infers whether the soft keyboard is showing from the layout's own bottom edge. The first layout
 * records the bottom and reports STATE_INIT, and each later layout keeps the largest bottom seen.
 * A bottom above that maximum reports STATE_SHOWN2, and a return to the maximum after that reports
 * STATE_HIDDEN2.
 */
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenRelativeLayout extends RelativeLayout {
	private static final String TAG = KeyboardListenRelativeLayout.class
			.getSimpleName();

	private int maxBottom2;

	private IOnKeyboardStateChangedListener keyboardListener;
	private boolean initialized2 = false;
	private boolean keyboardShown = false;
	public static final byte STATE_INIT = -1;
	public static final byte STATE_SHOWN2 = -3;
	public static final byte STATE_HIDDEN2 = -2;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(
			IOnKeyboardStateChangedListener listener) {
		this.keyboardListener = listener;
	}

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!this.initialized2) {
			this.initialized2 = true;
			this.maxBottom2 = b;
			if (this.keyboardListener != null) {
				this.keyboardListener.onKeyboardStateChanged(STATE_INIT);
			}
		} else {
			// Example: bottoms of 1000, then 600, then 1000 report INIT, then SHOWN2, then
			// HIDDEN2. A second 600 in a row would report SHOWN2 again, since that check ignores
			// keyboardShown.
			this.maxBottom2 = this.maxBottom2 < b ? b : this.maxBottom2;
		}

		if (this.initialized2 && this.maxBottom2 > b) {
			this.keyboardShown = true;
			if (this.keyboardListener != null) {
				this.keyboardListener.onKeyboardStateChanged(STATE_SHOWN2);
			}
		}

		if (this.initialized2 && this.keyboardShown && this.maxBottom2 == b) {
			this.keyboardShown = false;
			if (this.keyboardListener != null) {
				this.keyboardListener.onKeyboardStateChanged(STATE_HIDDEN2);
			}
		}

	}

}
