/*
 * Abstract base for a login authorization controller: subclasses start authorization from an
 * Activity, report through a UMAuthListener, and handle results passed to onActivityResult. It
 * holds a package name, a target name and an enabled flag as plain settable state, and shares the
 * request and result code constants.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.listener.SocializeListeners;

public abstract class AbstractAuthController{

    /**
     * Request and result codes are public constants, so callers and subclasses can match them
     * against the codes passed to onActivityResult.
     */
    public static final int REQUEST_CODE_SSO_AUTH = 64132;	
    public static final int RESULT_CODE_NONE = 0;
    public static final int RESULT_CODE_LOGIN_START = 5657;
    public static final int RESULT_CODE_LOGIN_SUCCESS = 5658;
    public static final int RESULT_CODE_LOGIN_CANCEL = 5668;
    public static final int RESULT_CODE_LOGIN_ERROR = 5669;
    public static final int REQUEST_CODE_QQ_AUTH = 64206;

    private String packageName;
    private String targetName;
    /**
     * Starts true and is protected, so subclasses can read or change it without the setter.
     */
    protected boolean enabled = true;
    
    
    final public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
    
    
    public abstract void authorize(Activity activity, SocializeListeners.UMAuthListener authListener);

    
    
    public boolean getEnabled() {
        return enabled;
    }
    
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * 可以在onActivityResult中调用这个方法进行授权
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 返回类型
     */
    public int getType() {
        // Defaults to RESULT_CODE_NONE; subclasses override this to report another type.
        return RESULT_CODE_NONE;
    }
}
