package com.baidu.platform.comjni.engine;

import android.content.Context;
import android.os.Bundle;

/**
 * 对MessageHandlerRegistry及JNIEngine进行封装，简化外界对引擎模块的调用过程.
 */
public class EngineFacade {
	
	/**
	 * 全量分发msg消息
	 * 
	 * @param msgType
	 *            消息类型
	 * @param arg1
	 *            arg1参数
	 * @param arg2
	 *            arg2参数
	 */ 
	public static void dispatchMessage(int msgType, int arg1, int arg2) {
		// Reaches only the handlers registered for msgType. Nothing is sent when none are
		// registered or after clearHandlers().
		MessageHandlerRegistry.sendMessage(msgType, arg1, arg2);
	}

	/**
	 * 调用引擎模块，设置代理
	 * 
	 * @param host
	 *            代理地址
	 * @param port
	 *            端口号
	 */ 
	public static void setProxyInfo(String host, int port) {
		JNIEngine.SetProxyInfo(host, port);
	}
	
	/**
	 * 调用引擎模块，反初始化引擎
	 */ 
	public static boolean unInitEngine() {
		return JNIEngine.UnInitEngine();
	}

	/**
	 * 调用引擎模块，初始化引擎
	 */ 
	public static boolean initEngine(Context oCobtext, Bundle oInitData) {
		// initClass runs before InitEngine on every call, with a new empty Bundle and key 0. Its
		// result is ignored, and only InitEngine's result is returned.
		JNIEngine.initClass(new Bundle(), 0);
		return JNIEngine.InitEngine(oCobtext, oInitData);
	}
	


	/**
	 * 调用引擎模块，获取流量上限
	 * 
	 * @param oParam
	 *            参数bundle
	 */ 
	public static boolean getFlaxLength(Bundle oParam) {
		return JNIEngine.GetFlaxLength(oParam);
	}

	

	/**
	 * 调用引擎模块，开启网络线程
	 */ 
	public static boolean startSocketProc() {
		return JNIEngine.StartSocketProc();
	}

}
