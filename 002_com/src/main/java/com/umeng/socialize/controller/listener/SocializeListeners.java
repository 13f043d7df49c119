package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.ChatState;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UserInfo;
import com.umeng.socialize.do_.ShareException;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holder for the SDK's callback types. It is abstract and its constructor is private, so it is
 * never instantiated and serves only as a namespace for the nested interfaces and the adapter.
 */
public abstract class SocializeListeners {
	/**
	 * Private so that no code outside this file can create or subclass the holder.
	 */
	private SocializeListeners(){}
    
    /**
     * Listen for the login and authorization state.
     *
     */
    public interface UMAuthListener extends CallbackConfig.ICallbackListener{
    	/**
    	 * This method is called before the authorization begins.
    	 * @param platform the platform to be authorized.
    	 */
        public void onStart(SharePlatform platform);
        
        /**
        * This method is called when authorization finishes, with the oauth info for the specified platform.
        * @param bundle the oauth info.
        * @param platform the authorized platform.
        */
        public void onComplete(Bundle bundle, SharePlatform platform);
        
        /**
         * called when authorization ends with errors. 
         * @param e the exception info on this authorization operation.
         * @param platform the platform which begins authorize.
         */
        public void onError(ShareException e, SharePlatform platform);
        
        /**
         * called when authorization cancell.
         * @param platform the platform which begins authorize.
         */
        public void onCancel(SharePlatform platform);
    }
    
    /**
     * Callback after directly share.
     *
     */
    public interface DirectShareListener {
        /**
         * Unlike the other listeners, the outcome arrives as an error message string rather than
         * as a status code.
         */
        public void onComplete(String errorMsg, SharePlatform platform);
        
        public void onStart(SharePlatform plat);
    }
    
    /**
     * Listen for comment fetching.
     *
     */
    public interface FetchCommetsListener {
    	/**
         * The response below would return comments
         *
         * @param stCode  the status code
         * @param comments The comments.
         * @param entity the entity, comments are under it.
         */
        public void onComplete(int stCode, List<UMComment> comments, ShareEntity entity);
        
        /**
         * Operation start.
         */
        public void onStart();
    }
    
    /**
     * Like the auth, post and client listeners, this extends ICallbackListener, so it can be
     * passed to registerCallback and handleCallback. The fetch, data, user, SSO and direct-share
     * listeners cannot be passed there.
     */
    public interface MulStatusListener extends CallbackConfig.ICallbackListener{
    	/**
         * Operation start.
         */
        public void onStart();
        
    	/**
    	 * Receives the response object, a status code and the entity the operation ran against.
    	 */
    	public void onComplete(ShareResponse so, int stCode, ShareEntity entity);
	}
    
    /**
     * Listen for fetching friends procedure.
     *
     */
    public interface FetchFriendsListener {
        /**
         *  The operation of fetching friends will start immediately.
         */
        public void onStart();
        
        /**
         * The return value from the server.
         * @param stCode the status code.
         * @param fList the friends list with the operation.
         */
        public void onComplete(int stCode, List<ChatState> fList);
    }
    
    /**
     * Listen for fetching platform info.
     *
     */
    public interface UMDataListener {
    	/**
     	* The operation of fetching the platform information will start immediately.
     	*/
        public void onStart();
        
        /**
        * Return the operation results.
        * @param i the state of operation.
        * @param map the platform information.
        */
        public void onComplete(int i, Map<String, Object> map);
    }
    
    /**
     * Operation results.
     *
     */
    public interface SnsPostListener extends CallbackConfig.ICallbackListener{
        /**
         * Called when the operation begins.
         */
    	public void onStart();
    	
        /**
         *  Called when the operation completes, with the platform type and the result.
         * @param platform the platform result from.
         * @param stCode the status code.
         * @param eObject an entity of the share.
         */
        public void onComplete(SharePlatform platform, int stCode, ShareEntity eObject);
    }
    
    /**
     * Listen for operation results.
     *
     */
    public interface SocializeClientListener extends CallbackConfig.ICallbackListener {
    	/**
         * Operation begin
         */
    	public void onStart();
    	
    	/**
         * listen for operation result.
         * @param st the result from operation.
         * @param data the data share or authorize.
         */
        public void onComplete(int st,ShareEntity data);
    }
    
    /**
     * Listen for SSO results.
     *
     */
    public interface UMSsoListener {
    	
    	/**
    	 * SSO starts.
    	 */
    	public void onStart();
    	
    	/**
    	 * SSO succeeds.
    	 */
        public void onComplete(JSONObject jSONObject);
        /**
    	 * SSO fails.
    	 */
        public void onError(UiError uiError);
    }
    
    /**
     * Receives the tapped custom platform, the share entity and a SnsPostListener. The handler
     * therefore has what it needs to perform the share itself and report through that listener.
     */
    public interface OnCustomPlatformClickListener{
    	public void onClick(CustomPlatform platform,ShareEntity shareMedia,SnsPostListener listener);
    }
    /**
     * Listen for fetching user info.
     */
    public interface FetchUserListener {
        /**
         *  The operation of fetching user info will start immediately.
         */
        public void onStart();
        
        /**
         * The return value from the server.
         * @param stCode the status code.
         * @param info the user info.
         */
        public void onComplete(int stCode, UserInfo info);
    }
    
    /**
     * Abstract even though every method has an empty body. Callers must subclass it, usually
     * anonymously, and override only the callbacks they need. Any callback they leave alone does
     * nothing.
     */
    public static abstract class ShareListenerAdapter {
    	/**
         * @param platform current platform.
         * @param complted passed or not
         */
        public void onComplete(SharePlatform platform, boolean complted){}
        
        /**
         * Operation start.
         */
        public void onStart(){}
        
        /**
         * Called when an error occurs.
         */
        public void onError(int i){}
        
	}
}
