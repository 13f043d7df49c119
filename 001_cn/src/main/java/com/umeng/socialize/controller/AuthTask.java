package com.umeng.socialize.controller;

import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthTask
  implements continue_.package__2
{
  final continue_ controller;
  private final SocializeListeners.UMAuthListener listener;

  AuthTask(continue_ controller, SocializeListeners.UMAuthListener listener)
  {
    this.controller = controller;
    this.listener = listener;
  }

  /**
   * Hands the listener captured at construction to the controller.
   */
  @Override
  public void package__4()
  {
    this.controller.private__3(this.listener);
  }
}
