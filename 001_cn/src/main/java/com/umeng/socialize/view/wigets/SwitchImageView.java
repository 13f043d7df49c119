/*
 * An ImageView that acts as a two-state switch, showing a chosen or unchosen drawable and
 * notifying listeners when its checked state changes. Both drawables are looked up by name at
 * construction, and the unchosen one is shown first. setChecked swaps the image and calls up to
 * two listeners. enableClickToggle installs a click listener built with this view.
 */
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.umeng.socialize.common.ResourceHelper;

public class SwitchImageView extends ImageView {
	public boolean enabled = false;
	public boolean checked = false;
	/** Set while the switch is moved by the program, so that its listeners leave the change alone. */
	public boolean locked = false;
	private int chooseResId;
	private int unchooseResId;
	/**
	 * Fades the view from full to half opacity over 300 ms, and its listener is attached in
	 * initResources.
	 */
	Animation clickAnimation = new AlphaAnimation(1f, 0.5f);
	private Animation.AnimationListener animationListener = new SwitchAnimationListener(
			this);
	private OnCheckedChangeListener checkedListener;
	private OnCheckedChangeListener secondaryCheckedListener;
	private boolean notifying;

	public SwitchImageView(Context context) {
		super(context);
		this.initResources(context);
	}

	public SwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initResources(context);
	}

	public SwitchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initResources(context);
	}

	private void initResources(Context context) {
		this.chooseResId = ResourceHelper.getResourceId(context,
				ResourceHelper.ResourceType.DRAWABLE,
				"umeng_socialize_switchimage_choose");
		this.unchooseResId = ResourceHelper.getResourceId(context,
				ResourceHelper.ResourceType.DRAWABLE,
				"umeng_socialize_switchimage_unchoose");
		this.setImageResource(this.unchooseResId);
		this.clickAnimation.setDuration(300);
		this.clickAnimation.setAnimationListener(this.animationListener);
	}

	/**
	 * Does nothing when the state is unchanged, so repeated calls with the same value fire no
	 * callbacks.
	 */
	public void setChecked(boolean isChecked) {
		if (this.checked != isChecked) {
			this.checked = isChecked;
			if (this.checked) {
				this.setImageResource(this.chooseResId);
			} else {
				this.setImageResource(this.unchooseResId);
			}
			this.invalidate();
			// Guards against re-entry: if a listener calls setChecked, the new state and image
			// still apply but the listeners are not called again, which stops endless recursion.
			if (!this.notifying) {
				this.notifying = true;
				if (this.checkedListener != null)
					this.checkedListener.onCheckedChanged(this.checked);
				if (this.secondaryCheckedListener != null)
					this.secondaryCheckedListener.onCheckedChanged(this.checked);
				this.notifying = false;
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}

	public OnCheckedChangeListener getOnCheckedChangeListener() {
		return this.checkedListener;
	}

	public interface OnCheckedChangeListener {
		public void onCheckedChanged(boolean checked);
	}

	public void enableClickToggle() {
		this.setOnClickListener(new SwitchClickListener(this));
	}
}
