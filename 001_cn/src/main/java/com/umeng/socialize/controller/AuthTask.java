/*
 * Wraps a QQSsoHandler2 and an auth listener as a QQSsoHandler2.Callback, so authorization with
 * that listener starts only when call() is run.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthTask
  implements QQSsoHandler2.Callback
{
  final QQSsoHandler2 controller;
  private final SocializeListeners.UMAuthListener listener;

  AuthTask(QQSsoHandler2 controller, SocializeListeners.UMAuthListener listener)
  {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void call()
  {
    this.controller.authorize(this.listener);
  }
}
