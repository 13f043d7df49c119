// Stands in for the iFlytek speech SDK's recognizer dialog (the SDK and its speech engine are not in
// the tree): the user types the text, and it comes back as the recognition result, in the result's
// JSON form (one word entry per typed word).
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog {
	private final Context context;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context) {
		this.context = context;
	}

	/** There is no engine to configure: the typed text is the result. */
	public void setParameter(String key, String value) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deliver(input.getText().toString());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private void deliver(String text) {
		if (listener == null) {
			return;
		}
		try {
			JSONArray words = new JSONArray();
			for (String word : text.split("(?<=\\s)")) {
				words.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
			}
			// Always one call with isLast true in this stub; the iFlytek dialog may deliver a
			// result in several calls, the last with isLast true.
			listener.onResult(new RecognizerResult(new JSONObject().put("ws", words).toString()), true);
		} catch (JSONException e) {
			listener.onError(new SpeechError(e.getMessage()));
		}
	}
}
