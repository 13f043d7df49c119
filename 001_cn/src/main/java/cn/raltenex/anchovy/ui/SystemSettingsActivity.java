/*
 * Shows a settings screen whose three check boxes toggle hint sound, status-bar hints and an event
 * pause, and whose three-row list starts an upgrade check, an about dialog or an app
 * recommendation screen. Check box state is shown through settingsHandler, which sets both the
 * checked flag and the on or off drawable, while the stored values live in the object returned by
 * TheApp1.getApricot(). A second handler, messageHandler, carries the base-station data steps on
 * the main thread: load rank data, require a nickname, look up the number's city, confirm, then
 * download. Download progress arrives as broadcasts to DownloadProgressReceiver, which is
 * registered from onStart to onStop and writes into the shared progressDialog.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.ShakeShake.NumberBelong;
import cn.raltenex.anchovy.session.report.SessionReporter;
import cn.raltenex.anchovy.ui.ranking.ApiClient;
import cn.raltenex.anchovy.ui.ranking.RankItem;
import cn.raltenex.anchovy.ui.ranking.RankParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SystemSettingsActivity extends Activity {
	private static final boolean DEBUG_FLAG = false;

	private static final String LOG_TAG = "SystemSettingsActivity";

	/**
	 * MSG_DISMISS_DIALOG works out to 0 and MSG_SHOW_RESULT to 10; only messageHandler reads them.
	 */
	private static final int MSG_NOOP_TWO = 2;

	private static final int MSG_DISMISS_DIALOG = MSG_NOOP_TWO - 2;

	private static final int MSG_SHOW_RESULT = MSG_NOOP_TWO + 8;

	private static final int MENU_ABOUT_ITEM = 2;

	/**
	 * The settingsHandler codes chain from here: sound on 1, sound off 2, state bar on 3, state
	 * bar off 4, pause on 5, pause off 6; MSG_STATE_BAR_ON_ALT is also 3.
	 */
	private static final int MSG_SOUND_ON = MENU_ABOUT_ITEM - 1;

	private static final int MSG_SOUND_OFF = MENU_ABOUT_ITEM;

	private static final int MSG_STATE_BAR_ON = MSG_SOUND_OFF + 1;

	private static final int MSG_STATE_BAR_ON_ALT = MENU_ABOUT_ITEM + 1;

	private static final int MSG_STATE_BAR_OFF = MSG_STATE_BAR_ON + 1;

	private static final int MSG_PAUSE_ON = MSG_STATE_BAR_OFF + 1;

	private static final int MSG_PAUSE_OFF = MSG_PAUSE_ON + 1;

	/**
	 * The messageHandler codes continue the chain: download checked 7, check base stations 8,
	 * registration required 9, so no two cases in messageHandler share a value with 0, 10 or 1002.
	 */
	private static final int MSG_DOWNLOAD_CHECKED = MSG_PAUSE_OFF + 1;

	private static final int MSG_CHECK_BS = MSG_DOWNLOAD_CHECKED + 1;

	private static final int MSG_REG_REQUIRED = MSG_CHECK_BS + 1;

	private static final int RESULT_NONE = 0;
	private static final int ENG_FLAG = 0;
	private static final int VERSION_CHECK = ENG_FLAG + 1;
	private static final int ACTION_DOWNLOAD = VERSION_CHECK;

	/**
	 * Values of the progress extra in the download broadcast, read by DownloadProgressReceiver
	 * next to the step values 1, 2 and 3; 1002 is also a case in messageHandler.
	 */
	private static final int DOWNLOAD_ERROR_CODE = 1000;

	private static final int DOWNLOAD_NO_SPACE_CODE = 1001;

	private static final int DOWNLOAD_NOT_FOUND_CODE = 1002;
	private static final int VERSION_MESSAGE_CODE = 1002;

	private ListView menuList;

	/**
	 * Shared by the rank loading, base-station download and receiver code; dismissProgress resets
	 * it to null, and the code that reads it checks for null first.
	 */
	private ProgressDialog progressDialog;
	private DownloadProgressReceiver progressReceiver;
	private CheckBox stateBarBox;
	private CheckBox soundBox;
	private CheckBox eventPauseBox;

	private cn.raltenex.anchovy.ui.login.LoginPreferences pageHelper = null;

	private final int SETTINGS_KEY = 0x4F000000;
	/**
	 * City id of the base-station data to download, stored by handleDownloadCheck before the
	 * confirm dialog and read by startBsDownload when the user confirms.
	 */
	private int cityId = 0;
	/**
	 * Last values entered in the registration dialog, trimmed; an empty phone number clears all
	 * three.
	 */
	private String nickName;
	private String company;
	private String phoneNum;

	/**
	 * The row index matches the order in which initViews adds the menu strings: 0 upgrade check, 1
	 * about, 2 recommendation screen; any other index does nothing.
	 */
	private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int index,
				long arg3) {
			switch (index) {
			case 0:
				startUpdate();
				break;

			case 1:
				showAboutDialog();
				break;

			case 2:
				startActivity(new Intent(SystemSettingsActivity.this,
						ApplicationRecommendActivity.class));
				break;
			}
		}
	};

	/**
	 * One place that shows a check box state: each code sets the box's checked flag and its on or
	 * off drawable together, so the two always match.
	 */
	Handler settingsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SOUND_ON:
				soundBox.setChecked(true);
				soundBox.setButtonDrawable(R.drawable.setting_on);
				break;

			case MSG_SOUND_OFF:
				soundBox.setChecked(false);
				soundBox.setButtonDrawable(R.drawable.setting_off);
				break;

			case MSG_STATE_BAR_ON:
				stateBarBox.setChecked(true);
				stateBarBox.setButtonDrawable(R.drawable.setting_on);
				break;

			case MSG_STATE_BAR_OFF:
				stateBarBox.setChecked(false);
				stateBarBox.setButtonDrawable(R.drawable.setting_off);
				break;

			case MSG_PAUSE_ON:
				eventPauseBox.setChecked(true);
				eventPauseBox.setButtonDrawable(R.drawable.setting_on);
				break;

			case MSG_PAUSE_OFF:
				eventPauseBox.setChecked(false);
				eventPauseBox.setButtonDrawable(R.drawable.setting_off);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Runs the base-station steps on the main thread, so the background task and the NumberBelong
	 * callback can post here and the dialogs are still touched from the UI thread.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DISMISS_DIALOG:
				dismissProgress();
				break;

			// The not-found code, 1002, closes any spinner and shows the version message as a
			// toast.
			case DOWNLOAD_NOT_FOUND_CODE:
				dismissProgress();
				showToast(R.string.str_version_message);
				break;

			case MSG_DOWNLOAD_CHECKED:
				// msg.obj carries the boxed city id from checkBsAvailability, 0 when the lookup
				// failed.
				int downlaodCity = (Integer) msg.obj;
				handleDownloadCheck(downlaodCity);
				break;

			case MSG_CHECK_BS:
				checkBsAvailability();
				break;

			case MSG_REG_REQUIRED:
				showRegRequired();
				break;

			case MSG_SHOW_RESULT:
				showMessageDialog(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.system_setting_layout);
		initViews();

		// The initial states go through settingsHandler, so they are applied after onCreate
		// returns, by which time initViews has bound the three check boxes.
		if (TheApp1.getApricot().getHintSoundEnabled()) {
			settingsHandler.sendEmptyMessage(MSG_SOUND_ON);
		} else {
			settingsHandler.sendEmptyMessage(MSG_SOUND_OFF);
		}
		if (TheApp1.getApricot().getHintStateBarEnabled()) {
			settingsHandler.sendEmptyMessage(MSG_STATE_BAR_ON);
		} else {
			settingsHandler.sendEmptyMessage(MSG_STATE_BAR_OFF);
		}
		if (TheApp1.getApricot().IsEvnetPause()) {
			settingsHandler.sendEmptyMessage(MSG_PAUSE_ON);
		} else {
			settingsHandler.sendEmptyMessage(MSG_PAUSE_OFF);
		}
	}

	private void initViews() {
		pageHelper = new cn.raltenex.anchovy.ui.login.LoginPreferences(this);

		List<String> menuItems = new ArrayList<String>();
		menuItems.add(getString(R.string.str_version_update));
		menuItems.add(getString(R.string.str_menu_aboutsetting));
		menuItems.add(getString(R.string.main_application_recommend_txt));

		stateBarBox = (CheckBox) findViewById(R.id.setting_event);
		soundBox = (CheckBox) findViewById(R.id.setting_music_event);
		eventPauseBox = (CheckBox) findViewById(R.id.setting_event_pause);
		// One listener serves all three boxes and tells them apart by view id.
		SettingClickListener stateBarBoxListener = new SettingClickListener();
		soundBox.setOnClickListener(stateBarBoxListener);
		stateBarBox.setOnClickListener(stateBarBoxListener);
		eventPauseBox.setOnClickListener(stateBarBoxListener);

		menuList = (ListView) findViewById(R.id.listView);
		MenuAdapter adapter = new MenuAdapter(this, menuItems);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(menuItemClickListener);

		TextView title = (TextView) findViewById(R.id.Title_tv);
		title.setText(getString(R.string.str_menu_about));
	}

	private void openHelp() {
		startActivity(new Intent(SystemSettingsActivity.this,
				HelpMessageActivity.class));
	}

	/**
	 * When SessionReporter already has an instance, only a notice is shown and no new
	 * ReportUploadDialog upload starts.
	 */
	private void uploadReport() {
		if (SessionReporter.hasInstance()) {
			new AlertDialog.Builder(SystemSettingsActivity.this)
					.setTitle(R.string.str_report_upload_exist)
					.setPositiveButton(R.string.str_global_ok, null).show();
		} else {
			new ReportUploadDialog().startUpload(this);
		}
	}

	private void startUpdate() {
		// The mode is set on the shared UpgradeManager before checkUpgrade, so the check runs in
		// mode 0.
		UpgradeManager.getInstance().setMode(0);
		UpgradeManager.getInstance().checkUpgrade(this);
	}

	private void installApk() {
		String apkPath = TheApp1.getApricot().getApkPath();
		// An empty stored path launches nothing; otherwise the file is handed to the system with
		// the APK MIME type so the package installer can open it.
		if (!apkPath.equals("")) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * Shows a spinner that the user cannot cancel, kept in progressDialog so dismissProgress can
	 * close it.
	 */
	private void showVersionCheckDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("版本更新");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("版本检查中...");
		progressDialog.show();
	}

	private void showAboutDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		View aboutView = factory.inflate(R.layout.about_info, null);

		TextView appNameText = (TextView) aboutView.findViewById(R.id.appName);
		appNameText.setText(getResources().getString(R.string.app_name_cn));

		TextView appVerText = (TextView) aboutView.findViewById(R.id.appVer);
		appVerText.setText(getString(R.string.str_version)
				+ getResources()
						.getString(R.string.str_hmu_version_external));
		appVerText.setTextSize(12);

		TextView companyNameText = (TextView) aboutView
				.findViewById(R.id.companyName);
		companyNameText.setText("");
		if (TheApp1.getApricot().getAppVer().indexOf("AU.EB") != -1) {
			companyNameText.setText(getResources().getString(
					R.string.str_hmu_version_external));
		} else {
			companyNameText.setText(getResources().getString(
					R.string.str_copyright));
		}
		companyNameText.setTextSize(12);

		new AlertDialog.Builder(this)
				.setView(aboutView)
				.setPositiveButton(getString(R.string.str_global_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	/**
	 * Fills the readme layout's explanation and four numbered lines, then shows it in a dialog
	 * whose OK button only closes it.
	 */
	private void showReadme() {
		LayoutInflater factory = LayoutInflater.from(this);
		View aboutView = factory.inflate(R.layout.readme, null);

		((TextView) aboutView.findViewById(R.id.info))
				.setText(getString(R.string.str_app_explaination));

		((TextView) aboutView.findViewById(R.id.line1))
				.setText(getString(R.string.str_first_item));

		((TextView) aboutView.findViewById(R.id.line2))
				.setText(getString(R.string.str_second_item));

		((TextView) aboutView.findViewById(R.id.line3))
				.setText(getString(R.string.str_third_item));

		((TextView) aboutView.findViewById(R.id.line4))
				.setText(getString(R.string.str_fourth_item));

		new AlertDialog.Builder(this)
				.setView(aboutView)
				.setPositiveButton(getString(R.string.str_global_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	/**
	 * Fetches and parses rank XML off the main thread, then lets the last parsed item's nickname
	 * pick the next step: blank leads to the registration prompt, anything else to the
	 * base-station check.
	 */
	private void loadAreaData() {

		new AsyncTask<Void, Void, List<RankItem>>() {
			// Set by the dialog's cancel button and checked in onPostExecute, so a result that
			// arrives after cancelling starts no further step.
			volatile boolean cancelled = false;

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(SystemSettingsActivity.this);
				progressDialog.setCancelable(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(getString(R.string.str_loading_data));
				progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
						getString(R.string.str_global_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Besides stopping the task, cancelling removes any queued
								// registration or base-station message and calls
								// NumberBelong.stop, so no step that is already queued runs after
								// the user backs out.
								dismissProgress();
								cancel(true);
								cancelled = true;
								SystemSettingsActivity.this.messageHandler
										.removeMessages(MSG_REG_REQUIRED);
								SystemSettingsActivity.this.messageHandler
										.removeMessages(MSG_CHECK_BS);
								NumberBelong.stop();
							}
						});
				progressDialog.show();
			}

			@Override
			protected List<RankItem> doInBackground(Void... params) {
				// A null response and a parse error both end as null, which onPostExecute reports
				// as a load failure.
				String xml = ApiClient.fetchRankXml();
				if (xml != null) {
					try {
						return RankParser.create().parseRateList(xml);
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<RankItem> data) {
				if (data == null) {
					SystemSettingsActivity.this.showLoadFailed();
					return;
				}

				// A cancelled task stops here, after the null check.
				if (cancelled) {
					return;
				}

				// The last parsed item is removed and its nickname decides the next step; with
				// five items, the one at index 4 is taken.
				RankItem last = data.remove(data.size() - 1);
				String nickName = last.getNickname();
				// Blank means empty after trimming, so a nickname made only of spaces also counts
				// as missing.
				if (nickName.trim().equals("")) {
					if (!cancelled) {
						SystemSettingsActivity.this.messageHandler
								.sendMessage(SystemSettingsActivity.this.messageHandler
										.obtainMessage(MSG_REG_REQUIRED));
					}
				} else {
					if (!cancelled) {
						SystemSettingsActivity.this.messageHandler
								.sendMessage(SystemSettingsActivity.this.messageHandler
										.obtainMessage(MSG_CHECK_BS));
					}
				}
			}

		}.execute(null, null);
	}

	/**
	 * Closes any spinner first, so it does not stay on screen behind the hint dialog.
	 */
	private void showLoadFailed() {
		dismissProgress();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SystemSettingsActivity.this);
		builder.setTitle(R.string.str_dialog_hint);
		builder.setMessage(R.string.str_load_data_failed);
		builder.setPositiveButton(R.string.str_global_ok, null).show();
	}

	/**
	 * messageId is a string resource id, passed as msg.arg1 from DownloadProgressReceiver.
	 */
	private void showMessageDialog(int messageId) {
		dismissProgress();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SystemSettingsActivity.this);
		builder.setTitle(R.string.str_dialog_hint);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.str_global_ok, null).show();
	}

	/**
	 * A failed lookup is posted as city 0, which handleDownloadCheck treats as a load failure; a
	 * successful one posts belongId.
	 */
	private void checkBsAvailability() {
		NumberBelong
				.start(new NumberBelong.ResultCallback() {

					@Override
					public void onResult(boolean result, String cityName,
							String areaData, int belongId) {
						SystemSettingsActivity.this.messageHandler
								.sendMessage(SystemSettingsActivity.this.messageHandler
										.obtainMessage(MSG_DOWNLOAD_CHECKED,
												result == false ? 0 : belongId));
					}
				});
	}

	/**
	 * Compares the requested city with the city of the first stored base-station record to choose
	 * the confirm text. For example, with stored data for city 21 and a request for city 10 the
	 * override text is shown, while an empty table or a request for 21 shows the plain confirm.
	 */
	private void handleDownloadCheck(int downloadCity) {
		dismissProgress();
		if (downloadCity == 0) {
			showLoadFailed();
		} else {
			this.cityId = downloadCity;
			Apricot apricot = TheApp1.getApricot();
			// OpenBsTable returns a record count; 0 leaves nothing to compare against.
			int bsTableCount = apricot.OpenBsTable(1);
			if (bsTableCount == 0) {
				showDownloadConfirm(R.string.str_download_confirm);
			} else {
				// The cursor is moved to the first record and the record is read before its city
				// id is asked for.
				apricot.SetCursorFirtBsTable();
				apricot.ReadRecord();
				int cityId = apricot.GetBSMapDataCityId();
				if (this.cityId == cityId) {
					showDownloadConfirm(R.string.str_download_confirm);
				} else {
					showDownloadConfirm(R.string.str_download_confirm_override);
				}
			}

			// The table is closed on both branches once the comparison is done, before the user
			// answers the dialog.
			apricot.CloseBsTable();
		}
	}

	/**
	 * The OK button opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so if one is already in the
	 * task it is brought forward and the activities above it are finished.
	 */
	private void showRegRequired() {
		dismissProgress();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SystemSettingsActivity.this);
		builder.setTitle(R.string.str_dialog_hint);
		builder.setMessage(R.string.str_need_reg_user);
		builder.setPositiveButton(R.string.str_global_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(SystemSettingsActivity.this,
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
		builder.setNegativeButton(R.string.str_global_cancel, null);
		builder.show();
	}

	/**
	 * Start to download band station data.
	 */
	private void startBsDownload() {

		// DownloadProgressReceiver replaces the spinner's text as broadcasts arrive, and
		// dismissProgress closes it when messageHandler shows the result.
		progressDialog = new ProgressDialog(SystemSettingsActivity.this);
		progressDialog.setTitle(R.string.str_bs_configuration);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.str_download_finished));
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
				getString(R.string.str_global_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Pressing the button closes the spinner itself; this call only asks the
						// download to stop.
						TheApp1.getApricot().cancelBsDataDownload();
					}
				});
		progressDialog.show();
		// The download starts after the dialog is shown, so early progress broadcasts find it.
		TheApp1.getApricot().bsDataDownload(cityId);
	}

	/**
	 * Show download confirm dialog
	 */
	private void showDownloadConfirm(int dialogMessageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SystemSettingsActivity.this);
		builder.setTitle(R.string.str_dialog_hint);
		builder.setMessage(dialogMessageId);
		builder.setPositiveButton(R.string.str_global_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startBsDownload();
					}
				});
		builder.setNegativeButton(R.string.str_global_cancel, null);
		builder.show();
	}

	/**
	 * Show input phone number dialog
	 */
	private void showPhoneNumberDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SystemSettingsActivity.this);
		builder.setTitle(R.string.str_input_number);

		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.input_phone_number_layout, null);
		builder.setView(layout);
		final EditText phoneNumberInput = (EditText) layout
				.findViewById(R.id.phoneNumber);
		// A stored value of 0 leaves the field empty instead of showing 0.
		long phoneNumber = TheApp1.getApricot().getPhoneNumber();
		phoneNumberInput.setText("");
		if (phoneNumber != 0) {
			phoneNumberInput.setText(Long.toString(phoneNumber));
		}

		builder.setPositiveButton(R.string.str_global_saved,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							String phoneNumberStr = phoneNumberInput.getText()
									.toString().trim();
							// Blank, non-digit or too large input throws NumberFormatException,
							// caught below, so the stored number stays as it was.
							long phoneNumber = Long.parseLong(phoneNumberStr);
							TheApp1.getApricot().setPhoneNumber(phoneNumber);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
		builder.setNegativeButton(R.string.str_global_cancel, null);
		builder.show();
	}

	/**
	 * Reopening after invalid input builds a fresh dialog, refilled from the stored user info and
	 * not from the rejected text.
	 */
	private void showRegistrationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.str_user_registration);

		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.user_registration_layout, null);
		builder.setView(layout);
		final EditText companyInput = (EditText) layout
				.findViewById(R.id.userCompany);
		final EditText nickNameInput = (EditText) layout
				.findViewById(R.id.nickName);
		final EditText phoneNumInput = (EditText) layout
				.findViewById(R.id.phoneNum);

		// When stored info exists, its entries fill phone, nickname and company in that order.
		String[] userInfos = TheApp1.getApricot().getUserInfo();

		if (null != userInfos) {
			phoneNumInput.setText(userInfos[0]);
			nickNameInput.setText(userInfos[1]);
			companyInput.setText(userInfos[2]);
		}

		builder.setPositiveButton(R.string.str_global_saved,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						company = companyInput.getText().toString().trim();
						nickName = nickNameInput.getText().toString().trim();
						phoneNum = phoneNumInput.getText().toString().trim();
						// An empty phone clears all three strings and reopens the dialog; a phone
						// shorter than 11 characters, such as the 10 digits 1380013800, also
						// reopens it; only 11 or more characters reach regUser.
						if (phoneNum.equals("")) {
							nickName = "";
							company = "";
							phoneNum = "";
							showToast(R.string.str_phone_num_empty);
							showRegistrationDialog();
						} else if (phoneNum.length() < 11) {
							showToast(R.string.str_phone_num_error);
							showRegistrationDialog();
						} else {
							// The boolean returned by regUser picks the success or failure toast.
							boolean saveResult = TheApp1.getApricot().regUser(
									phoneNum, nickName, company);
							if (saveResult == true) {
								showToast(R.string.str_reg_success);
							} else {
								showToast(R.string.str_reg_fail);
							}
						}
					}
				});
		builder.setNegativeButton(R.string.str_global_cancel, null);
		builder.show();

	}

	/**
	 * Shows a short toast, centred on screen, for the given string resource id.
	 */
	private void showToast(int message) {
		Toast informationToast = Toast.makeText(this, getString(message),
				Toast.LENGTH_SHORT);
		informationToast.setGravity(Gravity.CENTER, 0, 0);
		informationToast.show();
	}

	/**
	 * Clearing the field after dismissing makes repeated calls harmless and tells the receiver
	 * there is no spinner to update.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The null check keeps onStart from registering a second receiver; the action is the
		// package name followed by .CpsLite.BSDatadownload.update.
		if (progressReceiver == null) {
			progressReceiver = new DownloadProgressReceiver();
			IntentFilter filter = new IntentFilter(TheApp1.getInstance()
					.getPackageName() + ".CpsLite.BSDatadownload.update");
			registerReceiver(progressReceiver, filter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// After unregistering, progress broadcasts sent while the screen is hidden are not seen;
		// nulling the field lets the next onStart register again.
		if (progressReceiver != null) {
			unregisterReceiver(progressReceiver);
			progressReceiver = null;
		}
	}

	/**
	 * Backs the menu list with the given strings; row ids equal positions, and each call to
	 * getView inflates a new system_setting_item row that holds the string.
	 */
	private class MenuAdapter extends BaseAdapter {

		private List<String> items;
		private LayoutInflater inflater;

		public MenuAdapter(Context context, List<String> items) {
			this.items = items;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout contentView = (LinearLayout) inflater.inflate(
					R.layout.system_setting_item, null);
			TextView textView = ((TextView) contentView
					.findViewById(R.id.menuItem));
			textView.setText(items.get(position));
			return contentView;
		}
	}

	/**
	 * A CheckBox flips its own checked state before onClick runs, so isChecked here is the state
	 * the user just chose.
	 */
	private class SettingClickListener implements
			android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setting_music_event:
				// Each box re-posts its state to settingsHandler to swap the drawable and saves
				// the choice on the shared object.
				if (soundBox.isChecked()) {
					settingsHandler.sendEmptyMessage(MSG_SOUND_ON);
					TheApp1.getApricot().setHintSoundEnabled(true);
				} else {
					settingsHandler.sendEmptyMessage(MSG_SOUND_OFF);
					TheApp1.getApricot().setHintSoundEnabled(false);
				}
				break;

			case R.id.setting_event:
				if (stateBarBox.isChecked()) {
					settingsHandler.sendEmptyMessage(MSG_STATE_BAR_ON);
					TheApp1.getApricot().setHintStateBarEnabled(true);
				} else {
					TheApp1.getApricot().setHintStateBarEnabled(false);
					settingsHandler.sendEmptyMessage(MSG_STATE_BAR_OFF);
				}
				break;

			case R.id.setting_event_pause:
				// Turning pause on first shows the box as on, then asks for confirmation: OK
				// stores the current time as the pause value, while Cancel turns the box back off
				// and stores nothing.
				if (eventPauseBox.isChecked()) {
					settingsHandler.sendEmptyMessage(MSG_PAUSE_ON);
					NetworkHelper.showConfirmDialog(
							SystemSettingsActivity.this,
							R.string.str_dialog_hint,
							R.string.str_dialog_event_pause,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									TheApp1.getApricot().setEvnetPause(
											System.currentTimeMillis());
								}
							},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									settingsHandler
											.sendEmptyMessage(MSG_PAUSE_OFF);
									dialog.dismiss();
								}
							});
				} else {
					// Turning pause off stores 0.
					TheApp1.getApricot().setEvnetPause(0L);
					settingsHandler.sendEmptyMessage(MSG_PAUSE_OFF);
				}
				break;
			}
		}
	}

	private class DownloadProgressReceiver extends BroadcastReceiver {
		/**
		 * Does nothing when no spinner is showing, for example after dismissProgress.
		 */
		private void showProgressMessage(int messageId) {
			if (progressDialog != null) {
				progressDialog.setMessage(getString(messageId));
			}
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0 and matches no branch. Steps 1 and 2 only change the
			// spinner text; 3 and the error codes also post MSG_SHOW_RESULT, whose handler
			// dismisses the spinner and shows the string in a dialog.
			int progress = intent.getIntExtra("progress", 0);
			if (progress == 1) {
				showProgressMessage(R.string.str_decompression_finished);
			} else if (progress == 2) {
				showProgressMessage(R.string.str_saveing);
			} else if (progress == 3) {
				showProgressMessage(R.string.str_save_finished);
				messageHandler
						.sendMessage(messageHandler.obtainMessage(
								MSG_SHOW_RESULT, R.string.str_save_finished, 0));
			} else if (progress == DOWNLOAD_ERROR_CODE) {
				showProgressMessage(R.string.str_download_exception);
				messageHandler.sendMessage(messageHandler.obtainMessage(
						MSG_SHOW_RESULT, R.string.str_download_exception, 0));

			} else if (progress == DOWNLOAD_NO_SPACE_CODE) {
				showProgressMessage(R.string.str_no_space_exception);
				messageHandler.sendMessage(messageHandler.obtainMessage(
						MSG_SHOW_RESULT, R.string.str_download_exception, 0));

			} else if (progress == DOWNLOAD_NOT_FOUND_CODE) {
				showProgressMessage(R.string.str_bs_not_found);
				messageHandler
						.sendMessage(messageHandler.obtainMessage(
								MSG_SHOW_RESULT, R.string.str_bs_not_found, 0));
			}
		}
	}
}
