// Stands in for the share SDK's listener registry (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class CallbackConfig {
	/** Marker of the listeners that can be registered. */
	public interface ICallbackListener {
	}

	private final List<ICallbackListener> listeners = new ArrayList<ICallbackListener>();

	public synchronized boolean registerListener(ICallbackListener listener) {
		return listener != null && !listeners.contains(listener) && listeners.add(listener);
	}

	/** Removes the listener; the number of entries removed. */
	public synchronized int unregisterListener(ICallbackListener listener) {
		return listeners.remove(listener) ? 1 : 0;
	}

	public synchronized void removeListeners(Class<? extends ICallbackListener> type) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (type.isInstance(listeners.get(i))) {
				listeners.remove(i);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T extends ICallbackListener> T[] getListeners(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (ICallbackListener l : listeners) {
			if (type.isInstance(l)) {
				found.add((T) l);
			}
		}
		return found.toArray((T[]) Array.newInstance(type, found.size()));
	}

	/** Tells each registered share listener of a finished share. */
	public void notifyListeners(Class<SocializeListeners.SnsPostListener> type, SharePlatform platform, int status,
			ShareEntity entity) {
		for (SocializeListeners.SnsPostListener listener : getListeners(type)) {
			listener.onComplete(platform, status, entity);
		}
	}
}
