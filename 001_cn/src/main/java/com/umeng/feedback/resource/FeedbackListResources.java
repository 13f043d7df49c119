/*
 * Gets an int for each of two fixed names, UMageList and UMgenderList, by passing the name to
 * interface__2 on the object that continue_.package__5 returns for the given Context.
 */
package com.umeng.feedback.resource;

import android.content.Context;
import com.umeng.private_.continue_;

public class FeedbackListResources {

	public static int getAgeListId(Context context) {
		return continue_.package__5(context).interface__2("UMageList");
	}

	public static int getGenderListId(Context context) {
		return continue_.package__5(context).interface__2("UMgenderList");
	}
}
