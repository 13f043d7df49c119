/*
 * Wraps an AChartEngine time chart holding a single "Kbps" series. initChart sets up axes and one
 * red filled line renderer, addPoint appends values and adjusts the axis ranges, and onDraw paints
 * a vertical axis caption before the chart is drawn.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TrafficLinechart extends LinearLayout {
    /**
     * Left edge of the x-axis window; reset when the first point arrives.
     */
    private Date startTime;
    private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    private TimeSeries series = new TimeSeries("Kbps");
    private GraphicalView chartView;
    private Paint textPaint;

    /**
     * The series must be added before initChart, which sizes its arrays by the series count and
     * relies on renderer index 0 existing for the single series.
     */
    public TrafficLinechart(Context context, AttributeSet attrs) {
	super(context, attrs);
	dataset.addSeries(series);
	startTime = new Date();
	initChart();
	chartView = ChartFactory.getTimeChartView(context, dataset, renderer,
		"HH:mm:ss");
	addView(chartView);

	textPaint = new Paint();
	textPaint.setTextSize(14);
	textPaint.setColor(Color.RED);

    }

    public void initChart() {
	int colors[] = new int[dataset.getSeriesCount()];
	PointStyle pointStyles[] = new PointStyle[dataset.getSeriesCount()];
	for (int i = 0; i < dataset.getSeriesCount(); i++) {
	    colors[i] = Color.RED;
	    pointStyles[i] = PointStyle.POINT;
	}
	renderer.setYTitle("速率(Kbps)");
	renderer.setAxisTitleTextSize(16f);
	renderer.setChartTitleTextSize(20f);
	renderer.setLabelsTextSize(16f);
	renderer.setLegendTextSize(16f);
	renderer.setPointSize(3f);
	int length = colors.length;
	for (int i = 0; i < length; i++) {
	    XYSeriesRenderer r = new XYSeriesRenderer();
	    r.setLineWidth(2);
	    r.setColor(colors[i]);
	    r.setPointStyle(PointStyle.CIRCLE);
	    r.setFillPoints(true);
	    // 有box的阴影
	    r.setFillBelowLine(true);
	    r.setFillBelowLineColor(0x7FFF0000);
	    renderer.addSeriesRenderer(r);
	}
	// 对于已经设定shape的，还是把该点显示为填充的
	int length1 = renderer.getSeriesRendererCount();
	for (int i = 0; i < length1; i++) {
	    SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i);
	    ((XYSeriesRenderer) r).setFillPoints(true);
	}
	// 60000 / 2 gives a 30 000 ms, 30-second initial window.
	renderer.setXAxisMin(startTime.getTime());
	renderer.setXAxisMax(startTime.getTime() + 60000 / 2);
	renderer.setYAxisMin(0);
	// Initial y range of 0 to 2500 until the first point replaces the maximum.
	renderer.setYAxisMax(2500);
	renderer.setAxesColor(Color.LTGRAY);
	renderer.setLabelsColor(Color.LTGRAY);
	renderer.setMarginsColor(Color.LTGRAY);

	renderer.setMargins(new int[] { 10, 20, 10, 20 });

	renderer.setYLabels(8);
	renderer.setXLabelsColor(Color.TRANSPARENT);
	renderer.setShowGrid(true);// 显示背景虚线格
	renderer.setXLabelsAlign(Align.RIGHT);
	renderer.setYLabelsAlign(Align.CENTER);
	renderer.setZoomButtonsVisible(false);
	renderer.setShowAxes(true);// 显示横纵轴标识
	renderer.setShowLegend(false);
	renderer.setShowLabels(false);// 显示曲线图标签
	renderer.setYLabelsAngle(90);
	renderer.setInScroll(false);//不用放到scrollview中
	renderer.setPanEnabled(true, false);
	
	 // Index 0 exists because exactly one series, and so one renderer, was added above.
	 renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
	 renderer.getSeriesRendererAt(0).setChartValuesSpacing(5);
	 renderer.getSeriesRendererAt(0).setDisplayChartValuesDistance(30);
    }

    /**
     * The x value stored is the time of this call, and y is the value rounded to a whole number.
     */
    public void addPoint(Date date, double value) {
	// First point: the window restarts at now through now plus 30 s and the y maximum becomes 110%
	// of the rounded value, e.g. 1234.6 rounds to 1235, giving 1358.5; a first value of 0 gives a
	// maximum of 0.
	if (series.getItemCount() == 0) {
	    startTime = new Date();
	    renderer.setXAxisMin(startTime.getTime());
	    renderer.setXAxisMax(startTime.getTime() + 60000 / 2);
	    renderer.setYAxisMax(Math.round(value) * 1.1);
	}

	// The maximum only grows: with a maximum of 1358.5, a value of 1500 raises it to 1650, while
	// smaller values leave it unchanged.
	if (value > renderer.getYAxisMax()) {
	    renderer.setYAxisMax(Math.round(value) * 1.1);
	    renderer.setYLabels(8);
	}
	series.add(new Date(), Math.round(value));
	// postInvalidate schedules the redraw on the UI thread.
	chartView.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
	// Rotating by -90 around (0, 10) turns the caption to run vertically along the left edge;
	// rotating back by 90 restores the canvas before the children are drawn.
	canvas.rotate(-90, 0, 10);
	canvas.drawText("当前速率(Kbps)", -120, 25, textPaint);
	canvas.rotate(90, 0, 10);
	super.onDraw(canvas);
    }

}
