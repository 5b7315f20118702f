/*
 * Shows a one-time lock password that refreshes on a Handler loop, with the source chosen by the
 * global device type. For types other than 7, the code is computed locally every second from the
 * stored device key and shown with a countdown to the next minute. For type 7, the time and detail
 * labels are hidden and a temporary password is requested through IOTUtils every five minutes.
 * Both loops reschedule themselves with message 0, and onDestroy removes pending message-0
 * entries.
 */
package com.bl.locker2019.activity.lock.password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.Base32;
import com.bl.locker2019.utils.LinAuthenication;
import com.bl.nokeiotlibrary.IOTUtils;
import com.bl.nokeiotlibrary.http.BaseSubscriber;

import java.util.Calendar;

public class DynamicPasswordActivity extends BaseActivity {

    @BindView(R.id.txt_password)
    TextView txt_password;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_detail)
    TextView txt_detail;

    /**
     * Runs the refresh loop; each handled message 0 queues the next one.
     */
    Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getRsString(R.string.password_dynamic), true);
        if(GlobalParameterUtils.getInstance().getType()!=7){
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        try {
                            // The stored key is copied into a 20-byte buffer and bytes 16 to 19
                            // are zeroed before Base32 encoding, so the secret is built from 20
                            // bytes.
                            byte[] key=new byte[20];
                            for(int i=0;i<GlobalParameterUtils.getInstance().getKey().length;i++){
                                key[i]=GlobalParameterUtils.getInstance().getKey()[i];
                            }
                            key[16]=0;
                            key[17]=0;
                            key[18]=0;
                            key[19]=0;
                            String secret = Base32.encode(key);
                            String result = LinAuthenication.getCurrentCode(secret);
                            txt_password.setText(result);
                            // The countdown shows the seconds left in the current minute; at
                            // second 45 it reads "15s".
                            int second = Calendar.getInstance().get(Calendar.SECOND);
                            txt_time.setText((60 - second) + "s");
                        } catch (LinAuthenication.OtpSourceException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            };
            handler.sendEmptyMessage(0);
        }else {
            txt_time.setVisibility(View.INVISIBLE);
            txt_detail.setVisibility(View.INVISIBLE);
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        IOTUtils.temppasswd(new BaseSubscriber(DynamicPasswordActivity.this,true){
                            @Override
                            public void onSuccess(int code,  String password) {
                                txt_password.setText(password);
                            }
                        });
                        // Reschedules after 1000*60*5 ms, which is 300000 ms or five minutes,
                        // whether or not the request succeeded.
                        handler.sendEmptyMessageDelayed(0, 1000*60*5);
                    }
                }
            };
            handler.sendEmptyMessage(0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeMessages(0) clears every pending message 0, including the one queued just before,
        // so no further refresh runs after destruction.
        handler.sendEmptyMessageDelayed(0, 1000);
        handler.removeMessages(0);
    }
}
