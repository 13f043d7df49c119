/*
 * Tracks one app's traffic, identified by package name and uid, by keeping the five largest upload
 * samples and the five largest download samples, plus running totals supplied by the caller.
 * addSample fills empty slots first. Once every slot is used, it merges the new value with the
 * kept ones and keeps the top five in descending order using DescendingComparator. The getters
 * hand out the sample arrays themselves.
 */
package cn.raltenex.anchovy.metrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SpeedSampler {

	private static final boolean DEBUG = false;
	private static final String TAG = "AppDataSpeedInfo";

	/** 采样时间周期*/
	public static long SAMPLE_INTERVAL_MS = 5 * 1000;
	/**
	 * Length of each sample array, and also the value the slot finders return to mean that no slot
	 * is free.
	 */
	private static int SAMPLE_COUNT = 5;
	private static String[] BROWSER_PACKAGES = {
		"com.uc.browser",
		"com.UCMobile",
		"com.UCMobile.intl",
		"com.ececehef.eheidlecececee",
		"com.UCMobile.cmcc",
		"com.android.browser",
		"com.tencent.mtt",
		"com.tencent.qbx",
		"com.tencent.padbrowser",
		"com.qihoo.androidbrowser",
		"com.qihoo.browser",
		"com.opera.browser",
		"com.dolphin.browser.cn",
		"com.baidu.browser.apps"};
	
	private static String[] VIDEO_PACKAGES = {
		"com.youku.phone",
		"com.youku.pad",
		"com.youku.paike",
		"com.qvod.player",
		"com.storm.smart",
		"tv.pps.mobile",
		"tv.pps.tpad",
		"com.pplive.androidphone",
		"com.pplive.androidpad",
		"com.pplive.androidphone.unicom",
		"com.nomen.eplayerad",
		"com.xunlei.kankan",
		"com.xunlei.apad.kankan",
		"com.xqiyi.xvideo",
		"com.qiyi.video",
		"dopool.player",
		"com.appoffer.tv",
		"dopool.player.lite",
		"com.letv.android.client",
		"com.tencent.qqlive",
		"com.tencent.qqlivehd"
	};

	private static String[] MUSIC_PACKAGES = { 
		"com.sds.android.ttpod",
		"com.kugou.android", 
		"cn.kuwo.player",
		"cn.kuwo.player.hd", 
		"com.tencent.qqmusic",
		"com.ai",
		"com.gwsoft.imusic.controller",
		"com.ting.mp3.qianqian.android",
		"com.amusic.media",
		"com.duomi.android", 
		"com.duomi.android.manufacturer",
		"com.duomipad.android"};
	
	private static String[] MARKET_PACKAGES = {
		"com.yingyonghui.market",
		"cn.goapk.market",
		"com.xunlei.fastpass",
		"uc.ucdl",
		"com.fj.mrlixirong.kgmc",
		"com.sds.android.ttpod.skin.qrjwm_131",
		"com.dragon.android.pandaspace", 
		"com.dragon.android.pandaspace.pad", 
		"com.eshore.ezone",
		"com.aspire.mm",
		"com.hiapk.marketpho", 
		"com.xunlei.downloadprovider",
		"com.google.android.gms",
		"com.lenovo.leos.appstore",
		"com.wandoujia.phoenix2",
		"com.qihoo.appstore"
	};
	


	private String packageName = null;
	private int appUid = 0;
	private long upTotal = 0;
	private long downTotal = 0;

	private long[] upSamples = null;
	private long[] downSamples = null;

	private AppInfo info = null;
	private ArrayList<Long> sortBuffer = null;

	
	
	/**
	 * Both arrays start all zero, and zero marks a free slot.
	 */
	public SpeedSampler(String packageName, int appUid) {
		this.packageName = packageName;
		this.appUid = appUid;
		upSamples = new long[SAMPLE_COUNT];
		downSamples = new long[SAMPLE_COUNT];
		for (int i = 0; i < SAMPLE_COUNT; i++) {
			upSamples[i] = 0;
			downSamples[i] = 0;
		}
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setInfo(AppInfo info) {
		this.info = info;
	}

	public AppInfo getInfo() {
		return info;
	}

	/**
	 * Returns the index of the first slot holding 0, or SAMPLE_COUNT when every slot is filled;
	 * addSample reads that value as "full".
	 */
	private int findFreeUpSlot() {
		int i = 0;

		for (i = 0; i < upSamples.length; i++) {
			if (upSamples[i] == 0) {
				return i;
			}
		}

		return SAMPLE_COUNT;
	}
	/**
	 * Same scan as findFreeUpSlot, run over the download samples.
	 */
	private int findFreeDownSlot() {
		int i = 0;

		for (i = 0; i < downSamples.length; i++) {
			if (downSamples[i] == 0) {
				return i;
			}
		}

		return SAMPLE_COUNT;
	}

	// 保留上传、下载各自数值最大的SAMPLE_COUNT个样本
	public void addSample(long Udata, long Ddata) {
		// upload部分
		// 找到第一个未使用的slot，填入msg
		if (findFreeUpSlot() < SAMPLE_COUNT) {
			// Until the array is full, samples stay in arrival order, not sorted. A zero sample
			// lands in a free slot and leaves it free, so zeros never take up room.
			upSamples[findFreeUpSlot()] = Udata;
		}
		// 否则，把msg和slots中的msg合在一起，降序排列，取前SAMPLE_COUNT个保存到slots中
		else {
			// Merges the five kept values with the new one, sorts the six in descending order and
			// keeps the first five, so the smallest drops out. For example, {9,7,5,4,3} plus 6
			// becomes {9,7,6,5,4}, while adding 2 leaves the array unchanged.
			sortBuffer = new ArrayList<Long>();
			for (int i = 0; i < SAMPLE_COUNT; i++) {
				sortBuffer.add(upSamples[i]);
			}
			sortBuffer.add(Udata);
			// >>>> 将datas数据源降序排序
			Collections.sort(sortBuffer, new DescendingComparator());
			for (int i = 0; i < SAMPLE_COUNT; i++) {
				upSamples[i] = sortBuffer.get(i);
			}
		}

		// download部分
		// 找到第一个未使用的slot，填入msg
		if (findFreeDownSlot() < SAMPLE_COUNT) {
			// The download half applies the same rules to Ddata independently, so the two arrays
			// can hold samples from different calls.
			downSamples[findFreeDownSlot()] = Ddata;
		}
		// 否则，把msg和slots中的msg合在一起，降序排列，取前SAMPLE_COUNT个保存到slots中
		else {
			sortBuffer = new ArrayList<Long>();
			for (int i = 0; i < SAMPLE_COUNT; i++) {
				sortBuffer.add(downSamples[i]);
			}
			sortBuffer.add(Ddata);
			Collections.sort(sortBuffer, new DescendingComparator());
			for (int i = 0; i < SAMPLE_COUNT; i++) {
				downSamples[i] = sortBuffer.get(i);
			}
		}
	}

	/**
	 * Stores totals passed in by the caller; they are independent of the kept samples.
	 */
	public void setTotals(long up, long down) {
		upTotal = up;
		downTotal = down;
	}

	public long getUpTotal() {

		return upTotal;

	}

	public long getDownTotal() {

		return downTotal;

	}

	public int getAppUid() {

		return appUid;
	}

	/**
	 * Returns the internal array itself, so changes made by the caller alter the kept samples.
	 */
	public long[] getUpSamples() {
		return upSamples;
	}

	public long[] getDownSamples() {
		return downSamples;
	}

	/**
	 * Orders Long values largest first; the raw Comparator casts its arguments, so any other
	 * element type throws ClassCastException.
	 */
	class DescendingComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			return compareDescending((Long) o1, (Long) o2);

		}

		public int compareDescending(Long o1, Long o2) {
			long n1 = o1;
			long n2 = o2;
			// Comparing rather than subtracting means values far apart cannot overflow the int
			// result.
			return (n1 < n2) ? 1 : ((n1 > n2) ? -1 : 0);
		}
	}



}
