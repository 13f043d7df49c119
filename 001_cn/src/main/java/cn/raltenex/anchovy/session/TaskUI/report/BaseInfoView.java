/*
 * Builds a vertical list of label/value rows for a task's details. Subclasses fill it in their
 * constructors, and this class supplies shared lookups that append network, GPS and report-upload
 * rows from DbHelper2 tables. Each layout pass installs a staggered slide-in animation for the
 * children. Columns are read by enum ordinal with a null projection, so each table's column order
 * must match its enum's declaration order.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

public class BaseInfoView extends LinearLayout {

	public BaseInfoView(Context context) {
		super(context);

		this.setOrientation(VERTICAL);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// One pixel of margin above and below separates stacked info views.
		params.setMargins(0, 1, 0, 1);
		this.setLayoutParams(params);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		AnimationSet mShowAnimation = new AnimationSet(false);
		// Children start offset by the view's full width and height and slide into place. With a
		// delay of 1.0, each child starts one full duration after the previous one, so the third
		// child begins at 2 × 100 = 200 ms.
		Animation slideIn = new TranslateAnimation(this.getWidth(), 0.0F,
				this.getHeight(), 0.0F);
		slideIn.setDuration(100L);
		mShowAnimation.addAnimation(slideIn);
		LayoutAnimationController mLayoutAnimationController = new LayoutAnimationController(
				mShowAnimation, 1.0F);
		this.setLayoutAnimation(mLayoutAnimationController);

		// The controller is rebuilt on every layout pass so the offsets use the current size.
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Shows only the first wireless record for the task, ordered by _id. When there is no record,
	 * nothing is added, not even the GPS row. The record's gpsId links to the GPS table.
	 */
	protected void addNetworkInfo(Context context, long taskId) {

		// 添加无线网络信息
		Cursor cursor = DbHelper2
				.query(DbHelper2.TableName.Wireless_List.name(),
						null,
						DbHelper2.WirelessListColumns.taskId.name() + "=?",
						new String[] { "" + taskId },
						DbHelper2.WirelessListColumns._id.name());

		if (cursor.moveToFirst()) {
			String netModeStr = cursor
					.getString(DbHelper2.WirelessListColumns.netModeStr
							.ordinal());
			this.addView(new EventItemView(context, context
					.getString(R.string.str_network), netModeStr));

			// 添加GPS信息
			long gpsid = cursor
					.getLong(DbHelper2.WirelessListColumns.gpsId.ordinal());
			addGpsInfo(context, gpsid);
		}
		cursor.close();
	}

	private void addGpsInfo(Context context, long gpsid) {
		// Appends a "longitude / latitude" row: lon 116.3 and lat 39.9 give "116.3 / 39.9". No row
		// is added when the id matches nothing.
		Cursor cursor = DbHelper2.query(DbHelper2.TableName.Gps_List.name(),
				null, DbHelper2.FtpReportColumns._id.name() + "=?",
				new String[] { "" + gpsid }, null);
		if (cursor.moveToFirst()) {
			String s = cursor.getString(DbHelper2.GpsListColumns.lon.ordinal())
					+ " / "
					+ cursor.getString(DbHelper2.GpsListColumns.lat.ordinal());
			this.addView(new EventItemView(context, "经纬度", s));
		}

		cursor.close();
	}

	/**
	 * Returns "是" (yes) only when the plan row exists and its status is PLAN_STATUS_UPLOADED, and
	 * "否" (no) otherwise. valueOf throws if the stored text is not a PlanStatus constant name.
	 */
	protected String getReportUploadStatus(int planId) {
		// 检查报告是否上传
		Cursor cursor = DbHelper2.query(DbHelper2.TableName.Plan_List.name(),
				null, DbHelper2.PlanListColumns._id.name() + "=?",
				new String[] { "" + planId }, null);
		String ret = "否";
		if (cursor.moveToFirst()) {
			PlanStatus status = PlanStatus.valueOf(cursor
					.getString(DbHelper2.PlanListColumns.planStatus.ordinal()));
			ret = status == PlanStatus.PLAN_STATUS_UPLOADED ? "是" : "否";
		}
		cursor.close();
		return ret;
	}
}
