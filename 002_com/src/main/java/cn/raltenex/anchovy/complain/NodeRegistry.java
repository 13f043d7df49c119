/*
 * Holds a process-wide list of FunctionBehavior nodes that can be added, removed, counted and
 * looked up by node id. Each add also removes nodes whose validity timestamp is more than 10
 * minutes old, measured on the elapsedRealtime clock. Instance methods synchronize on the
 * registry, so each of them sees the list in a consistent state.
 */
package cn.raltenex.anchovy.complain;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeRegistry {
    private ArrayList<FunctionBehavior> mNodes = new ArrayList<FunctionBehavior>();
    private static NodeRegistry sInstance = null;
    private static final int MAX_NODE_AGE_MS = 10 * 60 * 1000;	// 默认最大节点失效时间为10分钟

    private NodeRegistry() {
    }

    public synchronized void addNode(FunctionBehavior node) {
        mNodes.add(node);
        pruneExpired();	//在添加的时候就解决可能失效的节点
    }

    private synchronized void pruneExpired() {
        // Walks backward so that removing an entry does not shift any index still to be checked.
        for (int i = mNodes.size() - 1; i >= 0; i--) {
            long addTime = mNodes.get(i).getValidityMillis();

            // A validity time of 0 never expires. Example: a node stamped at 100,000 ms is removed
            // once elapsedRealtime passes 700,000.
            if (addTime != 0 && (SystemClock.elapsedRealtime() - addTime > MAX_NODE_AGE_MS)) {
                mNodes.remove(i);
            }
        }
    }

    public synchronized void removeNode(FunctionBehavior node) {
        mNodes.remove(node);
    }

    public synchronized int getNodeCount() {
        return mNodes.size();
    }
    
    /**
     * 获取事件集合的默认选择。
     * @return 目前总是返回-1。
     */
    public synchronized int getDefaultIndex() {
        if (mNodes.size() > 0) {
        }
        
        return -1;
    }

    /**
     * Linear scan that returns the first node with a matching id, or null if there is none; a
     * later node with the same id is never found.
     */
    public synchronized FunctionBehavior findNodeById(long nodeId) {
        FunctionBehavior node = null;
        Iterator<FunctionBehavior> iterator = mNodes.iterator();

        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getNodeId() == nodeId) {
                return node;
            }
        }

        return null;
    }

    /**
     * Created lazily on first call, and the same instance is returned after that.
     */
    public static NodeRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new NodeRegistry();
        }

        return sInstance;
    }
}
