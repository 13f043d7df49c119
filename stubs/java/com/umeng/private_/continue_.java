// Stands in for the feedback SDK's resource lookup by name (the SDK's core is not in the tree).
package com.umeng.private_;

import android.content.Context;

/** The app's resources by name: layouts, drawables and arrays. */
public class continue_ {
	private final Context context;

	private continue_(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static continue_ package__5(Context context) {
		return new continue_(context);
	}

	private int find(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** A layout's id; 0 when there is none of that name. */
	public int continue__3(String name) {
		return find(name, "layout");
	}

	/** A drawable's id. */
	public int abstract__3(String name) {
		return find(name, "drawable");
	}

	/** An array's id. */
	public int interface__2(String name) {
		return find(name, "array");
	}
}
