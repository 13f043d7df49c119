/*
 * Only holds the two interfaces. ConfigListener uses one type T for both results and progress, so
 * a job reports progress in the same type as its result.
 */
package cn.raltenex.anchovy;

import cn.raltenex.anchovy.metrics.LocateInfo;

/**
 * Namespace of the engine's callback interfaces.
 */
public class ConfigBase {

	/**
	 * Receives the location fix that was asked for.
	 */
	public interface LocateListener {
		void onLocated(LocateInfo locateInfo);
	}

	/**
	 * Receives the result and the progress of a background job (upload, clean-up, update).
	 */
	public interface ConfigListener<T> {
		void onResult(T result);

		void onProgress(T progress);
	}
}
