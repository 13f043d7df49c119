package cn.raltenex.anchovy.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OutgoingCallReceiver extends BroadcastReceiver {

    private static final String TAG = "Anchovy_OutgoingCallReceiver";
    
    private static final boolean DEBUG = false;
    
    public OutgoingCallReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {
    	// The result data is read and discarded, so the broadcast result stays unchanged.
    	getResultData();
    }
}
