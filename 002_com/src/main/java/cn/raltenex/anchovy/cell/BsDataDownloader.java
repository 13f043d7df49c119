/*
 * Downloads one city's base-station rows on a background thread and replaces that city's rows in
 * the local table. download starts at most one worker. The worker posts a BsDataRequest XML body,
 * reads the reply's StatusCode and Bs elements, deletes and re-inserts the city's rows in one
 * transaction, and broadcasts each step. cancel only interrupts the worker. The final broadcast
 * goes through the context passed to download, and the step broadcasts in between go through
 * AnchovyManager's context.
 */
package cn.raltenex.anchovy.cell;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.database.BsDataHelper;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.DeviceInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches a city's base stations from the config URL (BsDataRequest) into the BsData table, one
 * {@code <Bs/>} element per row with the table's columns as attributes. The host's
 * BsDataDownloadReceiver gets the steps as "progress" of "&lt;package&gt;.CpsLite.BSDatadownload.update":
 * 1 received, 2 saving, 3 saved, 1000 failed.
 */
public class BsDataDownloader {

	private static final int STATE_RECEIVED = 1;
	private static final int STATE_SAVING = 2;
	private static final int STATE_SAVE_DONE = 3;
	private static final int STATUS_DOWNLOAD_ERROR = 1000;

	/**
	 * The running or last worker; it is null until the first download.
	 */
	private static volatile Thread worker = null;

	public static synchronized void download(final Context context, final int cityId) {
		// A call made while a worker is alive is dropped, not queued, so its cityId is never
		// fetched.
		if (worker != null && worker.isAlive())
			return;
		worker = new Thread("BsDataDownloader") {
			@Override
			public void run() {
				// Any failure, cancellation included, ends with state 1000; only a full save ends
				// with 3.
				notifyState(context, fetch(cityId, this) ? STATE_SAVE_DONE : STATUS_DOWNLOAD_ERROR);
			}
		};
		worker.start();
	}

	/**
	 * Stops a running download; rows already read are not saved.
	 */
	public static synchronized void cancel() {
		// The interrupt flag is checked once, after the whole reply has been parsed, so cancelling
		// while the request or the parsing runs stops the save. Cancelling during the save does
		// not stop it.
		if (worker != null)
			worker.interrupt();
	}

	private static boolean fetch(int cityId, Thread self) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Settings.getConfigUrl()).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/X-aims-BusiMsg; charset=\"UTF-8\"");
			OutputStream out = conn.getOutputStream();
			// The body carries the device id in Auth and the city id in BsDataRequest, encoded as
			// UTF-8.
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<BusiMsg>\r\n<Auth>0000=" + DeviceInfo.getDeviceId()
					+ "</Auth>\r\n<BsDataRequest>\r\n<CityId>" + cityId + "</CityId>\r\n</BsDataRequest>\r\n</BusiMsg>\r\n")
					.getBytes("UTF-8"));
			out.close();
			// Any HTTP code other than 200 ends the fetch before the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
			String status = null;
			// Only start tags matter. Each Bs attribute name becomes a column name as it stands,
			// so the reply's attributes must match the table's columns.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("StatusCode".equalsIgnoreCase(parser.getName())) {
					// nextText reads the element's text; a later StatusCode element overwrites an
					// earlier one.
					status = parser.nextText().trim();
				} else if ("Bs".equalsIgnoreCase(parser.getName())) {
					ContentValues row = new ContentValues();
					for (int i = 0; i < parser.getAttributeCount(); i++)
						row.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					rows.add(row);
				}
			}
			in.close();
			// The server's status must be exactly "200" after trimming. Otherwise, or if the
			// worker was interrupted, nothing is saved.
			if (!"200".equals(status) || self.isInterrupted())
				return false;
			// A null context makes notifyState use AnchovyManager's context.
			notifyState(null, STATE_RECEIVED);
			notifyState(null, STATE_SAVING);
			BsDataHelper.beginTransaction();
			try {
				// The city's old rows are deleted before the new ones are inserted, so a reply
				// with no Bs elements empties that city.
				BsDataHelper.delete(CellInfo2.TABLE_BS_DATA, CellInfo2.COL_CITY_ID + "=?", new String[] { String.valueOf(cityId) });
				for (ContentValues row : rows)
					BsDataHelper.insert(row, CellInfo2.TABLE_BS_DATA);
			} finally {
				// The commit runs whether or not an insert throws; the exception still reaches the
				// outer catch and the result is a failure.
				BsDataHelper.commitTransaction();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The connection is released on every path, including early returns and exceptions.
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void notifyState(Context context, int state) {
		// The final state uses download's context and the step states pass null. Both give the
		// same package-name prefix for the action.
		Context ctx = context != null ? context : AnchovyManager.getContext();
		Intent intent = new Intent(ctx.getPackageName() + ".CpsLite.BSDatadownload.update");
		intent.putExtra("progress", state);
		ctx.sendBroadcast(intent);
	}
}
