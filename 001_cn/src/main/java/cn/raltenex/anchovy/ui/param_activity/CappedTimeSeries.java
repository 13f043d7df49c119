/*
 * A time series that drops its oldest point before each add once it already holds more than 180
 * points.
 */
package cn.raltenex.anchovy.ui.param_activity;

import java.util.Date;

import org.achartengine.model.TimeSeries;

public class CappedTimeSeries extends TimeSeries{
	private static final int MAX_POINTS = 180;
	
	public CappedTimeSeries(String title) {
		super(title);
	}
	
	@Override
	public synchronized void add(Date date, double value) {
		if(getItemCount() > MAX_POINTS){
			remove(0);
		}
		super.add(date, value);
	}
	
}
