/*
 * Main screen: onCreate picks one of three layouts by Apricot feature flags, adds tabs when a tab
 * layout is used, and opens InputNumber when no phone number is stored. With SETUP_SOFTWARE_ON_UI
 * on, a message handled one second later on UpdateHandler asks Apricot whether newer software
 * exists and offers to install the APK whose path Apricot supplies. The options menu opens
 * settings and about screens, confirms before exiting, and shows the test entries only when
 * BackdoorCode() is true.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;

import java.io.File;

public class MainActivity extends Activity {

	private static final String TAG = "MainActivity";

	/**
	 * Ids must stay distinct because onOptionsItemSelected switches on them; they are offsets from
	 * MENU_SETTINGS, not in declaration order.
	 */
	private static final int MENU_SETTINGS = 0;
	private static final int MENU_ABOUT = MENU_SETTINGS + 1;
	private static final int MENU_EXIT = MENU_SETTINGS + 2;
	private static final int MENU_TEST_READ = MENU_SETTINGS + 3;
	private static final int MENU_DELETE_REPORT = MENU_SETTINGS + 4;
	private static final int MENU_TEST_MODE = MENU_SETTINGS + 6;
	private static final int MENU_ASSIST = MENU_SETTINGS + 5;
	private static final int MSG_SETUP_SOFTWARE = 1;
	private static final int MSG_UPDATE_CHECK = 2;

	private Apricot apricot;

	/**
	 * Static and replaced on each onCreate, so it points at the handler of the most recently
	 * created screen; built on the main thread, it delivers its messages there.
	 */
	public static UpdateHandler updateReceiver = null;

	private MainActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before the flag check below so the delayed message has a handler to go to.
		updateReceiver = new UpdateHandler();
		super.onCreate(savedInstanceState);
		activity = this;
		apricot = TheApp1.getApricot();
		if(apricot.getFuntureEnabled("SETUP_SOFTWARE_ON_UI")){
			updateReceiver.sendEmptyMessageDelayed(MSG_SETUP_SOFTWARE, 1000);
		}
		// The first enabled flag in this order wins; if none is set no layout is loaded, and
		// setupTabs runs only after one of the two tab layouts exists, since it looks up
		// android.R.id.tabhost.
		if (apricot.getFuntureEnabled("TAB_STYLE_ENABLED_ALL")) {
			setContentView(R.layout.activity_main_tab);
			
			Button ui_debug = (Button) findViewById(R.id.ui_debug);
			ui_debug.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this, MainUI.class));
				}
			});
			
			setupTabs();
		}else if (apricot.getFuntureEnabled("TAB_STYLE_ENABLED_EXP_KPI")) {
			setContentView(R.layout.activity_main_tab_exp_kpi);
			setupTabs();
		}else if (apricot.getFuntureEnabled("STYLE_ONLY_EXP")) {
			setContentView(R.layout.activity_main);
		}
		// A stored number of 0 counts as none entered, so the number entry screen opens on top of
		// this one.
		if(TheApp1.getApricot().getPhoneNumber() == 0){
			openInputNumber();
		}
	}

	private void setupTabs() {
		final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is not hosted by a TabActivity.
		tabHost.setup();
		final TabWidget tabWidget = tabHost.getTabWidget();
		// Tabs are tagged "1" to "5"; the experience and KPI tabs are always added, the other
		// three only with TAB_STYLE_ENABLED_ALL.
		tabHost.addTab(tabHost.newTabSpec(Integer.toString(1)).setIndicator(getString(R.string.str_tab_exp))
				.setContent(R.id.exp));
		tabHost.addTab(tabHost.newTabSpec(Integer.toString(2)).setIndicator(getString(R.string.str_tab_kpi))
				.setContent(R.id.kpi));
		
		if(apricot.getFuntureEnabled("TAB_STYLE_ENABLED_ALL")){
			tabHost.addTab(tabHost.newTabSpec(Integer.toString(3)).setIndicator(getString(R.string.str_tab_appusing))
					.setContent(R.id.appusing));
			tabHost.addTab(tabHost.newTabSpec(Integer.toString(4)).setIndicator(getString(R.string.str_tab_installist))
					.setContent(R.id.installist));
			tabHost.addTab(tabHost.newTabSpec(Integer.toString(5)).setIndicator(getString(R.string.str_tab_webpage))
					.setContent(R.id.webpage));
		}

		// Runs after all tabs are added so every indicator gets the size; layout params are in
		// pixels, so 60 by 60 does not scale with screen density.
		for (int i = 0; i < tabWidget.getChildCount(); ++i) {
			tabWidget.getChildAt(i).getLayoutParams().height = 60;
			tabWidget.getChildAt(i).getLayoutParams().width = 60;
		}
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A screen gone within the first second (a rotation or finish) must not show the update dialog.
		updateReceiver.removeMessages(MSG_SETUP_SOFTWARE);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String strMenuSettings = getString(R.string.str_menu_settings);
		String strMenuAbout = getString(R.string.str_menu_about);
		String strMenuExit = getString(R.string.str_menu_exit);
		String strMenuTestRead = getString(R.string.str_menu_test_emtest);
		String strMenuTestReadDb = getString(R.string.str_menu_test_read_emtest);
		String strMenuClearTest = getString(R.string.str_menu_test_clear_emtest);
		menu.add(0, MENU_SETTINGS, 0, strMenuSettings);
		menu.add(0, MENU_ABOUT, 1, strMenuAbout);
		menu.add(0, MENU_EXIT, 2, strMenuExit);
		if (TheApp1.getApricot().BackdoorCode()) {
			menu.add(0, MENU_TEST_MODE, 3, strMenuTestRead);
			menu.add(0, MENU_TEST_READ, 4, strMenuTestReadDb);
			menu.add(0, MENU_DELETE_REPORT, 5, strMenuClearTest);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SETTINGS:
			openSettings();
			break;
		case MENU_ABOUT:
			openAbout();
			break;
		case MENU_DELETE_REPORT:
			// Passes null for both arguments of DeleteReport.
			TheApp1.getApricot().DeleteReport(null, null);
			break;
		case MENU_EXIT:
			AlertDialog alertDialogExit = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.str_dialog_exit_query))
				.setPositiveButton(getString(R.string.str_global_ok), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								TheApp1.getApricot().AppExit();
							}
						})
				.setNegativeButton(getString(R.string.str_global_cancel), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						})
				.show();
			break;
		case MENU_ASSIST:
			openAssist();
			break;
		}
		return true;
	}

	private void openAssist() {
		Intent intent = new Intent();
		intent.setClass(activity, AssistActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, a target already running in this task is reused and the
		// activities above it are closed instead of stacking another copy; every open method here
		// uses it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private void openAbout() {
		Intent intent = new Intent();
		intent.setClass(activity, AboutActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void openExpHint() {
		Intent intent = new Intent();
		intent.setClass(activity, ExpHint.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private void openSettings() {
		Intent intent = new Intent();
		intent.setClass(activity, SystemSettingsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void openInputNumber(){
		Intent intent = new Intent();
		intent.setClass(activity, InputNumber.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private void playTone() {
		try {
			ToneGenerator toneGenerator = new ToneGenerator(
					AudioManager.STREAM_SYSTEM, 50);
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_9, 500);
		} catch (Throwable ex) {
			Log.w(TAG, "Exception caught while creating tone generator: ", ex);
		}
	}
	
	public void installApk() {
		String filePath = TheApp1.getApricot().getApkPath();
		// An empty path from Apricot means there is no package to install, so nothing is launched.
		if(filePath.equals("")) return;
		Intent intent = new Intent();
		// ACTION_VIEW on a file URI with the package-archive MIME type hands the APK to the system
		// installer, started in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        startActivity(intent);
	}
	
	public class UpdateHandler extends Handler {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSG_SETUP_SOFTWARE:
				// The dialog appears only when ifHaveNewSoftware reports a newer version; OK goes
				// to installApk, Cancel just closes it.
				if(TheApp1.getApricot().ifHaveNewSoftware(activity)){
					AlertDialog alertDialogExit = new AlertDialog.Builder(MainActivity.this)
					.setTitle(getString(R.string.str_update_version))
					.setPositiveButton(getString(R.string.str_global_ok), 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									installApk();
								}
							})
					.setNegativeButton(getString(R.string.str_global_cancel), 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							}).show();
				}
				break;
			}
		}
	}
}
