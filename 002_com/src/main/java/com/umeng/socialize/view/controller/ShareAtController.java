/*
 * Loads the friend list of the platform's current user from FriendStore. Cached recent friends are
 * reported first, then the full list sorted by name. When the full cache is empty, a server fetch
 * starts. FriendsFetchListener2 saves the fetch result and signals ShareAtHandler, which re-reads
 * the sorted list and calls the ASyncLifeListener. The friends field doubles as state: null means
 * no full list has been reported yet.
 */
package com.umeng.socialize.view.controller;

import android.content.Context;
import android.os.Handler;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.ChatState;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.db.FriendStore;
import com.umeng.socialize.db.OauthStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareAtController {

    /**
     * Callbacks driven by loadFriends and ShareAtHandler. onStart and onLoadFailed are only called
     * once friends holds a list, and onFriendsUpdated is only called when it held one before the
     * fetch ended.
     */
    public interface ASyncLifeListener {

        public void onStart();

        public void onFriendsUpdated(List<ChatState> users);

        public void onFriendsLoaded(List<ChatState> users);

        public void onLoadFailed();

        public void onCachedFriendsLoaded(List<ChatState> users);

    }

    private UMSocialService socialService;
    private SharePlatform platform;
    Context context;
    ASyncLifeListener listener;
    /**
     * Uid stored by OauthStore for the platform. Friends are cached and read under this id, not
     * under userId.
     */
    String currentUserId;
    /**
     * Only used to pick the social service instance.
     */
    private String userId;
    private List<ChatState> recentFriends;
    List<ChatState> friends;
    private static final int FETCH_LIMIT = 5;

    /** start to fetch friends */
    private static final int MSG_START = 1;

    /** fetch friends finished */
    private static final int MSG_SUCCESS = 2;

    /** fetch friends failed */
    private static final int MSG_FAILURE = 3;

    /**
     * The no-argument Handler binds to the constructing thread's looper, so fetch results are
     * delivered on that thread.
     */
    Handler handler2;
    FriendStore friendStore;

    static final String TAG = ShareAtController.class.getName();

    public ShareAtController(Context context, final SharePlatform platform, final String user) {
        this.userId = user;
        this.context = context;
        this.platform = platform;
        // Read once at construction, so later changes to the stored uid are not seen by this
        // controller.
        this.currentUserId = OauthStore.getUserId(context, platform);
        handler2 = new ShareAtHandler(this);

        socialService = ServiceFactory.getSocialService(this.userId, RequestType.SOCIAL);
        friendStore = new FriendStore(context);
    }

    public void setListener(ASyncLifeListener listener) {
        this.listener = listener;
    }

    /**
     * load friends from cache and wait for fetch new data
     */

    public void loadFriends() {

        // Sent to the listener before the full list, even when null or empty.
        recentFriends = loadRecentFriends(currentUserId);
        if (listener != null) {
            listener.onCachedFriendsLoaded(recentFriends);
        }

        // an empty cache is reset to null so the fetched result is reported as loaded
        friends = loadSortedFriends(currentUserId);
        if (null == friends || friends.size() == 0) {
            friends = null;
            fetchFriends();
        } else {
            if (listener != null) {
                listener.onFriendsLoaded(friends);
            }
        }
    }

    /**
     * persist one friend.
     * 
     * @param state
     */
    public void saveFriend(ChatState state) {
        if (null != state) {
            friendStore.saveFriend(state);
        }
    }

    /**
     * sort friends by the first letter of their label.
     * 
     * @param user
     *            current user.
     * @return a sorted friend list.
     */
    final List<ChatState> loadSortedFriends(String user) {
        List<ChatState> states = friendStore.loadFriends(user);
        if (states != null) {
            try {
                // fall back to the legacy merge sort implementation
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(states, new NameComparator());
            } catch (Exception e) {
                LogUtils.errorException(TAG, "unsort friends.", e);
                // A friend with a null label or an empty key makes NameComparator throw. In that
                // case the caller gets an empty list, not the unsorted one.
                states = new ArrayList<ChatState>();
            }
        }
        return states;
    }

    /**
     * load up to FETCH_LIMIT recent friends.
     * 
     * @param currentUser
     *            current user.
     * @return a friend list.
     */
    private List<ChatState> loadRecentFriends(final String currentUser) {
        // Asks the store for at most FETCH_LIMIT, which is 5, entries.
        return friendStore.loadRecentFriends(currentUser, FETCH_LIMIT);
    }

    /**
     * Orders friends only by the first character of the label key, as a raw char difference. For
     * example, keys "Bo" and "Al" give 'B' - 'A' = 1, so Al comes first. Keys with the same first
     * char compare equal and keep their stored order, because Collections.sort is stable.
     */
    private class NameComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            return compareName((ChatState) first, (ChatState) second);
        }

        public int compareName(ChatState s1, ChatState s2) {
            ChatState.Label label1 = s1.getLabel();
            ChatState.Label label2 = s2.getLabel();
            int label = label1.key.charAt(0) - label2.key.charAt(0);
            return label;
        }
    };

    /**
     * fetch friends from the server.
     */
    public void fetchFriends() {
        // Each call makes its own listener, so overlapping fetches each post their own messages to
        // the handler.
        FriendsFetchListener2 listener2 = new FriendsFetchListener2(this);
        socialService.fetchFriends(context, listener2, platform);
    }

    private boolean isUpperLetter(char c) {
        return 'A' <= c && c <= 'Z';
    }

}
