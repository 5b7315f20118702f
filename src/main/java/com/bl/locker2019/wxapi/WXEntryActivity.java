/*
 * Completes WeChat sign-in and hands the user profile to the login screen. The SDK delivers the
 * incoming intent to onReq or onResp; a successful auth response starts a background GET that
 * exchanges the code for an access token. The handler, on the main thread, chains a second GET for
 * the user info and then starts LoginActivity with nickname, avatar URL and union id. GetThread
 * and the handler share the message codes, which tell the handler which reply it is parsing. A
 * failed step along the way finishes the activity.
 */
package com.bl.locker2019.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.login.LoginActivity;
import com.bl.locker2019.activity.welcome.WelcomeActivity;
import com.bl.locker2019.app.App;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valtalia.library.utils.AlertUtils;
import com.valtalia.library.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    final String TAG = "WXEntryActivity";
    private Dialog loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // Created up front so onResp can show it while the network calls run.
        loadDialog = AlertUtils.getLoadingDialog(this, "");
        try {
            App.getInstance().getApi().handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        App.getInstance().getApi().handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        try {
            // A request coming from WeChat opens the welcome screen in a new task.
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Only auth responses continue; other response types, and every auth error code, close the
        // activity.
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.show(TAG, "发送成功ERR_OKERR_OK");
                    loadDialog.show();
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;
                    // The one-time authorization code from the response is what the token endpoint
                    // exchanges for the access token and openid read later.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + newResp.code + "&grant_type=" + "authorization_code";
                    // 100 equals WHAT_GET_TOKEN, which routes the reply to the handler's token
                    // branch.
                    GetThread thread = new GetThread(url, 100);
                    thread.start();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.show(TAG, "发送取消ERR_USER_CANCEL");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.show(TAG, "发送取消ERR_AUTH_DENIEDERR_AUTH_DENIEDERR_AUTH_DENIED");
                    finish();
                    break;
                default:
                    Logger.show(TAG, "发送返回break");
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    public static void main(String[] args) {
    }

    /**
     * Runs one GET off the main thread and posts the body, tagged with what, to the handler; on
     * failure it calls finish through runOnUiThread so it runs on the UI thread.
     */
    class GetThread extends Thread {
        String url;
        int what;

        public GetThread(String url, int what) {
            this.url = url;
            this.what = what;
        }

        @Override
        public void run() {
            System.out.println();
            // Query strings carry the app secret and access tokens, so only the path is logged
            Logger.show(TAG, "url:" + url.split("\\?")[0]);

            try {
                URL requestUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
                conn.setRequestMethod("GET");// 提交模式
                // Only HTTP 200 is read; any other status closes the activity without posting a
                // message.
                if (conn.getResponseCode() == 200) {// 响应成功
                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    String line = null;
                    String buffer = "";
                    while ((line = br.readLine()) != null) {
                        // Each line gets a trailing newline, which JSONObject parsing skips as
                        // whitespace.
                        buffer += line + "\n";
                    }
                    Message msg = new Message();
                    msg.obj = buffer;
                    msg.what = what;
                    handler.sendMessage(msg);
                } else {
                    runOnUiThread(WXEntryActivity.this::finish);
                }

            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(WXEntryActivity.this::finish);
            }
        }
    }

    final int WHAT_GET_TOKEN = 100;
    final int WHAT_GET_USER_INFO = 101;
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so handleMessage can start activities and finish directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject(result);
                switch (msg.what) {
                    case WHAT_GET_TOKEN:
                        // A reply without errcode counts as success because optInt falls back to
                        // 0; any nonzero code finishes.
                        if (jsonObject.optInt("errcode", 0) == 0) {
                            // Uses the access_token and openid from the token reply to request the
                            // profile.
                            String request = " https://api.weixin.qq.com/sns/userinfo?access_token=" + jsonObject.optString("access_token") + "&openid=" + jsonObject.optString("openid");
                            GetThread thread = new GetThread(request, WHAT_GET_USER_INFO);
                            thread.start();
                        } else {
                            finish();
                        }
                        break;
                    case WHAT_GET_USER_INFO:
                        if (jsonObject.optInt("errcode", 0) == 0) {
                            Logger.show(TAG, "用户昵称：" + jsonObject.optString("nickname"));
                            Logger.show(TAG, "用户头像：" + jsonObject.optString("headimgurl"));
                            Logger.show(TAG, "用户id：" + jsonObject.optString("unionid"));
                            // LoginActivity receives nickname, avatar URL and union id as extras
                            // under those same key names.
                            Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                            intent.putExtra("nickname", jsonObject.optString("nickname"));
                            intent.putExtra("headimgurl", jsonObject.optString("headimgurl"));
                            intent.putExtra("unionid", jsonObject.optString("unionid"));
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }
    };
}
