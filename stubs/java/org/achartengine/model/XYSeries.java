// Stands in for AChartEngine's XYSeries (org.achartengine, not served by Maven Central): a named list of
// (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final List<double[]> points = new ArrayList<double[]>();

	/**
	 * The title is dropped, unlike AChartEngine, which keeps it for getTitle.
	 */
	public XYSeries(String title) {
	}

	public synchronized void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public synchronized void remove(int index) {
		points.remove(index);
	}

	public synchronized int getItemCount() {
		return points.size();
	}

	synchronized double[][] snapshot() {
		return points.toArray(new double[points.size()][]);
	}
}
