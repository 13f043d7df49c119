/*
 * Draws two centered text lines itself instead of using child views: a label made of the name with
 * an optional unit in parentheses at one third of the height, and below it the info text, or the
 * value when info is null. onSizeChanged sets the font sizes and baseline from the view's height,
 * and drawFittedText shrinks any string wider than 85% of the width for that one draw.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InfoLabelView extends LinearLayout {

    private String name;
    private String unit;
    private String info;
    private String value;
    private int height;
    private int width;
    private int baselineY;
    private Paint labelPaint;
    private Paint valuePaint;

    public InfoLabelView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initPaints();
    }

    private void initPaints() {
	labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	labelPaint.setColor(Color.DKGRAY);
	labelPaint.setTextAlign(Paint.Align.CENTER);
	valuePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	valuePaint.setColor(0xFF9A061A);
	valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The paint's size is saved and restored, so shrinking one long string does not change the
     * base size set in onSizeChanged.
     */
    private void drawFittedText(Canvas c, String text, float x, float y,
	    Paint paint) {
	float size = paint.getTextSize();
	if (text != null) {
	    if (measureTextWidth(paint, text) > width * 0.85)
		paint.setTextSize(fitTextSize(text));
	    c.drawText(text, x, y, paint);
	}
	paint.setTextSize(size);
    }

    /**
     * Starts at 60 and steps down by 1 until the text fits in 85% of the width, never going below
     * 10; with a width of 0 it returns 60 unchanged. It measures with a fresh Paint, so the bold
     * flag of valuePaint is not taken into account.
     */
    private float fitTextSize(String s) {
	int maxWidth = (int) (width * 0.85);
	float textSize = 60;
	Paint paint = new Paint();
	if (maxWidth > 0) {
	    paint.setTextSize(textSize);
	    float width = paint.measureText(s);
	    while (!(textSize <= 10 || width <= maxWidth)) {
		textSize -= 1;
		if (textSize <= 10)
		    break;
		paint.setTextSize(textSize);
		width = paint.measureText(s);
	    }
	}
	return textSize;
    }

    /**
     * Height from the top of the font to its descent, rounded up.
     */
    private float getTextHeight(Paint paint) {
	Paint.FontMetrics fm = paint.getFontMetrics();
	return (float) Math.ceil(fm.descent - fm.top);
    }

    private float measureTextWidth(Paint paint, String text) {
	return paint.measureText(text);
    }

    /**
     * With a unit the label reads "name (unit)"; a null name with a unit set gives the text "null
     * (unit)".
     */
    private String getNameString() {
	if (unit != null)
	    return name + " (" + unit + ")";
	else
	    return name;
    }

    @Override
    protected void onDraw(Canvas canvas) {
	String n = getNameString();
	if (n != null) {
	    // Align.CENTER makes x the horizontal center; the label baseline sits at one third of the
	    // height.
	    drawFittedText(canvas, n, width / 2, height / 3, labelPaint);
	}
	if (info != null) {
	    drawFittedText(canvas, info, width / 2, baselineY, valuePaint);
	} else {
	    // A null value makes drawFittedText draw nothing.
	    drawFittedText(canvas, value, width / 2, baselineY, valuePaint);
	}
	super.onDraw(canvas);
    }
    public void onReset() {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	// For h = 90 the value size is 36 and baselineY is 78 when a name is set, 60 without one. The
	// name has to be set before layout for the first branch to apply, since setName does not
	// recompute these.
	height = h;
	width = w;
	if (name != null) {
	    labelPaint.setTextSize(16);
	    valuePaint.setTextSize((float) (h * 1.2 / 3));
	    baselineY = (int) (h - 0.4 * h / 3);
	} else {
	    valuePaint.setTextSize((float) (h * 1.2 / 3));
	    baselineY = h - h * 1 / 3;
	}
	super.onSizeChanged(w, h, oldw, oldh);
    }
    /**
     * postInvalidate allows this to be called off the UI thread; the other setters use invalidate
     * and need the UI thread.
     */
    public void setInfo(String info) {
	this.info = info;
	postInvalidate();
    }
    public void setName(String name) {
	this.name = name;
	invalidate();
    }
    public void setUnit(String unit) {
	this.unit = unit;
	invalidate();
    }

    public void setValue(String val) {
	value = val;
	invalidate();
    }
    /**
     * Numbers are turned into strings and drawn as-is, with no formatting.
     */
    public void setValue(int val) {
	setValue(val + "");
    }
    public void setValue(double val) {
	setValue(val + "");
    }
}
