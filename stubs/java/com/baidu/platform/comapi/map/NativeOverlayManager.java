// Stand-in for the Baidu map SDK's NativeOverlayManager, the native overlay store of a map engine.
// There is no native engine, so no overlay is ever put in it: it keeps empty containers and nodes.
package com.baidu.platform.comapi.map;

import java.util.ArrayList;

public class NativeOverlayManager {
	private static NativeOverlayManager instance;

	private ArrayList<ItemContainer> containers = new ArrayList<ItemContainer>();
	private final ArrayList<NodeInfo> nodes = new ArrayList<NodeInfo>();
	private SizeChangeListener sizeChangeListener;

	public static synchronized NativeOverlayManager getInstance(MapEngine engine) {
		if (instance == null) {
			instance = new NativeOverlayManager();
		}
		return instance;
	}

	public static synchronized void releaseAll() {
		instance = null;
	}

	public ArrayList<ItemContainer> getOverlayContainers() {
		return containers;
	}

	public void setItems(ArrayList<ItemContainer> items) {
		containers = items == null ? new ArrayList<ItemContainer>() : items;
	}

	public ItemContainer getContainer(int id) {
		for (ItemContainer container : containers) {
			if (container.holder != null && container.holder.id == id) {
				return container;
			}
		}
		return null;
	}

	public boolean hasOverlay(int id) {
		return getContainer(id) != null;
	}

	public boolean removeOverlay(int id) {
		return containers.remove(getContainer(id));
	}

	public boolean isItemVisible(int id) {
		ItemContainer container = getContainer(id);
		return container != null && container.holder.visible;
	}

	public boolean isOverlayVisible(int id) {
		return isItemVisible(id);
	}

	public void refreshOverlays(boolean visible) {
		for (ItemContainer container : containers) {
			if (container.holder != null) {
				container.holder.visible = visible;
			}
		}
		if (sizeChangeListener != null) {
			sizeChangeListener.onSizeChanged(4, containers.size());
		}
	}

	public void resetLayer(int layerId) {
		containers.clear();
		nodes.clear();
	}

	public void setSizeChangeListener(SizeChangeListener listener) {
		this.sizeChangeListener = listener;
	}

	public ArrayList<NodeInfo> getAllNodes() {
		return nodes;
	}

	public ArrayList<NodeInfo> getVisibleNodes() {
		return nodes;
	}

	public ArrayList<NodeInfo> findNodesByTag(String tag) {
		ArrayList<NodeInfo> found = new ArrayList<NodeInfo>();
		for (NodeInfo node : nodes) {
			if (tag != null && tag.equals(node.name)) {
				found.add(node);
			}
		}
		return found;
	}
}
