/*
 * Lets the user edit a memo, prefilled from the intent's positionInfo, and choose indoor or
 * outdoor, then writes both to the shake report rows for the planId from the intent. saveMemo runs
 * when the finish button is pressed and again from onDestroy, so the update also happens when the
 * screen is left any other way. The radio listener only updates the location field that saveMemo
 * reads.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class ShakeEditorDialog extends Activity {

    private Activity activity;
    private EditText memoEdit;
    /**
     * Empty until a radio choice is made, and saveMemo writes nothing while it stays empty.
     */
    private String location = "";
    private int planId;
    private String positionInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.shake_edit_dialog);
        Intent intent = getIntent();
        // planId defaults to 0 when the extra is missing.
        planId = intent.getIntExtra("planId", 0);
        positionInfo = intent.getStringExtra("positionInfo");
        this.setTitle(R.string.str_hint_mem_title);

        ImageView voiceButton = (ImageView) findViewById(R.id.shake_bt_voice);
        memoEdit = (EditText) findViewById(R.id.shake_et_mem);
        memoEdit.setText(positionInfo);
        voiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        Button button = (Button) findViewById(R.id.shake_bt_finish);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveMemo();
                finish();

            }
        });
        setupLocationRadio();
    }

    private void insertText(String text) {
        // Looks the field up again if it has not been set yet, and moves the cursor to the end
        // after appending.
        if (memoEdit == null) {
            memoEdit = (EditText) findViewById(R.id.shake_et_mem);
        }
        memoEdit.append(text);
        memoEdit.setSelection(memoEdit.length());
    }

    private void saveMemo() {

        ContentValues values = new ContentValues();
        String memo = memoEdit.getText().toString();
        // Each column is put only when its text is non-empty, so an empty memo leaves r0 out of
        // the update.
        if (memo!= null && !memo.equals("")) {
            values.put(DbHelper2.ShakeReportColumns.r0.name(), memo);
        }
        if (location!= null && !location.equals("")) {
            values.put(DbHelper2.ShakeReportColumns.r1.name(), location);
        }
        // The update runs only once a location has been chosen. For example, memo "abc" with no
        // choice saves nothing, while an empty memo with indoor chosen updates r1 alone.
        if (memo != null && (!memo.equals("") || location != null)) {
            if (!location.equals("")) {
                new ShakeRecordWriter().updateByPlanId(planId, values);
            }
        }
    }

    private void setupLocationRadio() {

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.shake_rb_location);

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup arg0, int arg1) {
                        // Reads the group's checked id rather than arg1; any other id leaves
                        // location as it was.
                        switch (arg0.getCheckedRadioButtonId()) {
                            case R.id.shake_rb_indoor:
                                location = "室内";
                                break;
                            case R.id.shake_rb_outdoor:
                                location = "室外";
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Saves before the superclass teardown, so the last edits reach the database even if the
        // finish button was never pressed.
        saveMemo();
        super.onDestroy();
    }

}
