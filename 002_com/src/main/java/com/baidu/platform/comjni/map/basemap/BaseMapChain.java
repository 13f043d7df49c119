package com.baidu.platform.comjni.map.basemap;

import android.os.Bundle;

public class BaseMapChain {
	private BaseMapChain next = null;

	/**
	 * 业务处理函数
	 * 
	 * @param params
	 *            bundle参数
	 * @param wParam
	 *            整形参数
	 * @param lParam
	 *            长整形参数
	 */ 
	public int query(Bundle params, int wParam, int lParam) {
		
		// The last node in the chain answers 0. Any other node forwards the same arguments to
		// next.
		if (next == null) {
			return 0;
		}

		return next.query(params, wParam, lParam);

	}

	/**
	 * 设置链表指针，确保链表不丢失
	 * 
	 * @param oNext
	 *            下一个链表指针
	 */ 
	public boolean setNext(BaseMapChain oNext) {
		// Null is refused and false is returned, so an existing next can never be cleared through
		// this method.
		if (oNext == null) {
		    return false;
		}
		this.next = oNext;

		return true;

	}

}
