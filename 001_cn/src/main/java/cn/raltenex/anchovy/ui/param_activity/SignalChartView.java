/*
 * Plots eight cell-signal measurements as time series in a chart that scrolls to keep the last
 * three minutes in view. The constructor builds one capped series per measurement, adds them to
 * the dataset in enum order, sets up renderers that start fully transparent, creates the chart
 * view and starts a one-second timer. Each tick reads every value from CellSignalCollector,
 * appends it at the current time, slides the x window, asks the chart to redraw and then notifies
 * the optional handler. setDisplayMode gives chosen series their color back and rebuilds the
 * legend from the visible ones.
 */
package cn.raltenex.anchovy.ui.param_activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class SignalChartView {
	private static final String CHART_DATA_KEY = "LinechartData";
	/**
	 * Message code sent to the handler after each refresh, so its receiver can update other views
	 * from fresh data.
	 */
	public static final int MESSAGE_REFRESH = 1000;
	public static final int MESSAGE_SECONDARY = 1001;
	/**
	 * Ordinals double as indexes into the dataset, the series renderers, seriesColors and
	 * seriesNames, so this order must match the addSeries order in the constructor.
	 */
	public enum SeriesType{
		LINECHART_RSSI,
		LINECHART_CDMA_RSSI,
		LINECHART_EVDO_RSSI,
		LINECHART_CDMA_ECIO,
		LINECHART_EVDO_SNR,
		LINECHART_RSRP,
		LINECHART_RSRQ,
		LINECHART_SINR
	}
	/**
	 * Color used when a series is visible, indexed by SeriesType ordinal; hidden series are drawn
	 * with Color.TRANSPARENT instead.
	 */
	private int[] seriesColors =  new int[]{ 
			Color.RED, Color.RED, Color.CYAN, Color.GREEN, Color.YELLOW, Color.YELLOW,
            Color.parseColor("#FF7F00"), Color.parseColor("#63B8FF")};
	/**
	 * Anchors the initial three-minute x window and the 24-hour pan limits.
	 */
	protected Date startTime;
	private Timer timer;
	private String[] seriesNames = null;
	private Context context;
	private Handler handler;
	private GraphicalView chartView;
	private XYMultipleSeriesRenderer renderer;
	private XYMultipleSeriesDataset dataset;
	private CappedTimeSeries rssiSeries;	
	private CappedTimeSeries cdmaRssiSeries;
	private CappedTimeSeries evdoRssiSeries;
	private CappedTimeSeries ecIoSeries;	
	private CappedTimeSeries snrSeries;
	private CappedTimeSeries signalSeries;	
	private CappedTimeSeries rsrqSeries;
	private CappedTimeSeries sinrSeries;
	private CellSignalCollector signalProvider;
	private LinearLayout legendLayout;
		
	public SignalChartView(Context context) {
		this.context = context;
		// Index i names the series added i-th below, and setDisplayMode uses the same index for
		// legend labels.
		this.seriesNames = new String[]{this.context.getString(R.string.str_rssi), this.context.getString(R.string.str_cdma_rssi),
				this.context.getString(R.string.str_evdo_rssi), "Ec/Io", "SNR", "信号强度", "RSRQ", "SINR"};
		renderer = new XYMultipleSeriesRenderer();
		dataset = new XYMultipleSeriesDataset();
		startTime = new Date();		
		rssiSeries = new CappedTimeSeries(seriesNames[0]);
		cdmaRssiSeries = new CappedTimeSeries(seriesNames[1]);
		evdoRssiSeries = new CappedTimeSeries(seriesNames[2]);
		ecIoSeries = new CappedTimeSeries(seriesNames[3]);
		snrSeries = new CappedTimeSeries(seriesNames[4]); 
		signalSeries = new CappedTimeSeries(seriesNames[5]);
		rsrqSeries = new CappedTimeSeries(seriesNames[6]); 
		sinrSeries = new CappedTimeSeries(seriesNames[7]);
		
		signalProvider = new CellSignalCollector(context);
		dataset.addSeries(rssiSeries);
		dataset.addSeries(cdmaRssiSeries);
		dataset.addSeries(evdoRssiSeries);
		dataset.addSeries(ecIoSeries);
		dataset.addSeries(snrSeries);
		dataset.addSeries(signalSeries);
		dataset.addSeries(rsrqSeries);
		dataset.addSeries(sinrSeries);
		// Must run after the series are added, since it creates one renderer per series in the
		// dataset.
		configureRenderer();
		chartView = ChartFactory.getTimeChartView(context, dataset, renderer, "HH:mm:ss");
		startTimer();	
	}
	
	public GraphicalView getChartView(){
		return chartView;
	}
	
	/**
	 * A null handler cancels the timer, and a cancelled Timer cannot be scheduled again, so a
	 * later non-null handler gets no more refreshes.
	 */
	public void setHandler(Handler handler){
		this.handler = handler;
		if(handler == null && timer != null){
			timer.cancel();
		}
	}
	
	public void setLegendLayout(LinearLayout legendLayout){
		this.legendLayout = legendLayout;
	}
	
	public CellSignalCollector getSignalProvider() {
		return signalProvider;
	}
	
	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	private void addPoint(CappedTimeSeries series, Date date, double value){
		series.add(date, value);
	}
	
	/**
	 * Runs on the timer thread and is synchronized so that ticks do not interleave on the series
	 * and the renderer.
	 */
	private synchronized void refresh(){
		Date date = new Date();
		if(renderer != null){
			double max = renderer.getXAxisMax();
			// Once the current time passes the right edge, the window becomes [now − 180000 ms,
			// now]; for example, a tick at start + 181 s shows start + 1 s to start + 181 s.
			if (date.getTime() > max) {
				renderer.setXAxisMax(date.getTime());
				renderer.setXAxisMin(date.getTime() - (3 * 60 * 1000));
         	}
		}		
		// Each reading goes into the series at the index its SeriesType ordinal names, all stamped
		// with the same time.
		addPoint(rssiSeries, date, signalProvider.getRxlev());
		addPoint(cdmaRssiSeries, date, signalProvider.getCdmaRxlev());
		addPoint(evdoRssiSeries, date, signalProvider.getEvdoRxlev());
		addPoint(ecIoSeries, date, signalProvider.getCdmaEcio());
		addPoint(snrSeries, date, signalProvider.getSnr());
		addPoint(signalSeries, date, signalProvider.getRsrp());
		addPoint(rsrqSeries, date, signalProvider.getRsrq());
		addPoint(sinrSeries, date, signalProvider.getLteSinr());

        // postInvalidate is used because this runs off the UI thread, where invalidate is not
        // allowed.
        chartView.postInvalidate();
		if (handler != null){
			handler.sendMessage(handler.obtainMessage(MESSAGE_REFRESH));
		}
	}
	
	/**
	 * The first tick comes 1000 ms after start, then one every 1000 ms, so about 180 points cover
	 * the three-minute window, matching the series cap.
	 */
	private void startTimer(){
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask(){
			@Override
			public void run() {
				// Catching everything keeps one failed tick from killing the Timer thread, which
				// would stop all later refreshes.
				try {
					refresh();
				} catch (Exception e) {

				}
			}
		}, 1000, 1000);
	}
	
	@Override
    protected void finalize() throws Throwable {
		super.finalize();
    }
	
	public XYMultipleSeriesRenderer getRenderer(){
		return renderer;
	}
	
	/**
	 * Every series starts transparent, so nothing is drawn until setDisplayMode restores some
	 * colors.
	 */
	public void configureRenderer() {
		int[] colors  =new int[dataset.getSeriesCount()];
		PointStyle[] styles=new PointStyle[dataset.getSeriesCount()];
		for(int i=0;i<dataset.getSeriesCount();i++ ){
			colors[i] = Color.TRANSPARENT;
			styles[i]= PointStyle.POINT;
		}
		renderer.setShowLabels(true);
		renderer.setAxisTitleTextSize(20);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(20);
		renderer.setLegendTextSize(20);
		renderer.setPointSize(5f);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setLineWidth(3);			
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);		
			renderer.addSeriesRenderer(r);
		}
		
		int setLength = renderer.getSeriesRendererCount();
		for (int i = 0; i < setLength; i++) {
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			seriesRenderer.setFillPoints(true);
		}		
		// Initial window spans 3 × 60 × 1000 = 180000 ms from startTime, and the y axis spans −130
		// to 20.
		renderer.setXAxisMin(startTime.getTime());
		renderer.setXAxisMax(startTime.getTime() + (3 * 60 * 1000));
		renderer.setYAxisMin(-130);
		renderer.setYAxisMax(20);
		renderer.setAxesColor(Color.WHITE);
		renderer.setLabelsColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		// ARGB 0x01000000 is black with alpha 1, so the background and margins are almost fully
		// transparent.
		renderer.setBackgroundColor(0x01000000);
		renderer.setMarginsColor(0x01000000);
		
		renderer.setMargins(new int[]{30, 40, 15, 5});
		renderer.setYLabels(20);		
		renderer.setShowGrid(true);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(false);
		renderer.setShowAxes(true);
		renderer.setShowLegend(false);
		renderer.setInScroll(false);
		// Panning is limited to 24 hours before and after startTime on x, and to the same 20 to
		// −130 range on y.
		renderer.setPanLimits(new double[]{startTime.getTime() - (24 * 60 * 60 * 1000), 
				startTime.getTime() + (24 * 60 * 60 * 1000), 20, -130});
	}
	
	// A hidden series is drawn in a transparent color
	private void setSeriesVisible(SeriesType type, boolean visible){
		// Indexing by ordinal relies on the renderers having been added in the same order as the
		// enum.
		XYSeriesRenderer r = (XYSeriesRenderer)renderer.getSeriesRendererAt(type.ordinal());
		if(visible){
			r.setColor(seriesColors[type.ordinal()]);
		} else {
			r.setColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * Only the listed series change. Modes 3, 4 and the default hide RSRQ and SINR.
	 * Mode 6 leaves RSSI as it was. Mode -1 hides all eight.
	 */
	public void setDisplayMode(int mode){
		switch (mode) {
		case 3:
			setSeriesVisible(SeriesType.LINECHART_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_CDMA_RSSI, true);
			setSeriesVisible(SeriesType.LINECHART_EVDO_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_EVDO_SNR, false);
			setSeriesVisible(SeriesType.LINECHART_CDMA_ECIO, true);
			setSeriesVisible(SeriesType.LINECHART_RSRP, false);
			setSeriesVisible(SeriesType.LINECHART_RSRQ, false);
			setSeriesVisible(SeriesType.LINECHART_SINR, false);
			break;
		case 4:
			setSeriesVisible(SeriesType.LINECHART_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_CDMA_RSSI, true);
			setSeriesVisible(SeriesType.LINECHART_EVDO_RSSI, true);
			setSeriesVisible(SeriesType.LINECHART_EVDO_SNR, true);
			setSeriesVisible(SeriesType.LINECHART_CDMA_ECIO, true);
			setSeriesVisible(SeriesType.LINECHART_RSRP, false);
			setSeriesVisible(SeriesType.LINECHART_RSRQ, false);
			setSeriesVisible(SeriesType.LINECHART_SINR, false);
			break;
		case 6:
			setSeriesVisible(SeriesType.LINECHART_CDMA_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_EVDO_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_EVDO_SNR, false);
			setSeriesVisible(SeriesType.LINECHART_CDMA_ECIO, false);
			setSeriesVisible(SeriesType.LINECHART_RSRP, true);		
			setSeriesVisible(SeriesType.LINECHART_RSRQ, true);		
			setSeriesVisible(SeriesType.LINECHART_SINR, true);					
			break;
		case -1:			
			setSeriesVisible(SeriesType.LINECHART_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_CDMA_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_EVDO_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_EVDO_SNR, false);
			setSeriesVisible(SeriesType.LINECHART_CDMA_ECIO, false);
			setSeriesVisible(SeriesType.LINECHART_RSRP, false);
			setSeriesVisible(SeriesType.LINECHART_RSRQ, false);		
			setSeriesVisible(SeriesType.LINECHART_SINR, false);	
			break;
		default:
			setSeriesVisible(SeriesType.LINECHART_RSSI, true);
			setSeriesVisible(SeriesType.LINECHART_CDMA_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_EVDO_RSSI, false);
			setSeriesVisible(SeriesType.LINECHART_EVDO_SNR, false);
			setSeriesVisible(SeriesType.LINECHART_CDMA_ECIO, false);
			setSeriesVisible(SeriesType.LINECHART_RSRP, false);
			setSeriesVisible(SeriesType.LINECHART_RSRQ, false);
			setSeriesVisible(SeriesType.LINECHART_SINR, false);
			break;
		}
		
		// Hidden series are recognised only by their transparent color, so the legend lists each
		// visible series in index order, in its own color.
		if(legendLayout != null){
			legendLayout.removeAllViews();
			int setLength = renderer.getSeriesRendererCount();
			for (int i = 0; i < setLength; i++) {
				if(renderer.getSeriesRendererAt(i).getColor() != Color.TRANSPARENT)
				{
					TextView tv = new TextView(context);  
					tv.setShadowLayer(1, 1, 1, Color.BLACK);
					tv.setTextSize(12);
					tv.setText("    --- " + seriesNames[i]);
					tv.setTextColor(seriesColors[i]);
					legendLayout.addView(tv);  
				}			
			}
		}
	}
}
