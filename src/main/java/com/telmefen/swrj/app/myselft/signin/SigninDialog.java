/*
 * Sets up its views and the dismiss hook in onCreate, then signs in from onStart. Because onStart
 * runs on every show, each showing sends a new request. Replies from MessageService are posted to
 * a handler before the text views are changed.
 */
package com.telmefen.swrj.app.myselft.signin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 签到弹窗：每次弹出时签到一次，成功后显示获得的积分（服务端返回的 credit，缺省为页面传入的 price），
 * 关闭后通知页面刷新。ad_excitation_video 和 double_status 是看激励视频翻倍用的，
 * 广告不在本应用内，所以不用。
 */
public class SigninDialog extends Dialog {

    private String creditName;
    private String price;
    /**
     * May be null; the dismiss hook checks it before calling it.
     */
    private OndismissLister lister;
    private TextView tv_signin_title;
    private TextView tv_signin_credit;
    /**
     * Binds to the Looper of the thread that creates the dialog; the posted result updates run
     * there.
     */
    private Handler handler = new Handler();

    public SigninDialog(@NonNull Context context, String ad_excitation_video, int themeResId, String creditName, String price, int double_status, OndismissLister lister) {
        super(context, themeResId);
        this.creditName = creditName;
        this.price = price;
        this.lister = lister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_signin_layout);
        tv_signin_title = (TextView) findViewById(R.id.tv_signin_title);
        tv_signin_credit = (TextView) findViewById(R.id.tv_signin_credit);
        findViewById(R.id.btn_signin_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires on every dismissal, including the OK button and a cancel, so the listener hears of
        // each close.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lister != null) {
                    lister.dismiss();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the texts so a reopened dialog does not show the previous result while the new
        // request runs.
        tv_signin_title.setText("签到中...");
        tv_signin_credit.setText("");
        signIn();
    }

    private void signIn() {
        MessageService.getInstance(getContext()).signIn(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Falls back to price when data is not a map or has no credit. For
                        // example, data {credit: 5} gives "+5 " plus creditName, and with no data
                        // and price "3" it gives "+3 " plus creditName.
                        String credit = price;
                        if (msg.get("data") instanceof HashMap) {
                            Object value = ((HashMap) msg.get("data")).get("credit");
                            if (value != null) {
                                credit = String.valueOf(value);
                            }
                        }
                        tv_signin_title.setText("签到成功");
                        tv_signin_credit.setText("+" + credit + " " + creditName);
                    }
                });
            }

            @Override
            public void fail(final HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null map and a missing msg both yield "null", which selects the
                        // default failure title.
                        String message = map == null ? "null" : String.valueOf(map.get("msg"));
                        tv_signin_title.setText("null".equals(message) ? "签到失败" : message);
                    }
                });
            }
        });
    }

    /**
     * Called by the dialog's dismiss hook each time the dialog closes.
     */
    public interface OndismissLister {
        void dismiss();
    }
}
