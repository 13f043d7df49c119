// Stand-in for the Baidu map SDK's SearchDataSource: the native search engine's result texts by
// index. There is no search engine, so there is no text.
package com.baidu.platform.comapi.message;

public class SearchDataSource {
	public String getString(int index) {
		return null;
	}
}
