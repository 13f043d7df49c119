/*
 * Models one route leg: endpoints, mode, total distance, nodes, and its polylines in two forms,
 * the given coordinates in paths and converted copies in pathsCache. setRoute and setEndpoints
 * build all of this from raw point arrays, deriving the nodes and the distance, while the
 * package-private setters let other code fill fields directly. getPaths returns the stored lines,
 * first calling PoiSearchUtil.decodePaths with each node's key when the list is empty and the mode
 * is TYPE_SIMPLE. parseText stores a tag-free description.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;

import com.baidu.mapapi.coord.CoordTransform;
import com.baidu.mapapi.coord.PointDistance;
import com.baidu.platform.comapi.geometry.GeoPoint2;

/** 多点搜索的结构信息 */
public class RouteLegInfo {
    private GeoPoint2 start;
    private GeoPoint2 end;
    private int distance;
    private int index;
    private int mode;
    private ArrayList<RouteNode> nodes;
    private ArrayList<ArrayList<GeoPoint2>> paths;
    /**
     * Holds the CoordTransform.convertLlToMc result for each point in paths, path by path, as
     * built by setRoute.
     */
    ArrayList<ArrayList<GeoPoint2>> pathsCache;
    private String text;
    private int status;

    /**
     * setRoute always sets TYPE_TRANSIT, and getPaths decodes lazily only for TYPE_SIMPLE.
     */
    public final static int TYPE_TRANSIT = 3;
    public final static int TYPE_MULTI = 2;
    public final static int TYPE_SIMPLE = 1;
    public final static int TYPE_NONE = 0;

    /** 获取当前路线段结束点信息 */
    public GeoPoint2 getEnd() {
        return end;
    }

    public int getStatus() {
        return status;
    }

    /** 获取路线段类型 */
    public int getMode() {
        return mode;
    }

    /** 获取路段节点个数 */
    public int getNodeCount() {
        return nodes != null ? nodes.size() : 0;
    }

    /** 通过索引获取节点 */
    public RouteNode getNode(int index) {
        if (nodes != null && index >= 0
                && index <= nodes.size() - 1) {
            return nodes.get(index);
        }
        return null;
    }

    /** 设置开始点信息 */
    void setStart(GeoPoint2 value) {
        this.start = value;
    }

    /** 设置起始点 */
    public void setEndpoints(GeoPoint2 from, GeoPoint2 to, GeoPoint2[] points) {
        if (from == null || to == null || points == null) {
            return;
        }
        // Wraps the single point array as a one-path route, so the same node and distance rules
        // apply.
        setRoute(from, to, new GeoPoint2[][] { points });
    }

    public void setRoute(GeoPoint2 from, GeoPoint2 to, GeoPoint2[][] list) {
        if (from == null || to == null || list == null) {
            return;
        }
        if (from != null) {
            start = from;
        }
        if (to != null) {
            end = to;
        }
        setMode(TYPE_TRANSIT);
        // An empty list returns below before paths and nodes are rebuilt, so the old lines stay
        // while start, end and mode have already been replaced.
        double _distance = 0;
        GeoPoint2 last = null;
        if (list == null || list.length <= 0) {
            return;
        }
        paths = new ArrayList<ArrayList<GeoPoint2>>();
        // Null paths are skipped and null points are dropped, so paths holds only non-null
        // coordinates.
        for (int i = 0; i < list.length; i++) {
            GeoPoint2[] path = list[i];
            if (path == null) {
                continue;
            }
            ArrayList<GeoPoint2> points = new ArrayList<GeoPoint2>();
            for (int j = 0; j < path.length; j++) {
                if (path[j] == null) {
                    continue;
                }
                points.add(path[j]);
            }
            paths.add(points);
        }

        pathsCache = new ArrayList<ArrayList<GeoPoint2>>();
        nodes = new ArrayList<RouteNode>();
        for (int i = 0; i < paths.size(); i++) {
            ArrayList<GeoPoint2> path = paths.get(i);
            ArrayList<GeoPoint2> pathCache = new ArrayList<GeoPoint2>();
            RouteNode node = new RouteNode();
            for (int j = 0; j < path.size(); j++) {
                // A start node is added only for the first point of the first path, and only when
                // that path has at least two points. Each path then adds one node at its last
                // point, named by its position in nodes: paths [A,B] and [C] give nodes 0=A, 1=B,
                // 2=C. A path with no points still adds a node with no detail and no name.
                if (i == 0 && j == 0 && path.size() > 1) {
                    RouteNode newNode = new RouteNode();
                    newNode.setDetail(path.get(j));
                    newNode.setName(String.valueOf(nodes.size()));
                    nodes.add(newNode);
                }
                pathCache.add(CoordTransform.convertLlToMc(path.get(j)));
                // last carries over between paths, so the gap from one path's end to the next
                // path's start is counted: for [A,B] and [C] the sum is d(A,B)+d(B,C), truncated
                // to int at the end.
                if (last != null) {
                    _distance += PointDistance.computeDistance(path.get(j), last);
                }
                if (j == path.size() - 1) {
                    node.setDetail(path.get(j));
                    node.setName(String.valueOf(nodes.size()));
                }
                last = path.get(j);
            }
            pathsCache.add(pathCache);
            nodes.add(node);
        }
        setDistance((int) _distance);
    }

    /** 去除文字描述中的标签 */
    void parseText(String originalString) {
        // Drops every character from '<' through the next '>', brackets included, so "a<b>c"
        // becomes "ac"; an unclosed '<' drops the rest of the string, and a null argument throws
        // NullPointerException.
        StringBuilder sb = new StringBuilder();
        char[] chars = originalString.toCharArray();
        boolean readState = false;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '<') {
                readState = true;
                continue;
            }
            if (chars[i] == '>') {
                readState = false;
                continue;
            }
            if (!readState) {
                sb.append(chars[i]);
            }
        }
        text = sb.toString();
    }

    /** 设置多点信息 */
    void setNodes(ArrayList<RouteNode> items) {
        this.nodes = items;
    }

    /** 获取路段索引 */
    public int getIndex() {
        return index;
    }

    /** 设置路段索引 */
    void setIndex(int index) {
        this.index = index;
    }

    /** 获取路段距离 */
    public int getDistance() {
        return distance;
    }

    /** 设置距离 */
    void setDistance(int distance) {
        this.distance = distance;
    }

    /** 设置结束点信息 */
    void setEnd(GeoPoint2 value) {
        this.end = value;
    }

    /** 设置线点集合 */
    void setPathList(ArrayList<ArrayList<GeoPoint2>> items) {
        this.paths = items;
    }

    /** 获取描述信息 */
    public String getText() {
        return text;
    }

    /** 设置路线段类型 */
    void setMode(int value) {
        this.mode = value;
    }

    /** 获取当前的path集合 */
    public ArrayList<ArrayList<GeoPoint2>> getPaths() {
        // paths must be non-null here; it is assigned only by setRoute and setPathList.
        if (paths.size() == 0) {
            if (mode == TYPE_SIMPLE) {
                for (RouteNode node : nodes) {
                    PoiSearchUtil.decodePaths(node.getKey(), paths, pathsCache);
                }
            }
        }
        return paths;
    }

    /** 设置状态 */
    void setStatus(int status) {
        this.status = status;
    }

    /** 获取当前线路段的起始点信息 */
    public GeoPoint2 getStart() {
        return start;
    }
}
