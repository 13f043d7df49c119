/*
 * instance is never assigned in this class, so peekInstance returns null and callers must check
 * for it before calling removeExpiredCells, which does nothing.
 */
package cn.raltenex.anchovy.observer;

/**
 * Observer of the cells seen around the phone. Nothing in this version registers cells with it,
 * so no instance is created and the region tracker's clean-up step is skipped.
 */
public class NetworkObserver {

	private static NetworkObserver instance = null;

	/**
	 * The instance if one was created, else null.
	 */
	public static NetworkObserver peekInstance() {
		return instance;
	}

	/**
	 * Drops the cells whose observation has expired; no cells are held.
	 */
	public void removeExpiredCells() {
	}
}
