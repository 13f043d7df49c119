package com.baidu.mapapi.model;

import java.util.ArrayList;

/**
 * <p>
 * 此类提供了批量查询返回结果的相关信息
 * </p>
 */
public class TileInfo {
	/**
	 * Null until setItems is called; getItem and getSize both treat null as empty.
	 */
	private ArrayList<RouteGroup> items;
	private AllSegments root;
	private StepInfo header;
	private StepInfo footer;
	private int offset;

	/**
	 * 获取批量请求的结果
	 * 
	 * @return 批量请求的结果
	 */
	public AllSegments getRoot() {
		return root;
	}

	/**
	 * 设置偏移量
	 * 
	 * @param offset
	 *            偏移量
	 */
	void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * 设置批量请求返回的头信息包
	 * 
	 * @param info
	 *            返回的头信息包
	 */
	void setHeader(StepInfo info) {
		header = info;
	}

	/**
	 * 设置请求返回的根对象
	 * 
	 * @param root
	 *            批量请求返回的根对象
	 */
	void setRoot(AllSegments root) {
		this.root = root;
	}

	/**
	 * 设置请求返回的路线集合
	 * 
	 * @param items
	 *            批量请求返回的路线集合
	 */
	void setItems(ArrayList<RouteGroup> items) {
		this.items = items;
	}

	/**
	 * 获取请求的尾部信息包
	 * 
	 * @return 请求的尾部信息包
	 */
	public StepInfo getFooter() {
		return footer;
	}

	/**
	 * 获取请求的头部信息包
	 * 
	 * @return 请求返回的头部信息包
	 */
	public StepInfo getHeader() {
		return header;
	}

	/**
	 * 获取请求返回的路线组中的一条路线组
	 * 
	 * @param i
	 *            所获取的路线的索引
	 * @return i所对应的路线，索引越界时为null
	 */
	public RouteGroup getItem(int i) {
		// An index outside 0..size-1 returns null rather than throwing. For example, with 3 items
		// only 0, 1 and 2 return a route group.
		return (items != null && i >= 0 && i <= items.size() - 1) ? items
				.get(i) : null;
	}

	/**
	 * 设置请求的尾部信息包
	 * 
	 * @param info
	 *            所设置的请求尾部信息包
	 */
	void setFooter(StepInfo info) {
		footer = info;
	}

	/**
	 * 获取请求所得的偏移量
	 * 
	 * @return 请求所得偏移量
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * 获取请求返回的路线组数量
	 * 
	 * @return 请求返回的路线组数量
	 */
	public int getSize() {
		// Returns 0 before setItems is called.
		return items != null ? items.size() : 0;
	}
}
