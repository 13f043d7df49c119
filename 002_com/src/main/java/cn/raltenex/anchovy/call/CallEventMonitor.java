/*
 * Watches one call attempt by following the radio logcat buffer on a background thread and turning
 * its call lines into listener callbacks. MonitorThread drives a state machine held in the shared
 * state field, and each state's onEvent fires the matching listener method and returns the next
 * state. A 20-second timer reports onIdle and stops the loop if no call line arrives first. The
 * loop otherwise ends once a non-idle state sees the telephony call state return to idle, and the
 * logcat process is then destroyed.
 */
package cn.raltenex.anchovy.call;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CallEventMonitor {
	private static final String TAG = "CallEventMonitor";
	/**
	 * Callbacks fire on the monitor thread, except the timeout's onIdle, which fires on the
	 * Timer's own thread.
	 */
	public interface CallEventListener {
		public void onDialing();
		public void onAlerting();
		public void onActive();
		public void onHangUp();
		public void onIdle();
	}

	private Context context;
	private CallEventListener listener;
	private long dialStartTime;
	private BaseCallState state = null;
	/**
	 * Set by the timeout task on the Timer thread and read by the log loop, hence volatile.
	 */
	private volatile boolean timedOut = false;
	
	/**
	 * Monitoring starts at once, and the thread ends after the call returns to idle, after the
	 * timeout, or when reading the log fails.
	 */
	public CallEventMonitor(Context c, CallEventListener l) {
		context = c;
		listener = l;
		
		Thread t = new Thread(new MonitorThread((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)));
		t.start();
	}
	
	private void log(String info) {
		Log.v(TAG, info);
	}

	class MonitorThread implements Runnable {
		TelephonyManager telephonyManager;
		public MonitorThread(TelephonyManager telManager) {
			telephonyManager = telManager;
		}

		@Override
		public void run() {
			
			Log.i(TAG,"enter TestThread , run()");

			int oldCallState = telephonyManager.getCallState();
			Date callStartTime = new Date();

			// IdleState inherits an isIdleState that returns false, so the idle check below can
			// end the loop only after a dialing or alerting line has moved the machine on.
			state = new IdleState();

			// If no call line arrives within 20 s, this reports onIdle and sets timedOut; each
			// DIALING, ALERTING or ACTIVE line cancels the timer before it is passed on.
			final Timer idleTimeoutTimer = new Timer();
			idleTimeoutTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					timedOut = true;
					listener.onIdle();
					idleTimeoutTimer.cancel();
				};
			}, 20 * 1000);
			Process process = null;
			BufferedReader bufferedreader = null;
			// Clearing the radio buffer before following it keeps earlier call lines from being
			// replayed into the state machine.
			try {
				// follow the radio log and derive call state changes from it
				Runtime.getRuntime().exec("logcat -c -b radio");
				process = Runtime.getRuntime().exec(
						"logcat -v time -b radio");
				InputStream inputstream = process.getInputStream();
				InputStreamReader inputstreamreader = new InputStreamReader(
						inputstream);
				bufferedreader = new BufferedReader(
						inputstreamreader);
				String logLine;
				// timedOut is tested only before each read, so after a timeout the loop stops once
				// the next log line arrives or the stream ends.
				while (!timedOut && (logLine = bufferedreader.readLine()) != null) {
					Log.i(TAG, logLine);
					// This is checked before the line is parsed, so a return to idle is noticed on
					// the next log line. The current state handles the idle event, and ActiveState
					// reports it as onHangUp.
					if (state.isIdleState(telephonyManager.getCallState())) {
						state = state.onEvent(CallEvent.EV_CALL_IDLE);
						bufferedreader.close();
						inputstreamreader.close();
						inputstream.close();
						break;
					}
					// DIALING is tested before ALERTING and ACTIVE, so a line naming several of
					// them counts as the first match, and lines naming none are ignored.
					if (logLine.contains("GET_CURRENT_CALLS")) {
						if (logLine.contains("DIALING")) {
							idleTimeoutTimer.cancel();
							state = state.onEvent(CallEvent.EV_CALL_DIALING);
						} else if (logLine.contains("ALERTING")) {
							idleTimeoutTimer.cancel();
							state = state.onEvent(CallEvent.EV_CALL_ALERTING);
						} else if (logLine.contains("ACTIVE")) {
							idleTimeoutTimer.cancel();
							state = state.onEvent(CallEvent.EV_CALL_ACTIVE);
						}
					}
				}
			} catch (Exception ex) {
			} finally {
				if (bufferedreader != null) {
					try {
						bufferedreader.close();
					} catch (IOException e) {
					}
				}
				if (process != null) {
					process.destroy();
				}
			}
		}
	}

	/**
	 * From idle, a dialing or alerting line starts a call, while an ACTIVE line or an idle event
	 * returns the same state.
	 */
	private class IdleState extends BaseCallState {
		@Override
		public BaseCallState onEvent(CallEvent event) {
			BaseCallState nextState = this;
			Log.i(TAG,"enter NomalCallIdleState");
			switch (event) {
			case EV_CALL_DIALING:
				listener.onDialing();
				dialStartTime = System.currentTimeMillis();
				nextState = new DialingState();
				log("DIALING");
				break;
			case EV_CALL_ALERTING:
				listener.onAlerting();
				nextState = new AlertingState();
				log("ALERT");
				break;
			}
			return nextState;
		}

		@Override
		public CallState getStateType() {
			return CallState.NomalCallIdle;
		}
	}

	/**
	 * For example, DIALING, ALERTING and ACTIVE lines followed by an idle call state give
	 * onDialing, onAlerting, onActive and onHangUp, in that order.
	 */
	private class DialingState extends BaseCallState {
		@Override
		public BaseCallState onEvent(CallEvent event) {
			BaseCallState nextState = this;
			Log.i(TAG,"enter NomalCallDialingState");
			switch (event) {
			case EV_CALL_ACTIVE:
				log("ACTIVE");
				listener.onActive();
				nextState = new ActiveState();
				break;
			case EV_CALL_ALERTING:
				log("ALERTING");
				listener.onAlerting();
				nextState = new AlertingState();
				break;
			case EV_CALL_IDLE:
				listener.onIdle();
				nextState = new IdleState();
				log("IDLE");
				break;
			}
			return nextState;
		}

		@Override
		public CallState getStateType() {
			return CallState.NomalCallDialing;
		}

		@Override
		public boolean isIdleState(int callState) {
			return callState == TelephonyManager.CALL_STATE_IDLE;
		}
	}

	private class AlertingState extends BaseCallState {
		@Override
		public BaseCallState onEvent(CallEvent event) {
			BaseCallState nextState = this;
			Log.i(TAG,"enter NomalCallAlertingState");
			switch (event) {
			case EV_CALL_ACTIVE:
				listener.onActive();
				nextState = new ActiveState();
				log("ACTIVE");
				break;
			case EV_CALL_IDLE:
				listener.onIdle();
				nextState = new IdleState();
				log("IDLE");
				break;
			}
			return nextState;
		}

		@Override
		public CallState getStateType() {
			return CallState.NomalCallAlerting;
		}

		@Override
		public boolean isIdleState(int callState) {
			return callState == TelephonyManager.CALL_STATE_IDLE;
		}
	}

	/**
	 * Only the idle event leaves this state, and it reports onHangUp instead of onIdle.
	 */
	private class ActiveState extends BaseCallState {
		@Override
		public BaseCallState onEvent(CallEvent event) {
			BaseCallState nextState = this;
			Log.i(TAG,"enter NomalCallActiveState");
			switch (event) {
			case EV_CALL_IDLE:
				listener.onHangUp();
				nextState = new IdleState();
				log("IDLE");
				break;
			}
			return nextState;
		}

		@Override
		public CallState getStateType() {
			return CallState.NomalCallActive;
		}

		@Override
		public boolean isIdleState(int callState) {
			return callState == TelephonyManager.CALL_STATE_IDLE;
		}
	}
}
