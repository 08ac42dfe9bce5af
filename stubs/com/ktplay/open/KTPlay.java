// Stand-in for KTPlay's redemption view: a dialog with one code field. It has no code
// database, so a code spells its rewards: type=value pairs joined by commas.
package com.ktplay.open;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class KTPlay {

    public interface OnDispatchRewardsListener {
        void onDispatchRewards(ArrayList<KTRewardItem> rewards);
    }

    private static OnDispatchRewardsListener dispatchRewardsListener = null;

    public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
        dispatchRewardsListener = listener;
    }

    public static void showRedemptionView() {
        Context context = Cocos2dxActivity.getContext();
        final EditText code = new EditText(context);
        code.setHint("code");
        new AlertDialog.Builder(context)
                .setTitle("Redeem a code")
                .setView(code)
                .setPositiveButton("Redeem", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        redeem(code.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private static void redeem(String code) {
        ArrayList<KTRewardItem> rewards = new ArrayList<KTRewardItem>();
        for (String pair : code.split(",")) {
            String[] typeAndValue = pair.trim().split("=", 2);
            if (typeAndValue.length == 2) {
                rewards.add(new KTRewardItem(typeAndValue[0], typeAndValue[1]));
            }
        }
        if (!rewards.isEmpty() && dispatchRewardsListener != null) {
            dispatchRewardsListener.onDispatchRewards(rewards);
        }
    }
}
