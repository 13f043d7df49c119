// Stands in for AChartEngine's XYSeriesRenderer (org.achartengine, not served by Maven Central): how one
// line series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	float lineWidth = 1;
	PointStyle pointStyle = PointStyle.POINT;
	boolean fillPoints;
	boolean fillBelowLine;
	int fillBelowLineColor;

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setFillBelowLine(boolean fill) {
		fillBelowLine = fill;
	}

	public void setFillBelowLineColor(int color) {
		fillBelowLineColor = color;
	}
}
