/*
 * Shared Robolectric setup for the bridge tests: each test gets a fresh AppActivity, whose
 * onCreate hands it to LuaJavaBridge. The helpers run the main looper and read back the log lines
 * the logging stubs write, which is how tests see what Lua would have received.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {

    AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void idle() {
        // Runs every message queued on the main looper, such as mHandler's toasts and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // what the Lua function got, once the bridge released it; null when it got nothing
    static String lua(int functionId) {
        idle();
        List<String> calls = logs("Cocos2dxLuaJavaBridge");
        String call = "callLuaFunctionWithString " + functionId + " ";
        String got = null;
        for (String msg : calls) {
            // The trailing space in the prefix keeps id 5 from matching 50. The last matching line
            // wins: lines "…5 failed" then "…5 success" give "success".
            if (msg.startsWith(call)) {
                got = msg.substring(call.length());
            }
        }
        // A value never followed by releaseLuaFunction for the same id counts as nothing and gives
        // null.
        return calls.contains("releaseLuaFunction " + functionId) ? got : null;
    }
}
