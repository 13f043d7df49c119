package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

/**
 * Static pass-throughs to the db classes. They keep no state and add no caching of their own.
 */
public class DatabaseUtils
{
  public static boolean isAuthorizedInDb(Context context)
  {
    return com.umeng.socialize.db.continue_.abstract__3(context);
  }

  public static boolean isTokenStored(Context context, SharePlatform platform)
  {
    return com.umeng.socialize.db.package__2.package__4(context, platform);
  }

  public static void deleteToken(Context context, SharePlatform platform)
  {
    com.umeng.socialize.db.package__2.continue__3(context, platform);
  }
}
