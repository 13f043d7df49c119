/*
 * Vertical LinearLayout that fills its parent's width, with 1 px top and bottom margins, and on
 * every layout pass installs a layout animation that slides its children in from the lower right,
 * one after another.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AnimatedListLayout extends LinearLayout {
	protected Context context;
	protected int position;

	public AnimatedListLayout(Context context, int position) {
		super(context);

		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		params.setMargins(0, 1, 0, 1);
		this.setLayoutParams(params);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The controller is rebuilt on each pass before super.onLayout, so the pixel offsets use
		// the current width and height. With a delay of 1.0, each child starts one full 100 ms
		// duration after the previous one, so the third starts at 200 ms.
		AnimationSet set = new AnimationSet(false);
		Animation animation = new TranslateAnimation(getWidth(), 0, getHeight(),
				0);
		animation.setDuration(100);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 1.0f);

		setLayoutAnimation(controller);

		super.onLayout(changed, l, t, r, b);
	}
}
