// Stands in for AChartEngine's XYMultipleSeriesDataset (org.achartengine, not served by Maven Central):
// the series that one chart draws.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public synchronized void addSeries(XYSeries s) {
		series.add(s);
	}

	public synchronized int getSeriesCount() {
		return series.size();
	}

	/** The points of series i, as {x, y} pairs. */
	public synchronized double[][] getPoints(int i) {
		return series.get(i).snapshot();
	}
}
