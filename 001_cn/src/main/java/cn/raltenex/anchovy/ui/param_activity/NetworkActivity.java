/*
 * Shows the network parameter screen: a SignalInfoView of current values and a line chart from
 * SignalChartView, both built on the chart's signal provider. The chart object is given an
 * UpdateHandler. Its message 1000 refreshes the value view and switches the chart to the current
 * network mode. finish and onDestroy detach that handler.
 */
package cn.raltenex.anchovy.ui.param_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.raltenex.anchovy.R;

public class NetworkActivity extends Activity {

	private LinearLayout wirelessParamLayout;
	private LinearLayout lineChartLayout;
	private SignalChartView presenter;
	private Context context;

	private SignalInfoView chartView;
    private PowerManager.WakeLock wakeLock;
    private final int maskColor;

    public NetworkActivity() {
        maskColor = 1056964608;
    }
    
    protected void onCreate(Bundle savedInstanceState) {
		
    	// Window features must be requested before setContentView, so this call comes first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_network);
		// 屏幕长亮
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		wirelessParamLayout = (LinearLayout) findViewById(R.id.wireless_param);
		//init line chart
		lineChartLayout = (LinearLayout) findViewById(R.id.line_chart);
		presenter = new SignalChartView(this);
		presenter.setHandler (new UpdateHandler ());
		presenter.setLegendLayout((LinearLayout) findViewById(R.id.legend));
		
		// The value view is built on the chart's signal provider, and the handler also asks that
		// provider for the network mode.
		chartView = new SignalInfoView(context,presenter.getSignalProvider());
		wirelessParamLayout.addView(chartView);
		//add line chart
		lineChartLayout.addView(presenter.getChartView());
		
		super.onCreate(savedInstanceState);
	}
	
	public void finish() {

		if (presenter != null) {
			presenter.setHandler(null);
			// Dropping the reference lets UpdateHandler recognize that the screen is finishing.
			presenter = null;
		}
		
		super.finish();
	}
    
    public void onPause() {
		super.onPause();
	}
	
	public void onResume() {
		super.onResume();
	}
    
    public void onDestroy() {
		// A screen destroyed without finish (a rotation) stops the presenter's sampling here too.
		if (presenter != null) {
			presenter.setHandler(null);
		}
		super.onDestroy();
	}	
    
    public class UpdateHandler extends Handler {
    	
    	@Override
        public void handleMessage(Message msg) {
    		
            switch (msg.what) {
					case 1000:
						// Messages still queued when finish() cleared presenter are ignored here
						// rather than touching released views.
						if (presenter == null) {
							break;
						}
						chartView.updateValues();
						// The chart is re-keyed to the current radio mode on every update, so a
						// switch between network types changes the chart on the next message.
						presenter.setDisplayMode(presenter.getSignalProvider().getMobileNetMode());
						break;
            }
            super.handleMessage(msg);
        }
    }
}
