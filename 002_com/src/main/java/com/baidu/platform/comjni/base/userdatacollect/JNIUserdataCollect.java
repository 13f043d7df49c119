package com.baidu.platform.comjni.base.userdatacollect;

import android.os.Bundle;

/**
 * 日志收集管理类.
 */
public class JNIUserdataCollect {
	
	/**
	 * 创建日志管理模块对象
	 * 
	 * @return 日志管理类的只能指针
	 */ 
	public native int Create();

	/**
	 * 添加日志收集数据
	 * 
	 * @param handle
	 *            日志管理类的对象指针
	 * @param key
	 *            日志类型
	 * @param value
	 *            日志内容
	 */ 
	public native void AppendRecord(int handle, String key, String value);

	/**
	 * 初始化日志收集模块，功能开关
	 * 
	 * @param handle
	 *            日志管理类的对象指针
	 * @param path
	 *            数据存储地址
	 * @param oBundle
	 *            bundle对象，存放bundle里参数的bundle
	 * @return 是否成功，TRUE-成功，FALSE-失败
	 */ 
	public native boolean CreateUDC(int handle, String path, Bundle oBundle);

	/**
	 * 日志保存，将缓存保存到文件中
	 * 
	 * @param handle
	 *            日志管理类的对象指针
	 */ 
	public native void Save(int handle);

	/**
	 * 釋放對象指針
	 * 
	 * @param handle
	 *            日志管理类的对象指针
	 *            @return 是否成功，TURE = success
	 */ 
	public native int Release(int handle);

}
