/*
 * Receives WeChat payment results and rebroadcasts them as the WX_PAY action with a boolean pay
 * extra, showing a toast and finishing in every case. onCreate builds its own API instance, and
 * both onCreate and onNewIntent feed the intent to handleIntent, which calls back onReq or onResp.
 */
package com.bl.locker2019.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fitsleep.sunshinelibrary.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.utils.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        // An incoming request is treated as a failed payment.
        Intent intent = new Intent("com.nokelock.y.utils.config.WX_PAY");
        intent.putExtra("pay",false);
        ToastUtils.show("支付失败");
        sendBroadcast(intent);
        finish();
	}

	@Override
	public void onResp(BaseResp resp) {
        Intent intent = new Intent("com.nokelock.y.utils.config.WX_PAY");
        Logger.e("WXPayEntryActivity", "code:"+resp.errCode+" msg:"+resp.errStr);
        // Only pay responses can succeed: codes -2 and -1 send pay=false with their own toasts,
        // any other code sends pay=true, and non-pay responses send pay=false.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode == -2){
                intent.putExtra("pay",false);
                ToastUtils.show("支付取消");
            }else if(resp.errCode == -1){
                intent.putExtra("pay",false);
                ToastUtils.show("支付失败");
            }else{
                intent.putExtra("pay",true);
                ToastUtils.show("支付成功");
            }
        }else{
            intent.putExtra("pay",false);
            ToastUtils.show("支付失败");
        }
        // Sent once per response, then the screen closes.
        sendBroadcast(intent);
        finish();
	}
}
