/*
 * Wraps the native overlay manager that init obtains from a MapController2's engine. It exposes
 * lookup, visibility and removal by id or tag, converting native nodes and containers into MapNode
 * and MapEventType through OverlayConverter. init must succeed first, since only isVisible checks
 * for a missing native manager. The inner EventHandler is registered as the native size-change
 * listener and turns notifications into MapEvent objects for a MapEventDispatcher built around the
 * caller's TapListener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.coord.OverlayConverter;
import com.baidu.platform.comapi.map.ItemContainer;
import com.baidu.platform.comapi.map.NativeOverlayManager;
import com.baidu.platform.comapi.map.NodeInfo;
import com.baidu.platform.comapi.map.SizeChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OverlayManager {

    /**
     * These codes are both the states EventHandler switches on and the MapEvent types it
     * dispatches; TYPE_NONE is the type used for state 8.
     */
    public static final int TYPE_ITEM =      4;

    public static final int TYPE_GROUP =     6;

    public static final int TYPE_NONE =      0;

    private NativeOverlayManager mapManager = null;

    private MapEventDispatcher listener = null;
    
    private EventHandler eventHandler = null;

    /**
     * 设置图层的可见性
     * 
     * @param visible
     *            visible
     * @return 刷新前后覆盖物数量的差值
     */
    public int setLayerVisible(boolean visible) {

        // Compares container counts before and after refreshOverlays(visible): 5 before and 3
        // after returns -2. A null list before counts as 0, and a null list after keeps the
        // earlier count, giving 0.
        int count = 0;
        ArrayList<ItemContainer> arrays = this.mapManager.getOverlayContainers();
        if (arrays != null) {
            count = arrays.size();
        }
        this.mapManager.refreshOverlays(visible);
        int num = count;
        ArrayList<ItemContainer> containers = this.mapManager.getOverlayContainers();
        if (containers != null) {
            num = containers.size();
        }
        return num - count;
    }

    /**
     * 通过tag查找覆盖物(MapNode)
     * 
     * @param tag
     * @return 指定tag的Node列表
     */
    public ArrayList<MapNode> getOverlaysByName(String tag) {
        // Null from the native search gives null; an empty native list gives an empty list. Nodes
        // are converted in order.
        ArrayList<NodeInfo> arrays = this.mapManager.findNodesByTag(tag);
        if (arrays == null) {
            return null;
        }
        ArrayList<MapNode> nodes = new ArrayList<MapNode>();
        for (NodeInfo var : arrays) {
            nodes.add(OverlayConverter.convertNode(var));
        }
        return nodes;
    }

    /**
     * 清除当前所有的覆盖物
     */
    public void clear() {
        this.mapManager.resetLayer(0);
        this.mapManager.setItems(null);
        NativeOverlayManager.releaseAll();
    }

    /**
     * 判断指定覆盖物是否可见
     * 
     * @param id
     *            id
     * @return true：指定覆盖物可见，false：指定覆盖物不可见
     */
    public boolean isVisible(int id) {
        // The only method here that tolerates init not having run; it returns false.
        if (this.mapManager == null) {
            return false;
        }
        ArrayList<ItemContainer> arrays = this.mapManager.getOverlayContainers();
        if (arrays != null) {
            Iterator iter = this.mapManager.getOverlayContainers().iterator();
            while (iter.hasNext()) {
                ItemContainer container = (ItemContainer) iter.next();
                // For the first container with this id, dynamic holders and holders of type 2 or 3
                // report item visibility, and any other type reports false. An id with no
                // container, or a null list, falls back to overlay visibility.
                if (container.holder.id == id) {
                    if (container.holder.isDynamic || container.holder.type == 2
                            || container.holder.type == 3) {
                        return this.mapManager.isItemVisible(id);
                    } else {
                        return false;
                    }
                }
            }
        }

        return this.mapManager.isOverlayVisible(id);
    }

    /**
     * 初始化OverlayManager
     * 
     * @param controller
     *            controller
     * @param tapListener
     *            tapListener
     * @return 初始化是否成功
     */
    public boolean init(MapController2 controller, TapListener tapListener) {
        if (controller == null) {
            return false;
        }
        // When no native instance exists for the engine, init returns false and leaves the fields
        // unset.
        this.mapManager = NativeOverlayManager.getInstance(controller.engine);
        if (this.mapManager != null) {

            this.eventHandler = new EventHandler();

            this.mapManager.setSizeChangeListener(this.eventHandler);
            // Created before the startup onSizeChanged call below, which dispatches through it.
            this.listener = new MapEventDispatcher(tapListener);

            // Dispatches every animated overlay already present once at startup, without waiting
            // for a native notification.
            this.eventHandler.onSizeChanged(TYPE_ITEM, 0);
            return true;
        }
        return false;
    }

    /**
     * 获取全部覆盖物（MapNode）
     * 
     * @return 覆盖物列表
     */
    public ArrayList<MapNode> getAllItems() {
        ArrayList<NodeInfo> arrays = this.mapManager.getAllNodes();
        if (arrays == null) {
            return null;
        }
        ArrayList<MapNode> nodes = new ArrayList<MapNode>();
        for (NodeInfo var : arrays) {
            nodes.add(OverlayConverter.convertNode(var));
        }
        return nodes;
    }

    /**
     * 删除覆盖物
     * 
     * @param id
     *            ID
     * @return 是否成功删除了覆盖物；true：删除覆盖物成功，false：删除覆盖物失败
     */
    public boolean removeOverlay(int id) {
        return this.mapManager.removeOverlay(id);
    }

    /**
     * 获取所有可见的覆盖物（MapNode）
     * 
     * @return 可见的覆盖物列表
     */
    public ArrayList<MapNode> getVisibleItems() {
        ArrayList<NodeInfo> arrays = this.mapManager.getVisibleNodes();
        if (arrays == null) {
            return null;
        }
        ArrayList<MapNode> nodes = new ArrayList<MapNode>();
        for (NodeInfo var : arrays) {
            nodes.add(OverlayConverter.convertNode(var));
        }
        return nodes;
    }

    /**
     * 判断是否包含指定覆盖物
     * 
     * @param id
     *            覆盖物ID
     * @return true：含有指定覆盖物；false：不含有指定覆盖物
     */
    public boolean hasOverlay(int id) {
        return this.mapManager.hasOverlay(id);
    }

    /**
     * 获取指定的覆盖物
     * 
     * @param id
     *            覆盖物ID
     * @return 覆盖物
     */
    public MapEventType getOverlay(int id) {
        ItemContainer container = this.mapManager.getContainer(id);
        if (container == null) {
            return null;
        }
        // Null for an unknown id.
        return OverlayConverter.convertOverlay(container.getHolder());
    }

    /**
     * 获取覆盖物列表
     * 
     * @return 覆盖物列表
     */
    public ArrayList<MapEventType> getAllOverlays() {
        ArrayList<ItemContainer> arrays = this.mapManager.getOverlayContainers();
        if (arrays == null) {
            return null;
        }
        ArrayList<MapEventType> overlays = new ArrayList<MapEventType>();
        for (ItemContainer var : arrays) {
            overlays.add(OverlayConverter.convertOverlay(var.getHolder()));
        }
        return overlays;
    }

    /**
     * 刷新覆盖物并返回前后数量的差值
     * 
     * @return 覆盖物数量的差值
     */
    public int getOverlayCount() {
        // Not a plain count: it calls refreshOverlays(false) as a side effect and returns the
        // change in container count.
        return this.setLayerVisible(false);
    }

    /**
     * Forwards native size-change notifications to the dispatcher as MapEvent objects whose arg1
     * is always 0.
     */
    class EventHandler implements SizeChangeListener {

        @Override
        public void onSizeChanged(int state, int value) {
            switch (state) {
                case TYPE_ITEM:
                    // One event per animated overlay, carrying that overlay's type; value is
                    // unused in this case.
                    List<MapEventType> mets = OverlayManager.this.getAllOverlays();
                    if (mets != null) {
                        Iterator<MapEventType> iterator = mets.iterator();
                        while (iterator.hasNext()) {
                            MapEventType var = (MapEventType) iterator.next();
                            if (var.animated) {
                                OverlayManager.this.listener.dispatchEvent(new MapEvent(TYPE_ITEM,
                                        0, var.type));
                            }
                        }

                    }
                    break;
                case TYPE_GROUP:
                    OverlayManager.this.listener.dispatchEvent(new MapEvent(TYPE_GROUP,
                            0, value));
                    break;
                // Example: value 0x00050003 gives 5. The shift keeps the sign and the mask trims
                // it, so 0xFFFF0001 gives 65535.
                case 8:
                    // 高16位为覆盖物ID
                    OverlayManager.this.listener.dispatchEvent(new MapEvent(TYPE_NONE, 0,
                            0xFFFF & (value >> 16)));
                    break;
                // Any other state is ignored.
                default:
                    break;
            }
        }
    } 
}
