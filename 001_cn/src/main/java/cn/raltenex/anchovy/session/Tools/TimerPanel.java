/*
 * Shows elapsed time as mm:ss in an InfoPanel, updating once per second. startTimer sets a date
 * counter to midnight and starts a java.util.Timer whose ticks are passed to a Handler. That
 * Handler adds a second, displays the time through setInfo and then calls the TimerListener.
 * stopTimer cancels the timer; the counter is only reset by startTimer.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerPanel extends InfoPanel
{
	/**
	 * Only minutes and seconds are formatted, so after an hour the display wraps: 61 minutes shows
	 * 01:00.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("mm:ss");

	
	private Date currentTime;
	private final int TICK_WHAT = 103;
	private final int INTERVAL_MS = 1000;
	private Timer timer;
	private Handler handler;
	
	private TimerListener listener;

	public TimerPanel(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
		// The Handler binds to the looper of the thread that builds the view, so ticks are handled
		// there rather than on the timer thread.
		this.handler = new TickHandler();
		reset();
	}

	public void setTimerPanelListener(TimerListener l)
	{
		this.listener = l;
	}
	
	
	@Override
	protected void finalize() throws Throwable
	{
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
		super.finalize();
	}
	
	public void startTimer()
	{
		currentTime = new Date();
		currentTime.setHours(0);
		currentTime.setMinutes(0);
		currentTime.setSeconds(0);
		
		// Starts one interval before midnight because the first tick fires immediately and adds a
		// second, so the first display is 00:00.
		currentTime = new Date(currentTime.getTime() - INTERVAL_MS);
		
		timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				handler.sendEmptyMessage(TICK_WHAT);
			}
		}, 0, INTERVAL_MS);
	}
	
	public void stopTimer()
	{
		// The null check makes repeated calls, or a call before startTimer, do nothing.
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}

	}

	
	private class TickHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what == TICK_WHAT)
			{
				currentTime = new Date(currentTime.getTime()+ INTERVAL_MS);
				// The display is updated before the listener runs, so onTick sees the new time
				// already shown.
				TimerPanel.this.setInfo(TimerPanel.this.format.format(currentTime));
				
				if(TimerPanel.this.listener != null)
					TimerPanel.this.listener.onTick();
				
				
			}
		}
	}
	
	public interface TimerListener
	{
		public void onTick();
	}
}
