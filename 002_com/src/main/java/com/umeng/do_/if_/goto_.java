/*
 * Runnable that shows a short toast using the owner's outer context and text derived from its
 * field.
 */
package com.umeng.do_.if_;

import android.widget.Toast;

class goto_ implements Runnable {
	final do__2.if__2 do__4;

	goto_(do__2.if__2 owner) {
		do__4 = owner;
	}

	@Override
	public void run() {
		Toast.makeText(do__4.this$0,
				com.umeng.do_.do_.for__2.case__2(do__4.if__4),
				Toast.LENGTH_SHORT).show();
	}
}
