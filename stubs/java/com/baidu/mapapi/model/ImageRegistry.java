// Stand-in for the Baidu map SDK's ImageRegistry: the image views that loaded bitmaps are shown in.
package com.baidu.mapapi.model;

import java.util.List;

import android.widget.ImageView;

class ImageRegistry {
	static ImageView singleView;
	static List<ImageView> views;
}
