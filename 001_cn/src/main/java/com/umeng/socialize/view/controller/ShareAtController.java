/*
 * Supplies a user's friend list in up to three steps. First it reads a capped preview from the
 * local database, then the full stored list sorted by the first character of each sort key. When
 * the stored list is empty, it fetches from the social service, and FriendsFetchListener merges
 * and saves the result. Results reach the caller through the optional ASyncLifeListener, while the
 * fetch path reports through handler messages.
 */
package com.umeng.socialize.view.controller;

import android.content.Context;
import android.os.Handler;

import com.umeng.continue_.LogWrapper;
import com.umeng.socialize.bean.FriendBean;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.ServiceType;
import com.umeng.socialize.controller.SocialServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.db.FriendDbHelper;
import com.umeng.socialize.db.TokenStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareAtController {

    static final String TAG2 = ShareAtController.class.getName();
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;
    /**
     * Maximum number of friends in the quick local preview passed to onLocalFriends.
     */
    private static final int FRIEND_LIMIT = 5;
    private UMSocialService socialService2;
    String userKey;
    private String key;
    private SharePlatform2 userInfo;
    List<FriendBean> friends2;
    private List<FriendBean> localFriends;

    FriendDbHelper dbHelper;


    Context context2;
    ASyncLifeListener listener2;
    Handler handler;


    public ShareAtController(Context context, SharePlatform2 userInfo, String appKey) {
        this.key = appKey;
        this.context2 = context;
        this.userInfo = userInfo;
        // The key is derived here from the context and platform info, and it scopes the database
        // reads in refreshFriends.
        this.userKey = TokenStore.getUserKey(this.context2, userInfo);
        handler = new ShareAtHandler2(this);

        socialService2 = SocialServiceFactory.getService(key, ServiceType.SOCIAL);

        dbHelper = new FriendDbHelper(this.context2);
    }

    public void setListener2(ASyncLifeListener listener) {
        this.listener2 = listener;
    }

    public void refreshFriends() {

        /**
         * 读本地缓存
         */
        localFriends = loadFriends(userKey);
        if (listener2 != null) {
            listener2.onLocalFriends(localFriends);
        }

        /**
         * 读数据库排序
         */
        friends2 = loadSortedFriends2(userKey);


        // An empty result, including the empty list left by a failed sort, is treated like no
        // data: friends2 is reset to null and a network fetch starts.
        if (friends2 == null || friends2.size() == 0) {
            friends2 = null;
            fetchFriends2();
        } else {
            if (listener2 != null) {
                /**排序完毕*/
                listener2.onSortedFriends(friends2);
            }
        }
    }

    /**
     * Removes the friend from the database only; lists already held in friends2 or the local
     * preview still contain it. A null friend is ignored.
     */
    public void deleteFriend(FriendBean friend) {
        if (friend != null) {
            dbHelper.deleteFriend(friend);
        }
    }


    private class NameComparator2 implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return compareFriends((FriendBean) first, (FriendBean) second);
        }

        public int compareFriends(FriendBean a, FriendBean b) {
            FriendBean.NameInfo i1 = a.getNameInfo();
            FriendBean.NameInfo i2 = b.getNameInfo();
            // Orders by the numeric value of the first sort-key character only. For example, 'B'
            // (66) minus 'A' (65) gives 1, so B sorts after A. Ties keep their database order
            // because the sort is stable, and an empty sort key throws.
            return (int) i1.sortKey.charAt(0) - (int) i2.sortKey.charAt(0);
        }
    }

    final List<FriendBean> loadSortedFriends2(String name) {
        List<FriendBean> list = dbHelper.queryFriends(name);
        if (list != null) {
            try {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(list, new NameComparator2());
            } catch (Exception e) {
                // A sort failure, such as a null name info or an empty sort key, falls back to an
                // empty list. refreshFriends then treats that list as having no stored friends.
                LogWrapper.errorWithStackTrace(TAG2, "unsort friends.", e);
                list = new ArrayList<FriendBean>();
            }
        }
        return list;
    }

    private List<FriendBean> loadFriends(String name) {
        return dbHelper.queryFriendsWithLimit(name, FRIEND_LIMIT);
    }

    public interface ASyncLifeListener {
        public void onStart();

        public void onFriendsFetched(List<FriendBean> fetchBeans);

        public void onSortedFriends(List<FriendBean> sortedBeans);

        public void onEmpty();

        public void onLocalFriends(List<FriendBean> localFriends);
    }


    /**
     * 通过社交服务拉取好友
     */
    public void fetchFriends2() {
        FriendsFetchListener listener = new FriendsFetchListener(this);
        socialService2.fetchFriends(context2, listener, userInfo);
    }

    private boolean isValidInitial(char c) {
        return '@' < c && c < '[';
    }
}
