// Stand-in for KTPlay's friends: it knows no friends, so a signed-in account has none.
package com.ktplay.open;

import java.util.ArrayList;

public class KTFriendship {

    public interface OnGetFriendsListener {
        void onGetFriendsResult(boolean isSuccess, ArrayList<KTUser> userArray, int userArrayCount, KTError error);
    }

    public static void friendList(OnGetFriendsListener listener) {
        if (KTAccountManager.isLoggedIn()) {
            listener.onGetFriendsResult(true, new ArrayList<KTUser>(), 0, null);
        } else {
            listener.onGetFriendsResult(false, null, 0, KTAccountManager.NOT_LOGGED_IN);
        }
    }
}
