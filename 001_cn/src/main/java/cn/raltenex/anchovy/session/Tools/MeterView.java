/*
 * Shows a speed dial: the constructor inflates the meter layout and finds the needle image, a
 * progress bar and two rate labels. setSpeedValue maps a speed onto the dial through a piecewise
 * scale and animates the needle from its last angle to the new one. currentAngle carries the
 * needle position from one call to the next, so successive animations continue smoothly.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class MeterView extends LinearLayout
{
	private static final String TAG = "MeterView";
	private TextView sulvText, sulvDownText;
	private ImageView meterHand;
	private ProgressBar	progressBar;
	public MeterView(Context context,AttributeSet attrs)
	{
		super(context,attrs);

		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.meter_view, this);
		
		this.meterHand = (ImageView)findViewById(R.id.meter_hand);
		
		this.progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		this.sulvText = (TextView)findViewById(R.id.meter_sulv);
		this.sulvDownText = (TextView)findViewById(R.id.meter_sulvdw);
	}
	
	public void setSulv(String up,String down)
	{
		this.sulvText.setText(up);
		this.sulvDownText.setText(down);
	}

	/**
	 * The long is cast to int, so values above Integer.MAX_VALUE wrap.
	 */
	public void setProgressMaxValue(long value)
	{
		this.progressBar.setMax((int)value);
	}

	public void setProgressValue(long value)
	{
		this.progressBar.setProgress((int)value);
	}
	/**
	 * Set the speed of pointer
	 */
	public void setSpeedValue(double value)
	{
		// The scaled angle runs from 0 to 240 degrees; subtracting 120 centres the sweep at
		// -120..+120 around upright. Example: 1536 gives 30 + 15 = 45, so the needle turns to -75.
		float deg = speedToAngleScaled(value) - 120;
		// Rotates about the horizontal centre and 88.6% down the needle image, the hub of the
		// needle.
		RotateAnimation ra = new RotateAnimation(currentAngle, deg, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, pivotY);
		ra.setDuration(500);
		// Keeps the needle at its final angle once the animation ends instead of snapping back.
		ra.setFillAfter(true);
		meterHand.startAnimation(ra);
		currentAngle = deg;
	}
	/**
	 * Each segment of the scale contributes at most this many degrees.
	 */
	private final float maxDegrees = 30;
	private final float pivotX = 0.5f;
	private final float pivotY = 0.886f;
	private float currentAngle = 0;
	
	/**
	 * Returns 0 below the segment, the full 30 at or above its top, and a linear share in between;
	 * summing over consecutive segments yields a monotonic angle.
	 */
	private float segmentAngle(double value, double min, double max)
	{
		if(value < min)
			return 0;
		if(value>= max)
			return maxDegrees;
		
		return (float)(maxDegrees * (value - min)/ (max-min));
	}
	private float speedToAngle(double value)
	{
		float angle = 0;
		angle += segmentAngle(value, 0, 128);
		angle += segmentAngle(value, 128, 256);
		angle += segmentAngle(value, 256, 512);
		angle += segmentAngle(value, 512, 1024);
		angle += segmentAngle(value, 1024, 2048);
		angle += segmentAngle(value, 2048, 4096);
		angle += segmentAngle(value, 4096, 8192);
		angle += segmentAngle(value, 8192, 16384);	
		angle += segmentAngle(value, 16384, 32768);
		angle += segmentAngle(value, 32768, 49152);
		return angle;
	}
	
	
	/**
	 * Eight consecutive segments of 30 degrees each, so the first 1024 units take as much dial as
	 * 30720 to 51200; anything at or above 51200 pins the needle at 240.
	 */
	private float speedToAngleScaled(double value)
	{
		float angle = 0;
		angle += segmentAngle(value, 0, 1024);
		angle += segmentAngle(value, 1024, 2048);
		angle += segmentAngle(value, 2048, 3072);
		angle += segmentAngle(value, 3072, 5120);
		angle += segmentAngle(value, 5120, 10240);
		angle += segmentAngle(value, 10240, 20480);
		angle += segmentAngle(value, 20480, 30720);
		angle += segmentAngle(value, 30720, 51200);
		return angle;
	}
}
