/*
 * Contract for preparing an activity, then configuring it with contact and remark string maps.
 */
package com.umeng.feedback.core;

import android.app.Activity;

import java.util.Map;

public interface FeedbackSetup {

    public void prepare(Activity activity);

    public void configure(Activity activity, Map<String, String> contact,
                          Map<String, String> remark);
}
