/*
 * Detects shakes with the default accelerometer and calls a listener. start registers this object
 * at the normal sensor rate, and stop unregisters it. Each reading is compared with the last
 * sampled one no more than once per 150 ms. A shake is reported when the scaled rate of change
 * reaches the threshold, and at least one second must pass after start and between shakes.
 */
package cn.raltenex.anchovy.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class ShakeDetector implements SensorEventListener {
	private static final int MIN_SHAKE_INTERVAL_MS = 150;
	private static final int SHAKE_THRESHOLD = 1200;
	private long lastUpdateTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private ShakeListener listener = null;
	private long lastShakeTime = 0;

	public interface ShakeListener {
		void onShake();
	}

	SensorManager sensorManager = null;

	public ShakeDetector() {

	}

	public void start(Context context, ShakeListener listener) {
		this.listener = listener;

		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = null;
		if (sensorManager != null) {
			sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		// Setting this in start suppresses shakes during the first second.
		lastShakeTime = System.currentTimeMillis();
	}

	public void stop() {
	
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
		
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Log.v("", "----------------------Shake onAccuracyChanged");
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		
		// The first event only seeds the baseline; its zero timeDiff is then rejected by the
		// interval check.
		if(lastUpdateTime == 0) {
			lastUpdateTime = curTime;
			lastX = event.values[0];
			lastY = event.values[1];
			lastZ = event.values[2];
		}
		
		long timeDiff = curTime - lastUpdateTime;
		if(timeDiff < MIN_SHAKE_INTERVAL_MS) {
			return;
		}
		// Readings inside the one-second cooldown return before the baseline moves, so the next
		// comparison spans the whole gap.
		if (curTime - lastShakeTime < 1000) {
			return;
		}
		lastUpdateTime = curTime;
		
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		
		// Change magnitude per millisecond, times 10000. Example: deltas 3, 4 and 0 over 200 ms
		// give 5/200*10000 = 250, which is below 1200.
		double speed = Math.sqrt(deltaX*deltaX + deltaY*deltaY + deltaZ*deltaZ)/timeDiff*10000;
		if (speed >= SHAKE_THRESHOLD) {
			Log.v("", "----------------------Shake!!!!!!!");
			lastShakeTime = curTime;
			if(listener != null){
				listener.onShake();
			}		
		}
	}


}
