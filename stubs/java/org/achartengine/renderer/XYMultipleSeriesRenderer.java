// Stands in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine, not served by Maven Central):
// axes, ranges and colours of a chart, and one renderer per series. Settings that only matter for
// touch, zoom, titles and legends are accepted and not used.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;

public class XYMultipleSeriesRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	/**
	 * Axis ranges default to 0..1 and never follow the data, unlike AChartEngine, which fits unset
	 * ranges to the series.
	 */
	double xMin, xMax = 1, yMin, yMax = 1;
	int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, marginsColor = Color.TRANSPARENT;
	int[] margins = { 20, 30, 10, 20 };
	int yLabels = 5;
	float labelsTextSize = 10, pointSize = 3;
	int backgroundColor = Color.BLACK;
	boolean showGrid, showAxes = true, showLabels = true, applyBackgroundColor;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setXAxisMin(double min) { xMin = min; }

	public void setXAxisMax(double max) { xMax = max; }

	public double getXAxisMax() { return xMax; }

	public void setYAxisMin(double min) { yMin = min; }

	public void setYAxisMax(double max) { yMax = max; }

	public double getYAxisMax() { return yMax; }

	public void setAxesColor(int color) { axesColor = color; }

	public void setLabelsColor(int color) { labelsColor = color; }

	public void setMarginsColor(int color) { marginsColor = color; }

	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }

	public void setBackgroundColor(int color) { backgroundColor = color; }

	public void setMargins(int[] margins) { this.margins = margins; }

	public void setYLabels(int count) { yLabels = count; }

	public void setLabelsTextSize(float size) { labelsTextSize = size; }

	public void setPointSize(float size) { pointSize = size; }

	public void setShowGrid(boolean show) { showGrid = show; }

	public void setShowAxes(boolean show) { showAxes = show; }

	public void setShowLabels(boolean show) { showLabels = show; }

	public void setYTitle(String title) { }

	public void setYLabelsAngle(float angle) { }

	public void setAxisTitleTextSize(float size) { }

	public void setChartTitleTextSize(float size) { }

	public void setLegendTextSize(float size) { }

	/**
	 * No x labels are ever drawn here, so this is ignored; AChartEngine colours its x labels with
	 * it.
	 */
	public void setXLabelsColor(int color) { }

	public void setXLabelsAlign(Align align) { }

	/**
	 * Y labels are always drawn unrotated at x 0 here, so alignment and angle are ignored;
	 * AChartEngine applies both.
	 */
	public void setYLabelsAlign(Align align) { }

	public void setZoomButtonsVisible(boolean visible) { }

	public void setShowLegend(boolean show) { }

	public void setInScroll(boolean inScroll) { }

	public void setPanEnabled(boolean x, boolean y) { }

	public void setPanLimits(double[] limits) { }

	/** Draws the margins, grid, axes, y labels and each series as a line inside width x height. */
	public void drawChart(Canvas canvas, XYMultipleSeriesDataset dataset, int width, int height) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float left = margins[1], top = margins[0], right = width - margins[3], bottom = height - margins[2];
		if (right <= left || bottom <= top) {
			return;
		}
		if (applyBackgroundColor) {
			paint.setColor(backgroundColor);
			canvas.drawRect(left, top, right, bottom, paint);
		}
		paint.setColor(marginsColor);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		double xSpan = xMax > xMin ? xMax - xMin : 1, ySpan = yMax > yMin ? yMax - yMin : 1;
		paint.setTextSize(labelsTextSize);
		for (int i = 0; i <= yLabels && yLabels > 0; i++) {
			float y = bottom - (bottom - top) * i / yLabels;
			// Only horizontal grid lines are drawn; AChartEngine's grid also has vertical lines at
			// the x labels.
			if (showGrid) {
				paint.setColor(axesColor);
				canvas.drawLine(left, y, right, y, paint);
			}
			if (showLabels) {
				paint.setColor(labelsColor);
				canvas.drawText(String.valueOf(Math.round(yMin + ySpan * i / yLabels)), 0, y, paint);
			}
		}
		if (showAxes) {
			paint.setColor(axesColor);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);
		}
		for (int s = 0; s < dataset.getSeriesCount() && s < renderers.size(); s++) {
			double[][] points = dataset.getPoints(s);
			if (points.length == 0) {
				continue;
			}
			SimpleSeriesRenderer r = renderers.get(s);
			XYSeriesRenderer xy = r instanceof XYSeriesRenderer ? (XYSeriesRenderer) r : new XYSeriesRenderer();
			Path line = new Path();
			float firstX = 0, lastX = 0;
			for (int i = 0; i < points.length; i++) {
				float x = (float) (left + (points[i][0] - xMin) / xSpan * (right - left));
				float y = (float) (bottom - (points[i][1] - yMin) / ySpan * (bottom - top));
				if (i == 0) {
					line.moveTo(x, y);
					firstX = x;
				} else {
					line.lineTo(x, y);
				}
				lastX = x;
			}
			if (xy.fillBelowLine) {
				Path fill = new Path(line);
				fill.lineTo(lastX, bottom);
				fill.lineTo(firstX, bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(xy.fillBelowLineColor);
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(xy.lineWidth);
			paint.setColor(r.color);
			canvas.drawPath(line, paint);
			if (xy.pointStyle == PointStyle.CIRCLE) {
				paint.setStyle(xy.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				for (double[] p : points) {
					canvas.drawCircle((float) (left + (p[0] - xMin) / xSpan * (right - left)),
							(float) (bottom - (p[1] - yMin) / ySpan * (bottom - top)), pointSize, paint);
				}
			}
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
