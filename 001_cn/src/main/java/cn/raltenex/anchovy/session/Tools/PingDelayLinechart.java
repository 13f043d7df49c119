/*
 * Plots ping delays as a live line chart in the chart library. The constructor creates one "delay"
 * series, styles the renderer with configureRenderer and builds a time-chart view over them.
 * addDelaySample appends a point and widens the Y axis when needed. onDraw adds a rotated vertical
 * axis label over the chart.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class PingDelayLinechart extends LinearLayout
{

	
	private XYMultipleSeriesRenderer renderer;

	private XYMultipleSeriesDataset dataset;
	private XYSeries delaySeries;
	private GraphicalView chartView;
	
	/**
	 * X position of the last added point; the first sample goes at x = 1.
	 */
	private int sampleIndex = 0;

	public PingDelayLinechart(Context context, AttributeSet attrs) {
		super(context,attrs);

		renderer = new XYMultipleSeriesRenderer();
		dataset = new XYMultipleSeriesDataset();
		delaySeries = new XYSeries("delay");
		// The series must be added before configureRenderer, which sizes its per-series arrays
		// from the series count and needs at least one renderer for the getSeriesRendererAt(0)
		// calls.
		dataset.addSeries(delaySeries);
		
		configureRenderer();
		// The renderer must be fully configured before this, as the chart view is built from it.
		this.chartView = ChartFactory.getTimeChartView(context, dataset, renderer, "");
		this.addView(this.chartView);
		
		labelPaint = new Paint();
		labelPaint.setTextSize(14f);
		labelPaint.setColor(Color.RED);
		
	}
	
	
	public void configureRenderer() {
		int [] colors = new int[dataset.getSeriesCount()];
		PointStyle[] styles = new PointStyle[dataset.getSeriesCount()];
		for(int i=0;i<dataset.getSeriesCount();++i)
		{
			colors[i] = Color.RED;
			styles[i] = PointStyle.POINT;
		}
		
	    renderer.setAxisTitleTextSize(16);
	    renderer.setChartTitleTextSize(20);
	    renderer.setLabelsTextSize(16);
	    renderer.setLegendTextSize(16);
	    renderer.setPointSize(3f);
	    int length = colors.length;
	    // One series renderer per series: a red line with filled circle points and translucent red
	    // fill below the line.
	    for (int i = 0; i < length; i++) {
	      XYSeriesRenderer r = new XYSeriesRenderer();
	      r.setLineWidth(2);
	      r.setColor(colors[i]);
	      r.setPointStyle(PointStyle.CIRCLE);
	      r.setFillPoints(true);
	      r.setFillBelowLine(true);
	      r.setFillBelowLineColor(0x7FFF0000);
	      renderer.addSeriesRenderer(r);
	    }
	    
		
		final int size = renderer.getSeriesRendererCount();
		for(int i = 0;i < size;++i)
		{
			XYSeriesRenderer r = (XYSeriesRenderer)renderer.getSeriesRendererAt(i);
			r.setFillPoints(true);
		}
	    
	    // Both axes start at 0 to 50; the Y range only grows in addDelaySample, and the X range is
	    // fixed, so later samples are reached by panning.
	    renderer.setXAxisMin(0);
	    renderer.setXAxisMax(50);
	    renderer.setYAxisMin(0);
	    renderer.setYAxisMax(50);
	    
	    renderer.setAxesColor(Color.LTGRAY);
		renderer.setLabelsColor(Color.LTGRAY);
	    renderer.setMarginsColor(Color.LTGRAY);
	    renderer.setMargins(new int[]{10,20,10,20});
	    
	    renderer.setYLabels(8);
	    renderer.setXLabelsColor(Color.TRANSPARENT);
	    renderer.setShowGrid(true);
	    renderer.setXLabelsAlign(Align.RIGHT);
	    renderer.setYLabelsAlign(Align.RIGHT);
	    renderer.setZoomButtonsVisible(false);
	    renderer.setShowAxes(true);
	    renderer.setShowLegend(false);
	    renderer.setShowLabels(false);
	    renderer.setInScroll(false);
	    // Horizontal panning only, so the Y range stays as set.
	    renderer.setPanEnabled(true,false);
	    
	    // Prints each point's value beside it on the first series.
	    renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
	    renderer.getSeriesRendererAt(0).setChartValuesSpacing(5f);
	    renderer.getSeriesRendererAt(0).setDisplayChartValuesDistance(20);
	  }
	
	
	/**
	 * Add a new sample
	 */
	public void addDelaySample(double d)
	{
		// Grows the Y range to leave 10% headroom above the new peak: a delay of 80 with a max of
		// 50 sets the max to 88. Smaller values never shrink it.
		if(d > this.renderer.getYAxisMax())
		{
			this.renderer.setYAxisMax(d * 1.1);
			this.renderer.setYLabels(8);
		}
		++sampleIndex;
		delaySeries.add(sampleIndex, d);
		// postInvalidate lets samples be added from a background thread.
		chartView.postInvalidate();
	}
	
	private Paint labelPaint;
	
	@Override
	protected void onDraw(Canvas canvas) 
	{

		// Rotates the canvas a quarter turn to write the label vertically, then rotates it back
		// before the children draw, so the chart itself is unrotated.
		canvas.rotate(-90, 0, 10);
		canvas.drawText("响应时间(ms)", -120, 25, labelPaint);
		
		canvas.rotate( 90, 0, 10);
		
		super.onDraw(canvas);
	}

}
