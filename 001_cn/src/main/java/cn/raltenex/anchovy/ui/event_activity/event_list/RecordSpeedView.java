/*
 * Builds the detail rows for a speed-test record: an optional service-type row, the upload and
 * download rates, then the inherited network rows.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;

import java.text.DecimalFormat;

/**
 * 速率测试结果展示
 */
public class RecordSpeedView extends BaseEventDetailView {

	private static final DecimalFormat speedFormat = new DecimalFormat(
			"##0.00");

	public RecordSpeedView(Context context, Apricot database, int category) {

		super(context, database, category);

		// The service-type row is added only when the record ID equals 6010.
		if (database.getRecordID(category) == 6010) {
			addView(new EventItemView(context, getContext().getString(
					R.string.str_service_type), database
					.getRecordSpeedAppName(category)));
		}

		double upSpeed = database.getRecordUpSpeed(category);
		// Multiplying by 8 and dividing by 1024 gives the kbps figure; for example, 128000 becomes
		// 1000.00 kbps, and download uses the same scaling.
		upSpeed = upSpeed * 8 / 1024;

		addView(new EventItemView(context, getContext().getString(
				R.string.str_upload_speed), speedFormat.format(upSpeed)
				+ " kbps"));

		double downSpeed = database.getRecordDownSpeed(category);
		downSpeed = downSpeed * 8 / 1024;

		addView(new EventItemView(context, getContext().getString(
				R.string.str_download_speed), speedFormat.format(downSpeed)
				+ " kbps"));

		addNetworkInfo();
	}
}
