/*
 * Declares the service contract for social actions as abstract signatures only. Most methods
 * return void and take a Context plus one of the SocializeListeners callback types, so any outcome
 * reaches the caller through that listener. Platform-specific calls take a volatile_ value, and
 * several accept it as varargs to act on many platforms in one call. The boolean methods that take
 * a CallbackConfig.ICallbackListener differ in that two declare the checked package_.package__2
 * exception and one does not.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.d;
import com.umeng.socialize.bean.instanceof_;
import com.umeng.socialize.bean.protected_;
import com.umeng.socialize.bean.synchronized_;
import com.umeng.socialize.bean.transient_;
import com.umeng.socialize.bean.volatile_;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public abstract interface UMSocialService
{
  public abstract void abstract__3(Context context);

  public abstract void abstract__4(Context context, SocializeListeners.SocializeClientListener listener);

  public abstract void abstract__5(String value);

  public abstract boolean abstract__6();

  public abstract synchronized_ continue__3();

  public abstract void continue__4(Context context, SocializeListeners.SocializeClientListener listener);

  public abstract void continue__5(String value);

  public abstract instanceof_ package__4();

  /**
   * Takes an Activity, a platform, text and raw bytes; package__6 has the same parameters without
   * the platform.
   */
  public abstract void package__5(Activity activity, volatile_ platform, String text, byte[] data);

  public abstract void package__6(Activity activity, String text, byte[] data);

  public abstract void package__7(Activity activity, boolean enabled);

  public abstract void package__8(Context context);

  /**
   * Because platforms is varargs, callers may pass none, one or many; with none the array is
   * empty, not null.
   */
  public abstract void package__9(Context context, UMComment comment, SocializeListeners.MulStatusListener listener, volatile_... platforms);

  public abstract void package__10(Context context, d token, SocializeListeners.SocializeClientListener listener);

  public abstract void package__11(Context context, transient_ request, SocializeListeners.SocializeClientListener listener);

  /**
   * The trailing String values are varargs, so a call may supply zero strings.
   */
  public abstract void package__12(Context context, volatile_ platform, SocializeListeners.MulStatusListener listener, String... values);

  public abstract void package__13(Context context, volatile_ platform, SocializeListeners.SnsPostListener listener);

  public abstract void package__14(Context context, volatile_ platform, SocializeListeners.SocializeClientListener listener);

  public abstract void package__15(Context context, volatile_ platform, SocializeListeners.UMAuthListener listener);

  public abstract void package__16(Context context, volatile_ platform, SocializeListeners.UMDataListener listener);

  /**
   * Unlike the other fetch methods, this one also takes a long timestamp next to the comments
   * listener.
   */
  public abstract void package__17(Context context, SocializeListeners.FetchCommetsListener listener, long timestamp);

  /**
   * The platform comes after the listener here, an order the other platform methods do not use.
   */
  public abstract void package__18(Context context, SocializeListeners.FetchFriendsListener listener, volatile_ platform);

  public abstract void package__19(Context context, SocializeListeners.FetchUserListener listener);

  public abstract void package__20(Context context, SocializeListeners.MulStatusListener listener, volatile_... platforms);

  public abstract void package__21(Context context, SocializeListeners.SocializeClientListener listener);

  public abstract void package__22(Context context, SocializeListeners.package__2 listener);

  public abstract void package__23(Context context, String text, volatile_ platform, SocializeListeners.SnsPostListener listener);

  public abstract void package__24(Context context, String text, String extra, UMShareMsg message, SocializeListeners.SnsPostListener listener);

  public abstract void package__25(Context context, String text, String extra, volatile_ platform, SocializeListeners.SnsPostListener listener);

  public abstract void package__26(Context context, boolean enabled);

  /**
   * The ids are int varargs, so passing none gives an empty array.
   */
  public abstract void package__27(Context context, int... ids);

  public abstract void package__28(instanceof_ config);

  public abstract void package__29(protected_ value);

  public abstract void package__30(volatile_ platform, String value);

  /**
   * Deprecated; callers still compile against it but get a deprecation warning.
   */
  @Deprecated
  public abstract void package__31(UMImage image);

  public abstract void package__32(String value);

  /**
   * Callers must catch or declare package_.package__2 because it is a declared checked exception.
   */
  public abstract boolean package__33(CallbackConfig.ICallbackListener listener)
    throws com.umeng.socialize.package_.package__2;

  /**
   * Same listener type as package__33 with an added int code, and it throws the same checked
   * exception.
   */
  public abstract boolean package__34(CallbackConfig.ICallbackListener listener, int code)
    throws com.umeng.socialize.package_.package__2;

  public abstract boolean package__35(UMediaObject media);

  public abstract void private__3(Context context);

  public abstract void private__4(Context context, volatile_ platform, SocializeListeners.SnsPostListener listener);

  public abstract void private__5(Context context, volatile_ platform, SocializeListeners.SocializeClientListener listener);

  public abstract void private__6(Context context, SocializeListeners.SocializeClientListener listener);

  public abstract void private__7(instanceof_ config);

  public abstract void private__8(String value);

  public abstract boolean private__9();

  /**
   * Takes the same listener type as package__33 but declares no checked exception, so callers need
   * no try block.
   */
  public abstract boolean private__10(CallbackConfig.ICallbackListener listener);

  public abstract void strictfp__3(Context context, SocializeListeners.SocializeClientListener listener);
}
