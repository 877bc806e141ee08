package com.telmefen.swrj.app.home;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.baichuan.BaiChuanUtils;
import com.telmefen.swrj.app.base.dialog.IntelligentSearchDialog;
import com.telmefen.swrj.app.base.dialog.TaoBaoQuanDaoDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.service.MessageService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab fragment. It builds its body from AppApplication.HOMEN_CONTENT, or else from one
 * embedded child fragment. On every resume it refreshes the Taobao authorization banner and the
 * unread-message flag.
 */
public class HomeFrament extends BaseFragment implements View.OnClickListener {
    private String TAG = "HomeFrament";
    @BindView(R.id.content_layout)
    public LinearLayout group;
    @BindView(R.id.home_parent_layout)
    public FrameLayout home_parent_layout;
    @BindView(R.id.rl_taobao_authorization)
    RelativeLayout rlTaobaoAuthorization;
    @BindView(R.id.tv_tb_authorization)
    TextView tvTbAuthorization;

    private Handler handler;
    private Integer if_open;//淘宝是否开启授权
    private Integer if_auth_taobao;//用户是否授权

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params from XML are not
        // applied against the container.
        mView = inflater.inflate(R.layout.homeframent_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is registered on the default EventBus here so onUserEvent receives Message
        // events. Registering twice throws, so this must stay in a callback that runs once per
        // instance.
        EventBus.getDefault().register(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created on the main thread. Network callbacks post through it so that
        // view updates run on the UI thread. It must exist before onResume triggers any request.
        handler = new Handler();
        createAutoView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, not once, so the banner and the unread flag reflect
        // any changes made on other screens.
        requestTbAuth();
        requestMessageNumData();
    }

    /**
     * 请求消息数量数据
     */

    private void requestMessageNumData() {
        // Without a stored TOKEN no request is sent and no unread event is posted.
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            MessageService.getInstance(getContext()).getMsgList(new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                @Override
                public void success(final HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A missing or mistyped "data" entry raises an exception, which is
                                // caught below, so nothing is posted in that case.
                                List<HashMap> data = (List<HashMap>) msg.get("data");
                                boolean isHaveNewMessage = getIsHaveNewMessage(data);
                                // Exactly one event with what 87 is posted per successful
                                // response: obj 1 means there are unread messages, obj 2 means
                                // there are none.
                                if (isHaveNewMessage) {
                                    Message message = new Message();
                                    message.obj = 1;
                                    message.what = EventConstant.EVENT_MY_MSG_MAIN;
                                    EventBus.getDefault().post(message);
                                } else {
                                    Message message = new Message();
                                    message.obj = 2;
                                    message.what = EventConstant.EVENT_MY_MSG_MAIN;
                                    EventBus.getDefault().post(message);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void fail(HashMap fail) {

                }
            }, this));
        }
    }

    /**
     * 判断是否有新消息未读
     */
    private boolean getIsHaveNewMessage(List<HashMap> data) {
        boolean isHaveNewMessage = false;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HashMap hashMap = data.get(i);
                String type = String.valueOf(hashMap.get("type"));
                // Types never read default to 0, so any nonzero total counts as unread.
                int readNum = Integer.valueOf(String.valueOf(SharedPreferencesUtils.get(getContext(), "sys_msg_key" + type, 0)));
                // A non-numeric all_total throws NumberFormatException, which propagates to the
                // caller's catch.
                int total = Integer.parseInt(String.valueOf(hashMap.get("all_total")));
                if (total - readNum > 0) {
                    isHaveNewMessage = true;
                    break;
                }
            }
        } else {
            isHaveNewMessage = false;
        }
        return isHaveNewMessage;
    }


    /**
     * 查询淘宝授权状态
     */
    private void requestTbAuth() {
        // When there is no TOKEN, the banner is hidden immediately, without a request.
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {

            GoodService.getInstance(getContext()).getTbAuth(new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                @Override
                public void success(final HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (msg != null) {
                                    HashMap data = (HashMap) msg.get("data");
                                    if (data != null && data.size() > 0) {
                                        // The server sends these flags as strings. A non-string
                                        // value throws ClassCastException, which the catch
                                        // swallows, leaving the banner unchanged.
                                        if_open = Integer.valueOf((String) data.get("if_open"));
                                        if_auth_taobao = Integer.valueOf((String) data.get("if_auth_taobao"));
                                        // The OAuth URL is stored globally so that taobaorenzheng
                                        // can open it later. A missing key becomes the text
                                        // "null".
                                        AppApplication.OAUTHURL=String.valueOf(data.get("oauthUrl"));
                                        // The user's authorization flag is saved to preferences
                                        // under TBAUTH for other screens to use.
                                        SharedPreferencesUtils.put(getContext(), "TBAUTH", if_auth_taobao);
                                        // The banner is shown only when the feature is open and
                                        // the user's flag equals 1. Any other combination hides
                                        // it.
                                        if (if_open == 1 && if_auth_taobao == 1) {
                                            rlTaobaoAuthorization.setVisibility(View.VISIBLE);
                                        } else {
                                            rlTaobaoAuthorization.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

                @Override
                public void fail(HashMap fail) {

                }
            }, this));
        } else {
            rlTaobaoAuthorization.setVisibility(View.GONE);
        }
    }

    /*********************************************
     * 自动构建自定义模板
     ******************************************************/
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createAutoView() {
        // A full home template takes precedence. The fallback below applies only when it is
        // absent.
        if (AppApplication.HOMEN_CONTENT != null) {
            AutoCreateView autoCreateView = new AutoCreateView(getContext(), group);
            autoCreateView.setFrompage(2);
            autoCreateView.setBaseFragment(this);
            autoCreateView.createView(AppApplication.HOMEN_CONTENT);
        } else {

            View v = getLayoutInflater().inflate(R.layout.homenullviewpagerlist_layout, null);

            if(AppApplication.HOMEN_CHILD_CONTENT!=null){
                LinkedTreeMap viewData=null;
                int layoutStyle=0;
                // Searches for the first child entry that is either a style-"1"
                // "edit-goods-miaosha" (layout 1) or an "edit-goods-list" (layout 2). If no entry
                // matches, layoutStyle stays 0 and viewData stays null.
                for (int i=0;i<AppApplication.HOMEN_CHILD_CONTENT.size();i++){
                    LinkedTreeMap data= (LinkedTreeMap) AppApplication.HOMEN_CHILD_CONTENT.get(i);
                    // An entry without params causes a NullPointerException here. This loop is not
                    // inside a try block.
                    LinkedTreeMap params= (LinkedTreeMap) data.get("params");
                    String style=String.valueOf(params.get("style"));
                    if("edit-goods-miaosha".equals(String.valueOf(data.get("name")))&&"1".equals(style)){
                        layoutStyle=1;
                        viewData= (LinkedTreeMap) AppApplication.HOMEN_CHILD_CONTENT.get(i);
                        break;
                    }else if("edit-goods-list".equals(String.valueOf(((LinkedTreeMap) AppApplication.HOMEN_CHILD_CONTENT.get(i)).get("name")))){
                        layoutStyle=2;
                        viewData= (LinkedTreeMap) AppApplication.HOMEN_CHILD_CONTENT.get(i);
                        break;
                    }

                }
                // The type comes from the link's "type" query parameter and is the part after the
                // first underscore. For example, "tb_3" gives "3". Any failure, including a null
                // viewData, leaves "0".
                String type="0";
                try {
                    LinkedTreeMap paramss= (LinkedTreeMap) viewData.get("params");
                    if(paramss!=null){
                        LinkedTreeMap link= (LinkedTreeMap) paramss.get("link");
                        String url=String.valueOf(link.get("url"));
                        if(!TextUtils.isEmpty(url)){
                            String typeStr=Uri.parse(url).getQueryParameter("type");
                            if(!TextUtils.isEmpty(typeStr)){
                                String[] split = typeStr.split("_");
                                if(split!=null&&split.length>1){
                                    type=split[1];
                                }
                            }
                        }
                    }
                }catch (Exception e){

                }
                BaseFragment indexFragment=null;
                switch (layoutStyle){
                    case 1:
                        HomeIndex_miaoshaFrament homeIndex_miaoshaFrament= new HomeIndex_miaoshaFrament(type,null);
                        homeIndex_miaoshaFrament.setStateBar(0);
                        indexFragment=homeIndex_miaoshaFrament;
                        break;
                    case 2:
                        indexFragment= new HomeIndex_listFrament(type,null);
                        break;
                    // When no entry matched, the list fragment is used, the same as layout 2.
                    default:
                        indexFragment= new HomeIndex_listFrament(type,null);
                        break;
                }
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // The child is added into a container inside the inflated v, and v is added to
                // group only after commit. Because commit is asynchronous, the container is
                // attached by the time the transaction executes.
                FragmentTransaction transaction = manager.beginTransaction().add(R.id.home_no_pager_fragment, indexFragment);
                transaction.commit();
                group.addView(v);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message message) {
        // Only what 0 is handled: obj is parsed as an integer color for the background.
        // Non-numeric values are ignored.
        switch (message.what) {
            case 0:
                if(home_parent_layout!=null){
                    try{
                        home_parent_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
                    }catch (Exception e){

                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_edt:
                Intent intent = new Intent(getActivity(), HomeMainSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.tv_tb_authorization)
    public void onViewClicked() {
        // Rapid repeated taps are ignored, going by ClickUtils.isFastClick.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        taobaorenzheng();

    }

    public void taobaorenzheng() {
        String mobile = UserInfoUtils.getInstance(getContext()).getMobile();
        // Taobao authorization requires a bound phone number. Without one, the user is routed to
        // phone binding instead.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCenter(getContext(), "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~");

            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(getContext());
            // One-tap binding through the Jiguang verify SDK is used only when the device supports
            // it and PHONE_LOGIN_MODE is "1" or "2". Otherwise the mobile binding screen opens.
            if (verifyEnable && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || ("2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))))) {
                JpushLoginUtils.getInstance(getContext()).bindPhone_jpush("", UserInfoUtils.getInstance(getContext()).getToken());
            } else {
                Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                intent.putExtra("isAllowJump", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            }

        } else {
            TaoBaoQuanDaoDialog didlog = new TaoBaoQuanDaoDialog(getContext(), R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // The banner is hidden as soon as the user confirms, before the
                        // authorization result is known. The next resume re-queries and may show
                        // it again.
                        rlTaobaoAuthorization.setVisibility(View.GONE);
                        BaiChuanUtils.getInstance(getActivity()).auth(AppApplication.OAUTHURL);
                    }
                }
            });
            didlog.setTitle("淘宝渠道认证").show();
        }
    }

    /**
     * 检测剪贴板内容
     */
    private void checkClipBoard() {
        try {
            // Posting to the decor view delays the clipboard read until the window is attached.
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm.hasPrimaryClip()) {
                        ClipData data = cm.getPrimaryClip();
                        if (data.getItemCount() > 0) {
                            CharSequence text = data.getItemAt(0).coerceToText(getContext());
                            if (text != null) {
                                final String clipboard = String.valueOf(text);
                                if (!TextUtils.isEmpty(clipboard)) {
                                    if (AppApplication.IS_ON_FRONT) {
                                        //判断接口是否弹窗
                                        requestIntelligentSearch(clipboard);
                                        AppApplication.IS_ON_FRONT = false;
                                    }
                                }
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用弹窗接口
     */

    private void requestIntelligentSearch(String clipboard) {
        GoodService.getInstance(getContext()).getTanChuang(clipboard, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap success) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) success.get("data");
                            String istanchuang = String.valueOf(data.get("istanchuang"));
                            String isqingchu = String.valueOf(data.get("isqingchu"));
                            if ("1".equals(istanchuang)) {
                                showIntelligentSearchDialog(clipboard);
                                if ("1".equals(isqingchu)) {
                                    clearClipboard();
                                }
                            }
                        } catch (Exception e) {
                            showIntelligentSearchDialog(clipboard);
                            clearClipboard();
                        }
                    }
                });


            }

            @Override
            public void fail(HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showIntelligentSearchDialog(clipboard);
                        clearClipboard();
                    }
                });

            }
        });

    }

    /**
     * 智能搜索弹窗
     */
    private void showIntelligentSearchDialog(String text) {

        IntelligentSearchDialog intelligentSearchDialog = new IntelligentSearchDialog(getActivity(), R.style.dialog, text, new IntelligentSearchDialog.OnJumpListener() {
            @Override
            public void onClick(Dialog dialog, String searchContent, String type) {
                Intent intent = new Intent(getActivity(), HomeMainSearchActivity.class);
                intent.putExtra("keywork", searchContent);
                // The TB, JD and PDD platforms map to search type 0, 1 and 2. Any other type
                // closes the dialog without navigating.
                switch (type) {
                    case "TB":
                        //淘宝
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case "JD":
                        //京东
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case "PDD":
                        //拼多多:
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        intelligentSearchDialog.show();
    }

    /**
     * 清空剪贴版
     */
    public void clearClipboard() {
        ClipboardManager manager = (ClipboardManager)
                getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            try {
                // The current clip is re-set before setText(null) clears it. Any exception here is
                // only logged.
                manager.setPrimaryClip(manager.getPrimaryClip());
                manager.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
