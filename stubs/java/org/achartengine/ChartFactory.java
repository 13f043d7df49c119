// Stands in for AChartEngine's ChartFactory (org.achartengine, not served by Maven Central): makes the
// view that draws a line chart of the dataset.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	/**
	 * The format is ignored and no date labels are drawn, unlike AChartEngine's time chart.
	 */
	public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		return new GraphicalView(context, dataset, renderer);
	}
}
