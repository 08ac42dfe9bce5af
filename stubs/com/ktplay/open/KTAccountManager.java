// Stand-in for KTPlay's sign-in: the accounts live in memory for the run and every
// listener is answered at once.
package com.ktplay.open;

import java.util.HashMap;

public class KTAccountManager {

    public interface KTLoginListener {
        void onLoginResult(boolean isSuccess, KTUser user, KTError error);
    }

    public interface KTGameUserLoginListener {
        void onLoginResult(boolean isSuccess, String gameUserId, KTUser user, KTError error);
    }

    public interface OnSetNicknameListener {
        void onSetNicknameResult(boolean isSuccess, String nickname, KTUser user, KTError error);
    }

    static final KTError NOT_LOGGED_IN = new KTError("not logged in");

    private static final HashMap<String, KTUser> accounts = new HashMap<String, KTUser>();
    private static KTUser current = null;

    private static KTUser login(String userId) {
        if (!accounts.containsKey(userId)) {
            accounts.put(userId, new KTUser(userId, userId, null));
        }
        current = accounts.get(userId);
        return current;
    }

    // The login view is KTPlay's own screen; the stand-in has none and signs in the guest account.
    public static void showLoginView(boolean closeable, KTLoginListener listener) {
        listener.onLoginResult(true, login("guest"), null);
    }

    public static void loginWithGameUser(String gameUserId, KTGameUserLoginListener listener) {
        if (gameUserId == null || gameUserId.isEmpty()) {
            listener.onLoginResult(false, gameUserId, null, new KTError("empty game user id"));
        } else {
            listener.onLoginResult(true, gameUserId, login(gameUserId), null);
        }
    }

    public static void setNickname(String nickname, OnSetNicknameListener listener) {
        if (current == null) {
            listener.onSetNicknameResult(false, nickname, null, NOT_LOGGED_IN);
        } else {
            current.nickname = nickname;
            listener.onSetNicknameResult(true, nickname, current, null);
        }
    }

    public static void logout() {
        current = null;
    }

    public static KTUser currentAccount() {
        return current;
    }

    public static boolean isLoggedIn() {
        return current != null;
    }
}
