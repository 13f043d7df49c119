/*
 * Main home screen of the app: it wires a grid of large buttons and a row of small buttons to
 * feature screens, and turns a device shake or a shake button press into a local network test.
 * Each test is stored through DbHelper2 as a plan row plus one task row, then handed to a
 * PlanUiLauncher, which reports back through the PlanListener callbacks implemented here. Those
 * callbacks move the plan row from waiting to running to done. A background GpsWaitTask then marks
 * the plan GPS-done and registers the activity with SessionReporter, whose ReportListener
 * callbacks here only log. The screen also offers update install, about, readme, debug URL and a
 * per-operator server choice saved in SharedPreferences.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.ShakeShake.ShakeHttpSpeedTask;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.GpsListColumns;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.TaskData;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;
import cn.raltenex.anchovy.session.plan.PlanBase;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanListener;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;
import cn.raltenex.anchovy.session.plan.PlanUiLauncher;
import cn.raltenex.anchovy.session.report.SessionReporter;
import cn.raltenex.anchovy.session.report.SessionReporter.ReportListener;
import cn.raltenex.anchovy.session.task.HttpTask;
import cn.raltenex.anchovy.ui.BsMap.BsMapDialog;
import cn.raltenex.anchovy.ui.event_activity.UserBehaviorActivity;
import cn.raltenex.anchovy.ui.param_activity.NetworkActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Acts as its own PlanListener and ReportListener, so plan progress and report progress both
 * arrive as callbacks on this activity instance.
 */
public class MainUI extends Activity implements PlanListener, ReportListener {

	/**
	 * Menu constants equal item positions in the arrays built by showMainMenu, because its click
	 * handler switches on the clicked index directly.
	 */
	private static final int MENU_ABOUT = 2;
	private static final int MENU_EXIT = 3;
	private static final int MENU_SETTINGS = 0;
	private static final int MENU_DEBUG_URL = 4;
	/**
	 * Being false, showMainMenu always asks TheApp1 BackdoorCode whether to show the longer menu.
	 */
	private static final boolean DEBUG_MODE = false;
	private static final int MENU_README = 1;
	/**
	 * Non-null only during the two-second window after a first back press; handleBackPress uses it
	 * as the "press again to quit" flag.
	 */
	private Toast exitToast;
	/**
	 * Created in onCreate and started or stopped with the resume/pause cycle, so shake events
	 * reach stateListener only while the activity is in the foreground.
	 */
	private ShakeDetector netStateWatcher;
	public static final String UMENG_SHARE_PACKAGE = "com.umeng.share";
	private Context context;
	// UI元素
	private Button settingsButton;
	private Button feedbackButton;
	private Button shareButton;
	private Button stationButton;
	private Button shakeButton;
	private BsMapDialog bsMap;
	// 选择服务器标志
	SharedPreferences prefs;
	/**
	 * Set by detectOperator to 1, 2 or 3 for a recognised SIM operator and 0 until then;
	 * getServerNames picks the server list by it.
	 */
	public int operatorType = 0;
	public String[] serverNames;
	/**
	 * Index of the checked server radio button, loaded from preferences and updated as the user
	 * picks in the dialog built by onCreateDialog.
	 */
	int selectedServer;
	/**
	 * 摇一摇是否正在处理，防止重复触发
	 */
	private boolean shakeInProgress = false;
	/**
	 * Sensor path into the shake test; the same shakeInProgress guard is repeated on the large
	 * Shake button and the small shake button, so all three entry points behave alike.
	 */
	private ShakeDetector.ShakeListener stateListener = new ShakeDetector.ShakeListener() {
		@Override
		public void onShake() {
			if (!shakeInProgress) {
				startShake();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.main_activity);
		// Built once here and shared by both station buttons; onDestroy detaches it.
		bsMap = new BsMapDialog(MainUI.this);
		// UI绑定
		settingsButton = (Button) findViewById(R.id.settings);
		feedbackButton = (Button) findViewById(R.id.main_feedback);
		mainLayout = (LinearLayout) findViewById(R.id.main);
		shareButton = (Button) findViewById(R.id.main_share);
		stationButton = (Button) findViewById(R.id.main_station);
		shakeButton = (Button) findViewById(R.id.main_shake);

		// Each small button gets its own ButtonClickListener instance, which dispatches on the
		// view id.
		feedbackButton.setOnClickListener(new ButtonClickListener());
		settingsButton.setOnClickListener(new ButtonClickListener());
		shareButton.setOnClickListener(new ButtonClickListener());
		stationButton.setOnClickListener(new ButtonClickListener());
		shakeButton.setOnClickListener(new ButtonClickListener());

		ButtonLarge shake = (ButtonLarge) findViewById(R.id.Shake);
		shake.setIconImageResource(R.drawable.shake_1);
		shake.setName(this.getString(R.string.str_shake_network));
		shake.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!shakeInProgress) {
					startShake();
				}
			}
		});

		ButtonLarge ngc = (ButtonLarge) findViewById(R.id.network);
		ngc.setIconImageResource(R.drawable.network);
		ngc.setName(this.getString(R.string.str_curr_net));
		ngc.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainUI.this, NetworkActivity.class);
				startActivity(intent);
			}
		});

		ButtonLarge useraction = (ButtonLarge) findViewById(R.id.user_action);
		useraction.setIconImageResource(R.drawable.app_action);
		useraction.setName(this.getString(R.string.str_business_statistics));
		useraction.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainUI.this,
						UserBehaviorActivity.class);
				startActivity(intent);
			}
		});

		ButtonLarge coverage = (ButtonLarge) findViewById(R.id.coverage);
		coverage.setIconImageResource(R.drawable.app_map);
		coverage.setName(this.getString(R.string.str_coverage));
		coverage.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The coverage test needs the GPS provider, so when it is off the user is sent to
				// the system location source settings and no plan is started.
				LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
				if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					new AlertDialog.Builder(MainUI.this)
							.setTitle("提示")
							.setMessage("请在系统设置中启用GPS")
							.setPositiveButton(
									MainUI.this.getString(R.string.str_global_ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													"android.settings.LOCATION_SOURCE_SETTINGS");
											context.startActivity(intent);
										}
									}).show();
				} else {
					// Creates a fresh waiting plan with one radio coverage task, and keeps the
					// launcher in currentPlanRunner so onActivityResult can continue or remove it
					// later.
					currentPlanRunner = new PlanUiLauncher(MainUI.this,
							createPlanWithTask(TaskType.TASK_RADIO_COVERAGE),
							false, MainUI.this);
					currentPlanRunner.launchTaskUi();
				}
			}
		});

		ButtonLarge station = (ButtonLarge) findViewById(R.id.station);
		station.setIconImageResource(R.drawable.station);
		station.setName(this.getString(R.string.str_curr_location));
		station.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bsMap.show();
			}
		});

		ButtonLarge personal = (ButtonLarge) findViewById(R.id.personal);
		personal.setIconImageResource(R.drawable.complain);
		personal.setName(this.getString(R.string.str_personal));
		personal.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainUI.this,
						PersonalCenterActivity.class);
				// With CLEAR_TOP, if that screen is already in the task, the activities above it
				// are closed and it is brought forward instead of stacked again; openFeedback uses
				// the same flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		ButtonLarge faceback = (ButtonLarge) findViewById(R.id.faceback);
		faceback.setIconImageResource(R.drawable.faceback);
		faceback.setName(this.getString(R.string.str_feedback_suggestion));
		faceback.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openFeedback();
			}
		});

		ButtonLarge setting = (ButtonLarge) findViewById(R.id.about);
		setting.setIconImageResource(R.drawable.about);
		setting.setName(this.getString(R.string.str_menu_about));
		setting.setOnLargeButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainUI.this,
						SystemSettingsActivity.class);
				startActivity(intent);
			}
		});

		// Only constructed here; starting and stopping happen in onResume and in onPause/onStop.
		netStateWatcher = new ShakeDetector();

		// Runs on every onCreate, so the update prompt reappears each time the activity is
		// recreated while TheApp1 reports a newer version.
		checkUpdate();
	}

	/**
	 * 意见反馈
	 */
	private void openFeedback() {
		Intent intent = new Intent(this, FeedbackActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 分享
	 */
	private void shareApp() {
		// Passes the share text, the download link and a screenshot of this activity, taken at
		// click time, to ShareHelper.
		ShareHelper.shareContent(
				this,
				"我正在使用网络随行软件，您也试试吧！下载地址: ",
				"http://203.0.113.10/Network.apk",
				ShareHelper.captureScreen(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Started here because onPause and onStop both stop it; stop is called twice on a normal
		// pause-then-stop sequence.
		netStateWatcher.start(this, stateListener);
	}

	@Override
	public void onPause() {
		netStateWatcher.stop();
		super.onPause();
	}

	@Override
	protected void onStop() {
		netStateWatcher.stop();
		super.onStop();
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.str_menu_exit);
		builder.setMessage(R.string.str_dialog_exit_query);
		builder.setPositiveButton(R.string.str_global_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				});
		builder.setNegativeButton(R.string.str_global_cancel, null);
		builder.show();
	}

	/**
	 * 处理用户点击回退按钮事件
	 */
	private void handleBackPress() {
		// First press shows the quit hint and starts a thread that clears exitToast after 2000 ms.
		// A second press inside that window cancels the hint and finishes the activity. Example:
		// presses at 0 ms and 1500 ms quit; presses at 0 ms and 2500 ms only show the hint again.
		if (exitToast == null) {
			exitToast = Toast.makeText(MainUI.this,
					getString(R.string.str_quit_app), Toast.LENGTH_SHORT);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (exitToast != null) {
						exitToast = null;
					}
				}
			}).start();
			exitToast.show();
		} else {
			exitToast.cancel();
			finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			// The back key is not passed to super.onKeyUp, so back handling on key release comes
			// only from handleBackPress.
			result = false;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	private void checkUpdate() {
		// The cancel button only dismisses, so declining leaves the check to run again on the next
		// onCreate.
		if (TheApp1.getApricot().ifHaveNewSoftware(this)) {
			new AlertDialog.Builder(this).setTitle(
					getString(R.string.str_update_version))
					.setPositiveButton(getString(R.string.str_global_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									installUpdate();
								}
							})
					.setNegativeButton(getString(R.string.str_global_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	private void installUpdate() {
		String upResult = TheApp1.getApricot().getApkPath();
		// An empty path is treated as nothing to install. Otherwise ACTION_VIEW with the Android
		// package MIME type hands the file to the system installer, and NEW_TASK starts it in its
		// own task.
		if (!upResult.equals("")) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 执行动作
			intent.setAction(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(Uri.fromFile(new File(upResult)),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	private void showAboutDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.about_info,
				null);
		TextView appNameView = (TextView) view.findViewById(R.id.appName);
		appNameView.setText(getResources().getString(R.string.app_name_cn));

		TextView appVerView = (TextView) view.findViewById(R.id.appVer);
		appVerView.setText(getString(R.string.str_version)
				+ TheApp1.getApricot().getAppVer());
		appVerView.setTextSize(12);
		TextView companyNameView = (TextView) view
				.findViewById(R.id.companyName);
		companyNameView.setText("");
		if (TheApp1.getApricot().getAppVer().indexOf("AU.EB") != -1) {
			companyNameView.setText(getResources().getString(
					R.string.str_copyright_ao_wei));
		} else {
			companyNameView.setText(getResources().getString(
					R.string.str_copyright));
		}
		companyNameView.setTextSize(12);
		new AlertDialog.Builder(context)
				.setView(view)
				.setPositiveButton(getString(R.string.str_global_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	private void showReadme() {
		View view = LayoutInflater.from(context).inflate(R.layout.readme, null);

		TextView infoView = (TextView) view.findViewById(R.id.info);
		infoView.setText(getString(R.string.str_app_explaination));
		TextView line1 = (TextView) view.findViewById(R.id.line1);
		line1.setText(getString(R.string.str_first_item));
		TextView line2 = (TextView) view.findViewById(R.id.line2);
		line2.setText(getString(R.string.str_second_item));
		TextView line3 = (TextView) view.findViewById(R.id.line3);
		line3.setText(getString(R.string.str_third_item));
		TextView line4 = (TextView) view.findViewById(R.id.line4);
		line4.setText(getString(R.string.str_fourth_item));
		new AlertDialog.Builder(context)
				.setView(view)
				.setPositiveButton(getString(R.string.str_global_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	private void placeholder() {

	}

	private void openSettings() {
		startActivity(new Intent(MainUI.this, SystemSettingsActivity.class));
	}

	/**
	 * Dialog position is the menu code: 0 settings, 1 (labelled str_private) readme, 2 about, 3
	 * exit dialog, and 4 debug URL, which exists only in privateMenu.
	 */
	private void showMainMenu() {
		String[] mainMenu = new String[] { getString(R.string.str_menu_settings),// 0
				getString(R.string.str_private),// 1
				getString(R.string.str_menu_about),// 2
				getString(R.string.str_menu_exit) // 3
		};
		String[] privateMenu = new String[] {
				getString(R.string.str_menu_settings),
				getString(R.string.str_private),
				getString(R.string.str_menu_about),
				getString(R.string.str_menu_exit),// 3
				getString(R.string.str_menu_debug_url) // 4
		};
		if (!DEBUG_MODE) {
			// When TheApp1 BackdoorCode returns true, the longer list is shown, adding the debug
			// URL entry at position 4.
			if (TheApp1.getApricot().BackdoorCode()) {
				mainMenu = privateMenu;
			}
		}

		AlertDialog.Builder mainMenuBuilder = new AlertDialog.Builder(this);
		mainMenuBuilder.setTitle(R.string.str_menu_str);
		mainMenuBuilder.setItems(mainMenu,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {
						switch (which) {
						case MENU_SETTINGS:
							openSettings();
							break;
						case MENU_EXIT:
							showExitDialog();
							break;
						case MENU_ABOUT:
							showAboutDialog();
							break;
						case MENU_README:
							showReadme();
							break;
						case MENU_DEBUG_URL:
							showDebugUrlDialog();
							break;
						}
					}
				});
		mainMenuBuilder.setNegativeButton(R.string.str_global_cancel, null);
		mainMenuBuilder.show();
	}

	private void showDebugUrlDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.str_menu_debug_url);
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.debug_url_layout, null);
		builder.setView(layout);
		final EditText urlEdit = (EditText) layout
				.findViewById(R.id.debugUrl);
		// Pre-fills the current config URL when one is set; saving trims the text and writes it
		// back through setConfigURL, even when it is empty.
		String url = TheApp1.getApricot().getConfigURL();
		if (url != null) {
			urlEdit.setText(url);
		}
		builder.setPositiveButton(R.string.str_global_saved,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int w) {
						TheApp1.getApricot().setConfigURL(
								urlEdit.getText().toString().trim());
					}
				});
		builder.setNegativeButton(R.string.str_global_cancel, null);
		builder.show();
	}

	@Override
	protected void onDestroy() {
		// bsMap is detached and the field cleared before super.onDestroy, so nothing may use bsMap
		// after this point.
		bsMap.detach();
		bsMap = null;
		super.onDestroy();
	}

	/**
	 * Most recently launched plan runner, replaced on each coverage or shake start;
	 * onActivityResult acts on whichever one was launched last.
	 */
	private PlanUiLauncher currentPlanRunner;
	LinearLayout mainLayout;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 removes the current plan; any other code, including a cancel, relaunches
		// the task UI for the same plan.
		Log.e("", "onActivityResult:" + resultCode);
		if (resultCode == 100) {
			currentPlanRunner.removePlan();
		} else {
			currentPlanRunner.launchTaskUi();
		}
	}

	@Override
	public void onPlanFinished(PlanBase plan) {
		// Stamps endTime and DONE on the plan row matched by _id, then hands off to a background
		// thread for the GPS wait so this callback does not block.
		ContentValues values = new ContentValues();
		values.put(DbHelper2.PlanListColumns.endTime.name(),
				DeviceUtils.formatDateTime());
		values.put(DbHelper2.PlanListColumns.planStatus.name(),
				PlanStatus.PLAN_STATUS_DONE.name());
		DbHelper2
				.update(DbHelper2.TableName.Plan_List.name(), values,
						DbHelper2.PlanListColumns._id.name() + "=?",
						new String[] { "" + plan.getPlanId() });
		startGpsWaitTask(plan.getPlanId());
	}

	/**
	 * A plain new thread per finished plan; it is not tied to the activity lifecycle and keeps
	 * running even if the activity finishes.
	 */
	private void startGpsWaitTask(long planId) {
		GpsWaitTask gpsWaitTask = new GpsWaitTask(planId);
		Thread thread = new Thread(gpsWaitTask);
		thread.start();
	}

	@Override
	public void onPlanError(PlanBase plan, String msg, int errorCode) {

	}

	@Override
	public void onPlanReady(PlanBase plan) {
		// Stamps startTime and RUNNING on the plan row by _id. Together with creation,
		// onPlanFinished and GpsWaitTask this gives the status order WAITING, RUNNING, DONE,
		// GPS_DONE.
		ContentValues values = new ContentValues();
		values.put(DbHelper2.PlanListColumns.startTime.name(),
				DeviceUtils.formatDateTime());
		values.put(DbHelper2.PlanListColumns.planStatus.name(),
				PlanStatus.PLAN_STATUS_RUNNING.name());
		DbHelper2
				.update(DbHelper2.TableName.Plan_List.name(), values,
						DbHelper2.PlanListColumns._id.name() + "=?",
						new String[] { "" + plan.getPlanId() });
	}

	@Override
	public void onPlanStarted(PlanBase plan) {

	}

	/**
	 * Inserts a waiting local single plan with wsno "-1", then one task pointing at config id 1,
	 * and returns the new plan id for PlanUiLauncher.
	 */
	private long createPlanWithTask(TaskType taskType) {
		ContentValues values = new ContentValues();
		values.put(DbHelper2.PlanListColumns.wsno.name(), "-1");
		values.put(DbHelper2.PlanListColumns.planStatus.name(),
				PlanStatus.PLAN_STATUS_WAITING.name());
		values.put(DbHelper2.PlanListColumns.planType.name(),
				PlanType.PLAN_TYPE_LOCAL_SINGLE.name());
		long planId = DbHelper2.insert(values,
				DbHelper2.TableName.Plan_List.name());
		insertTask(taskType, 1, planId);

		return planId;
	}

	/**
	 * Builds one Task_List row in WAITING state, visible (hide "0"), linked to planId and
	 * configId. All values are stored as strings, and the return is the inserted row id.
	 */
	private long insertTask(TaskType taskType, long configId,
			long planId) {
		ContentValues values;
		values = new ContentValues();
		values.put(DbHelper2.TaskListColumns.wsno.name(), "-1");
		values.put(DbHelper2.TaskListColumns.planId.name(), "" + planId);
		values.put(DbHelper2.TaskListColumns.taskType.name(),
				taskType.name());
		values.put(DbHelper2.TaskListColumns.configId.name(), "" + configId);
		values.put(DbHelper2.TaskListColumns.status.name(),
				TaskStatus.TASK_STATUS_WAITING.name());
		values.put(DbHelper2.TaskListColumns.hide.name(), "0");
		long taskId = DbHelper2.insert(values,
				DbHelper2.TableName.Task_List.name());
		return taskId;
	}

	private long createShakeTask() {
		ContentValues values = new ContentValues();
		values.put(DbHelper2.PlanListColumns.wsno.name(), "-1");
		values.put(DbHelper2.PlanListColumns.planStatus.name(),
				PlanStatus.PLAN_STATUS_WAITING.name());
		values.put(DbHelper2.PlanListColumns.planType.name(),
				PlanType.PLAN_TYPE_LOCAL_SINGLE.name());
		long planId = DbHelper2.insert(values,
				DbHelper2.TableName.Plan_List.name());
		// Looks up the Http_Config row marked selected whose type equals the TASK_SHAKE_HTTP
		// ordinal, so the stored type column depends on TaskType declaration order.
		Cursor c = DbHelper2.query(DbHelper2.TableName.Http_Config.name(),
				null,
				DbHelper2.HttpConfigColumns.selected.name() + " =? AND "
						+ DbHelper2.HttpConfigColumns.type.name() + " =? ",
				new String[] { String.valueOf(1),
						String.valueOf(TaskType.TASK_SHAKE_HTTP.ordinal()) },
				null);
		// When a selected config exists, only its _id is reused; if several rows match, the first
		// one wins.
		if (c.moveToFirst()) {
			insertTask(TaskType.TASK_SHAKE_HTTP,
					c.getInt(c.getColumnIndex("_id")), planId);
		} else {
			// Otherwise a default shake HTTP config is built: timeout 15, one URL string, order 1.
			// After initialize(), its getConfigId() value is linked to the task.
			HttpTask taskData = new HttpTask(TaskType.TASK_SHAKE_HTTP);
			taskData.setWsno(-1);
			taskData.setTimeout(15);

			// The URL string is "download", then three groups, each a title followed by its server
			// URLs with a tab after each, with groups split by "\n\r" and none after the last.
			// Example with lists [a], [b], [c]: download, title1, a, tab, \n\r, title2, b, tab,
			// \n\r, title3, c, tab.
			StringBuilder sb = new StringBuilder();
			sb.append("download");

			sb.append("ChinaMobileUrlTitle");

			for (int i = 0; i < ShakeHttpSpeedTask.SERVER_URLS.length; i++) {
				sb.append(ShakeHttpSpeedTask.SERVER_URLS[i]);
				sb.append("\t");
			}
			sb.append("\n\r");

			sb.append("ChinaUnicomUrlTitle");
			for (int i = 0; i < ShakeHttpSpeedTask.UNICOM_SERVERS.length; i++) {
				sb.append(ShakeHttpSpeedTask.UNICOM_SERVERS[i]);
				sb.append("\t");
			}
			sb.append("\n\r");

			sb.append("ChinaTelecomUrlTitle");
			for (int i = 0; i < ShakeHttpSpeedTask.TELECOM_SERVERS.length; i++) {
				sb.append(ShakeHttpSpeedTask.TELECOM_SERVERS[i]);
				sb.append("\t");
			}

			taskData.addUrl(sb.toString());
			taskData.setOneClick(0);
			taskData.setOrder(1);
			taskData.setId(-1);
			taskData.setName("shakeHttp");
			taskData.initialize();
			insertTask(TaskType.TASK_SHAKE_HTTP, taskData.getConfigId(), planId);

		}
		// The cursor is closed after both branches, once the task row is written.
		c.close();
		return planId;
	}

	private void startShake() {
		// The flag is cleared again before startShake returns on both branches, so it only blocks
		// re-entry while this synchronous call runs.
		shakeInProgress = true;
		// Without a network no plan is created; confirming the dialog opens the system settings
		// screen.
		if (NetworkHelper.isNetworkAvailable()) {
			long planId = createShakeTask();
			currentPlanRunner = new PlanUiLauncher(this, planId, this);
			currentPlanRunner.launchTaskUi();
			shakeInProgress = false;
		} else {
			// 当前没有可用网络，跳转到网络设置界面
			NetworkHelper.showConfirmDialog(MainUI.this,
					R.string.str_dialog_hint, R.string.str_dialog_data_hint,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_SETTINGS);
							startActivity(intent);
						}
					}, null);
			shakeInProgress = false;
		}
	}

	/**
	 * These ReportListener callbacks only log; this activity is added as a SessionReporter
	 * listener by GpsWaitTask.
	 */
	@Override
	public void onBegin() {
		Log.d("MainUi", "UI genStart!!!");
	}

	@Override
	public void onError(String e) {
		Log.e("MainUi", "UI genFailed:" + e);
	}

	@Override
	public void onPrepared() {
		Log.d("MainUi", "UI genSuccess!!!");
	}

	@Override
	public void onUploading() {
		Log.d("MainUi", "UI uploadStart!!!");
	}

	@Override
	public void onFailed(String e) {
		Log.e("MainUi", "UI uploadFailed!!!" + e);
	}

	@Override
	public void onSucceeded() {
		Log.d("MainUi", "UI uploadSuccess!!!");
	}

	@Override
	public void onReset() {
		Log.d("MainUi", "UI quit!!!");
	}

	/**
	 * Only local plans, single or multi, are accepted by this listener; every other plan type is
	 * refused.
	 */
	@Override
	public boolean accepts(PlanType planType) {
		return planType == PlanType.PLAN_TYPE_LOCAL_MULTI
				|| planType == PlanType.PLAN_TYPE_LOCAL_SINGLE;
	}

	/**
	 * Shared dispatcher for the small buttons; ids not listed are ignored.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.settings:
				openSettings();
				break;
			case R.id.main_feedback:
				openFeedback();
				break;
			case R.id.main_share:
				shareApp();
				break;
			case R.id.main_station:
				bsMap.show();
				break;
			case R.id.main_shake:
				if (!shakeInProgress) {
					startShake();
				}
				break;
			}
		}
	}

	/**
	 * Dialog id 0 builds the server choice dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("服务器选择");

			// getServerNames runs first because it calls detectOperator, which updates
			// operatorType before the saved operator is compared with it below.
			final String[] serverNames = getServerNames();
			// 读取上次保存的运营商和服务器选择
			int opertor = prefs.getInt("operatorNumber", 0);
			selectedServer = prefs.getInt("choiceWhich", 0);

			// A saved operator of 0 means no choice was ever saved. Either that or a different SIM
			// operator resets the selection to the first server and warns the user.
			if (opertor == 0 || opertor != operatorType) {
				selectedServer = 0;
				Toast.makeText(getApplicationContext(),
						"当前网络运营商与已选择服务器不符!请再次选择", Toast.LENGTH_LONG).show();
			}

			ChoiceListener choiceListener = new ChoiceListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					selectedServer = which;
				}
			};

			// 配置单选按钮监听器等
			builder.setSingleChoiceItems(serverNames, selectedServer,
					choiceListener);
			// On OK both the current operatorType and the selected index are committed, so the
			// next open finds a matching operator and restores the same radio button.
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							// 写入当前运营商
							prefs.edit()
									.putInt("operatorNumber", operatorType)
									.commit();
							// 写入上次选择的服务器编号
							prefs.edit()
									.putInt("choiceWhich", selectedServer)
									.commit();
						}
					});
			dialog = builder.create();
			break;
		default:

		}

		return dialog;
	}

	/**
	 * Returns one label per server URL for the detected operator, made from the operator label,
	 * "服务器" and a 1-based index; three URLs give labels ending in 1, 2 and 3. An operatorType of 0
	 * gives an empty array. The result is also stored in the serverNames field.
	 */
	public String[] getServerNames() {
		String detectOperator = detectOperator();
		String[] serverUrls;
		switch (operatorType) {
		case 1:
			serverUrls = ShakeHttpSpeedTask.SERVER_URLS;
			break;
		case 2:
			serverUrls = ShakeHttpSpeedTask.UNICOM_SERVERS;
			break;
		case 3:
			serverUrls = ShakeHttpSpeedTask.TELECOM_SERVERS;
			break;

		default:
			serverUrls = new String[0];
			break;
		}
		serverNames = new String[serverUrls.length];
		for (int i = 0; i < serverNames.length; i++) {
			serverNames[i] = (detectOperator + "服务器" + (i + 1));
		}
		return serverNames;
	}

	/**
	 * Maps the SIM operator code to operatorType and the matching operator name resource: three
	 * codes map to 1, one to 2 and one to 3. A null or unmatched code returns "" and leaves
	 * operatorType unchanged.
	 */
	private String detectOperator() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if (null != operator) {
			// 中国移动
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				operatorType = 1;
				return getResources().getString(R.string.str_china_mobile);
			}
			// 中国联通
			else if (operator.equals("46001")) {
				operatorType = 2;
				return getResources().getString(R.string.str_china_unicom);
			}
			// 中国电信
			else if (operator.equals("46003")) {
				operatorType = 3;
				return getResources().getString(R.string.str_china_tele);
			}
		}
		return "";
	}

	/**
	 * Keeps the last clicked index of a choice list; the subclass in onCreateDialog overrides
	 * onClick to store the index in selectedServer.
	 */
	private class ChoiceListener implements DialogInterface.OnClickListener {
		private int selectedWhich = 0;

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			this.selectedWhich = which;
		}

		public int getSelectedWhich() {
			return selectedWhich;
		}
	}

	/**
	 * Runs off the UI thread after a plan finishes. If the plan's first GPS row still has
	 * longitude "0.00000", it sleeps until 5 s past the 60 s mark after that row's locTime. It
	 * then marks the plan GPS_DONE and registers the activity with SessionReporter.
	 */
	public class GpsWaitTask implements Runnable {
		private long planId;

		public GpsWaitTask(long planId) {
			this.planId = planId;
		}

		@Override
		public void run() {
			Cursor c = DbHelper2.query(DbHelper2.TableName.Gps_List.name(), null, GpsListColumns.planId.name() + "=?",
					new String[] { "" + planId }, null);
			if (c.moveToFirst()) {
				// Values are read by GpsListColumns ordinal, so the enum order must match the
				// column order returned by this null-projection query.
				if (c.getString(GpsListColumns.lon.ordinal()).equalsIgnoreCase(
						"0.00000")) {
					String startTime = c.getString(GpsListColumns.locTime
							.ordinal());
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					// Example: locTime, parsed as yyyyMMddHHmmssSSS, lies 20000 ms in the past, so
					// eTick is 60000 - 20000 = 40000 and the sleep is 45000 ms. If parsing fails,
					// eTick stays 0 and the wait is 5000 ms.
					long eTick = 0;
					try {
						eTick = 60 * 1000
								- (System.currentTimeMillis() - sdf.parse(
										startTime).getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					SystemClock.sleep(eTick + 5 * 1000);
				}
			}
			// The status update happens whether or not a wait occurred, including when no GPS row
			// exists for the plan.
			c.close();
			ContentValues values = new ContentValues();
			values.put(DbHelper2.PlanListColumns.planStatus.name(),
					PlanStatus.PLAN_STATUS_GPS_DONE.name());
			DbHelper2
					.update(DbHelper2.TableName.Plan_List.name(), values,
							DbHelper2.PlanListColumns._id.name() + "=?",
							new String[] { planId + "" });
			// addListener is called from this worker thread, after the GPS_DONE status write.
			SessionReporter.getInstance().addListener(MainUI.this);
		}

	}
}
