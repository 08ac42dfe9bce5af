/*
 * Checks the payment path of LuaJavaBridge: SDKCore refuses every order, and a paid response is
 * produced by calling the bridge's mPayListener directly.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.paysdk.face.commons.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends BridgeTestBase {

    @Test
    public void buyingIsRefusedByTheBillingStandIn() {
        LuaJavaBridge.onIAPEvent("p1", "Gold", 6, 21);
        // The refusal answers failed, and the toast begins with the "payment failed" prefix and
        // carries the order text with "Gold (6)".
        assertEquals("failed", lua(21));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("支付失败：") && toast.contains("Gold (6)"));
    }

    @Test
    public void paidResponseOfType101AnswersSuccess() {
        LuaJavaBridge.onIAPEvent("p1", "Gold", 6, 22);
        lua(22);
        // A type-101 response makes the last line for id 22 "success", which lua(22) then reports,
        // along with a "payment successful" toast.
        LuaJavaBridge.mPayListener.onSuccessful(0, new Response(101, "paid"));
        assertEquals("success", lua(22));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        LuaJavaBridge.onIAPEvent("p2", "Gem", 1, 23);
        lua(23);
        // A type-102 response must reach no Lua function, so the bridge log count stays the same.
        int calls = logs("Cocos2dxLuaJavaBridge").size();
        LuaJavaBridge.mPayListener.onSuccessful(0, new Response(102, "paid"));
        idle();
        assertEquals(calls, logs("Cocos2dxLuaJavaBridge").size());
    }
}
