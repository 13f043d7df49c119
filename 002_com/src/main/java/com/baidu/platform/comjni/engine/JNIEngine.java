package com.baidu.platform.comjni.engine;

import android.content.Context;
import android.os.Bundle;

/**
 * 系统引擎层模块 用于管理所有模块的启动，主要用来管理用于连接网络的相关参数、消息分发.
 */
public class JNIEngine {


	/**
	 * 设置代理
	 * 
	 * @param host
	 *            代理地址
	 * @param port
	 *            端口号
	 */ 
	public static native void SetProxyInfo(String host, int port);

	/**
	 * 设置流量统计参数
	 * 
	 * @param oParam
	 *            参数bundle
	 * @return 是否成功，TURE = success
	 */ 
	public static native boolean GetFlaxLength(Bundle oParam);

	/**
	 * 反初始化引擎
	 * 
	 * @return 是否成功，TURE = success
	 */ 
	public static native boolean UnInitEngine();

	/**
	 * 初始化平台参数
	 * 
	 * @param context
	 * @param initData
	 * @return 是否成功，TURE = success
	 */ 
	public static native boolean InitEngine(Context context, Bundle initData);

	/**
	 * 开启网络线程
	 * 
	 * @return 是否成功，TURE = success
	 */ 
	public static native boolean StartSocketProc();

	/**
	 * 初始化jni层全局变量，如java虚拟机对象数据
	 * 
	 * @param oObject
	 *            全局变量
	 * @param iValue
	 *            键值
	 * @return 是否成功，TURE = success
	 */ 
	public static native int initClass(Object oObject, int iValue);


}
