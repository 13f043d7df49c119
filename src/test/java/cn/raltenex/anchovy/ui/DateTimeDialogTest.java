/*
 * Opens the complaint time dialog on a plain activity and sets its date and time pickers. It then
 * presses confirm and checks three things: the listener receives the confirm view, the dialog's
 * text shows the picked values and the dialog has closed.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;

import cn.raltenex.anchovy.R;

/** The complaint form's time dialog, on its layout. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeDialogTest {

    @Test
    public void complaintTimeDialogHandsBackThePickedTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous listener hand back the view it received.
        final View[] confirmed = new View[1];
        DateTimeDialog dialog = new DateTimeDialog(activity, new DateTimeDialog.OnConfirmListener() {
            public void onConfirm(View view) {
                confirmed[0] = view;
            }
        });
        dialog.show();
        dialog.datePicker.updateDate(2024, 2, 5);
        dialog.timePicker.setCurrentHour(9);
        dialog.timePicker.setCurrentMinute(5);

        View confirm = dialog.findViewById(R.id.confirm);
        confirm.performClick();
        // Idling runs anything the click posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertSame(confirm, confirmed[0]);
        // The month index is zero-based, so 2 shows as 3, and hour and minute are not zero-padded,
        // so 9 and 5 give 9:5.
        assertEquals("2024-3-5 9:5", dialog.getDateTimeText());
        assertFalse(dialog.isShowing());
    }
}
