/*
 * Builds the detail rows for one location record. A switch on the locate mode adds coordinate,
 * precision and speed rows. The inherited addNetworkInfo then adds the network rows, and up to
 * three memo rows follow. Rows appear in the order of the addView calls.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;

import java.text.DecimalFormat;

/**
 * 定位和失败原因展示
 */
public class LocationItemView extends BaseEventDetailView {

	/**
	 * Five decimal places are kept; for example, 116.3974123 is shown as 116.39741.
	 */
	private static final DecimalFormat coordFormat = new DecimalFormat(
			"##0.00000");
	private static final DecimalFormat speedFormat = new DecimalFormat("##0.0");
	/**
	 * No decimals are kept, so accuracy shows as a whole number; for example, 12.6 becomes "< 13"
	 * followed by the metre label.
	 */
	private static final DecimalFormat accuracyFormat = new DecimalFormat("#");

	public LocationItemView(Context context, Apricot database, int category) {

		super(context, database, category);

		int locateMode = database.getRecordLocationType(category);

		switch (locateMode) {
		case 1:
			addView(new EventItemView(context, getContext().getString(
					R.string.str_lon),
					coordFormat.format(database.getRecordLon(category))));

			addView(new EventItemView(context, getContext().getString(
					R.string.str_lat),
					coordFormat.format(database.getRecordLat(category))));

			addView(new EventItemView(context, getContext().getString(
					R.string.str_precision),
					"< "
							+ accuracyFormat.format(database
									.getRecordAccuracy(category))
							+ context.getString(R.string.str_meter)));

			// The speed is scaled by 3600/1000; for example, a stored 10 shows as 36.0 next to the
			// km/h label.
			addView(new EventItemView(context, getContext().getString(
					R.string.str_speed), speedFormat.format(database
					.getRecordSpeed(category) * 3600.0 / 1000.0)
					+ context.getString(R.string.str_km_hour)));

			break;

		// Modes 2 to 4 show both coordinates in one row as "(lon / lat)", and only modes 3 and 4
		// add the precision row. A mode outside 1 to 4 adds no location rows at all.
		case 2:
		case 3:
		case 4:

			double lon = database.getRecordLon(category);
			double lat = database.getRecordLat(category);

			EventItemView child = new EventItemView(context, getContext()
					.getString(R.string.str_position), "("
					+ coordFormat.format(lon) + " / "
					+ coordFormat.format(lat) + ")");

			addView(child);

			if (locateMode == 4 || locateMode == 3) {

				child = new EventItemView(context, getContext().getString(
						R.string.str_precision),
						"< "
								+ accuracyFormat.format(database
										.getRecordAccuracy(category))
								+ context.getString(R.string.str_meter));

				addView(child);
			}

			break;
		}

		addNetworkInfo();

		// 显示异常原因
		String casue = database.getRecordCasue(category);
		// A memo row is added only when the text is non-null, non-empty and not a single space;
		// the next two memo fields use the same test.
		if (casue != null && casue.length() > 0 && !casue.equals(" ")) {

			addView(new EventItemView(context, getContext().getString(
					R.string.str_abnomal_reason), casue));
		}
		// 显示位置备注
		casue = database.getRecordLocationMem(category);
		if (casue != null && casue.length() > 0 && !casue.equals(" ")) {

			addView(new EventItemView(context, getContext().getString(
					R.string.str_location_mem), casue));
		}

		casue = database.getRecordOtherMem(category);
		if (casue != null && casue.length() > 0 && !casue.equals(" ")) {

			addView(new EventItemView(context, getContext().getString(
					R.string.str_other_mem), casue));
		}
	}
}
