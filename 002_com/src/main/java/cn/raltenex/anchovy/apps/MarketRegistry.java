/*
 * Builds once, when the class loads, the fixed table of known markets and browsers that ScanThread
 * matches against installed apps. Each entry's position also sets its channel id, 1000 plus its
 * index, so the order of the add calls is part of the data.
 */
package cn.raltenex.anchovy.apps;

import java.util.ArrayList;

public class MarketRegistry {
	/**
	 * Public and mutable: any code may change the list, and inserting or removing an entry shifts
	 * the ids of all later ones.
	 */
	public static ArrayList<MarketInfo> markets = null;
	static {
		markets = new ArrayList<MarketInfo>();
		// Index 0, so a channel named as this entry gets id 1000; the twentieth entry gets 1019.
		markets.add(new MarketInfo("迪风市场", "DPhoneAppStore.com", "DXTDownloads/", ""));
		markets.add(new MarketInfo("安智市场", "cn.goapk.market", "gomarket/download/", ""));
		markets.add(new MarketInfo("应用汇", "com.yingyonghui.market", "Yingyonghui/apk/", ""));
		markets.add(new MarketInfo("腾讯应用宝", "com.tencent.android.qqdownloader", "bao/Apk/", ""));
		markets.add(new MarketInfo("UC浏览器", "com.UCMobile", "UCDownloads/", ""));
		markets.add(new MarketInfo("豌豆荚", "com.wandoujia.phoenix2", "wandoujia/app/", ""));
		markets.add(new MarketInfo("天翼空间", "com.eshore.ezone", "store_download/", ""));
		markets.add(new MarketInfo("360手机浏览器", "com.qihoo.androidbrowser", "qihoo_browser/download/baohe/", ""));
		markets.add(new MarketInfo("360安全浏览器", "com.qihoo.browser", "360Browser/download/", ""));
		markets.add(new MarketInfo("百度手机浏览器", "com.baidu.browser.apps", "baidu/flyflow/downloads/", ""));
		markets.add(new MarketInfo("QQ浏览器", "com.tencent.mtt", "QQBrowser/安装包/", ""));
		markets.add(new MarketInfo("3G安卓市场", "com.jiubang.market", "AppGame/GOMarket/GoStore/download/",
				""));
		markets.add(new MarketInfo("opera浏览器", "com.opera.mini.android", "download/", ""));
		markets.add(new MarketInfo("遨游浏览器", "com.mx.browser.tablet", "MxBrowser/Downloads/", ""));
		markets.add(new MarketInfo("华为智汇云", "com.huawei.appmarket", "hispace/application/", ""));
		markets.add(new MarketInfo("联通沃商店", "com.infinit.wostore.ui", "wostore/", ""));
		markets.add(new MarketInfo("木蚂蚁市场", "com.mumayi.market.ui", "mumayi/download/", ""));
		markets.add(new MarketInfo("开奇商店", "com.kaiqi", "kaiqi/Application/", ""));
		// Uses the same download path as an earlier browser entry.
		markets.add(new MarketInfo("优亿市场", "com.eoemobile.netmarket", "download/", ""));
		markets.add(new MarketInfo("N多市场", "com.nduoa.nmarket", "nDuoaMarket/", ""));
	};
}
