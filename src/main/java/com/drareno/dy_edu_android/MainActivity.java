/*
 * Starts the screen by registering the app with the WeChat SDK, and registers it again whenever
 * WeChat broadcasts a refresh. It then shows a privacy-policy dialog that must be answered before
 * use: declining closes the activity, while agreeing only dismisses the dialog. The refresh
 * receiver lives from onCreate to onDestroy, and the back key does nothing.
 */
package com.drareno.dy_edu_android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MainActivity extends Activity  {

    public static String Url = "https://payment.example/index";
    private static String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    private BroadcastReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The same APP_ID is used here and in every later registration, so the handle and the
        // registrations always refer to one app.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        // 微信刷新时重新注册应用
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        // Only broadcasts with this exact action string reach the receiver.
        registerReceiver(refreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // 不同意则退出应用
        new PrivacyPolicyAlertDialog(this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the decline path gets a listener; the agree listener is null, so agreeing
                // just closes the dialog.
                finish();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so it does not outlive the activity.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 忽略返回键
    }

}
