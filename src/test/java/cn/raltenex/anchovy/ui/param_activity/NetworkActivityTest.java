package cn.raltenex.anchovy.ui.param_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.ui.AppScreenTest;

/** The network parameters screen: the live radio values and the signal chart, one point per sample. */
@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest extends AppScreenTest {

	/** The texts of the shown views under the view, in order. */
	private static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void showsTheLiveRadioValuesAndTheChartGrowsWithEachSample() throws Exception {
		gsmSignal(-71);
		ActivityController<NetworkActivity> controller = Robolectric.buildActivity(NetworkActivity.class).setup();
		NetworkActivity screen = controller.get();
		SignalChartView chart = (SignalChartView) field(screen, "presenter");
		XYMultipleSeriesDataset data = chart.getDataset();
		await(() -> data.getPoints(0).length >= 1);
		assertEquals(-71, data.getPoints(0)[0][1], 0);

		gsmSignal(-85);
		int before = data.getPoints(0).length;
		await(() -> data.getPoints(0).length > before);
		double[][] points = data.getPoints(0);
		assertEquals(-85, points[points.length - 1][1], 0);
		// the values beside the chart follow each sample too
		ShadowLooper.idleMainLooper();
		List<String> shown = new ArrayList<String>();
		texts(screen.findViewById(R.id.wireless_param), shown);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("GSM", "4321", "1234", "-85 dBm")));

		// a screen destroyed without finish (a rotation) samples no more
		controller.pause().stop().destroy();
		Thread.sleep(200);
		int last = data.getPoints(0).length;
		Thread.sleep(2500);
		assertEquals(last, data.getPoints(0).length);
	}

	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
