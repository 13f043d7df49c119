package com.baidu.platform.comjni.base.userdatacollect;

import android.os.Bundle;

/**
 * 日志收集管理类.
 */
public class UserdataCollectHelper {
	private JNIUserdataCollect nativeCollect = null;
	/**
	 * Every method passes this handle to native code. It is 0 until create() runs, so create()
	 * must come first.
	 */
	private int handle = 0;

	/**
	 * 构造日志管理对象.
	 */ 
	public UserdataCollectHelper() {
		this.nativeCollect = new JNIUserdataCollect();
		
	}

	/**
	 * 创建日志管理模块对象
	 * 
	 * @return 日志管理类的只能指针
	 */ 
	public int create() {
		// Overwrites any earlier handle. After a second create(), all later calls use only the
		// newest one.
		this.handle = this.nativeCollect.Create();
		return this.handle;
	}


	/**
	 * 添加日志收集数据
	 * 
	 * @param key
	 *            日志类型
	 * @param value
	 *            日志内容
	 */ 
	public void appendRecord( String key, String value) {		
		this.nativeCollect.AppendRecord(this.handle, key, value);

	}

	/**
	 * 初始化日志收集模块，功能开关
	 * 
	 * @param path
	 *            数据存储地址
	 * @param oBundle
	 *            bundle对象，存放bundle里参数的bundle
	 * @return 是否成功，TRUE-成功，FALSE-失败
	 */ 
	public boolean createUdc( String path, Bundle oBundle) {
		return this.nativeCollect.CreateUDC(this.handle, path, oBundle);

	}

	
	/**
	 * 日志保存，将缓存保存到文件中
	 */ 
	public void save() {
		this.nativeCollect.Save(this.handle);

	}

	/**
	 * 釋放對象指針
	 * 
	 *            @return 是否成功，TURE = success
	 */ 
	public int release() {
		// The handle field keeps its value after this call, and the native result is returned
		// unchanged.
		return this.nativeCollect.Release(this.handle);

	}

	
}
