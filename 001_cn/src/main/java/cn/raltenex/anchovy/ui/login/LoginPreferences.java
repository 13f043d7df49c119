/*
 * Reads and writes the auto-login flag and the login state in a private preferences file, writing
 * each change out as soon as it is set.
 */
package cn.raltenex.anchovy.ui.login;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPreferences {
  private String account;
  private Context context;
  private SharedPreferences.Editor editor = null;
  private boolean loggedIn = false;
  private SharedPreferences prefs = null;

  public LoginPreferences(Context context) {
    this.context = context;
    // Uses the file named Event_remind in private mode, and the single editor created here is
    // shared by both setters.
    prefs = context.getSharedPreferences("Event_remind", Context.MODE_PRIVATE);
    editor = prefs.edit();
  }

  /**
   * 获取自动登录状态
   */
  public boolean isAutoLogin() {

    // Returns false until setAutoLogin has stored a value.
    return prefs.getBoolean(LoginKeys.KEY_AUTO_LOGIN, false);
  }

  /**
   * 设置自动登录状态
   */
  public void setAutoLogin(boolean isAutoLogin) {
    editor.putBoolean(LoginKeys.KEY_AUTO_LOGIN, isAutoLogin);
    // commit writes to storage synchronously before returning.
    editor.commit();
  }

  /**
   * 获取登录状态
   */
  public String getLoginState() {
    // The state is stored as a string and reads as "0" when it has never been set.
    return prefs.getString(LoginKeys.KEY_IS_LOGIN, "0");
  }

  /**
   * 设置登录状态
   */
  public void setLoginState(String isLogin) {
    editor.putString(LoginKeys.KEY_IS_LOGIN, isLogin);
    editor.commit();

  }

}
