/*
 * Holds the preference keys that LoginPreferences stores its login flags under.
 */
package cn.raltenex.anchovy.ui.login;

// 登录相关偏好信息的键
public class LoginKeys {
  public final static String KEY_AUTO_LOGIN = "Auto_login";
  public final static String KEY_IS_LOGIN = "is_login";
}
