// Stand-in for Umeng's game analytics: no analytics service is reached from here, so each
// event is recorded as one log line with its name and every value it was given.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class UMGameAgent {

    private static void record(String event) {
        Log.i("UMGameAgent", event);
    }

    public static void pay(float money, float coin, int source) {
        record("pay money=" + money + " coin=" + coin + " source=" + source);
    }

    public static void pay(float money, String item, int number, float price, int source) {
        record("pay money=" + money + " item=" + item + " number=" + number + " price=" + price + " source=" + source);
    }

    public static void buy(String item, int number, float price) {
        record("buy item=" + item + " number=" + number + " price=" + price);
    }

    public static void use(String item, int number, float price) {
        record("use item=" + item + " number=" + number + " price=" + price);
    }

    public static void bonus(float coin, int trigger) {
        record("bonus coin=" + coin + " trigger=" + trigger);
    }

    public static void bonus(String item, int number, float price, int trigger) {
        record("bonus item=" + item + " number=" + number + " price=" + price + " trigger=" + trigger);
    }

    public static void reportError(Context context, String error) {
        record("reportError error=" + error);
    }

    public static void startLevel(String level) {
        record("startLevel level=" + level);
    }

    public static void failLevel(String level) {
        record("failLevel level=" + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel level=" + level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel level=" + level);
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        record("onEvent " + eventId + " " + map);
    }
}
