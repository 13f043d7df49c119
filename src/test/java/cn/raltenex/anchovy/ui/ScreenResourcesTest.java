package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import cn.raltenex.anchovy.R;

/** The screens' layouts and texts as their code uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // TheApp1 is not in the build yet
public class ScreenResourcesTest {

    @Test
    public void complaintTimeDialogHandsBackThePickedTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        ShadowLooper.idleMainLooper();

        assertSame(confirm, confirmed[0]);
        assertEquals("2024-3-5 9:5", dialog.getDateTimeText());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rankHintAndShareTextsTakeTheArgumentsTheirCallersPass() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // PersonalCenterActivity: (rate or score text, registered users, own position text)
        String network = app.getString(R.string.str_network_rank_info, "1.6Kbps", 120, "7");
        assertEquals("Speed 1.6Kbps, rank 7 of 120 users", network);
        String marks = app.getString(R.string.str_marks_rank_info, "88", 120, "7");
        assertEquals("Score 88, rank 7 of 120 users", marks);
        // EventNotifier: the hint-record count
        assertEquals("3 network problems recorded",
                String.format(app.getString(R.string.str_hint_exception_sum), 3));
        // ExpItemView: IMSI suffix, time, name, description, download address
        String share = String.format(app.getString(R.string.str_exp_share_content),
                "1234", "2024-03-05 09:05", "Call drop", "Weak signal.", "http://127.0.0.1/Network.apk");
        assertEquals("User 1234: at 2024-03-05 09:05, Call drop. Weak signal. Get the app: http://127.0.0.1/Network.apk",
                share);
    }
}
