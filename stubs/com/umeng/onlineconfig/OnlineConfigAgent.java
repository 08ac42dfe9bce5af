// Stand-in for Umeng's online config: the parameters are read from the app's local copy
// of them, the SharedPreferences file "onlineconfig"; nothing is fetched.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("onlineconfig", Context.MODE_PRIVATE).getString(key, null);
    }
}
