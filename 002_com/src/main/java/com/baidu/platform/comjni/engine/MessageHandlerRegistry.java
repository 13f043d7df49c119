/*
 * A static map from message type to a list of Android Handlers. register adds a handler once per
 * type, sendMessage posts the type and two int arguments to each handler of that type, and
 * unregister drops a handler. clearHandlers nulls the map, so sendMessage and unregister return
 * early until register recreates it.
 */
package com.baidu.platform.comjni.engine;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理模块，将所有不同的模块设置的消息，全量分发到所有模块，各模块根据需要自行处理.
 */
public class MessageHandlerRegistry {
	/**
	 * Shared static state with no synchronization.
	 */
	private static SparseArray<List<Handler>> handlers = new SparseArray<List<Handler>>();

	/**
	 * 注销所有消息.
	 */ 
	public static void clearHandlers() {
		if(handlers == null){
			return;
		}
		int iSize = handlers.size();
		for(int i = 0; i < iSize; i++){
			List<Handler> list = handlers.get(handlers.keyAt(i));
			if (list != null) {
				list.clear();
			}			
		}
		handlers.clear();
		handlers = null;
		
	}

	/**
	 * 分发msg消息
	 * 
	 * @param msgType
	 *            消息类型
	 * @param arg1
	 *            arg1参数
	 * @param arg2
	 *            arg2参数
	 */ 
	public static void sendMessage(int msgType, int arg1, int arg2) {
		if(handlers == null){
			return;
		}
		List<Handler> subhandlers = handlers.get(msgType);
		if(subhandlers == null || subhandlers.isEmpty()){
			return;
		}

		for (Handler handler : subhandlers) {
			// Each handler gets its own Message, because a Message has one target.
			Message msg = Message.obtain(handler, msgType, arg1, arg2, null);//创建message对象obtain静态方法，最终发送用sendToTarget方法
			msg.sendToTarget();
		}

		
	}

	/**
	 * 通过指定消息，注册消息管理.
	 * 
	 * @param msgCode
	 *            消息ID
	 * @param handler
	 *            消息管理对象
	 */ 
	public static void register(int msgCode, Handler handler) {
		
		if(handlers == null){
			handlers = new SparseArray<List<Handler>>();
		}
		
		List<Handler> subhandler = handlers.get(msgCode);
		if(subhandler != null){
			// Keeps a handler from being listed twice for one type, so it gets one message per
			// send.
			if (!subhandler.contains(handler)) {
				subhandler.add(handler);
			}			
		}else{
			subhandler = new ArrayList<Handler>();
			subhandler.add(handler);
			handlers.put(msgCode, subhandler);
		}	
		
	}

	/**
	 * 取消指定消息的管理.
	 * 
	 * @param msgCode
	 *            消息ID
	 * @param handler
	 *            消息管理对象
	 */ 
	public static void unregister(int msgCode, Handler handler) {
		// This runs before the null check and clears every queued message of this handler,
		// whatever its type.
		handler.removeCallbacksAndMessages(null);
		if(handlers == null){
			return;
		}
		List<Handler> subhandler = handlers.get(msgCode);
		if(subhandler != null){
			subhandler.remove(handler);
		}
	}
}
