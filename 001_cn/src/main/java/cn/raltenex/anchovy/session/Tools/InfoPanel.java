/*
 * Draws a two-line readout directly on its canvas: a name with optional unit in the upper part and
 * a value or info string below it. onSizeChanged records the view size and sets both text sizes
 * and the value baseline from the height. onDraw uses those before drawing, shrinking any string
 * wider than 85% of the width. The setters store the text and request a redraw.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InfoPanel extends LinearLayout
{


	public InfoPanel(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
		initPaints();
	}
	

	private Paint namePaint;
	
	private Paint valuePaint;
	
	private void initPaints()
	{
		// Name text is dark gray and centered, so x passed to drawText is the horizontal middle.
		namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		namePaint.setColor(Color.DKGRAY);
		namePaint.setTextAlign(Paint.Align.CENTER);
		
		// Value text is centered and drawn with fake bold in a fixed dark red.
		valuePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(0xFF9A061A);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		
	}

	

    /**
     * Shrinks the paint only for this draw and restores the size afterwards, so the size from
     * onSizeChanged stays the baseline for the next frame.
     */
    private void drawFittedText(Canvas canvas, String text, float x, float y, Paint targetPaint)
    {
    	final float unfittedSize = targetPaint.getTextSize();
    	
    	if(text != null)
    	{
    		if(measureTextWidth(targetPaint, text) > width * 0.85)
    			targetPaint.setTextSize(fitTextSize(text));
    		canvas.drawText(text, x, y, targetPaint);
    	}
    	targetPaint.setTextSize(unfittedSize);
    }
	
	/**
	 * Steps down one unit at a time from 60 until the text fits in 85% of the width, with a floor
	 * of 10. Example: width 200 gives 170 available; a string 240 wide at size 60 stops near 42.
	 * The string is measured with a fresh default Paint, not the target paint. With zero width
	 * (before sizing) it returns 60 unchanged.
	 */
	private float fitTextSize(String text)
	{
		int availableWidth = (int)(width * 0.85);
		
		float size = 60;
		
		if(availableWidth > 0)
		{
			Paint paint = new Paint();
			paint.setTextSize(size);
			while( size > 10 && paint.measureText(text)  > availableWidth)
			{
				size--;
				if(size <= 10)
					return 10;
				paint.setTextSize(size);
			}
		}
		return size;
	}
	
	/**
	 * The name line is drawn only when getNameString is non-null; info, when set, is shown instead
	 * of value.
	 */
	private String name;
	private String value;
	private String info;
	private String unit;
	
	/**
	 * 
	 * @return the name string with unit string if possible 
	 */
	private String getNameString()
	{
		if(unit != null)
			return name + " (" + unit + ")";
		else
			return name;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The name goes on a baseline at one third of the height and the value on valueBaseline,
		// both at the horizontal centre.
		String text = getNameString();
		if(text != null)
			drawFittedText(canvas, text, width / 2,  height/3, namePaint);
		
		if(info != null)
			drawFittedText(canvas, info, width / 2, valueBaseline, valuePaint);
		else
			drawFittedText(canvas, value, width / 2, valueBaseline, valuePaint);
		
		super.onDraw(canvas);
	}
	
	public void reset()
	{
	}
	

	/**
	 * Uses postInvalidate, so it may be called from a non-UI thread, unlike the other setters
	 * which use invalidate.
	 */
	public void setInfo(String info)
	{
		this.info = info;
		postInvalidate();
	}

	public void setName(String name)
	{
		this.name = name;
		invalidate();
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
		invalidate();
	}

	public void setValue(String value)
	{
		this.value = value;
		invalidate();
	}

	public void setValue(int value)
	{
		setValue(""+value);
	}

	public void setValue(double value)
	{
		setValue(""+value);
	}
	
	private int height,width;
	private int valueBaseline;
	
	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh)
	{
		this.width = w;
		this.height = h;
		if(name != null)
		{
			namePaint.setTextSize((float)(0.8 * h / 3));
			valuePaint.setTextSize((float)(1.2 * h / 3));
			
			valueBaseline =(int)( h - 0.4 * h / 3);
		}
		else
		{
			valuePaint.setTextSize((float)(1.2 * h / 3));
			
			valueBaseline = h - h * 1 / 3;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	private float getTextHeight(Paint p)
	{
		Paint.FontMetrics metrics = p.getFontMetrics();
		return (float) Math.ceil(metrics.descent - metrics.top);
	}

	private float measureTextWidth(Paint p, String text)
	{
		return p.measureText(text);
	}
	
	
}
