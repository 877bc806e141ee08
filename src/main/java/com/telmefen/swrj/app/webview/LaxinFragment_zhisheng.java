/*
 * Hosts an invitation H5 page inside a web-view fragment and answers its bridge calls for sharing,
 * copying and saving invite images. onViewCreated sizes the top bar to the status bar and loads
 * the stored user JSON, whose invite_code later feeds every image URL built by getImageUrl. Bridge
 * methods on MyWebViewBaseObject and the popup click listeners start shares, clipboard writes or
 * downloads. They report back through mHandler, which shows toasts or dismisses the shared loading
 * dialog. share() refuses to start while that dialog is showing, so each share must end in a
 * message 3 before the next one can begin.
 */
package com.telmefen.swrj.app.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.share.shareQQ.QQShareUtils;
import com.telmefen.swrj.app.base.share.sharewx.ShareUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base1.BaseWebViewFragment1;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.app.webview.base1.OnReturnValue;
import com.telmefen.swrj.base.AppUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 拉新专用的WebViewH5界面
 */
public class LaxinFragment_zhisheng extends BaseWebViewFragment1 implements IUiListener {

    private final static String TAG = "LaxinActivity_zhisheng";


    /**
     * Captured in onViewCreated; the handler callback and the click listeners read it, so they
     * only work after the view has been created.
     */
    private Context context;

    /**
     * Shown by share() and dismissed only through message 3 on mHandler; while it is showing,
     * share() returns without doing anything.
     */
    private LoadingDialog loadingDialog;
    private RelativeLayout rlParent;

    /**
     * Created in onViewCreated on the UI thread, so messages sent from bridge calls or from the
     * download thread are handled on that thread.
     */
    Handler mHandler;

    private ClipboardManager myClipboard;
    private LinearLayout topbar_layout;
    /**
     * Parsed user record from preferences; inviteShare and saveMediaToAlbum read its invite_code,
     * and it stays null until onViewCreated has parsed it.
     */
    private JsonObject USERINFO = null;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();

        context = getContext();
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);

        rlParent = mView.findViewById(R.id.rl_parent);
        topbar_layout = mView.findViewById(R.id.topbar_layout);
        // The top bar acts as a spacer the height of the status bar; when the reported height is 0
        // its layout is left as inflated.
        int stateBarHeight = ((BaseActivity) getActivity()).getStateBarHeight();
        if (stateBarHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stateBarHeight);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        String userInfoString = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        // If the stored text is not valid JSON, Gson throws and the host activity is closed,
        // because the invite features depend on this record.
        try {
            USERINFO = new Gson().fromJson(userInfoString, JsonObject.class);
        } catch (Exception e) {
            getActivity().finish();
            return;
        }
    }

    private void initHandler() {
        // Message codes: 1 toasts a copied link, 2 toasts a saved image, and 3 dismisses the
        // loading dialog; 0 and any other code do nothing. Returning false lets the Handler's own
        // handleMessage run as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0:

                        break;
                    case 1:
                        ToastUtils.showCenter(context, "复制链接成功");
                        break;

                    case 2:
                        ToastUtils.showCenter(context, "图片下载成功");
                        break;
                    case 3:
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public BaseObject getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(getContext());
    }

    @Override
    public void success() {
        // Tells the page it runs on Android, then sends the app version name. Each call has its
        // own try, so a failure in the first still lets the second run, and the returned values
        // are ignored.
        try {
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {

                }
            });
        } catch (Exception e) {
        }

        try {
            //把当前版本传给H5
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {

                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewa_zhisheng_layout;
    }


    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }


    /**
     * Runs one image share through ShareManager, passing the first argument, list and type through
     * unchanged; inviteShare uses 0 and "qq". Both success and fail post message 3, so the dialog
     * shown here is dismissed on the UI thread.
     */
    private void share(int shareWx_or_CPLink_or_BCTP, String title, ArrayList iamges, String mType) {
        // A visible dialog means a share is still in progress, so a second request is dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        } else {
            loadingDialog.show();
        }
        ShareManager shareManager = new ShareManager(getContext());
        ShareManager.ShareLister shareLister = new ShareManager.ShareLister() {
            @Override
            public void success() {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void fail() {
                mHandler.sendEmptyMessage(3);
            }
        };
        shareManager.setShareImage(shareWx_or_CPLink_or_BCTP, iamges, title, mType, shareLister);
    }

    /**
     * 弹出底部分享弹窗
     */

    public void showBottomShareDialog(Object object) {
        // The listeners are bound before the window exists, so they capture only the url parsed
        // from object, not the popup itself.
        View popuView = getLayoutInflater().inflate(R.layout.share_popupwindow_layout, null);
        initPopuWindow(popuView, object);
        // The popup is full screen width, 250 pixels high and focusable; the transparent
        // background together with setOutsideTouchable lets a tap outside close it.
        final PopupWindow popo = new PopupWindow(popuView, ScreenTools.instance(context).getScreenWidth(), 250, true);
        popo.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popo.setOutsideTouchable(true);
        popo.setTouchable(true);
        popo.setAnimationStyle(R.style.style_pop_animation);
        popo.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Expects object to be a JSONObject holding a string url and an integer type. If either is
     * missing or the cast fails, the exception is swallowed and no item gets a listener, so the
     * popup shows but its items do nothing.
     */
    private void initPopuWindow(View view, Object object) {
        try {
            String url = ((JSONObject) object).getString("url");
            ((JSONObject) object).getInt("type");

            LinearLayout ll_wx_share = view.findViewById(R.id.ll_wx_share);
            LinearLayout ll_pyq_share = view.findViewById(R.id.ll_pyq_share);
            LinearLayout ll_qq_share = view.findViewById(R.id.ll_qq_share);
            LinearLayout ll_qqZone_share = view.findViewById(R.id.ll_qqZone_share);
            LinearLayout ll_bctp_share = view.findViewById(R.id.ll_bctp_share);

            // The WeChat item and the moments item call shareUrlToWx with the same url in the
            // first and fourth arguments and differ only in the scene value, 0 or 1; both post
            // message 3 when done.
            ll_wx_share.setOnClickListener(v -> {
                ShareUtils.getInstance(context).shareUrlToWx(url, "", "", url, 0, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(3);
                    }
                });
            });
            ll_pyq_share.setOnClickListener(v -> {
                ShareUtils.getInstance(context).shareUrlToWx(url, "", "", url, 1, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(3);
                    }
                });
            });
            ll_qq_share.setOnClickListener(v -> {
                // The QQ share receives mHandler directly instead of a listener, with empty
                // strings for the other text fields and null as the last argument.
                QQShareUtils.getInstance(context).shareToQQ(mHandler, "", "", url, "", "", null);
            });
            ll_qqZone_share.setOnClickListener(v -> {
                ToastUtils.showCenter(context, "qq空间");
            });
            ll_bctp_share.setOnClickListener(v -> {
                ToastUtils.showCenter(context, "复制链接到剪切板");
                myClipboard = (ClipboardManager) getActivity().getSystemService(this.getActivity().CLIPBOARD_SERVICE);
                // The clip text is the shared url.
                ClipData myClip = ClipData.newPlainText("text", url);
                myClipboard.setPrimaryClip(myClip);
                mHandler.sendEmptyMessage(1);
            });


        } catch (Exception e) {

        }
    }


    /**
     * Only hides the top bar; passing false leaves its current visibility unchanged.
     */
    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            topbar_layout.setVisibility(View.GONE);
        }
    }


    @NonNull
    private String getImageUrl(String hBShareType, String invite_code) {
        // Example: a tpl of "3", a stored USERID of "42" and an invite code of "AB12" give BASEURL
        // + PROJECTROOT + "/amoy/user/invite?tpl=3&uid=42&invite_code=AB12", with the parts joined
        // exactly as given.
        return Url.getInstance().BASEURL + Url.getInstance().PROJECTROOT + "/amoy/user/invite?tpl=" + hBShareType + "&uid=" + SharedPreferencesUtils.get(getContext(), "USERID", "") + "&invite_code=" + invite_code;
    }


    /**
     * 返回按钮监听器
     */
    class MyOnclcikLister implements View.OnClickListener {
        /**
         * Walks back through the web history first and closes the activity only once there is no
         * page left to go back to.
         */
        @Override
        public void onClick(View v) {
            if (webView != null && !webView.canGoBack()) {
                getActivity().finish();
            } else {
                webView.goBack();
            }
        }
    }


    /**
     * 拉新H5页面通用接口类
     */
    class MyWebViewBaseObject extends BaseObject {
        public MyWebViewBaseObject(Context context) {
            super(context);
            setIsShowBack("0");
        }

        /**
         * h5【邀请分享】调用该方法 并分享
         */
        @JavascriptInterface
        public void inviteShare(Object object, CompletionHandler<String> hd) {
            // The JSON type selects the channel: 1 shares a WeChat image, 2 a moments image, 3
            // goes to QQ through share(), and 4 copies content to the clipboard; any other value
            // does nothing. Any exception, including a null USERINFO, is shown as a toast with its
            // message.
            try {
                int hBShareType = ((JSONObject) object).getInt("type");
                // String.valueOf on a Gson element gives its JSON form, so a code stored as AB12
                // arrives as "AB12" with its quotes, and replace strips them back to AB12.
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
                Log.i(TAG, object.toString());
                switch (hBShareType) {
                    case 1://1微信
                        String mimage1 = ((JSONObject) object).getString("url");
                        // For the image types, the page's url field is not a full address but the
                        // tpl value that getImageUrl places into the invite URL.
                        String url1 = getImageUrl(mimage1, invite_code);

                        ShareUtils.getInstance(context).shareImageToWx(url1, "", "", 0, new ShareManager.ShareLister() {
                            @Override
                            public void success() {
                                mHandler.sendEmptyMessage(3);
                            }

                            @Override
                            public void fail() {
                                mHandler.sendEmptyMessage(3);
                            }
                        });
                        break;
                    case 2://2朋友圈
                        String mimage2 = ((JSONObject) object).getString("url");
                        String url2 = getImageUrl(mimage2, invite_code);
                        // This listener posts no message, so nothing is dismissed or toasted when
                        // this share finishes.
                        ShareUtils.getInstance(context).shareImageToWx(url2, "", "", 1, new ShareManager.ShareLister() {
                            @Override
                            public void success() {

                            }

                            @Override
                            public void fail() {

                            }
                        });
                        break;
                    case 3://3qq好友
                        String mimage3 = ((JSONObject) object).getString("url");
                        String url3 = getImageUrl(mimage3, invite_code);

                        ToastUtils.showCenter(context, "请稍后");
                        ArrayList imagesq = new ArrayList();
                        imagesq.add(url3);
                        // Goes through share() with the single built URL, so this channel is bound
                        // by the one-share-at-a-time check and shows the loading dialog.
                        share(0, "", imagesq, "qq");
                        break;
                    case 4://4复制链接到剪切板
                        String content = ((JSONObject) object).getString("content");
                        ToastUtils.showCenter(context, "复制链接到剪切板");
                        myClipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", content);
                        myClipboard.setPrimaryClip(myClip);
                        // Message 1 shows the copy-success toast on the handler's thread once the
                        // clipboard write has been made.
                        mHandler.sendEmptyMessage(1);
                        break;
                }
            } catch (Exception e) {
                ToastUtils.showCenter(context, e.getMessage());
            }
        }


        /**
         * h5保存邀请图片到本地
         */
        @JavascriptInterface
        public void saveMediaToAlbum(Object object) {
            try {
                // Builds the same invite image URL as inviteShare, using the page's url field as
                // the tpl value.
                String invite_code = String.valueOf(USERINFO.get("invite_code")).replace("\"", "");
                String mShareType = ((JSONObject) object).getString("url");
                String url = getImageUrl(mShareType, invite_code);

                // The download runs on its own thread. Only a non-null result from
                // saveImageToSdCard posts message 2 to toast success, and a null result posts
                // nothing.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (Tools.saveImageToSdCard(context, url, "") != null) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }.start();
            } catch (Exception e) {

            }
        }
    }


}
