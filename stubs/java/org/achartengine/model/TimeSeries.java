// Stands in for AChartEngine's TimeSeries (org.achartengine, not served by Maven Central): a series
// whose x values are times in milliseconds.
package org.achartengine.model;

import java.util.Date;

public class TimeSeries extends XYSeries {
	public TimeSeries(String title) {
		super(title);
	}

	public void add(Date x, double y) {
		add(x.getTime(), y);
	}
}
