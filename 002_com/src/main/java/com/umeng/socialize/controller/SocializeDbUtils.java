/*
 * Static helpers that pass the caller's Context straight to the database layer to check readiness,
 * ask whether a platform is stored, or save a platform.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.db.PlatformDao;
import com.umeng.socialize.db.SocializeDbHelper;

public class SocializeDbUtils {

    public static boolean isDatabaseReady(Context context) {
        return SocializeDbHelper.isReady(context);
    }

    public static boolean isPlatformSaved(Context context, SharePlatform platform) {
        return PlatformDao.isSaved(context, platform);
    }

    public static void savePlatformInfo(Context context, SharePlatform platform) {
        PlatformDao.save(context, platform);
    }
}
