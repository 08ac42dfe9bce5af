/*
 * Checks that each analytics call on LuaJavaBridge reaches the matching UMGameAgent method with
 * its values, by comparing the log lines the UMGameAgent stub writes. Config parameters must be
 * read through OnlineConfigAgent from the local SharedPreferences copy.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;

public class UmengTest extends BridgeTestBase {

    @Test
    public void analyticsEventsCarryTheirValues() {
        LuaJavaBridge.payCashBuyCoin(6f, 60f, 1);
        LuaJavaBridge.payCashBuyItem(12f, "sword", 2, 6f, 1);
        LuaJavaBridge.payCoinBuyItem("shield", 1, 30f);
        LuaJavaBridge.useItem("potion", 3, 5f);
        LuaJavaBridge.bonusCoin(10f, 2);
        LuaJavaBridge.bonusItem("gem", 4, 1f, 3);
        LuaJavaBridge.reportError("boom");
        // Floats print via Java's float-to-string, so 6f shows as "6.0"; the list must match
        // exactly and in call order.
        assertEquals(Arrays.asList(
                "pay money=6.0 coin=60.0 source=1",
                "pay money=12.0 item=sword number=2 price=6.0 source=1",
                "buy item=shield number=1 price=30.0",
                "use item=potion number=3 price=5.0",
                "bonus coin=10.0 trigger=2",
                "bonus item=gem number=4 price=1.0 trigger=3",
                "reportError error=boom"), logs("UMGameAgent"));
    }

    @Test
    public void trackInfoSendsEachTypeToItsEvent() {
        LuaJavaBridge.trackInfo("startStage", "1-1");
        LuaJavaBridge.trackInfo("FailStage", "1-2");
        LuaJavaBridge.trackInfo("finishStage", "1-3");
        LuaJavaBridge.trackInfo("playerLevel", "7");
        LuaJavaBridge.trackInfo("task", "daily");
        // An unrecognised type goes to the "Unknown" event, still carrying its info.
        LuaJavaBridge.trackInfo("other", "x");
        // A null type or a null info logs nothing: eight calls yield six lines.
        LuaJavaBridge.trackInfo(null, "x");
        LuaJavaBridge.trackInfo("task", null);
        // setPlayerLevel takes an int, so the "7" text has been parsed by the time it is logged.
        assertEquals(Arrays.asList(
                "startLevel level=1-1",
                "failLevel level=1-2",
                "finishLevel level=1-3",
                "setPlayerLevel level=7",
                "onEvent task {info=daily}",
                "onEvent Unknown {info=x}"), logs("UMGameAgent"));
    }

    @Test
    public void configParamsComeFromTheLocalCopy() {
        // Writes into the SharedPreferences file that the OnlineConfigAgent stub reads.
        activity.getSharedPreferences("onlineconfig", Context.MODE_PRIVATE).edit().putString("ad_switch", "on").commit();
        // The key is trimmed before lookup, and a missing key gives "" rather than the stub's
        // null.
        assertEquals("on", LuaJavaBridge.getConfigParams(" ad_switch "));
        assertEquals("", LuaJavaBridge.getConfigParams("missing"));
    }
}
