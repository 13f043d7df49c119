/*
 * Reports soft keyboard show and hide by watching this layout's bottom edge in onLayout. The first
 * layout records its bottom as maxBottom and reports STATE_INIT2; later layouts raise maxBottom to
 * the largest bottom seen. A bottom above the maximum reports STATE_SHOWN, and a return to the
 * maximum while open reports STATE_HIDDEN. The listener only gets the init event if it is set
 * before the first layout.
 */
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘状态变化的RelativeLayout
 * 
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	private static final String TAG2 = KeyboardListenRelativeLayout.class
			.getSimpleName();

	/**
	 * 键盘状态变化的监听接口
	 */
	public interface IOnKeyboardStateChangedListener {

		/**
		 * 
		 * @param state
		 *            状态
		 */
		public void onStateChanged(int state);
	}

	private IOnKeyboardStateChangedListener listener;
	// 标志比较初始的状态
	private boolean initialized = false;
	// 标志当前键盘状态
	private boolean keyboardOpen = false;
	// 最大的偏移值
	private int maxBottom;

	/**
	 * The states are negative bytes, widened to int when passed to onStateChanged.
	 */
	public static final byte STATE_INIT2 = -1;
	public static final byte STATE_HIDDEN = -2;
	public static final byte STATE_SHOWN = -3;

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public void setOnKeyboardStateChangedListener(
			IOnKeyboardStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!initialized) {
			initialized = true;
			maxBottom = b;
			if (listener != null) {
				listener.onStateChanged(STATE_INIT2);
			}
		} else {
			// Example: the first layout gives b=1920, and a later layout with b=1200 keeps
			// maxBottom at 1920.
			maxBottom = maxBottom < b ? b : maxBottom;
		}
		// 监听软键盘显示
		if (initialized && maxBottom > b) {
			keyboardOpen = true;
			if (listener != null) {
				listener.onStateChanged(STATE_SHOWN);
			}
		}
		// 监听软键盘隐藏
		if (initialized && keyboardOpen && maxBottom == b) {
			keyboardOpen = false;
			if (listener != null) {
				listener.onStateChanged(STATE_HIDDEN);
			}
		}
	}
}
