package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

/**
 * 社会化分享服务 用于调用分享服务
 */
public interface UMSocialService {

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	void initialize2(Context context);
	
	/**
	 * 加载平台配置
	 * @param context
	 * @param listener
	 */
	void loadConfig2(Context context, SocializeListeners.SocializeClientListener listener);


	/**
	 * 设置需要分享的文字内容
	 * 
	 * @param context
	 * @param text
	 * @param platform
	 * @param listener
	 */
	void shareText(Context context, String text, SharePlatform platform,SocializeListeners.SnsPostListener listener);
	
	/**
	 *  直接分享
	 * @param context
	 * @param platform
	 * @param listener
	 */
	void directShare(Context context, SharePlatform platform, SocializeListeners.SnsPostListener listener);
	/**
	 * 为分享而做的授权
	 * 
	 * @param context
	 * @param platform
	 * @param listener
	 */
	void doAuth(Context context, SharePlatform platform,SocializeListeners.UMAuthListener listener);

	/**
	 * 删除某个子平台的授权信息
	 * 
	 * @param context
	 * @param platform
	 * @param listener
	 */
	void deleteOauthInfo(Context context, SharePlatform platform,SocializeListeners.SocializeClientListener listener);

	/**
	 * 判断是否已经授权
	 * 
	 * @return true 有用户的授权信息，false 没有用户授权信息
	 * 
	 */
	boolean hasLoginInfo();

	/**
	 * 设置是否打开日志开关
	 * 
	 * @param enable
	 *            true 打开日志， false 关闭日志
	 */
	void setLogEnabled(Context context,boolean enable);

	/**
	 * 注销
	 */
	void logout(Context context, SocializeListeners.SocializeClientListener listener);

	/**
	 * 添加回调监听
	 * 
	 * @param callback
	 * 
	 */
	boolean registerCallback(CallbackConfig.ICallbackListener callback);

	/**
	 * 处理回调
	 * 
	 * @param callback
	 * 
	 * @throws ShareException
	 */
	boolean handleCallback(CallbackConfig.ICallbackListener callback) throws ShareException;

	/**
	 * 处理sso回调
	 * 
	 * @param callback
	 * @param rkey
	 * @return
	 * @throws ShareException
	 */
	boolean handleCallbackWithCode(CallbackConfig.ICallbackListener callback, int rkey) throws ShareException;

	/**
	 * 获取分享的一些信息
	 * 
	 * @return
	 */
	ShareEntity getPlatformInfo();

	/**
	 * 设置分享的图片
	 * 
	 * @param image
	 */
	@Deprecated
	void setShareImage(UMImage image);

	/**
	 * 设置分享的目标链接
	 * 
	 * @param url
	 */
	void setShareUrl(String url);

	/**
	 * 设置平台的AppId
	 * 
	 * @param appId
	 */
	void setPlatformKey(String appId);

	/**
	 * 分享图片数据
	 * 
	 * @param activity
	 * @param platform
	 * @param imgType
	 *            图片类型
	 * @param image
	 *            分享的图片
	 */
	void postImageBytes(Activity activity, SharePlatform platform,String imgType, byte[] image);

	/**
	 * 设置是否开启SSO
	 * 
	 * @param activity
	 * @param enable
	 */
	void setSsoEnabled(Activity activity, boolean enable);

	/**
	 * 清理缓存
	 * 
	 * @param context
	 */
	void clearCache(Context context);

	/**
	 * 拉取好友列表
	 * 
	 * @param listener
	 */
	void fetchFriends(Context context, SocializeListeners.FetchFriendsListener listener,SharePlatform platform);
	
	/**
	 * Opens the share board for the given context.
	 */
	void openShareBoard(Context context);
	
	/**
	 * 设置平台的排序
	 * 
	 * @param context
	 * @param platforms
	 */
	void setPlatformOrder(Context context,int ...platforms);

	
	/**
	 * 添加好友
	 * 
	 * @param context
	 * @param listener
	 * @param platforms
	 */
	void addFriends(Context context, SocializeListeners.MulStatusListener listener,SharePlatform... platforms);

	/**
	 * 加载配置信息
	 * @param context
	 * @param listener
	 */
	void fetchConfig(Context context, SocializeListeners.SocializeClientListener listener);
	
	/**
	 * 应用配置信息
	 * @param config
	 */
	void applyConfig(ShareConfig config);
	
	/**
	 * The ids are varargs and may be empty. Per-item results come back through the
	 * MulStatusListener.
	 */
	void deleteAccounts(Context context, SharePlatform platform, SocializeListeners.MulStatusListener listener,String...ids);


	/**
	 * 分享带标题的内容
	 * @param context
	 * @param title
	 * @param text
	 * @param platform
	 * @param listener
	 */
	void shareWithTitle(Context context, String title, String text,SharePlatform platform,SocializeListeners.SnsPostListener listener);
	
	/**
	 * 设置配置
	 * @param config
	 */
	void setConfig(ShareConfig config);


	/**
	 * Returns the configuration set through setConfig or applyConfig.
	 */
	ShareConfig getConfig();

	/**
	 * 上传平台账户信息
	 * 
	 * @param context
	 * @param mPlatform
	 * @param listener
	 */
	void uploadPlatformInfo(Context context, Account mPlatform,SocializeListeners.SocializeClientListener listener);
	
	/**
	 * 评论
	 * @param context
	 * @param comment
	 * @param listener
	 * @param platforms
	 */
	void postComment(Context context, UMComment comment, SocializeListeners.MulStatusListener listener,SharePlatform ...platforms);

	/**
	 * 上传用户基本信息
	 * 
	 * @param context
	 * @param snsPair
	 * @param listener
	 */
	void uploadUserInfo(Context context, SnsPairExt snsPair,SocializeListeners.SocializeClientListener listener);

	/**
	 * 拉取点赞信息
	 * @param context
	 * @param listener
	 */
	void fetchLikes(Context context, SocializeListeners.ShareListenerAdapter listener);
	/**
	 * 设置appId
	 * @param appId
	 */
	void setAppId(String appId);


	/**
	 * 直接分享一个文字消息
	 * 
	 * @param context
	 * @param content
	 * @param title
	 * @param mShareMsg
	 * @param listener
	 */
	void shareMessage(Context context, String content, String title,UMShareMsg mShareMsg, SocializeListeners.SnsPostListener listener);
	
	/**
	 * Takes a ShareMode, while the other config methods take a ShareConfig.
	 */
	void setShareConfig(ShareMode m);
	
	/**
	 * Sets the token for a single platform only.
	 */
	void setAccessTokenFor(SharePlatform platform,String token);

	/**
	 * 验证授权信息
	 * @param context
	 * @param platform
	 * @param listener
	 */
	void verifyOauth(Context context, SharePlatform platform,SocializeListeners.SocializeClientListener listener);

	/**
	 * 是否已授权
	 * 
	 * @return
	 */
	boolean isAuthorized();
	/**
	 * 设置要分享的媒体
	 * 
	 * @param mObj
	 */
	boolean postMedia(UMediaObject mObj);

	/**
	 * 拉取用户信息
	 * 
	 * @param listener
	 */
	void fetchUserInfo(Context context, SocializeListeners.FetchUserListener listener);

	/**
	 * 拉取评论
	 * 
	 * @param feedId
	 * @param listener
	 */
	void fetchComments(Context context, SocializeListeners.FetchCommetsListener listener,long feedId);
	/**
	 * 拉取指定平台的信息
	 * 
	 * @param context
	 * @param platform
	 * @param listener
	 */
	void fetchPlatformData(Context context, SharePlatform platform,SocializeListeners.UMDataListener listener);
	
	/**
	 * 截图分享
	 * 
	 * @param activity
	 * @param content
	 * @param imgData
	 */
	void postImageData(Activity activity, String content,byte[] imgData);

	/**
	 * Shares the current content to one platform. The outcome is reported to the SnsPostListener.
	 */
	void postShare(Context context, SharePlatform platform, SocializeListeners.SnsPostListener listener);

	/**
	 * Works on the share entity in the given context, with the result passed to the listener.
	 */
	void initEntity(Context context, SocializeListeners.SocializeClientListener listener);

	/**
	 * Refreshes the share entity, with the result passed to the listener.
	 */
	void refreshEntity(Context context, SocializeListeners.SocializeClientListener listener);

	/**
	 * Sets only the text. shareText and shareWithTitle take the text per call instead.
	 */
	void setShareContent(String content);
	
}
