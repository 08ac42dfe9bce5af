/*
 * Turns the -Dcalls system property into reflective calls on LuaJavaBridge's public methods and
 * prints each return value alongside the log lines. Each call is split into a name and
 * comma-separated arguments, matched by name and argument count, and converted to the parameter
 * types before it is invoked. After each call idle() lets posted work run before the next call.
 */
package org.cocos2dx.lua;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

// Does the Lua engine's part: with AppActivity started, calls LuaJavaBridge as luaj would,
// e.g. -Dcalls="doThirdCountLogin(alice,1) uploadPlayerScore(300) getGlobalLeaderboard(2)".
public class LuaBridgeExample extends BridgeTestBase {

    @Test
    public void run() throws Exception {
        // Log lines, including the Lua answers, go straight to standard output as they are
        // written.
        ShadowLog.stream = System.out;
        // With no property the split yields one empty string, which is skipped.
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            String name = call.substring(0, call.indexOf('('));
            String inside = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
            // Limit -1 keeps trailing empty arguments: "f(a,)" gives "a" and "". Empty parentheses
            // give no arguments.
            String[] args = inside.isEmpty() ? new String[0] : inside.split(",", -1);
            for (Method method : LuaJavaBridge.class.getMethods()) {
                // Every overload with a matching name and count is invoked, not only the first.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        // Text is converted for int, float and boolean parameters, and other types
                        // get the raw String; a malformed number throws NumberFormatException and
                        // ends the run.
                        values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                                : types[i] == float.class ? Float.valueOf(args[i])
                                : types[i] == boolean.class ? (Object) Boolean.valueOf(args[i]) : args[i];
                    }
                    // A null target works only for static methods; a void method prints null.
                    System.out.println(call + " -> " + method.invoke(null, values));
                    idle();
                }
            }
        }
    }
}
