/*
 * An activity that lets the user annotate one recorded event, identified by the UNIQUE_ID long
 * extra (0 when absent). A radio group stores indoor or outdoor in locationType, and a voice
 * button appends recognised speech to the memo field. The finish button writes location and memo
 * for that ID, writes hint flag 0, requests a UI refresh and closes.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.IatDialogHelper;
import cn.raltenex.anchovy.ui.JsonResultParser;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class ExpMemEditor extends Activity{
	private long recordId = 0;
    public static final int INDOOR = 0;
    public static final int OUTDOOR = 1;

	/**
	 * -1 means no choice yet; the radio listener only ever sets INDOOR (0) or OUTDOOR (1).
	 */
	private int locationType = -1;
	private EditText otherMemEdit;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Intent intent = getIntent();
		recordId = intent.getLongExtra("UNIQUE_ID", 0);
		setContentView(R.layout.hint_edit_mem);
		
		setTitle(R.string.str_hint_mem_title);
		
		ImageView speechButton = (ImageView) findViewById(R.id.bt_voice);
		speechButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // show the speech recognition dialog and append the recognized text
                IatDialogHelper.getInstance().init(activity, new RecognizerDialogListener(){

					@Override
					public void onError(SpeechError arg0) {
						
					}

					@Override
					public void onResult(RecognizerResult results, boolean isLast) {
						// Every result callback is appended, whether isLast is true or not;
						// recognition errors are ignored by the empty onError.
						String text = JsonResultParser.parseResult(results.getResultString());
						appendText(text);
					}
					
            	});
			}
		});
		Button reportButton = (Button) findViewById(R.id.bt_edit_finish);
		reportButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no radio choice (-1) no location note is written.
				switch (locationType) {
				case 0:
					TheApp1.getApricot().WriteExpLocationMem(recordId, getString(R.string.str_hint_edit_location_indoor));
					break;
				case 1:
					TheApp1.getApricot().WriteExpLocationMem(recordId, getString(R.string.str_hint_edit_location_outdoor));
					break;
				}
				if(otherMemEdit == null)
					otherMemEdit = (EditText)ExpMemEditor.this.findViewById(R.id.other_mem);
				Editable editable = otherMemEdit.getText();
				// An empty or null memo skips WriteExpOtherMem entirely.
				if(editable != null && editable.length() > 0){
					TheApp1.getApricot().WriteExpOtherMem(recordId, editable.toString());
				}
				// Runs on every finish click, even when nothing above was written, so the hint
				// flag for recordId is set to 0 each time.
				TheApp1.getApricot().WriteHintFlag(recordId, 0);
				TheApp1.getApricot().RecordUpdateForceNotifyUI(1);
				ExpMemEditor.this.finish();
			}
		});

		setupLocationRadio();
	}

	/**
	 * Looks up the memo field lazily, appends the text and moves the caret to its end so the next
	 * result continues after it.
	 */
	private void appendText(String text) {
		if(otherMemEdit == null)
			otherMemEdit = (EditText)findViewById(R.id.other_mem);
		
        otherMemEdit.append(text);
        otherMemEdit.setSelection(otherMemEdit.length());
	}

	private void setupLocationRadio() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.RB_Location);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's current checked ID rather than the checkedId argument; any
				// other ID leaves locationType unchanged.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.RB_Indoor:
					locationType = INDOOR;
					break;
				case R.id.RB_Outdoor:
					locationType = OUTDOOR;
					break;
				}
			}
		});
	}

}
