/*
 * Shows and cancels one ongoing status-bar notification under the fixed ID 15. The static context
 * must be set through setContext before the first getInstance call, because the constructor asks
 * that context for the NotificationManager. The static intent must be set through setIntent before
 * show, because show wraps it in a PendingIntent.
 */
package cn.raltenex.anchovy.device;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.raltenex.anchovy.R;

public class NotificationHelper 
{
	private static NotificationHelper instance = null;
	public static void setContext(Context cont) {context = cont;}
	private static Context context = null;
    private static final boolean debug = false;
    private NotificationManager notificationManager; 
    public static void setIntent(Intent in) {intent = in;}
    private static Intent intent = null;
    private static final int NOTIFICATION_ID = 15;

    private NotificationHelper() 
    {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }


    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void show(int iconResId, CharSequence tickerText, CharSequence title, CharSequence expandedText) { 
        long when = System.currentTimeMillis(); 
        Notification n = new Notification(iconResId, tickerText, when); 

        // Keeps the notification in place when the user clears all notifications.
        n.flags |= Notification.FLAG_NO_CLEAR;

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, 0);

        n.setLatestEventInfo(context, title, expandedText, contentIntent);
        
        // Reusing the same ID replaces any earlier notification from this class instead of adding
        // a second one.
        notificationManager.notify(NOTIFICATION_ID, n);
    } 
    
    public void cancel()
    {
    	notificationManager.cancel(NOTIFICATION_ID);
    }

	/**
	 * Cancels first, then posts the logo with the three string resources as ticker text, title and
	 * body.
	 */
	public static void showDefaultNotification() {
		getInstance().cancel();
		String text1 = context.getString(R.string.notify_1);
    	String text2 = context.getString(R.string.notify_2);
    	String text3 = context.getString(R.string.notify_3);
    	getInstance().show(R.drawable.logo_88, text1, text2, text3);		
	}

}
