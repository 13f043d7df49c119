/*
 * Holds the parameters of a map text label: font size, alignment, anchor point, stroke and
 * background colors, typeface and label string, plus a package-private text value.
 */
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.platform.comapi.geometry.GeoPoint2;

/**
 * <p>
 * 文字标注样式参数
 * </p>
 **/
public class TextStyle {

	public static final int STYLE_NORMAL = 0;// 正常样式标识
	public static final int STYLE_SELECTED = 1;// 选中样式标识
	public static final int STYLE_HIGHLIGHT = 2;// 高亮样式标识

	private String text;				//文字标记
	public int fontSize = 12;			//字号
	public int alignment = 0;			//对齐方式
	public GeoPoint2 icon;
	public LineStyle.ArgbColor strokeColor;//描边颜色 
	public LineStyle.ArgbColor backgroundColor;//背景颜色

	public Typeface typeface;// 字体
	public String label;// 文字内容

	public TextStyle(){
		// The constructor runs after the field initializer, so a new style starts with font size
		// 0, not 12.
		this.fontSize = 0;
	}
	
	// 获取文字标注内容
	String getText() {
		return text;
	}

	void setText(String text) {
		this.text = text;
	}

	
	
}
