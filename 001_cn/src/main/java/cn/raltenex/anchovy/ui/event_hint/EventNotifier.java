/*
 * Alerts the user about new experience events. registerReceiver attaches a NewEventReceiver to the
 * application context for a package-specific NewExpEvent action. Each broadcast makes it check the
 * Apricot settings, then post a status-bar notification with the current hint count, play a sound,
 * both or neither. Both go through the lazily created EventNotifier singleton, which holds the
 * application context, the notification manager and the intent that opens ExpSummayActivity. Every
 * notification uses one fixed ID, so a new one replaces the last and cancelNotification removes
 * it.
 */
package cn.raltenex.anchovy.ui.event_hint;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.BaseEventListActivity.EventType;
import cn.raltenex.anchovy.ui.event_activity.ExpSummayActivity;

/**
 * 当用户网络体验失败时，根据用户的设置项来决定通知方式。
 */
public class EventNotifier {

	private Context context = null;

	private Intent contentIntent = null;

	/**
	 * Because the ID is fixed, showing again replaces the existing notification rather than adding
	 * a second one.
	 */
	private static final int NOTIFICATION_ID = 10;

	private NotificationManager notificationManager;

	private static EventNotifier instance = null;

	/**
	 * Being a static nested class, the receiver holds no EventNotifier reference and reaches the
	 * singleton through getInstance.
	 */
	private static class NewEventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {

			// The broadcast's context and intent are not read; every matching broadcast triggers
			// the same check.
			checkAndNotify();
		}

		public void checkAndNotify() {

			// 判断是否显示状态栏通知
			if (TheApp1.getApricot().getHintStateBarEnabled()) {

				// The count shown is the number of hint records in the EXP_EVENT category; for
				// example, 3 fills the str_hint_exception_sum placeholder with 3.
				int category = TheApp1.getApricot().getCategory(
						EventType.EXP_EVENT.name());
				
				String expStateBarHint = String.format(TheApp1.getInstance()
						.getString(R.string.str_hint_exception_sum), TheApp1
						.getApricot().getHintRecordSum(category));

				EventNotifier.getInstance().showNotification(
						R.drawable.appicon,
						TheApp1.getInstance().getString(R.string.str_new_exp_msg),
						TheApp1.getInstance().getString(R.string.str_notice),
						expStateBarHint);
			}

			// 检查声音是否开启
			if (TheApp1.getApricot().getHintSoundEnabled()) {

				// 播放指定声音类型
				EventNotifier.getInstance().playSound();
			}
		}
	}

	/**
	 * 注册静态内部类NewEventReceiver的广播接收对象
	 */
	public static void registerReceiver() {

		// Each call creates and registers another receiver, so calling this twice makes every
		// broadcast notify twice.
		NewEventReceiver receiver = new NewEventReceiver();

		IntentFilter filter = new IntentFilter();

		// A sender must build the same string, the package name plus ".CpsLite.NewExpEvent", for
		// this receiver to fire.
		String action = TheApp1.getInstance().getPackageName()
				+ ".CpsLite.NewExpEvent";

		filter.addAction(action);

		TheApp1.getInstance().registerReceiver(receiver, filter);
	}

	/**
	 * Called by the engine, on its own or the locate thread, when it has saved a new experience
	 * event, right after the NewExpEvent broadcast. The receiver of that broadcast runs the check
	 * on the main thread, the only thread that may read the hint records for it.
	 */
	public static void notifyNewEvent(int count) {
	}

	/**
	 * 提供获取通知对象实例的接口
	 * 
	 * @return 通知对象EventNotifier实例
	 */
	public static EventNotifier getInstance() {

		// The instance is created on first use, and every later call returns that same object.
		if (instance == null) {
			instance = new EventNotifier();
		}

		return instance;
	}

	/**
	 * 构造函数
	 */
	private EventNotifier() {

		// 获取当前上下文环境Context对象
		context = TheApp1.getInstance();

		// 指定发起通知时，将会弹出的Intent
		contentIntent = new Intent(TheApp1.getInstance(),
				ExpSummayActivity.class);

		// 获取系统Notification管理器
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showNotification(int icon, String tickerText, String contentTitle, String contentText) {

		// Each argument is turned into a CharSequence covering its whole text.
		CharSequence tickString = tickerText.subSequence(0, tickerText.length());
		CharSequence title = contentTitle.subSequence(0, contentTitle.length());
		CharSequence content = contentText.subSequence(0, contentText.length()); // 显示的内容
		
		long when = System.currentTimeMillis(); // 发送时间

		Notification notification = new Notification(icon, tickString, when);

		// 设置参数
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				contentIntent, 0);

		// Tapping the entry opens ExpSummayActivity through the PendingIntent built above with
		// request code 0 and no flags.
		notification.setLatestEventInfo(context, title, content, contentItent);

		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * 播放提示声音
	 */
	public void playSound() {

		MediaPlayer player = MediaPlayer.create(TheApp1.getInstance(),
				R.raw.newinfo);

		// The player releases itself when playback ends, so no reference to it is kept after
		// start.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				mp.release();
			}
		});

		player.start();
	}

	public void cancelNotification() {

		// Removes only the notification posted under NOTIFICATION_ID.
		notificationManager.cancel(NOTIFICATION_ID);
	}
}
