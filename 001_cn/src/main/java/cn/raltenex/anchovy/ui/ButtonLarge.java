/*
 * A compound button that inflates an icon-and-name layout into itself and tracks touches to draw a
 * pressed background color. A touch counts as a click, passed to the listener set through
 * setOnLargeButtonClickListener, only when the finger lifts within 10 px of where it went down on
 * both axes. Both colors can be replaced at any time; the pressed one applies from the next
 * touch-down.
 */
package cn.raltenex.anchovy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

//自定义Button控件。
public class ButtonLarge extends LinearLayout {
	private static final String TAG = "ButtonLarge";
	// UI组件
	private ImageView iconView;
	private TextView nameView;

	private Context context;
	//记录OnTouch事件
	private float downX;
	private float downY;
	//记录OnTouch事件
	private float upX;
	private float upY;
	//保存自定义的点击事件
	private OnClickListener clickListener;
	//默认的获取焦点的颜色
	private final int defaultFocusColor = 0x7F000000;
	//默认的没有焦点的颜色
	private final int defaultLostFocusColor = 0x4F000000;
	//会随着color属性进行改变
	private int focusColor = defaultFocusColor;
	private int lostFocusColor = defaultLostFocusColor;
	
	//设置点击事件的监听器
	public void setOnLargeButtonClickListener(OnClickListener onTouchListener) {
		this.clickListener = onTouchListener;
	}
	
	//  外部调用到的默认构造函数  ----start---
	public ButtonLarge(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	//加载到布局文件中的时候调用到了这个带有属性集合的构造函数
	public ButtonLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	//  外部调用到的默认构造函数  ----end---

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this layout puts the inflated children inside the button, where
		// findViewById then finds them.
		inflater.inflate(R.layout.button_large, this);

		iconView = (ImageView) findViewById(R.id.icon);
		nameView = (TextView) findViewById(R.id.name);
		//设置当前对象的OnTouch事件
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true from the down event is what keeps later move and up events coming
				// to this listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					//记录下ACTION_DOWN事件的点击位置        
					downX = event.getX();
					downY = event.getY();
					//设置正在touch的颜色
					setBackgroundColor(focusColor);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					//记录下ACTION_UP事件的点击位置
					upX = event.getX();
					upY = event.getY();
					//touch完毕之后，颜色恢复
					setBackgroundColor(lostFocusColor);
					// Counts as a click only when both axes moved less than 10 px.
					if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10){
						//触发点击事件
						if (clickListener != null) {
							clickListener.onClick(ButtonLarge.this);
						}
						// After a click the handler returns false, so the view's own touch
						// handling also sees this up event; every other path returns true.
						return false;
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					//触摸到控件外部,颜色恢复
					setBackgroundColor(lostFocusColor);
					return true;
				}
				return true;
			}
		});
	}

	// 设置Src资源路径
	public void setIconImageResource(int resId) {
		iconView.setImageResource(resId);
		// Also paints the idle background, since the constructors set none.
		this.setBackgroundColor(lostFocusColor);
	}
	
	// 设置当前按钮的名字
	public void setName(String name){
		nameView.setText(name);
	}
	
	public void setFocus_color(int focus_color) {
		// Takes effect on the next touch-down; the current background is not repainted.
		this.focusColor = focus_color;
	}

	public void setLost_focus_color(int lost_focus_color) {
		this.lostFocusColor = lost_focus_color;
		this.setBackgroundColor(lostFocusColor);
	}
}
