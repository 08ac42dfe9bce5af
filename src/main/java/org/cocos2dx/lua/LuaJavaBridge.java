/*
 * Connects Lua game scripts to Android platform services: the UC pay SDK (SDKCore), KTPlay
 * accounts, leaderboards and redemption codes, Umeng game analytics and online config, and
 * device/network queries. Lua calls the public static methods, passing a Lua function id where it
 * expects a reply. SDK work that shows UI is posted to the UI thread, while every reply to Lua is
 * posted back with runOnGLThread, then the id is released so it is used once. The static context
 * must be set through setContext before almost any other call, since most methods dereference it
 * directly.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTError;
import com.ktplay.open.KTFriendship;
import com.ktplay.open.KTLeaderboard;
import com.ktplay.open.KTLeaderboardPaginator;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.ktplay.open.KTUser;
import com.skogame.wzku.uc.R;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaJavaBridge{

    /**
     * Shared by every method; several of them call it without a null check, so setContext has to
     * come first.
     */
    private static AppActivity context = null;
    private static int ourQuitGameFunctionId = 0;
    private static int enterGameSuccessFunctionId = 0;
    /**
     * Single slot for the purchase callback: each onIAPEvent overwrites it, and onBillingResult
     * reports to whatever id it holds when the SDK answers.
     */
    private static int payFunctionId = 0;
    private static String mSign = "";

	public static void setContext(AppActivity activity) {
		context = activity;
	}

    public static void initSign (String sign) {
        mSign = sign;
    }

    /**
     * Posts the result to the GL thread, where the Lua callback must run, and releases the id
     * right after the call, so each purchase callback fires once.
     */
    private static void onBillingResult(final String result){
        context.runOnGLThread(new Runnable() {
        @Override
        public void run() {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payFunctionId, result);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(payFunctionId);
        }
        });
    }

    // 支付回调监听
    public static SDKCallbackListener mPayListener = new SDKCallbackListener() {

    		@Override
    		public void onErrorResponse(SDKError error) {
    			// On failure the activity's handler gets message code 1001 carrying the localized
    			// failure text with the SDK message appended, and Lua receives "failed".
    			String msg = error.getMessage();
    			Message message = new Message();
                message.what = 1001;
                message.obj = context.getString(R.string.payfailed) + msg;
                context.mHandler.sendMessage(message);
                onBillingResult("failed");
    		}

    		@Override
    	    public void onSuccessful(int status, Response response) {
    	        // Only a response of type 101 is acted on; any other type produces neither a
    	        // message nor a Lua callback, so Lua keeps waiting.
    	        if(response.getType() == 101){
    	            response.setMessage("00");
    			String dataStr = response.getData();
    			// The success message is only posted when data is present, but Lua is told
    			// "success" for every type-101 response either way.
    			if(dataStr != null){
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = context.getString(R.string.paysuccess);
                        context.mHandler.sendMessage(message);
    			}
                onBillingResult("success");
    	        }
    	    }
	};

    public static void onIAPEvent(final String productID ,final String productname , final int price , final int luaFunctionId) {
        // Stored before the null check, so when context is null the id is kept but no purchase
        // starts and Lua is never called back.
        payFunctionId = luaFunctionId;
        if (context != null){

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra("app_name", context.getString(com.bugly.sdk.R.string.app_name));
                    // The SDK receives the amount as a string; price 6 becomes "6".
                    data.putExtra("order_amount", price + "");
                    data.putExtra("product_name",productname);
                    // The order id is the current millisecond time followed by a six-digit random
                    // number: Math.random() in [0,1) times 9 plus 1 gives [1,10), times 100000
                    // gives 100000 to 999999 after the int cast; a clock reading of 1234 and id
                    // 567890 gives "1234567890".
                    String gid =System.currentTimeMillis()+"";
                    int id = (int)((Math.random()*9+1)*100000);
                    String orderId = gid + id;
                    data.putExtra("cp_order_id",orderId);
					try {
						// Any exception thrown while starting payment is turned into a "failed"
						// reply, so Lua still gets an answer when the call itself fails.
						SDKCore.pay(context, data, mPayListener);
					} catch (Exception e) {
						Log.e("LuaJavaBridge", "call pay error!");
						e.printStackTrace();
						onBillingResult("failed");
					}
                }
            });

        }

    }

    public static void doSdkLogin(final int luaFunctionId) {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                // Created lazily by getListener and kept in this Runnable, so each login request
                // gets its own listener bound to its own luaFunctionId.
                private KTAccountManager.KTLoginListener mListener;

                @Override
                public void run() {
                    KTAccountManager.showLoginView(true,getListener());
                }

                // Despite the name, it relays both outcomes: "success" or "failed" after the login
                // view closes.
                public void onCallFuncSuccess(final String result){
                    context.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                        }
                    });
                }

                public  KTAccountManager.KTLoginListener getListener() {
                    if (mListener ==null){
                        mListener =  new KTAccountManager.KTLoginListener(){
                            @Override
                            public void onLoginResult(boolean isSuccess, KTUser user,
                                                      KTError error) {
                                if (isSuccess){
                                    onCallFuncSuccess("success");

                                }else{

                                    // A failed login shows a short toast before Lua receives
                                    // "failed".
                                    Toast.makeText(context,"登录失败",Toast.LENGTH_SHORT).show();
                                    onCallFuncSuccess("failed");
                                }

                            }
                        };
                    }
                    return mListener;
                }
            });
        }
    }

    public static void doThirdCountLogin(final String userid,final int luaFunctionId) {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                private KTAccountManager.KTGameUserLoginListener mListener;
                @Override
                public void run() {

                    // Logs KTPlay in with the game's own user id instead of showing the login
                    // view; the result is relayed the same way as doSdkLogin.
                    KTAccountManager.loginWithGameUser(userid, getListener());
                }

                public void onCallFuncResult(final String ret){
                    context.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, ret);
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                        }
                    });
                }

                public  KTAccountManager.KTGameUserLoginListener getListener() {
                    if (mListener ==null){
                        mListener=new KTAccountManager.KTGameUserLoginListener() {
                            @Override
                            public void onLoginResult(boolean isSuccess, String gameUserId, KTUser user, KTError error) {
                                if (isSuccess) {
                                    onCallFuncResult("success");
                                } else {
                                    Toast.makeText(context, "Login Failed", Toast.LENGTH_SHORT).show();
                                    onCallFuncResult("failed");
                                }
                            }
                        };
                    }
                    return mListener;
                }
            });
        }
    }

    /**
     * Stores the id and immediately answers "success" through userLoginSuccess; no check is made
     * here that a login actually happened.
     */
    public static void enterGame(int enterSuccessFunctionId) {
        enterGameSuccessFunctionId = enterSuccessFunctionId;
        userLoginSuccess();
    }

    public static void userLoginSuccess() {
        // Runs on the GL thread and releases the id after one call, so each enterGame id is
        // answered once.
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(enterGameSuccessFunctionId, "success");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(enterGameSuccessFunctionId);
            }
        });
    }

    public static void setUserNickName(final String nickname) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The nickname result is ignored, so Lua learns nothing about whether the change
                // succeeded.
                KTAccountManager.setNickname(nickname, new KTAccountManager.OnSetNicknameListener() {
                    @Override
                    public void onSetNicknameResult(boolean isSuccess, String nickname, KTUser user, KTError error) {
        
                    }
                });
            }
        });
    }

    public static void doSDKlogout() {
        KTAccountManager.logout();
    }

    public static void getFriendsList(){
        // Only failures are surfaced, as a toast of the error description; the friend list itself
        // is not passed anywhere.
        KTFriendship.friendList(new KTFriendship.OnGetFriendsListener() {
            @Override
            public void onGetFriendsResult(boolean isSuccess, ArrayList<KTUser> userArray, int userArrayCount, KTError error) {
                if (!isSuccess){
                    Toast.makeText(context,error.description,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void uploadPlayerScore(final int score) {
        // Reports to the leaderboard with key "leaderboard"; the outcome is ignored.
        KTLeaderboard.reportScore(score,"leaderboard",
                new KTLeaderboard.OnReportScoreListener() {
                    @Override
                    public void onReportScoreResult(boolean isSuccess,
                                                    String leaderboardId, long scoreValue, KTError error) {
    
                    }
                });
    }

    public static void getGlobalLeaderboard(final int luaFunctionId){
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                private KTLeaderboard.OnGetLeaderboardListener onGetLeaderboardListener;


                @Override
                public void run() {
                    // Requests the global board "leaderboard" starting at index 0 with a count of
                    // 30.
                    KTLeaderboard.globalLeaderboard("leaderboard",
                            0, 30, getListener());
                }

                public void onCallFuncSuccess(final String result){
                    context.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                        }
                    });
                }

                public KTLeaderboard.OnGetLeaderboardListener getListener() {
                    if (onGetLeaderboardListener ==null){
                            onGetLeaderboardListener = new KTLeaderboard.OnGetLeaderboardListener() {
                                // Reset each time a result arrives, so a reused listener never
                                // carries an older result forward.
                                String result = "";

                                @Override
                                public void onGetLeaderboardResult(
                                        boolean isSuccess, String leaderboardKey,
                                        KTLeaderboardPaginator leaderboard,
                                        KTError error) {
                                    if (isSuccess) {
                                        // Builds the text Lua receives; rank 3 with score 120
                                        // gives "{rank=3\n,score=120\n}," followed by the users
                                        // list's toString output.
                                        result =
                                                "{rank=" + leaderboard.getMyRank()+"\n,score=" + leaderboard.getMyScore()+"\n},"
                                                        + leaderboard.getUsers().toString();

                                    } else {
                                        Toast.makeText(context, error.description, Toast.LENGTH_SHORT).show();
                                        // Lua gets the literal "error" on failure, after a toast
                                        // of the error description.
                                        result = "error";

                                    }
                                    onCallFuncSuccess(result);
                                }
                            };
                        }
                    return onGetLeaderboardListener;
                }
            });
        }
    }

    public static void getRedemptionCodeRewards(final int luaFunctionId){
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                private KTPlay.OnDispatchRewardsListener onDispatchRewardsListener;

                              @Override
                public void run() {
                    // Shows the redemption view and then registers the listener; rewards arrive
                    // later through onDispatchRewards.
                    KTPlay.showRedemptionView();
                    KTPlay.setOnDispatchRewardsListener(getListener());
                }
    
                public void onCallFuncSuccess(final String result){
    
                    context.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                        }
                    });
    
                }
    
                public KTPlay.OnDispatchRewardsListener getListener() {
                    if (onDispatchRewardsListener ==null){
                        onDispatchRewardsListener = new KTPlay.OnDispatchRewardsListener(){
                            @Override
                            public void onDispatchRewards(
                                    ArrayList<KTRewardItem> rewards) {
                                Log.e("","KTPlay Dispatch Rewards");
                                String result  ="";
                                for (KTRewardItem item: rewards){
                                    // Each reward adds one "typeId=value" line; two items of types
                                    // a and b with values 5 and 1 give "a=5\nb=1\n", and an empty
                                    // list gives "".
                                    result += item.getTypeId()+"="+item.getValue()+"\n";
                                }
                                // The listener removes itself after the first dispatch, so the Lua
                                // id is called and released only once, and later rewards no longer
                                // reach this request.
                                KTPlay.setOnDispatchRewardsListener(null);
                                onCallFuncSuccess(result);
                            }
                        };
                    }
                    return onDispatchRewardsListener;
                }
            });
        }

    }

    /**
     * Returns the current KTPlay account's toString text, or "" when nobody is logged in.
     */
    public static String getCurKTPlayUserInfo(){
        String info ="";
        if (KTAccountManager.currentAccount() != null) {
            info =KTAccountManager.currentAccount().toString();
        }
        return info;
    }

    public static boolean isLoggedIn() {
        return KTAccountManager.isLoggedIn();

    }

    public static void doLogin() {

    }

    /**
     * Records real money spent to buy game currency, with the source passed through unchanged.
     */
    public static void payCashBuyCoin(float money, float coin, int source) {
        //玩家用现金购买游戏币
        UMGameAgent.pay(money, coin, source);

    }

    public static void payCashBuyItem(float money, String item, int number, float price, int source) {
        //玩家用现金购买道具，money表示花了多少现金，item表示道具的名称，number表示道具数量，price表示道具的单价
        UMGameAgent.pay(money, item, number, price, source);

    }

    public static void payCoinBuyItem(String item, int number, float price) {
        //玩家用游戏币购买道具, item表示道具名称，number表示道具数量，price表示道具的单价。
        UMGameAgent.buy(item, number, price);

    }

    public static void useItem(String item, int number, float price) {
        //玩家使用虚拟货币购买的道具 item表示道具名称，number表示道具数量，price表示道具的单价。
        UMGameAgent.use(item, number, price);

    }

    public static void bonusCoin(float coin, int trigger) {
        //运营人员直接赠送给用户虚拟货币
        UMGameAgent.bonus(coin, trigger);

    }

    public static void bonusItem(String item, int num, float price, int trigger) {
        //运营人员直接赠送给用户道具物品

        UMGameAgent.bonus(item, num, price, trigger);
    }

    public static void reportError(String error) {
        //报告游戏错误信息
        UMGameAgent.reportError(context, error);
    }

    /**
     * Maps a Lua event type, matched case-insensitively, onto the Umeng call for that kind of
     * event; a null type or info records nothing.
     */
    public static void trackInfo(String type, String info) {
        HashMap<String, String> map = new HashMap<String, String>();


        if ((type == null) || (info == null)) {
            return;
        }

        if (type.equalsIgnoreCase("startStage")) {
            Log.e("", "startStage：" + info);
            UMGameAgent.startLevel(info);
        } else if (type.equalsIgnoreCase("failStage")) {
            Log.e("", "failLevel：" + info);
            UMGameAgent.failLevel(info);
        } else if (type.equalsIgnoreCase("finishStage")) {
            Log.e("", "finishLevel：" + info);
            UMGameAgent.finishLevel(info);
        } else if (type.equalsIgnoreCase("playerLevel")) {
            // A non-numeric info makes Integer.parseInt throw NumberFormatException, which is not
            // caught here.
            int level = Integer.parseInt(info);
            Log.e("", "playerLevel：" + info);
            UMGameAgent.setPlayerLevel(level);
        } else if (type.equalsIgnoreCase("task")) {
            map.put("info", info);
            UMGameAgent.onEvent(context, "task", map);
        } else {
            map.put("info", info);
            UMGameAgent.onEvent(context, "Unknown", map);

        }

    }

    public static String getConfigParams(String key) {
        // The key is trimmed before lookup, so " coins " and "coins" read the same parameter; a
        // null key throws on trim.
        String value = OnlineConfigAgent.getInstance().getConfigParams(context, key.trim());

        // A missing parameter comes back as "", so Lua always receives a string.
        if (value == null) {
            value = "";
        }
        return value;
    }


    /**
     * Returns true only when an active network exists and reports itself connected; no manager or
     * no active network gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;


    }


    // Luhn check of the device id
    private static boolean checkDeviceIDVal(String deviceId) {
        // Luhn check: from the rightmost digit, digits in even positions are added as they are and
        // digits in odd positions are doubled, subtracting 9 when the double exceeds 9; the id
        // passes when the total is a multiple of 10. For "059", reversed "950" gives s1 = 9 + 0
        // and s2 = 10 − 9 = 1, total 10, so it passes.
        boolean ret = false;
        // A null id is logged and treated as failing the check.
        if (deviceId == null) {
            Log.e("", "device id is null");
        } else {
            int s1 = 0;
            int s2 = 0;
            String reverse = new StringBuffer(deviceId).reverse().toString();
            for (int i = 0; i < reverse.length(); i++) {
                // Character.digit returns -1 for a character that is not a decimal digit, and that
                // value goes into the sums unchanged.
                int digit = Character.digit(reverse.charAt(i), 10);
                if (i % 2 == 0) {
                    s1 += digit;
                } else {
                    s2 += 2 * digit;
                    if (digit >= 5) {
                        s2 -= 9;
                    }
                }
            }
            if ((s1 + s2) % 10 == 0) {
                ret = true;
            }
        }
        return ret;

    }


    public static String getDeviceUniqueID() {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String uuid = telephonyManager.getDeviceId();
        // An id that is null or fails the Luhn check is replaced by "", so callers get either a
        // passing id or an empty string.
        if (!checkDeviceIDVal(uuid)) {
            Log.e("", "device id is not valid");
            uuid = "";
        }
        return uuid;

    }


    public static void moreGame() {

    }

    public static void showSDKQuitGame(int callbackFunctionId) {
        // Stores the callback id, then asks the activity's handler to run message code 1002.
        ourQuitGameFunctionId = callbackFunctionId;
        context.mHandler.sendEmptyMessage(1002);
    }

    public static void quitGame() {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the task to the background instead of finishing the activity; false
                    // means this only happens when the activity is the task root.
                    context.moveTaskToBack(false);
                }
            });
        }
    }
}
