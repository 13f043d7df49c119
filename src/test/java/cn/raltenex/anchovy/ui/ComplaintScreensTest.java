/*
 * Drives the complaint form, the complaint list and the feedback form through Robolectric. Every
 * test uses the server, feedFix, gsmSignal and await members, which are not declared here and so
 * come from AppScreenTest. The first test fills in and submits a complaint, waits for its upload
 * and toast, checks the stored row and then deletes that row from the list. The second stops the
 * server and expects the record to be saved but not sent. The third submits twice with a clock
 * jump between rounds, and the last checks that feedback is refused when empty and stored when
 * filled.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.complain.Complaint;
import cn.raltenex.anchovy.complain.FeedbackRecord;
import cn.raltenex.anchovy.server.AppServer;

/** The complaint form and its list, and the feedback form, on the app against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintScreensTest extends AppScreenTest {

	@Test
	public void complaintIsSavedWithTheFixUploadedAndDeletedFromTheList() throws Exception {
		NetworkComplainActivity form = Robolectric.buildActivity(NetworkComplainActivity.class).setup().get();
		TextView time = (TextView) form.findViewById(R.id.ourr_time_editText);
		time.performClick();
		DateTimeDialog picker = (DateTimeDialog) ShadowDialog.getLatestDialog();
		// The month index is zero-based, so 11 shows as 12, and hour 9 with minute 30 shows
		// unpadded as 9:30.
		picker.datePicker.updateDate(2026, 11, 14);
		picker.timePicker.setCurrentHour(9);
		picker.timePicker.setCurrentMinute(30);
		picker.findViewById(R.id.confirm).performClick();
		assertEquals("2026-12-14 9:30", time.getText().toString());

		Spinner type = (Spinner) form.findViewById(R.id.spinnerType);
		// The listener is called directly to pick the second complaint type without a touch; after
		// this choice the problem spinner must hold four entries.
		type.getOnItemSelectedListener().onItemSelected(type, null, 1, 1);
		Spinner problem = (Spinner) form.findViewById(R.id.spinnerProblem);
		assertEquals(4, problem.getAdapter().getCount());
		// Problem index 0 under this type is the pair stored later as the str_fee_problem and
		// str_illegal_fee strings.
		problem.getOnItemSelectedListener().onItemSelected(problem, null, 0, 0);
		((EditText) form.findViewById(R.id.details)).setText("charged twice");
		feedFix(39.91, 116.39);

		gsmSignal(-71);
		// the phone has been up longer than the engine's locator keeps a fix (it has none yet)
		ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
		form.findViewById(R.id.btn_submit).performClick();
		// saved once the engine's locator takes a fix, then uploaded on the form's own request
		await(() -> {
			// The fix is fed again on every poll, so one is always at hand whenever the locator
			// starts listening after the submit.
			feedFix(39.91, 116.39);
			// Both must hold: an upload reached the server, and a toast has reported its result.
			return !server.uploads().isEmpty() && ShadowToast.getTextOfLatestToast() != null;
		});
		assertEquals(form.getString(R.string.str_complain_upload_sucess), ShadowToast.getTextOfLatestToast());
		List<AppServer.Upload> uploads = server.uploads();
		// The uploaded report must contain a line whose first tab-separated field is EX_CRF6.
		assertTrue(uploads.get(0).text().contains("\nEX_CRF6\t"));
		// The stored row keeps the localized type and subtype strings, the typed details, the
		// picked time and the fed fix to within 1e-4.
		Cursor saved = TheApp1.getApricot().getComplainCursor();
		assertTrue(saved.moveToFirst());
		assertEquals(form.getString(R.string.str_fee_problem), saved.getString(saved.getColumnIndex(Complaint.PROBLEM_TYPE)));
		assertEquals(form.getString(R.string.str_illegal_fee), saved.getString(saved.getColumnIndex(Complaint.PROBLEM_SUB_TYPE)));
		assertEquals("charged twice", saved.getString(saved.getColumnIndex(Complaint.CONTENT)));
		assertEquals("2026-12-14 9:30", saved.getString(saved.getColumnIndex(Complaint.OCCUR_TIME)));
		assertEquals(39.91, saved.getDouble(saved.getColumnIndex(Complaint.LAT)), 1e-4);
		assertEquals(116.39, saved.getDouble(saved.getColumnIndex(Complaint.LON)), 1e-4);
		// Exactly one row is stored, although the fix was fed on many polls.
		assertEquals(1, saved.getCount());
		saved.close();

		NetWorkComplainList list = Robolectric.buildActivity(NetWorkComplainList.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.complain_listView_sum);
		assertEquals(1, rows.getAdapter().getCount());
		list.findViewById(R.id.delete_imageView).performClick();
		// Idling runs whatever the first delete tap posted to the main looper before the rows are
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		// populateItems makes the ListView build its row views, so getChildAt(0) has a checkbox to
		// tick.
		shadowOf(rows).populateItems();
		((CheckBox) rows.getChildAt(0).findViewById(R.id.complain_item_checkBox1)).setChecked(true);
		list.findViewById(R.id.delete_imageView).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button of the confirmation deletes the ticked row; idling lets the list
		// refresh before its count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void aComplaintTheServerCannotTakeIsKeptAndReportedAsNotUploaded() throws Exception {
		// The server is stopped before the form opens, so the upload can only fail.
		server.stop();
		NetworkComplainActivity form = Robolectric.buildActivity(NetworkComplainActivity.class).setup().get();
		((EditText) form.findViewById(R.id.details)).setText("no signal");
		gsmSignal(-71);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
		form.findViewById(R.id.btn_submit).performClick();
		await(() -> {
			feedFix(39.91, 116.39);
			return ShadowToast.getTextOfLatestToast() != null;
		});
		assertEquals(form.getString(R.string.str_complain_upload_fail), ShadowToast.getTextOfLatestToast());
		// The complaint was still saved locally, and the engine reports a record that still needs
		// upload.
		assertTrue(TheApp1.getApricot().RecordNeedUpload());
	}

	@Test
	public void aComplaintAfterAnEarlierGpsRoundStillGetsItsFix() throws Exception {
		// One signal value serves both rounds; each round builds a new form.
		gsmSignal(-71);
		for (int round = 1; round <= 2; round++) {
			NetworkComplainActivity form = Robolectric.buildActivity(NetworkComplainActivity.class).setup().get();
			// past any fix that the engine's locator still reuses (five minutes) from an earlier round
			ShadowSystemClock.advanceBy(Duration.ofDays(1));
			form.findViewById(R.id.btn_submit).performClick();
			// The lambda needs an effectively final copy of the loop counter. Each round adds
			// exactly one toast, so round 2 ends at two toasts in total.
			int uploaded = round;
			await(() -> {
				feedFix(39.91, 116.39);
				return ShadowToast.shownToastCount() == uploaded;
			});
			// OK on the result closes the form, with its receiver
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		Cursor saved = TheApp1.getApricot().getComplainCursor();
		// Both rounds stored a record, and the last one still carries the fed latitude, so the
		// second round's locator got a fix of its own.
		assertEquals(2, saved.getCount());
		assertTrue(saved.moveToLast());
		assertEquals(39.91, saved.getDouble(saved.getColumnIndex(Complaint.LAT)), 1e-4);
		saved.close();
	}

	@Test
	public void feedbackIsSavedAndAnEmptyOneRefused() {
		ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
		FeedbackActivity form = screen.get();
		// An empty submit leaves the form open and stores nothing.
		form.findViewById(R.id.feedback_up_button).performClick();
		assertFalse(form.isFinishing());
		Cursor none = FeedbackRecord.queryAll();
		assertEquals(0, none.getCount());
		none.close();

		((EditText) form.findViewById(R.id.feedbackContent)).setText("weak signal at home");
		((EditText) form.findViewById(R.id.phoneNum)).setText("13800000000");
		form.findViewById(R.id.feedback_up_button).performClick();
		assertTrue(form.isFinishing());
		assertEquals(form.getString(R.string.str_feedback_sucess), ShadowToast.getTextOfLatestToast());
		Cursor saved = FeedbackRecord.queryAll();
		assertTrue(saved.moveToFirst());
		// The stored content is the text, three spaces, the localized phone label and the number.
		assertEquals("weak signal at home   " + form.getString(R.string.str_complain_phone_num) + "13800000000",
				saved.getString(saved.getColumnIndex(FeedbackRecord.COLUMN_CONTENT)));
		saved.close();
	}
}
