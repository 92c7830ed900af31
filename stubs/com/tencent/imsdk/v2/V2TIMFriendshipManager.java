// Stand-in for the Tencent IM SDK's friendship manager, over the in-memory store of V2TIMManager:
// friend lists and blacklists of the logged-in user. A user's blacklist refuses the messages of the
// users on it.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * In this stub, addFriend grants a request at once and only on the logged-in user's side, whereas
 * the SDK's addFriend may wait for the other user's approval and by default adds the friendship
 * both ways.
 */
public class V2TIMFriendshipManager {
    static final int RESULT_OK = 0;
    static final int ERR_ALREADY_FRIEND = 30515;

    V2TIMFriendshipManager() {
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null || application == null || TextUtils.isEmpty(application.userID)) {
            V2TIMMessageManager.fail(callback, me == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS,
                    me == null ? "not logged in" : "invalid user id");
            return;
        }
        boolean added;
        synchronized (manager) {
            added = manager.userSet(manager.friends, me).add(application.userID);
        }
        if (callback != null) {
            callback.onSuccess(new V2TIMFriendOperationResult(application.userID, added ? RESULT_OK : ERR_ALREADY_FRIEND));
        }
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.loginUser;
        if (me == null) {
            V2TIMMessageManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (manager) {
            Set<String> blacklist = manager.userSet(manager.blacklists, me);
            for (String userID : userIDList) {
                blacklist.add(userID);
                results.add(new V2TIMFriendOperationResult(userID, RESULT_OK));
            }
        }
        if (callback != null) {
            callback.onSuccess(results);
        }
    }
}
