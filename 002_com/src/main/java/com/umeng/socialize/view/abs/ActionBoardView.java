/*
 * Builds a bottom-anchored ActionBoardPanel with a faint dark overlay filling the space above it.
 * Items reach the panel through setItem, and overlay clicks go to a listener the caller supplies.
 * slideIn plays a short upward slide on the panel. On each measure pass the panel is sized to the
 * height it reports for the given width, and the overlay gets whatever height is left.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.umeng.common.LogUtils;
import com.umeng.socialize.view.wigets.ActionBoardPanel;
import com.umeng.socialize.view.wigets.BoardItem;

/**
 * 
 * 弹出的对话框
 */
public class ActionBoardView extends RelativeLayout {

  

	private ActionBoardPanel boardView;

	private static final int ANIMATION_DURATION = 150;

	private Animation slideAnimation;

	private View overlayView;

	public ActionBoardView(Context context) {
		super(context); 
		// This must come before initViews, which builds both children from this field.
		this.context = context;
		initViews();
	}

	

	private void initViews() {

		boardView = new ActionBoardPanel(context);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		boardView.setLayoutParams(params);
		// 加入动画
		slideAnimation = new TranslateAnimation(0, 0, 80, 0);
		// The panel starts 80 pixels below its resting place (Y goes from 80 to 0) and slides up
		// over 150 ms. The same Animation object is replayed on every slideIn call.
		slideAnimation.setDuration(ANIMATION_DURATION);
		this.addView(boardView);
		//加入动画2
		overlayView = new View(context);
		LayoutParams paramsOverlay = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		paramsOverlay.addRule(ALIGN_PARENT_TOP);
		overlayView.setLayoutParams(paramsOverlay);
		// An alpha of 50 out of 255 gives a light black tint over whatever lies behind the board.
		overlayView.setBackgroundColor(Color.argb(50, 0, 0, 0));
		Animation mAnim = new AlphaAnimation(0,1);
		mAnim.setDuration(1500);
		// The overlay fades in from fully transparent over 1.5 s. Because setAnimation is used
		// rather than startAnimation, the fade runs when the view is next drawn.
		overlayView.setAnimation(mAnim);
		
		this.addView(overlayView);
	}

	public void setItem(BoardItem item) {
		boardView.addItem(item);
	}
	
	public void setOverlayClickListener(OnClickListener listener){
		overlayView.setOnClickListener(listener);
	}

	/**
	 * 滑入动画
	 */
    
	public void slideIn() {
		boardView.startAnimation(slideAnimation);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		LogUtils.debug("onMeasure", "ActionBoard, width = " + widthSize
				+ ", height = " + heightSize);
		
		ViewGroup.LayoutParams params = boardView.getLayoutParams();
		// The panel decides its own height for the full available width.
		params.height = boardView.measureHeight(widthSize);
		params.width = widthSize;
		
		ViewGroup.LayoutParams params2 = overlayView.getLayoutParams();
    	// The overlay takes the rest of the height. For example, with a height of 800 and a panel
    	// of 300, the overlay gets 500 above it.
    	params2.height = heightSize - params.height;
    	params2.width = widthSize;
	}

	private Context context;

	public ActionBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ActionBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
