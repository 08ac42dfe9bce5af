/*
 * Drives the KTPlay side of LuaJavaBridge against the in-memory KTPlay stubs: login by view and by
 * game user id, nickname and logout, friends while signed out, the global leaderboard and
 * redemption codes. Answers are read back through lua(id), and failures are also expected as
 * toasts carrying the KTError text. Accounts and boards are static in the stubs and outlive a
 * test, so the tests sign in under different ids.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class KTPlayTest extends BridgeTestBase {

    @Test
    public void loginViewAnswersSuccess() {
        LuaJavaBridge.doSdkLogin(31);
        // showLoginView signs in the guest account at once, so the answer is success.
        assertEquals("success", lua(31));
    }

    @Test
    public void gameUserLoginNeedsAnId() {
        LuaJavaBridge.doThirdCountLogin("alice", 32);
        assertEquals("success", lua(32));
        // loginWithGameUser refuses an empty id; the bridge must answer failed and toast "Login
        // Failed".
        LuaJavaBridge.doThirdCountLogin("", 33);
        assertEquals("failed", lua(33));
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountNicknameAndLogout() {
        LuaJavaBridge.doThirdCountLogin("bob", 34);
        LuaJavaBridge.setUserNickName("Bobby");
        // Runs queued main-looper work before the account is read back.
        idle();
        // KTUser.toString prints "{userId=bob,nickname=Bobby}", hence a contains check for the new
        // nickname.
        assertTrue(LuaJavaBridge.getCurKTPlayUserInfo().contains("nickname=Bobby"));
        assertTrue(LuaJavaBridge.isLoggedIn());
        LuaJavaBridge.doSDKlogout();
        assertFalse(LuaJavaBridge.isLoggedIn());
        // Signed out, the info is an empty string rather than null.
        assertEquals("", LuaJavaBridge.getCurKTPlayUserInfo());
    }

    @Test
    public void friendsListSignedOutToastsTheError() {
        LuaJavaBridge.doSDKlogout();
        LuaJavaBridge.getFriendsList();
        // The toast text is the description of KTAccountManager.NOT_LOGGED_IN.
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardRanksBestScores() {
        LuaJavaBridge.doThirdCountLogin("board-a", 35);
        LuaJavaBridge.uploadPlayerScore(100);
        // board-a keeps 100. board-b reports Integer.MAX_VALUE and then 5, and reportScore keeps
        // only the higher.
        LuaJavaBridge.doThirdCountLogin("board-b", 36);
        LuaJavaBridge.uploadPlayerScore(Integer.MAX_VALUE);
        LuaJavaBridge.uploadPlayerScore(5);
        LuaJavaBridge.getGlobalLeaderboard(37);
        String board = lua(37);
        // The caller is still board-b, so the answer opens with its own rank 1 and score, followed
        // by the page of users ordered best first.
        assertTrue(board, board.startsWith("{rank=1\n,score=" + Integer.MAX_VALUE + "\n},[{userId=board-b"));
        // board-a is listed with its kept best score of 100.
        assertTrue(board, board.contains("{userId=board-a,nickname=board-a,score=100}"));

        LuaJavaBridge.doSDKlogout();
        LuaJavaBridge.getGlobalLeaderboard(38);
        // Signed out, the leaderboard answer is "error" and the toast repeats the KTError
        // description.
        assertEquals("error", lua(38));
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redemptionCodeGivesItsRewards() {
        LuaJavaBridge.getRedemptionCodeRewards(39);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("gold=100,gem=5");
        // The dialog's view is the code field, filled with a code spelling two rewards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each reward comes back as a "type=value" line ending in a newline, in the order the code
        // lists them.
        assertEquals("gold=100\ngem=5\n", lua(39));
    }
}
