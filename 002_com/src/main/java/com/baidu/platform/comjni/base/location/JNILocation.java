package com.baidu.platform.comjni.base.location;

import android.os.Bundle;

/**
 * 位置信息模块，用于加密经纬度坐标及计算距离的类.
 */
public class JNILocation{
	/**
	 * 创建位置信息模块对象
	 * 
	 * @return 位置信息模块类对象的只能指针
	 */ 
	public native int Create();

	/**
	 * 加密传入的经纬度坐标
	 * 
	 * @param thisLocation
	 *            位置信息类的只能指针
	 * @param fgetX
	 *            经度
	 * @param fgetY
	 *            纬度
	 * @param oBundle
	 *            bundle对象，存放bundle里参数的bundle
	 * @param sstrkey
	 *            加密key
	 * @return 是否成功，TRUE-成功，FALSE-失败
	 */ 
	native public boolean CoordinateEncryptEx(int thisLocation, float fgetX, float fgetY, Bundle oBundle, String sstrkey);



}
