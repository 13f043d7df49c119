/*
 * Carries one share: media objects per platform, fallback text, target url, counters and like
 * state, plus links to the ShareConfig and UMShareMsg in use. Each new entity registers itself in
 * EntityRegistry under its platform keyword joined with its RequestType. Media and text lookups
 * follow the process-wide current platform from ShareConfig; only getMediaObjectFor falls back to
 * the GENERIC media entry. Statistics calls pass straight to ShareStats and turn any exception
 * into an empty map or a no-op.
 */
package com.umeng.socialize.bean;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类主要用于设置社会化媒体内容、服务器返回的消息码和附加信息,并作为分享内容容器进行传输
 */
public class ShareEntity {

	public String resultCode = "-1";

	public String extraMessage = "";

	public boolean posted = false;

	public static String defaultValue = "";

	/**
	 * Static, so keywords set here are shared by every entity.
	 */
	private static Map<SharePlatform, String> platformKeywords = new HashMap<SharePlatform, String>();

	/**
	 * Holds one media object per platform; setMediaObject stores a null value under GENERIC.
	 */
	private Map<SharePlatform, UMediaObject> mediaObjects = new HashMap<SharePlatform, UMediaObject>();
	
    private String fallbackText;

	private int commentCount;

	private int viewCount;

	private int likeCount;

	private int shareCount;

	private boolean liked;

	/**
	 * 文本内容
	 */
	public String textContent;

	private String targetUrl;

	private LikeState likeState;

	public String platformKeyword;

	private ShareConfig shareConfig = null;

	private UMShareMsg shareMessage = null;

	private RequestType platformConfig;

	private ShareMode shareMode = ShareMode.NORMAL;

	private boolean useShortUrl = false;

	private boolean sharing = false;

	public ShareEntity(String platformKeyword, RequestType config) {
		this.platformKeyword = platformKeyword;
		this.platformConfig = config;
		// Registers under platformKeyword followed by the config's text, the same string buildKey
		// builds for a non-null config.
		com.umeng.socialize.controller.impl.EntityRegistry.entities.put(platformKeyword + config, this);
	}

	/**
	 * 获取分享内容体
	 * 
	 * @return 返回社会化媒体内容体对象
	 */
	public UMediaObject getMediaObject() {
		return getMediaObjectFor(getCurrentPlatform());
	}

	public UMediaObject getMediaObjectFor(SharePlatform platform) {
		UMediaObject result = mediaObjects.get(platform);
		// Falls back to the GENERIC entry only when the platform has none. Example: with only
		// GENERIC set, a SINA lookup returns the GENERIC object.
		return (result == null) ? mediaObjects.get(SharePlatform.GENERIC)
				: result;
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseMediaObject> T getMediaObjectByClass(
			Class<T> mediaClass) {
		SharePlatform platform = getCurrentPlatform();
		UMediaObject result = mediaObjects.get(platform);
		// Needs an exact class match on the current platform's own entry; subclasses and the
		// GENERIC fallback are not considered.
		if (result != null && mediaClass != null
				&& result.getClass().equals(mediaClass)) {
			return (T) result;
		}

		return null;
	}

	/**
	 * 设置分享内容体
	 * 
	 * @param value
	 *            参加参数是特定平台分享内容集
	 */
	public void setMediaObject(UMediaObject value) {
		SharePlatform platform = SharePlatform.GENERIC;
		if (value != null) {
			// Stored under the platform the object reports, so a second object for that platform
			// replaces the first.
			platform = value.getMediaType();
		}

		if (mediaObjects.containsKey(platform)) {
			mediaObjects.remove(platform);
		}

		mediaObjects.put(platform, value);
	}

	/**
	 * 获取分享url地址
	 * 
	 * @return url
	 */
	public String getTargetUrl() {
		return targetUrl;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	/**
	 * 设置分享url地址
	 * 
	 * @param targetUrl
	 *            url
	 */
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/**
	 * 获取媒体内容的文本内容
	 */
	public String getTextContent() {
		// Starts from fallbackText and replaces it only with non-empty text from a
		// SimpleShareContent stored for the current platform. The GENERIC entry and the public
		// textContent field are not consulted.
		String result = this.fallbackText;
		SharePlatform platform = getCurrentPlatform();
		UMediaObject shareMediaObject = mediaObjects.get(platform);
		if (shareMediaObject != null
				&& shareMediaObject instanceof SimpleShareContent) {
			String textContent = ((SimpleShareContent) shareMediaObject)
					.getShareContent2();
			if (!TextUtils.isEmpty(textContent)) {
				result = textContent;
			}
		}

		return result;
	}

	/**
	 * 设置当前平台的媒体内容没有文本时使用的文本
	 */
	public void setFallbackText(String value) {
		this.fallbackText = value;
	}

	/**
	 * 获取评论数量
	 * 
	 * @return commentCount 评论数目，为整数
	 */
	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * 设置评论数量
	 * 
	 * @param commentCount
	 *            评论数目，为整数
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * 获取转发数量
	 * 
	 * @return 整数
	 */
	public int getShareCount() {
		// Share counts are kept in the field named viewCount and view counts in shareCount. Every
		// getter, setter, incrementer and copyWithConfig here follows that pairing.
		return viewCount;
	}

	/**
	 * 设置转发数量
	 * 
	 * @param shareCount
	 *            整数
	 */
	public void setShareCount(int shareCount) {
		this.viewCount = shareCount;
	}

	/**
	 * 获取赞数量
	 * 
	 * @return likeCount，赞按钮数目,为整数
	 */
	public int getLikeCount() {
		return likeCount;
	}

	/**
	 * 设置赞数量
	 * 
	 * @param likeCount
	 *            赞按钮数目
	 */
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * 获取浏览数量
	 * 
	 * @return 整数
	 */
	public int getViewCount() {
		return shareCount;
	}

	/**
	 * 设置浏览数量
	 * 
	 * @param viewCount
	 *            整数
	 */
	public void setViewCount(int viewCount) {
		this.shareCount = viewCount;
	}

	/**
	 * 获取赞的表态状态，为枚举类型
	 * 
	 * @return 枚举类型
	 */
	public LikeState getLikeState() {
		return likeState;
	}

	public ShareMode getShareMode() {
		return shareMode;
	}

	public void setShareMode(ShareMode mode) {
		this.shareMode = mode;
	}

	/**
	 * 设置赞的表态状态
	 * 
	 * @param likeState
	 *            赞的状态
	 */
	public void setLikeState(LikeState likeState) {
		this.likeState = likeState;
	}

	/**
	 * 触发赞
	 */
	public synchronized void toggleLike() {
		// Any state other than LIKE, null included, counts as unliked. Example: likeCount 3 with
		// state null becomes 4 and LIKE; toggling again gives 3 and UNLIKE.
		if (likeState == LikeState.LIKE) {
			likeCount--;
			likeState = LikeState.UNLIKE;
		} else {
			likeCount++;
			likeState = LikeState.LIKE;
		}
	}

	/**
	 * 统计浏览数
	 */
	public synchronized void incrementViewCount() {
		shareCount++;
	}

	/**
	 * 统计分享数
	 */
	public synchronized void incrementShareCount() {
		viewCount++;
	}

	/**
	 * 分享配置服务的整体配置
	 * 
	 * @param shareConfig
	 */
	public void setShareConfig(ShareConfig shareConfig) {
		this.shareConfig = shareConfig;
	}

	public ShareConfig getShareConfig() {
		return this.shareConfig;
	}

	public RequestType getPlatformConfig() {
		return platformConfig;
	}

	public static String buildKey(String platform, RequestType cfg) {
		// Calls toString on cfg, so cfg must not be null.
		return platform + cfg.toString();
	}

	public static ShareEntity copyWithConfig(ShareEntity src,
			RequestType targetConfig) {
		// The copy registers itself under the new config's key through the constructor. Only the
		// assigned fields are carried over; media objects, fallbackText, config, message, share
		// mode, and the short-url and sharing flags start at their defaults.
		ShareEntity result = new ShareEntity(src.platformKeyword, targetConfig);
		result.resultCode = src.resultCode;
		result.extraMessage = src.extraMessage;
		result.textContent = src.textContent;
		result.commentCount = src.commentCount;
		result.viewCount = src.viewCount;
		result.likeCount = src.likeCount;
		result.shareCount = src.shareCount;
		result.liked = src.liked;
		result.targetUrl = src.targetUrl;
		result.likeState = src.likeState;
		result.posted = src.posted;
		return result;
	}

	public UMShareMsg getShareMessage() {
		return this.shareMessage;
	}

	/**
	 * @param shareMessage
	 */
	public void setShareMessage(UMShareMsg shareMessage) {
		this.shareMessage = shareMessage;
	}

	/************** 分享统计 **************/

	public Map<SharePlatform, StringBuilder> getPlatformCounts() {
		Map<SharePlatform, StringBuilder> counts = null;

		try {
			// Any exception is printed and replaced by an empty map, so the failure path never
			// yields null.
			counts = com.umeng.utils.stats.ShareStats.getPlatformCounts();
		} catch (Exception e) {
			e.printStackTrace();
			counts = new HashMap<SharePlatform, StringBuilder>();
		}

		return counts;
	}
	
	public Map<String, Integer> getStatisticsCounters(){
		Map<String, Integer> counts = null;

		try {
			counts = com.umeng.utils.stats.ShareStats.getCounters();
		} catch (Exception e) {
			e.printStackTrace();
			counts = new HashMap<String, Integer>();
		}

		return counts;
	}

	public Map<String, Integer> getPlatformCountsForContext(Context context) {
		Map<String, Integer> counts = null;

		try {
			counts = com.umeng.utils.stats.ShareStats.getContextCounters(context);
		} catch (Exception e) {
			e.printStackTrace();
			counts = new HashMap<String, Integer>();
		}

		return counts;
	}

	public void resetStatistics(Context context) {
		try {
			// Failures are ignored without logging, as in the other statistics writers below.
			com.umeng.utils.stats.ShareStats.reset(context);
		} catch (Exception e) {
		}
	}

	public void recordStatistic(Context context, SharePlatform platform,
			int EventID) {
		try {
			com.umeng.utils.stats.ShareStats.recordEvent(context, platform,
					EventID);
		} catch (Exception e) {
		}
	}

	public void recordCount(Context context, SharePlatform platform,
			int EventID) {
		try {
			com.umeng.utils.stats.ShareStats.recordCount(context, platform, EventID);
		} catch (Exception e) {
		}
	}

	public void setStatisticsEnabled(Context context, boolean value) {
		try {
			com.umeng.utils.stats.ShareStats.setEnabled(context, value);
		} catch (Exception e) {
		}
	}

	private SharePlatform getCurrentPlatform() {
		// Reads the static platform in ShareConfig, so every entity follows the same current
		// platform and never sees null.
		return ShareConfig.getSharePlatform();
	}

	public static String getPlatformKeyword(SharePlatform platform) {
		String result = platformKeywords.get(platform);
		// A missing or empty keyword falls back to the GENERIC one, which is itself null when it
		// was never set.
		if (TextUtils.isEmpty(result)) {
			result = platformKeywords.get(SharePlatform.GENERIC);
		}

		return result;
	}

	public static void setPlatformKeyword(SharePlatform platform, String value) {
		// Writes the static map, which changes lookups for every entity.
		platformKeywords.put(platform, value);
	}

	/**
	 * True while a share started from the share board runs; its result then goes to every
	 * registered share listener as well.
	 */
	public boolean isAllPlatforms() {
		return sharing;
	}

	public void setSharing(boolean sharing) {
		this.sharing = sharing;
	}

	/** Drops the media and message of the share that ended. */
	public void reset() {
		// Counters, text, url, like state and flags are kept.
		mediaObjects.clear();
		shareMessage = null;
	}

	public boolean isUseShortUrl() {
		return useShortUrl;
	}

	public void setUseShortUrl(boolean useShortUrl) {
		this.useShortUrl = useShortUrl;
	}

}
