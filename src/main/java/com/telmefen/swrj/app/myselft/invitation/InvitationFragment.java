/*
 * Loads invitation data, shows its images in a banner and its rules as HTML, and lets the user
 * share a link or an image, view an image full screen and save it. onViewCreated creates the
 * handler, parses the cached USERINFO JSON and calls initData. The service callback posts the
 * response's "data" map to the handler, which passes it to initBanner on the handler's thread. The
 * refresh button repeats the request with isUpdate 1. shareImageUrl is the state shared by the
 * banner listeners, shareClick and down_img: page changes and clicks set it, and sharing and
 * saving read it.
 */
package com.telmefen.swrj.app.myselft.invitation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.ShareActivityOfInvitation_v2;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.gallery.views.AutoHeightBannerViewPager;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class InvitationFragment extends BaseFragment {

    @BindView(R.id.banner)
    public AutoHeightBannerViewPager banner;
    @BindView(R.id.tishi_content)
    public WebView tishi_content;
    @BindView(R.id.invisible_content)
    public RelativeLayout invisible_content;

    @BindView(R.id.bottom_layout)
    public LinearLayout bottom_layout;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebar_layout;
    @BindView(R.id.down_share_layout)
    public LinearLayout down_share_layout;
    @BindView(R.id.down_img)
    public ImageView down_img;

    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;

    /**
     * Holds the banner image URLs. Each load refills it from "img", and banner positions index
     * into it.
     */
    private ArrayList<String> iamges = new ArrayList<>();
    /**
     * Tracks which of the two layouts setFullScreen last applied; false means the normal layout.
     */
    private boolean isFull = false;

    private HashMap USERINFO = null;
    /**
     * 1 for an image share and 2 for a link share, copied into ShareMessage.setType.
     */
    private int shareType = 1;
    /**
     * The image last shown or clicked in the banner, used by the image share and by down_img.
     */
    private String shareImageUrl;
    private String shareUrl;
    private String iconUrl;
    private String appDownDesc;
    private String appDownTitle;

    /**
     * Created in initHandler from onViewCreated, so its messages run on the thread that created
     * it.
     */
    private Handler handler;
    private LoadingDialog loadingDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.invitationfragment_layout, null);
        // Binding fills the @BindView fields and wires the @OnClick methods through
        // InvitationFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, mView);

        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("邀请好友");

        rightText.setText("");
        // Replaces the text with a 15dp square refresh icon.
        rightText.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).dip2px(15), ScreenTools.instance(getContext()).dip2px(15)));
        rightText.setBackgroundResource(R.mipmap.reflash);
        rightTextLayout.setVisibility(View.VISIBLE);
        // A refresh passes isUpdate 1, so initBanner swaps the images in the existing banner
        // instead of configuring it again.
        rightTextLayout.setOnClickListener((v) -> {
            // The reload only runs when ClickUtils.isFastClick returns true.
            if (!ClickUtils.isFastClick()) {
                return;
            }
            initData(1);
        });

        // Must run before initData, because the success callback posts to this handler.
        initHandler();

        // If parsing throws, the method returns before initData, so nothing is loaded.
        String json = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(json, HashMap.class);
        } catch (Exception e) {
            return;
        }
        initData(0);
    }

    private void initData(int isUpdate) {
        // The response is handed to the handler instead of being used inside the callback. A
        // failed request, or a "data" value that is not a map, leaves the screen unchanged.
        MySelfService.getInstance(getContext()).getInvitationInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    Message message = new Message();
                    message.what = 0;
                    // arg1 carries isUpdate: 0 for the first load, 1 for a refresh.
                    message.arg1 = isUpdate;
                    message.obj =  (HashMap)msg.get("data");
                    handler.sendMessage(message);
                }catch (Exception e){}

            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Message codes: 0 delivers loaded data, 1 reports a saved image, 2 closes the
                // loading dialog.
                switch (msg.what) {
                    case 0:
                        try {
                            HashMap data = (HashMap) msg.obj;
                            // Exceptions thrown by initBanner, such as a missing "img" list, are
                            // swallowed here.
                            initBanner(data, msg.arg1);
                        } catch (Exception e) {
                        }
                        break;
                    case 1:
                        try {
                            ToastUtils.showCenter(getContext(), "图片下载成功");
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }

    private void initBanner(HashMap data, int isUpdate) {
        iamges.clear();
        // "img" must be a list. Each item is stored as its String.valueOf form.
        ArrayList jsonArray = (ArrayList) data.get("img");
        String.valueOf(USERINFO != null ? USERINFO.get("invite_code") : null);
        for (int i = 0; i < jsonArray.size(); i++) {
            String item = String.valueOf(jsonArray.get(i));
            iamges.add(item);
        }

        shareUrl = String.valueOf(data.get("downloadUrl"));
        iconUrl = String.valueOf(data.get("appDownLogo"));
        appDownDesc = String.valueOf(data.get("appDownDesc"));
        appDownTitle = String.valueOf(data.get("appDownTitle"));
        // The rules text has its double quotes removed and is then URL-decoded. For example,
        // "%3Cp%3Ehi%3C%2Fp%3E" becomes "<p>hi</p>". It is wrapped in a page whose CSS caps each
        // image at the WebView's width.
        String result = String.valueOf(data.get("appDownRules")).replace("\"", "");
        String encode = Uri.decode(result);
        tishi_content.loadDataWithBaseURL(null, "<html><head><style>img{max-width:100% !important;height:auto}</style></head><body>" + encode + "</body></html>", "text/html", "utf-8", null);
        // On a refresh the banner keeps the configuration and listeners from the first load, and
        // only its image list changes.
        if (isUpdate == 1) {
            if (banner != null) {
                banner.updateBanner(iamges);
                return;
            }
        }
        // Only the first load configures the banner and attaches its page-change and click
        // listeners.
        banner.initBanner(iamges, true)
                .addPageMargin(0, 50)
                .addPoint(3)
                .addPointBottom(1)
                .addStartTimer(600)
                .addRoundCorners(0)
                .finishConfig()
                .addOnPageChangeLiser(new AutoHeightBannerViewPager.OnPageChangeLiser() {
                    @Override
                    public void onChanged(int position) {
                        // Positions past the end of the list are ignored. With 3 images, position
                        // 3 gives 2 >= 3, which is false, so shareImageUrl keeps its value.
                        if (iamges.size() - 1 >= position) {
                            shareImageUrl = iamges.get(position);
                        }
                    }
                });

        banner.mLineIndicator.setVisibility(View.GONE);
        banner.addBannerListener(new AutoHeightBannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                // A click selects that image for sharing or saving and switches between the normal
                // and full-screen layouts.
                shareImageUrl = iamges.get(position);
                setFullScreen();
            }
        });
        banner.onPageSelected(0);
    }

    /**
     * Both buttons open ShareActivityOfInvitation_v2 with a ShareMessage carrying the download
     * title and description.
     */
    @OnClick({R.id.share_url, R.id.share_image})
    public void shareClick(View view) {
        switch (view.getId()) {
            case R.id.share_url:
                shareType = 2;
                ArrayList<String> imgs1 = new ArrayList<>();
                // A link share puts the download URL in the images list and adds the logo URL.
                imgs1.add(shareUrl);
                ShareMessage shareMessage1 = new ShareMessage();
                shareMessage1.setDesc(appDownDesc);
                shareMessage1.setImages(imgs1);
                shareMessage1.setTitle(appDownTitle);
                shareMessage1.setType(shareType);
                shareMessage1.setLogourl(iconUrl);

                Intent intent1 = new Intent(getActivity(), ShareActivityOfInvitation_v2.class);
                intent1.putExtra("obj", shareMessage1);
                getContext().startActivity(intent1);
                break;
            case R.id.share_image:
                shareType = 1;
                ArrayList<String> imgs = new ArrayList<>();
                // If no image has been selected yet, the first banner image is used. With no
                // images at all, a toast is shown and nothing is shared.
                if (TextUtils.isEmpty(shareImageUrl) && iamges.size() > 0) {
                    shareImageUrl = iamges.get(0);
                }
                if (TextUtils.isEmpty(shareImageUrl)) {
                    ToastUtils.showCenter(getContext(), "获取图片失败,请重试");
                    return;
                }
                imgs.add(shareImageUrl);
                ShareMessage shareMessage = new ShareMessage();
                shareMessage.setDesc(appDownDesc);
                shareMessage.setImages(imgs);
                shareMessage.setTitle(appDownTitle);
                shareMessage.setType(shareType);
                Intent intent = new Intent(getActivity(), ShareActivityOfInvitation_v2.class);
                intent.putExtra("obj", shareMessage);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Toggles between the normal layout and a full-screen view with a black background. down_img
     * is made visible only in full screen.
     */
    private void setFullScreen() {
        if (isFull) {
            bottom_layout.setVisibility(View.VISIBLE);
            titlebar_layout.setVisibility(View.VISIBLE);
            down_share_layout.setVisibility(View.VISIBLE);
            // Restores the page margin and the 10dp top margin that the normal layout uses.
            banner.addPageMargin(0, 50);
            banner.setFullScreen(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.NO_GRAVITY;
            layoutParams.setMargins(0, ScreenTools.instance(getContext()).dip2px(10), 0, 0);
            banner.setLayoutParams(layoutParams);
            down_img.setVisibility(View.GONE);
            invisible_content.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
            isFull = false;

        } else {
            bottom_layout.setVisibility(View.GONE);
            titlebar_layout.setVisibility(View.GONE);
            down_share_layout.setVisibility(View.GONE);
            down_img.setVisibility(View.VISIBLE);
            banner.addPageMargin(0, 0);
            banner.setFullScreen(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // In full screen the banner's top and bottom margins are each a quarter of the spare
            // height. For a 1920px screen and a 1000px banner, (1920 - 1000) / 4 = 230px.
            if (ScreenTools.instance(getContext()).getScreenHeight() > banner.getHeight()) {
                layoutParams.setMargins(0, (ScreenTools.instance(getContext()).getScreenHeight() - banner.getHeight()) / 4, 0, (ScreenTools.instance(getContext()).getScreenHeight() - banner.getHeight()) / 4);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            banner.setLayoutParams(layoutParams);
            invisible_content.setBackgroundColor(ColorUtil.formtColor("#000000"));
            isFull = true;
        }

    }

    /**
     * Saves shareImageUrl on a new thread. A non-null result posts message 1, so the success toast
     * runs on the handler's thread. A null result posts nothing.
     */
    @OnClick(R.id.down_img)
    public void down_img() {
        ToastUtils.showCenter(getContext(), "开始下载");

        new Thread() {
            @Override
            public void run() {
                super.run();
                if (Tools.saveImageToSdCard(getContext(), shareImageUrl, "") != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();

    }
}
