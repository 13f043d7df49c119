/*
 * Holds the process-wide share settings: feature switches, the custom share-board entries, keyword
 * sets per platform, SSO handlers keyed by request code, and the order in which platforms are
 * listed. The single instance is built at class load and handed out by getInstance, and several
 * collections are static, so every caller reads and writes the same state. loadPlatforms merges
 * the loaded built-in entries with the custom ones, takes out the keywords held in
 * enabledPlatforms, removes keyword duplicates and then applies the sort order. Custom entries
 * reach the board through addPlatformItem, called from the sms/email switches, the factory helpers
 * and the setup methods; the last two first replace an entry whose toString matches. SSO handlers
 * are read back through getSsoHandler, which redirects the request code when the current platform
 * is QQ or Qzone.
 */
package com.umeng.socialize.bean;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sina.sso.RemoteSSO;
import com.umeng.socialize.common.PlatformInfoLoader;
import com.umeng.socialize.controller.CustomPlatformFactory;
import com.umeng.socialize.controller.HandlerFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.utils.Analysis;
import com.umeng.common.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 该类用于配置分享，包括平台列表、SSO处理器和一些功能的开关等
 */
public class ShareConfig extends CallbackConfig {

	/**
	 * One code space shared by the primary, secondary, QQ, Qzone and registered handlers, so a
	 * handler registered under one of those fixed codes takes over that slot.
	 */
	private static SparseArray<com.umeng.socialize.controller.AuthController> ssoHandlers = new SparseArray<com.umeng.socialize.controller.AuthController>();

	/**
	 * The current platform for the whole process. setSharePlatform swaps null for GENERIC, so this
	 * is never null.
	 */
	private static SharePlatform sharePlatform = SharePlatform.GENERIC;

	/**
	 * Rebuilt on each loadPlatforms call and returned to the caller as is, so the returned list is
	 * this shared one and changes with the next load.
	 */
	private static List<PlatformInfo> platformList = Collections
			.synchronizedList(new ArrayList<PlatformInfo>());

	/**
	 * The order used by applySortOrder. A null or empty value turns sorting off.
	 */
	private static SharePlatform[] sortPlatforms = null;

	/**
	 * Platforms listed here are taken out of the list built by loadPlatforms, and
	 * isEnabledPlatform reports membership.
	 */
	private static List<SharePlatform> enabledPlatforms = new ArrayList<SharePlatform>();

	/**
	 * Static initializers run in textual order, so this instance is built after sortPlatforms is
	 * set to null above. The constructor's default order therefore survives; moving this line
	 * above that field would let the initializer reset it to null.
	 */
	private static ShareConfig instance = new ShareConfig();

	/**
	 * Created on the first addKeyword call. Until then it is null, which getKeywords treats as no
	 * keywords.
	 */
	private Map<SharePlatform, HashSet<String>> keywordsByPlatform;

	private SocializeListeners.MulStatusListener multiStatusListener;

	private List<SharePlatform> defaultPlatforms;

	private boolean callbackEnabled = true;

	private boolean asyncEnabled = true;

	private boolean bindingEnabled = true;

	private boolean toastEnabled = true;

	private boolean ssoOn = true;

	private boolean cacheEnabled = false;

	private boolean smsEnabled = true;

	private boolean emailEnabled = true;

	private boolean customIconEnabled = false;

	private boolean logsEnabled = true;

	private String shareTitle = "Sharing Socialize";

	private List<CustomPlatform> customPlatformList;

	private boolean oauthRequired = true;
	
	/**
	 * sms、email的平台定义
	 */
	private CustomPlatform smsPlatform;
	/**
	 * The sms and email entries are kept as fields so their switches can find and remove the exact
	 * instances they added, because list lookups here go by identity.
	 */
	private CustomPlatform emailPlatform;

	public static ShareConfig getInstance() {
		return instance;
	}

	/**
	 * Puts sms and email on the board from the start, matching the true defaults of smsEnabled and
	 * emailEnabled, and sets the default sort order.
	 */
	private ShareConfig() {

		defaultPlatforms = new ArrayList<SharePlatform>();
		defaultPlatforms.add(SharePlatform.SINA);
		defaultPlatforms.add(SharePlatform.QZONE);
		defaultPlatforms.add(SharePlatform.DOUBAN);
		defaultPlatforms.add(SharePlatform.RENREN);
		defaultPlatforms.add(SharePlatform.TENCENT);

		
		customPlatformList = new ArrayList<CustomPlatform>();
		
		smsPlatform = new CustomPlatform("sms", -1);
		smsPlatform.tag = "com.umeng.socialize.sms";
		this.addPlatformItem(smsPlatform);
		
		emailPlatform = new CustomPlatform("email", -1);
		emailPlatform.tag = "com.umeng.socialize.mail";
		this.addPlatformItem(emailPlatform);
		sortPlatforms = new SharePlatform[] { SharePlatform.WEIXIN,
				SharePlatform.WEIXIN_CIRCLE, SharePlatform.QZONE,
				SharePlatform.QQ, SharePlatform.SINA

		};

	}

	/**
	 * 移动自定义平台在列表中的顺序 <br>
	 * 
	 * @param channels
	 */
	public void moveCustomPlatforms(ShareChannel... channels) {
		if (channels == null) {
			return;
		}
		// Each channel's position in the argument list becomes its target index, capped by the
		// list size after removal. A channel matching no keyword is skipped. Example: entries [a,
		// b, c] and channels (c) move c to index 0, giving [c, a, b].
		for (int i = 0; i < channels.length; i++) {
			for (CustomPlatform platform : customPlatformList) {
				if (platform.keyword.equals(String.valueOf(channels[i]))) {
					// The break right after this change ends the for-each, so the modified list is
					// not iterated further.
					customPlatformList.remove(platform);
					customPlatformList.add(Math.min(i, customPlatformList.size()), platform);
					break;
				}
			}
		}
	}

	/**
	 * 回调开关
	 * 
	 * @return true开启回调，否则不会回调
	 */
	public boolean isCallbackEnabled() {
		return callbackEnabled;
	}

	/**
	 * 异步开关
	 * 
	 * @return 返回异步开关状态，true是开启，否则关闭
	 */
	public boolean isAsyncEnabled() {
		return asyncEnabled;
	}

	/**
	 * 获取分享列表标题
	 * 
	 * @return 标题字符
	 */
	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * 添加关键字
	 * 
	 * @param platform
	 * @param keyword
	 */
	public void addKeyword(SharePlatform platform, String keyword) {
		if (TextUtils.isEmpty(keyword) || platform == null) {
			return;
		}

		if (keywordsByPlatform == null) {
			keywordsByPlatform = new HashMap<SharePlatform, HashSet<String>>();
		}

		// The HashSet ignores a keyword already present, so repeats for one platform are stored
		// once.
		if (keywordsByPlatform.containsKey(platform)) {
			keywordsByPlatform.get(platform).add(keyword);
		} else {
			HashSet<String> keywords = new HashSet<String>();
			keywords.add(keyword);
			keywordsByPlatform.put(platform, keywords);
		}
	}

	/**
	 * 添加关键字
	 * 
	 * @param platform
	 * @param keywords
	 */
	public void addKeywords(SharePlatform platform, String[] keywords) {
		// The platform is not checked here; for a null platform, addKeyword drops each keyword.
		if (keywords == null || keywords.length == 0) {
			return;
		}

		for (String keyword : keywords) {
			addKeyword(platform, keyword);
		}

	}

	/**
	 * 获取多状态更新的回调监听器
	 * 
	 * @return 监听器
	 */
	public SocializeListeners.MulStatusListener getMultiStatusListener() {
		return multiStatusListener;
	}

	/**
	 * 设置多状态更新的回调监听器
	 * 
	 * @param multiStatusListener
	 *            监听器
	 */
	public void setMultiStatusListener(
			SocializeListeners.MulStatusListener multiStatusListener) {
		this.multiStatusListener = multiStatusListener;
	}

	public Set<String> getKeywords(SharePlatform platform) {
		// Returns a copy, so changes by the caller do not reach the stored set. The result is
		// null, not an empty set, when the platform has no keywords.
		if (keywordsByPlatform != null && keywordsByPlatform.containsKey(platform)) {
			return new HashSet<String>(keywordsByPlatform.get(platform));
		}
		return null;
	}

	public boolean isSmsEnabled() {
		return smsEnabled;
	}

	/**
	 * 设置短信分享开关
	 */
	public void setSmsEnabled(boolean smsEnabled) {
		this.smsEnabled = smsEnabled;
		
		// Membership is tested with equals, which PlatformInfo does not override, so this matches
		// the smsPlatform instance itself. Re-enabling appends it at the end, so its earlier
		// position is lost.
		if (smsEnabled && !customPlatformList.contains(smsPlatform)) {
			this.addPlatformItem(smsPlatform);
		}else if(!smsEnabled && customPlatformList.contains(smsPlatform)){
			this.customPlatformList.remove(smsPlatform);
		}
	}

	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	/**
	 * 设置email分享开关
	 */
	public void setEmailEnabled(boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
		// Follows the same rule as the sms switch: lookup by identity, and re-adding appends at
		// the end.
		if (emailEnabled && !customPlatformList.contains(emailPlatform)) {
			this.addPlatformItem(emailPlatform);
		}else if(!emailEnabled && customPlatformList.contains(emailPlatform)){
			this.customPlatformList.remove(emailPlatform);
		}
	}

	public void setCallbackEnabled(boolean callbackEnabled) {
		this.callbackEnabled = callbackEnabled;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	/**
	 * 开启本次分享信息缓存
	 * 
	 * @param cacheEnabled
	 */
	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	/**
	 * 设置异步分享
	 * 
	 * @param asyncEnabled
	 */
	public void setAsyncEnabled(boolean asyncEnabled) {
		this.asyncEnabled = asyncEnabled;
	}

	public boolean isEnabledPlatform(SharePlatform platform) {
		return enabledPlatforms.contains(platform);
	}

	/**
	 * 设置自定义图标可用
	 */
	public void setCustomIconEnabled(boolean customIconEnabled) {
		this.customIconEnabled = customIconEnabled;
	}

	public boolean isCustomIconEnabled() {
		return customIconEnabled;
	}

	/**
	 * 更新自定义平台状态
	 */
	public void updateCustomPlatform(Context context,
			SharePlatform sharePlatform, String pName, boolean enabled) {
		// Each call asks CustomPlatformFactory for an entry, and list membership is tested by
		// identity because PlatformInfo does not override equals.
		if (enabled) {
			CustomPlatform customPlatform = CustomPlatformFactory.createPlatform(
					context, sharePlatform, pName);
			if (!customPlatformList.contains(customPlatform)) {
				addPlatformItem(customPlatform);
			}
		} else {
			CustomPlatform customPlatform = CustomPlatformFactory.createPlatform(
					context, sharePlatform, pName);
			if (customPlatformList.contains(customPlatform)) {
				customPlatformList.remove(customPlatform);
			}
		}
	}

	/**
	 * 新建一个平台项，并返回处理器
	 * 
	 * @param pName
	 *            平台名称
	 * @param pDesc
	 *            平台描述
	 */
	public com.umeng.socialize.controller.WeixinHandler createCustomPlatform(
			Context context, String pName, String pDesc) {
		com.umeng.socialize.controller.WeixinHandler handler = HandlerFactory
				.createCustomHandler(context, pName);
		// The description is set before the entry is added, and the handler is returned so the
		// caller can configure it further.
		handler.setDescription(pDesc);
		addCustomPlatform(context, handler);
		return handler;
	}

	/**
	 * 与{@link #createCustomPlatform(Context, String, String)}相同，但开启处理器的授权标识
	 * 
	 * @param context
	 * @param sharePName
	 * @param typeName
	 */
	public com.umeng.socialize.controller.WeixinHandler createCustomPlatformWithAuth(
			Context context, String sharePName, String typeName) {
		com.umeng.socialize.controller.WeixinHandler handler = HandlerFactory
				.createCustomHandler(context, sharePName);
		handler.setDescription(typeName);
		// This is the only difference from createCustomPlatform: auth is switched on before the
		// entry is added.
		handler.setAuthEnabled(true);
		addCustomPlatform(context, handler);
		return handler;
	}

	/**
	 * 添加自定义分享渠道，推荐使用{@link #createCustomPlatform(Context, String, String)} <br>
	 * 
	 * @param context
	 * @param handler
	 */
	@Deprecated
	public void addCustomPlatform(Context context, com.umeng.socialize.controller.WeixinHandler handler) {
		CustomPlatform platformInfo = handler.getCustomPlatform();
		// This local variable is the live field list, so the removal below changes the board
		// directly.
		List<CustomPlatform> customPlatformList = getCustomPlatformList();
		
		// 如果有相同的，删除已添加的旧项
		for (CustomPlatform pInfo2 : customPlatformList) {
			// Entries count as the same when their toString text matches. That covers tag,
			// keyword, label, icons, flags, usid and account, but not the click listener. Only the
			// first match is removed, and the replacement is appended at the end.
			if(pInfo2.toString().equals(platformInfo.toString())){
				LogUtils.warn("com.umeng.socialize", "find the same custom-platform has added," +
						"and then remove old one.");
				customPlatformList.remove(pInfo2);
				// Breaking right after the removal keeps the for-each from continuing over the
				// changed list.
				break;
			}
		}
		addPlatformItem(platformInfo);
	}
	

	public void setupCustomPlatform(Activity activity, String platformPname) {
		setupCustomPlatformWithFlag(activity, false, platformPname);
	}

	public void setupCustomPlatformWithKeyword(Activity activity,
			String platformAddress, String platformPname) {
		setupCustomPlatformFull(activity, false, platformAddress, platformPname);
	}

	/**
	 * 设置sso标识
	 * 
	 * @param activity
	 * @param isAuth
	 * @param platformPname
	 */
	public void setupCustomPlatformWithFlag(Activity activity, boolean isAuth,
			String platformPname) {
		// Passes an empty address; setupCustomPlatformWithKeyword is the route that supplies one.
		setupCustomPlatformFull(activity, isAuth, "", platformPname);
	}

	/**
	 * 添加厂商平台并注册其SSO处理器
	 * 
	 * @param activity
	 * @param isAuth
	 * @param address
	 * @param platformPname
	 */
	public void setupCustomPlatformFull(Activity activity, boolean isAuth,
			String address, String platformPname) {

		com.umeng.socialize.controller.QQSsoHandler2 handler = HandlerFactory
				.createSsoHandler(activity, address);
		// The handler is named and flagged before buildCustomPlatform runs, so the entry is built
		// from the configured handler.
		handler.setPlatformName(platformPname);
		handler.getPlatformConfig().setName(platformPname);
		handler.setAuthFlag(isAuth);
		CustomPlatform platformInfo = handler.buildCustomPlatform();

		List<CustomPlatform> customPlatformList = getCustomPlatformList();
		
		// 如果有相同的，删除已添加的旧项
		for (CustomPlatform pInfo2 : customPlatformList) {
			// Uses the same toString-based replacement as addCustomPlatform.
			if(pInfo2.toString().equals(platformInfo.toString())){
				LogUtils.warn("com.umeng.socialize", "find the same custom-platform has added," +
						"and then remove old one.");
				customPlatformList.remove(pInfo2);
				break;
			}
		}
		
		addPlatformItem(platformInfo);
		// The handler goes into ssoHandlers under its own request code, replacing any handler
		// stored there.
		registerSsoHandler(handler);
	}

	public boolean isOauthRequired() {
		return oauthRequired;
	}

	public List<SharePlatform> getDefaultPlatforms() {
		return defaultPlatforms;
	}

	private void removePlatformByKeyword(List<PlatformInfo> platformInfoList,
			String keyword) {
		// Compares with keyword.equals, so an entry whose keyword is null never matches.
		for (int i = 0; i < platformInfoList.size(); i++) {
			PlatformInfo info = platformInfoList.get(i);
			if (keyword.equals(info.keyword)) {
				platformInfoList.remove(info);
			}
		}
	}

	public List<PlatformInfo> loadPlatforms(Context context,
			UMSocialService controller) {
		// The static list is cleared first, so a list returned by an earlier call is emptied too.
		platformList.clear();
		ShareConfig shareConfig = controller.getConfig();

		List<PlatformInfo> socializeList = PlatformInfoLoader.load(
				context, shareConfig);
		platformList.addAll(socializeList);

		List<CustomPlatform> customPlatformList = shareConfig
				.getCustomPlatformList();
		platformList.addAll(customPlatformList);

		for (PlatformInfo info : platformList) {
			// Every entry gets the controller's platform keyword as its analytics label. An empty
			// keyword leaves the entry's current label in place.
			info.setAnalyticDescriptor(controller.getPlatformInfo().platformKeyword);
		}

		// Entries whose keyword equals the name of a platform in enabledPlatforms are taken out
		// before deduplication.
		for (int i = 0; i < enabledPlatforms.size(); i++) {
			removePlatformByKeyword(platformList, enabledPlatforms.get(i).toString());
		}
		// 过滤重复数据
		Map<String, PlatformInfo> allPlatforms = new LinkedHashMap<String, PlatformInfo>();
		for (int i = 0; i < platformList.size(); i++) {
			allPlatforms.put(platformList.get(i).keyword, platformList.get(i));
		}
		platformList.clear();
		for (String pInfo : allPlatforms.keySet()) {
			platformList.add(allPlatforms.get(pInfo));
		}

		// Sorting runs on the deduplicated static list, which is the list returned.
		applySortOrder();

		return platformList;
	}

	/**
	 * Writes the static order used by later loads. Passing null or no arguments turns sorting off.
	 */
	public void setSortPlatforms(SharePlatform... sortPlatforms) {
		ShareConfig.sortPlatforms = sortPlatforms;
	}

	public void applySortOrder() {
		if (sortPlatforms == null || sortPlatforms.length == 0) {
			return;
		}
		// index counts only matched platforms, so entries named in sortPlatforms end up first, in
		// that order, and the others keep their relative order after them. Example: order (WEIXIN,
		// QZONE, SINA) on [sina, sms, qzone]: WEIXIN matches nothing, QZONE moves to 0 giving
		// [qzone, sina, sms], and SINA moves to 1, leaving the same list.
		int index = 0;
		for (int i = 0; i < sortPlatforms.length; i++) {
			Iterator<PlatformInfo> itr = platformList.iterator();
			while (itr.hasNext()) {
				PlatformInfo platform = itr.next();
				if (platform.keyword.equals(sortPlatforms[i].toString())) {
					LogUtils.debug("", "平台 + " + platform.keyword + i
							+ ", keyWord " + sortPlatforms[i].toString());
					// The iterator removes the entry before the insert, and the break stops
					// iteration, so the iterator never walks the changed list.
					itr.remove();
					platformList.add(index, platform);
					index++;
					break;
				}
			}
		}
	}

	public void updateSortPlatforms(SharePlatform... platforms) {
		setSortPlatforms(platforms);
	}

	public void addEnabledPlatforms(SharePlatform... platforms) {
		if (platforms == null || platforms.length <= 0) {
			return;
		}

		// Duplicates are skipped, so each platform appears at most once.
		for (SharePlatform platform : platforms) {
			if (!enabledPlatforms.contains(platform)) {
				enabledPlatforms.add(platform);
			}
		}
	}

	public List<CustomPlatform> getCustomPlatformList() {
		return customPlatformList;
	}
	
	public boolean hasCustomPlatform(SharePlatform sharePlatform){
		if (sharePlatform!=null) {
			// A match needs a custom entry whose keyword equals the platform's toString name. A
			// null platform returns false.
			for (CustomPlatform customPlatform : customPlatformList) {
				if (customPlatform.keyword.equals(sharePlatform.toString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 仅在开启sso时返回主SSO处理器
	 */
	public com.umeng.socialize.controller.AuthController getPrimarySsoHandler() {
		// With SSO off this returns null even when a handler is stored; the secondary getter has
		// no such check.
		if (!ssoOn) {
			return null;
		}
		return ssoHandlers.get(5669);
	}

	/**
	 * 仅在尚未设置时保存主SSO处理器
	 * 
	 * @param primarySsoHandler
	 */
	public void setPrimarySsoHandler(
			com.umeng.socialize.controller.AuthController primarySsoHandler) {
		// The first non-null handler wins, and later calls are ignored once the slot holds one.
		if (ssoHandlers.get(5669) == null) {
			ssoHandlers.put(5669, primarySsoHandler);
		}
	}

	public com.umeng.socialize.controller.AuthController getSecondarySsoHandler() {
		return ssoHandlers.get(5668);
	}

	/**
	 * 仅在尚未设置时保存次SSO处理器
	 * 
	 * @param secondarySsoHandler
	 */
	public void setSecondarySsoHandler(
			com.umeng.socialize.controller.AuthController secondarySsoHandler) {
		if (ssoHandlers.get(5668) == null) {
			ssoHandlers.put(5668, secondarySsoHandler);
		}
	}

	public com.umeng.socialize.controller.AuthController getQzoneSsoHandler() {
		return ssoHandlers.get(5657);
	}

	public com.umeng.socialize.controller.AuthController getQQSsoHandler() {
		return ssoHandlers.get(5658);
	}
	/**
	 * 设定Qzone SSO处理代理，替换已有的处理器
	 * @param qzoneSsoHandler
	 */
	public void setQzoneSsoHandler(
			com.umeng.socialize.controller.AuthController qzoneSsoHandler) {
		// Unlike the primary and secondary setters, this always replaces the stored handler, null
		// included.
		if (ssoHandlers.get(5657) != null) {
			ssoHandlers.remove(5657);
		}
		ssoHandlers.put(5657, qzoneSsoHandler);
	}

	public void registerSsoHandler(
			com.umeng.socialize.controller.AuthController ssoHandler) {

		// The request code is the key, so two handlers with the same code cannot both be kept; the
		// newer one replaces the older.
		int code = ssoHandler.getRequestCode();

		if (ssoHandlers.get(code, null) != null) {
			ssoHandlers.remove(code);
		}

		LogUtils.debug("", "#### set sso handler, code = " + code);

		ssoHandlers.put(code, ssoHandler);
	}

	public com.umeng.socialize.controller.AuthController getSsoHandler(int requestCode) {
		LogUtils.debug("", "## origin requestCode = " + requestCode);
		// The current platform overrides the caller's code: QQ uses the QQ slot and Qzone the
		// Qzone slot, whatever code was passed. Example: with QQ current, getSsoHandler(1234)
		// returns the handler at 5658. Any other platform uses the code as given, and a code with
		// no handler gives null.
		if (SharePlatform.QQ.equals(sharePlatform)) {
			requestCode = 5658;
		}
		if (SharePlatform.QZONE.equals(sharePlatform)) {
			requestCode = 5657;
		}

		LogUtils.debug("", "## get sso Handler, requestCode = " + requestCode);

		return ssoHandlers.get(requestCode);
	}

	/**
	 * 添加自定义平台
	 * 
	 * @param customPlatform
	 */
	public void addPlatformItem(CustomPlatform customPlatform) {
		// Appends with no duplicate check. Callers that need replacement remove the old entry
		// first.
		customPlatformList.add(customPlatform);
	}

	/**
	 * 支持在客户端授权
	 */
	public void enableSso() {
		ssoOn = true;
	}

	/**
	 * 禁止在客户端授权
	 */
	public void disableSso() {
		ssoOn = false;
	}

	/**
	 * 关闭分享焦点的Toast提示
	 */
	public void disableToast() {
		toastEnabled = false;
	}

	/**
	 * 启用分享焦点的Toast提示
	 */
	public void enableToast() {
		toastEnabled = true;
	}

	/**
	 * 关闭binding开关
	 */
	public void disableBinding() {
		bindingEnabled = false;
	}

	/**
	 * 启用binding开关
	 */
	public void enableBinding() {
		bindingEnabled = true;
	}

	public SparseArray<com.umeng.socialize.controller.AuthController> getSsoHandlers() {
		// Returns the live static array, so changes made by the caller affect every lookup.
		return ssoHandlers;
	}

	public static void setSharePlatform(SharePlatform platform) {
		ShareConfig.sharePlatform = platform;
		if (ShareConfig.sharePlatform == null) {
			ShareConfig.sharePlatform = SharePlatform.GENERIC;
		}
	}

	public static SharePlatform getSharePlatform() {
		return ShareConfig.sharePlatform;
	}

	public boolean isBindingEnabled() {
		return bindingEnabled;
	}

	public boolean isToastEnabled() {
		return toastEnabled;
	}

	public boolean isSsoOn() {
		return ssoOn;
	}

	public void disableLogs() {
		logsEnabled = false;
	}

	public void enableLogs() {
		logsEnabled = true;
	}

	public boolean isLogsEnabled() {
		return logsEnabled;
	}

	public static boolean isSinaSsoAvailable(Context context) {
		// The Weibo app must be installed, the RemoteSSO class must be present in this build, and
		// the app's version name must sort strictly after 3.0.0 as a string.
		if (Analysis.isAppInstalled("com.sina.weibo", context)) {
			try {
				// Touching the class throws NoClassDefFoundError when it is absent, which turns
				// into a false result here.
				RemoteSSO.class.getPackage();
			} catch (NoClassDefFoundError e) {
				return false;
			}
			String ssoVersion = getPackageVersion("com.sina.weibo", context);
			// The comparison is strict, so exactly 3.0.0 gives false and 3.0.1 gives true.
			if (ssoVersion != null && ssoVersion.compareTo("3.0.0") > 0) {
				return true;
			}
		}

		return false;
	}

	public static boolean isQqSupported(Context context) {
		if (Analysis.isAppInstalled("com.tencent.mobileqq", context)) {
			String version = getPackageVersion("com.tencent.mobileqq", context);

			// The versions are compared as strings: 4.1 gives false, while 4.1.1 and 4.2 give
			// true.
			if (null != version && version.compareTo("4.1") > 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTencentWeiboSupported(Context context) {
		if (Analysis.isAppInstalled("com.tencent.WBlog", context)) {
			String version = getPackageVersion("com.tencent.WBlog", context);

			if (null != version && version.compareTo("3.8.1") > 0) {
				return true;
			}
		}
		return false;
	}

	private static String getPackageVersion(String packageName, Context context) {
		String version = null;
		// Any failure, including a package that is not installed, returns null, which the callers
		// treat as not supported.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			version = info.versionName;
		} catch (Exception e) {
		}

		return version;
	}

	/**
	 * 通知回调触发
	 * 
	 * @param listenerClass
	 */
	@SuppressWarnings("unchecked")
	public void notifyPostStart(
			Class<SocializeListeners.SnsPostListener> listenerClass) {
		// Listeners come from getListeners in CallbackConfig. A null or empty result does nothing,
		// and null entries are skipped.
		SocializeListeners.SnsPostListener[] listenerList = getListeners(listenerClass);
		if (listenerList == null || listenerList.length == 0) {
			return;
		}
		for (SocializeListeners.SnsPostListener listener : listenerList) {
			if (listener != null) {
				listener.onStart();
			}
		}
	}

	public void notifyPostComplete(
			Class<SocializeListeners.SnsPostListener> listenerClass,
			SharePlatform sharePlatform, int eCode, ShareEntity shareEntity) {
		// Walks the listeners the same way as notifyPostStart, passing the platform, result code
		// and entity to each non-null listener.
		SocializeListeners.SnsPostListener[] listenerList = getListeners(listenerClass);
		if (listenerList == null || listenerList.length == 0) {
			return;
		}
		for (SocializeListeners.SnsPostListener listener : listenerList) {
			if (listener != null) {
				listener.onComplete(sharePlatform, eCode, shareEntity);
			}
		}
	}

}
