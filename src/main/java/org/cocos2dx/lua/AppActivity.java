/*
 * Hosts the game and lets callers on any thread reach the UI. onCreate hands the activity to
 * LuaJavaBridge, and mHandler turns a posted message into a toast or a quit-confirmation dialog.
 * The dialog's confirm button hands the exit back to LuaJavaBridge.quitGame.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    // 处理LuaJavaBridge发来的消息：1001 显示提示，1002 退出游戏对话框
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so this always runs on the UI thread, whichever
        // thread posted the message; any other what value is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // For 1001 msg.obj must hold a String; any other type throws ClassCastException on
                // the UI thread.
                Toast.makeText(AppActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1002) {
                // For 1002 a dialog titled "Quit game" asks whether to quit, with OK and Cancel
                // buttons.
                new AlertDialog.Builder(AppActivity.this)
                        .setTitle("退出游戏")
                        .setMessage("确定要退出游戏吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The exit itself is left to LuaJavaBridge.quitGame;
                                // AppActivityTest expects it to move the task to the back.
                                LuaJavaBridge.quitGame();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog and the game keeps running.
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the bridge holds the newest activity; a later
        // AppActivity replaces an earlier one, as AppActivityTest checks.
        LuaJavaBridge.setContext(this);
    }
}
