/*
 * Checks the device-facing bridge calls against the AppActivity that BridgeTestBase starts: which
 * activity quitting acts on, the enterGame answer, the network check, device id validation and
 * both quit-dialog buttons. Work posted through mHandler is visible only after idle() runs the
 * main looper, so each check that depends on it idles first.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppActivityTest extends BridgeTestBase {

    @Test
    public void startHandsTheNewestActivityToTheBridge() {
        // A second activity built after the base one; quitting must move this task back and leave
        // the first in front.
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        LuaJavaBridge.quitGame();
        idle();
        assertTrue(shadowOf(second).isTaskMovedToBack());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void enterGameAnswersSuccess() {
        LuaJavaBridge.enterGame(5);
        // lua(5) reports a value only once function 5 was also released, so this checks the
        // callback is freed too.
        assertEquals("success", lua(5));
    }

    @Test
    public void networkCheck() {
        assertTrue(LuaJavaBridge.isNetworkConnected());
        // With the shadow's active network cleared, the same call must report no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(LuaJavaBridge.isNetworkConnected());
    }

    @Test
    public void deviceIdIsLuhnChecked() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // An id passing the Luhn check is returned unchanged. The same id with a different last
        // digit fails it and gives an empty string, as does a null id.
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", LuaJavaBridge.getDeviceUniqueID());
        shadowOf(telephony).setDeviceId("356938035643808");
        assertEquals("", LuaJavaBridge.getDeviceUniqueID());
        shadowOf(telephony).setDeviceId(null);
        assertEquals("", LuaJavaBridge.getDeviceUniqueID());
    }

    @Test
    public void quitDialogCancelsOrMovesTheGameToTheBack() {
        LuaJavaBridge.showSDKQuitGame(15);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Negative button: the dialog closes and the task stays in front.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // A second dialog, this time confirmed with the positive button, must move the task to the
        // back through quitGame.
        LuaJavaBridge.showSDKQuitGame(15);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
