package com.baidu.platform.comjni.base.location;

import android.os.Bundle;

/**
 * 位置信息模块，用于加密经纬度坐标及计算距离的类.
 */
public class LocationHelper {
	private JNILocation nativeLocation = null;
	/**
	 * Holds the native handle from the last create(). It is 0 until then, and encryptCoordinate
	 * passes it as is.
	 */
	private int handle = 0;

	/**
	 * 构造一个位置信息模块对象.
	 */ 
	public LocationHelper() {
		this.nativeLocation = new JNILocation();
	}

	/**
	 * 创建位置信息模块对象
	 * 
	 * @return 位置信息模块类对象的只能指针
	 */ 

	public int create() {
		this.handle = this.nativeLocation.Create();		
		return handle;
	}


	/**
	 * 加密传入的经纬度坐标
	 * 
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
	public boolean encryptCoordinate( float fgetX, float fgetY, Bundle oBundle, String sstrkey) {
		// Call create() first. Before that, the handle passed here is 0.
		return this.nativeLocation.CoordinateEncryptEx(this.handle, fgetX, fgetY, oBundle, sstrkey);

	}

	
}
