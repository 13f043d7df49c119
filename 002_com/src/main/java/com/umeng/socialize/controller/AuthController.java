/*
 * Abstract base for platform authorization controllers. Subclasses start an OAuth flow from an
 * activity through doOauthVerify and get the activity result back through onActivityResult. The
 * base class holds a title, content text and an enabled flag for every subclass.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.listener.SocializeListeners;

public abstract class AuthController {
   
    public static final int REQUEST_CODE_DEFAULT = 0;
    public static final int REQUEST_CODE_5668 = 5668;
    public static final int REQUEST_CODE_5669 = 5669;
    public static final int REQUEST_CODE_5658 = 5658;
    public static final int REQUEST_CODE_5657 = 5657;
    public static final int REQUEST_CODE_64206 = 64206;
    public static final int REQUEST_CODE_64132 = 64132;
    /**
     * Protected, so subclasses can set it directly; it starts as true.
     */
    protected boolean enabled = true;
    private String title;
    private String content;
    public final String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * The base returns REQUEST_CODE_DEFAULT (0); a subclass may override this to give the code it
     * expects in onActivityResult.
     */
    public int getRequestCode() {
        return REQUEST_CODE_DEFAULT;
    }
    
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    
    public abstract void doOauthVerify(Activity activity, SocializeListeners.UMAuthListener listener);
}
