/*
 * Asks MySelfService for the service contact once each time the view is created, and fills the
 * name, WeChat, mobile and QR code views from the reply's "data" map. The reply comes through an
 * OnLoadLifefulListener that is given this fragment. The update is posted to a Handler made on the
 * main thread in onViewCreated, so the views are written there. wx_number is shared between that
 * update and the copy button, and it stays empty until a reply carries the field.
 */
package com.telmefen.swrj.app.myselft;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClipboardUtil;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 联系客服（"/linkman"、"/contacts"）：显示专属客服的二维码、微信号和手机号，微信号可复制。
 */
public class CustomerServiceFragment extends BaseFragment {

    private ImageView iv_qrcode;
    private TextView tv_name;
    private TextView tv_wx_number;
    private TextView tv_mobile;
    /**
     * Starts empty, so the copy click is ignored until a reply arrives. text() also turns a
     * missing field into "", which keeps it empty.
     */
    private String wx_number = "";
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_customer_service, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("联系客服");
        // Made here on the main thread so that the success runnable runs on it. It must exist
        // before requestData below is called.
        handler = new Handler();
        iv_qrcode = (ImageView) mView.findViewById(R.id.iv_qrcode);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_wx_number = (TextView) mView.findViewById(R.id.tv_wx_number);
        tv_mobile = (TextView) mView.findViewById(R.id.tv_mobile);
        mView.findViewById(R.id.tv_copy_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This also covers a reply without "wx_number", because text() maps null to "".
                if (TextUtils.isEmpty(wx_number)) {
                    return;
                }
                ClipboardUtil.copeValue(getContext(), wx_number);
                ToastUtils.showCenter(getContext(), "微信号已复制");
            }
        });
        // Called only after the views are found, because the success runnable writes into them.
        requestData();
    }

    private void requestData() {
        // The fragment is passed to OnLoadLifefulListener together with the callback.
        MySelfService.getInstance(getContext()).user_service_qrcode(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply without a "data" map throws on the first lookup and leaves every
                        // view as it was.
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            // Saved before the labels are set, so the copy button copies the same
                            // number that is shown.
                            wx_number = text(data.get("wx_number"));
                            tv_name.setText(text(data.get("nickname")));
                            tv_wx_number.setText("微信号：" + wx_number);
                            tv_mobile.setText("手机号：" + text(data.get("mobile")));
                            // When "qrcode" is missing, an empty string is passed to Glide as the
                            // URL.
                            Glide.with(getContext()).load(text(data.get("qrcode"))).into(iv_qrcode);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // A failure changes nothing: the views keep their current text and wx_number stays
            // empty.
            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    /**
     * 缺少的字段显示为空，而不是 "null"
     */
    private String text(Object value) {
        // For example, null gives "" and the number 138 gives "138".
        return value == null ? "" : String.valueOf(value);
    }
}
