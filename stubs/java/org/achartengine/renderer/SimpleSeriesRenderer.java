// Stands in for AChartEngine's SimpleSeriesRenderer (org.achartengine, not served by Maven Central):
// how one series is drawn.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	int color = 0xFF0000FF;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Ignored here; AChartEngine draws each point's value when this is set.
	 */
	public void setDisplayChartValues(boolean display) {
	}

	public void setChartValuesSpacing(float spacing) {
	}

	public void setDisplayChartValuesDistance(int distance) {
	}
}
