/*
 * Applies cached bitmaps sent in Messages to the views held in ImageRegistry's static fields, on
 * this handler's thread; for what 1 and 2, msg.obj must be a CachedBitmap.
 */
package com.baidu.mapapi.model;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {

	/**
	 * 处理Handler消息，设置图片
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// What 0, and any code without a case, is ignored.
		case 0:
			break;
		case 1:
			CachedBitmap shareBitmap = (CachedBitmap) msg.obj;
			if (ImageRegistry.singleView != null)
				ImageRegistry.singleView.setImageBitmap(shareBitmap.getBitmap());
			break;
		case 2:
			CachedBitmap shareBitmap2 = (CachedBitmap) msg.obj;
			if (ImageRegistry.views == null)
				break;
			// msg.arg1 是目标ImageView的索引
			ImageView view = ImageRegistry.views.get(msg.arg1);
			if (view != null)
				view.setImageBitmap(shareBitmap2.getBitmap());
			break;
		}
	}
}
