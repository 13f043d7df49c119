// Stands in for the QQ open SDK's image saver (the QQ SDK is not in the tree).
package com.tencent.sdkutil;

import java.util.ArrayList;

/** Holds where a loaded image was saved, and who hears of it. */
public class AsynLoadImg {
	/** Told of a saved image (0 and its path) or a failure (its code and null). */
	public interface AsynLoadImgBack {
		void saved(int ret, String path);

		void batchSaved(int ret, ArrayList<String> paths);
	}

	AsynLoadImgBack saveCallBack;

	public AsynLoadImg(AsynLoadImgBack callback) {
		saveCallBack = callback;
	}

	public void setLocalImageLocalPath(String path) {
	}
}
