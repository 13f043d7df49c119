/*
 * Shows a speech recognizer dialog set up from saved preferences. init stores the context and
 * result listener, then configureAndShowDialog creates the dialog and preferences on first use,
 * sets domain and sample rate, and shows the dialog. The speechListener callback can run the same
 * path again after a successful completion.
 */
package cn.raltenex.anchovy.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.raltenex.anchovy.R;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class IatDialogHelper {
	private static final String LOG_TAG = "IatUtil";

	private RecognizerDialogListener listener;
	private RecognizerDialog dialog;
	private Context context;
	private SharedPreferences preferences;

	private SpeechListener speechListener = new SpeechListener() {

		@Override
		public void onData(byte[] arg0) {
			Log.i(LOG_TAG, "--- onData ---");
		}

		@Override
		public void onCompleted(SpeechError err) {
			Log.i(LOG_TAG, "--- onCompleted --- " + err);
			if (err == null) {
				configureAndShowDialog();
			} else {
				Toast.makeText(context, "语音组件初始化失败!", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onEvent(int arg0, Bundle arg1) {
			Log.i(LOG_TAG, "--- onEvent ---");
		}
	};

	private IatDialogHelper() {
	}

	/**
	 * Each call returns a separate instance, so the dialog and preferences are never shared
	 * between callers.
	 */
	public static IatDialogHelper getInstance() {
		return new IatDialogHelper();
	}

	/**
	 * Must run before anything is shown, because configureAndShowDialog reads the context and
	 * listener stored here.
	 */
	public void init(Context context, RecognizerDialogListener listener) {
		this.context = context;
		this.listener = listener;
		configureAndShowDialog();
	}

	/**
	 * The dialog and preferences are created once and reused, but engine and rate are read again
	 * on every call, so changed settings apply at the next show.
	 */
	private void configureAndShowDialog() {
		if (dialog == null) {
			dialog = new RecognizerDialog(context);
		}
		if (preferences == null) {
			preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		}

		// 清除云端语法
		dialog.setParameter("cloud_grammar", null);

		// 设置听写引擎
		String engine = preferences.getString(context.getString(R.string.preference_key_iat_engine),
				context.getString(R.string.preference_default_iat_engine));
		dialog.setParameter("domain", engine);

		// 设置采样率
		String rate = preferences.getString(context.getString(R.string.preference_key_iat_rate),
				context.getString(R.string.preference_default_iat_rate));
		// Only the exact stored value rate8k selects 8000; every other value selects 16000.
		if (rate.equals("rate8k")) {
			dialog.setParameter("sample_rate", "8000");
		} else {
			dialog.setParameter("sample_rate", "16000");
		}

		dialog.setListener(listener);
		dialog.show();
	}
}
