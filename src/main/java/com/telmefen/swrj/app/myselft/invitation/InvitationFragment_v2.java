/*
 * Shows the invite-a-friend screen: a top banner image, the user's invitation code with a copy
 * button, rules rendered as HTML in a WebView, and a swipeable pager of poster images that can be
 * shared as a link or as a composed image, or saved to storage. Data flows from initData, which
 * posts a cached invitation map and then the server map to a Handler. The server map is posted
 * only when no cached map was shown. The handler's case 0 passes the map to initBanner, which
 * fills the poster list, the static invite_code and shareUrl, and the share texts. The pager
 * position is kept in c_postion, updated by page changes and by an EventBus message, and reapplied
 * in onResume. initHandler must run before initData, because initData and the download thread post
 * to the handler.
 */
package com.telmefen.swrj.app.myselft.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.ShareActivityOfInvitation_v2;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.gallery.views.BannerViewPager;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.component.BannerView;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.shopinfo.img.InvitationImageActivity;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.PermissionUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.xu.my_library.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationFragment_v2 extends BaseFragment {
    /**
     * EventBus Message.what value that onPageChanged accepts; any other what is ignored, so
     * senders must use this constant and put the new position in arg1.
     */
    public static final int INVITATION_PAGE_CHANGED = 20201102;
    /**
     * 1 for sharing a composed poster image, 2 for sharing the link; set in shareClick just before
     * a ShareMessage is built.
     */
    private int shareType = 1;
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * Pager index of the poster in view; written by the page-change listener and onPageChanged,
     * and read in onResume to restore the pager.
     */
    public int c_postion = 0;//当前viewpager所在的位置
    /**
     * Created in initHandler without a Looper argument, so it handles messages on the thread that
     * ran onViewCreated; it is null until then, so initData must not run first.
     */
    private Handler handler;
    /**
     * shareImageUrl is the poster chosen for sharing or saving: set on page change or banner tap,
     * otherwise filled with the first poster in shareClick.
     */
    private String shareImageUrl, iconUrl, appDownDesc, appDownTitle;
    /**
     * Static, so the last loaded link outlives this fragment instance and is seen by every
     * instance.
     */
    public static String shareUrl;
    private Bitmap defBm, logoBm;
    private LoadingDialog loadingDialog;
    @BindView(R.id.banner)
    public BannerViewPager banner;
    @BindView(R.id.invisible_content)
    public RelativeLayout invisible_content;
    @BindView(R.id.share_url)
    public Button share_url;
    @BindView(R.id.share_image)
    public Button share_image;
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
    @BindView(R.id.group_layout)
    public LinearLayout group_layout;
    @BindView(R.id.invitation_code_layout)
    RelativeLayout invitation_code_layout;
    @BindView(R.id.copy_layout)
    LinearLayout copy_layout;
    @BindView(R.id.invitation_code_txt)
    TextView invitation_code_txt;
    @BindView(R.id.tishi_content)
    WebView tishi_content;
    @BindView(R.id.invita_step_layout)
    LinearLayout invita_step_layout;
    /**
     * Poster image URLs from the "poster" list of the invitation map; cleared and refilled on each
     * initBanner, and indexed by pager position for sharing, saving and preview.
     */
    private ArrayList<String> iamges = new ArrayList<>();

    /**
     * Replaced by the height measured from the first poster; 500 holds only until that image
     * loads.
     */
    private int banner_height = 500;//轮播图高度
    private boolean isFull = false;
    private HashMap USERINFO = null;
    /**
     * Static like shareUrl; copyCodeValue reads it, so the copy button works only after a map has
     * reached initBanner.
     */
    public static String invite_code;//邀请码
    /**
     * Set once a cached map has been posted and only ever set to true, so after that, server
     * results refresh only the cache, not the screen.
     */
    private boolean Invitation_cache = false;//是否已使用缓存

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.invitationfragment_layout_v2, null);
        unbinder = ButterKnife.bind(this, mView);
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);

        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("邀请好友");

        rightText.setText("");
        // rightText gets a 15dp square icon background but is hidden, while its containing layout
        // stays visible and takes the refresh clicks.
        rightText.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).dip2px(15), ScreenTools.instance(getContext()).dip2px(15)));
        rightText.setBackgroundResource(R.mipmap.reflash);
        rightText.setVisibility(View.GONE);
        rightTextLayout.setVisibility(View.VISIBLE);
        // Pairs with the unregister in onDestroyView; onPageChanged receives events only between
        // the two.
        EventBus.getDefault().register(this);
        initViewBg();
        // Reloads only when ClickUtils.isFastClick() returns true; on false the click is dropped.
        rightTextLayout.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                return;
            } else {
                initData();
            }
        });
        // Must come before initData, which posts to handler.
        initHandler();
        // The stored user info is parsed as JSON; if Gson throws on it, the method returns before
        // initData, so nothing is loaded on this pass.
        String json = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(json, HashMap.class);

        } catch (Exception e) {
            return;
        }
        initData();
    }


    /**
     * Builds rounded backgrounds in code: a top-to-bottom two-color gradient with 20dp radii for
     * both share buttons, a plain white panel with 5dp radii for the code and steps layouts, and a
     * three-color gradient with 13dp radii for the copy button. Also called from onResume.
     */
    private void initViewBg() {
        int start_bg = ColorUtil.formtColor("#F77961");
        int end_bg = ColorUtil.formtColor("#F93E39");
        int border = ScreenTools.instance(getContext()).dip2px(20);
        GradientDrawable drawable = AutoCreateView.CreateGradientDrawable(
                new int[]{start_bg, end_bg},
                GradientDrawable.Orientation.TOP_BOTTOM,
                new float[]{border, border, border, border, border, border, border, border}
        );
        // One drawable instance is set on both buttons, and likewise one white drawable on both
        // panels below.
        share_url.setBackground(drawable);
        share_image.setBackground(drawable);
        int white = ColorUtil.formtColor("#ffffff");
        int r_5 = ScreenTools.instance(getContext()).dip2px(5);
        GradientDrawable white_boder_bg = AutoCreateView.CreateGradientDrawable(
                new int[]{white, white},
                new float[]{r_5, r_5, r_5, r_5, r_5, r_5, r_5, r_5});
        invitation_code_layout.setBackground(white_boder_bg);
        invita_step_layout.setBackground(white_boder_bg);

        int[] copy_bg = {ColorUtil.formtColor("#F97C5E"), ColorUtil.formtColor("#F44238"), ColorUtil.formtColor("#EC152D")};
        int r_13 = ScreenTools.instance(getContext()).dip2px(13);
        copy_layout.setBackground(AutoCreateView.CreateGradientDrawable(copy_bg, GradientDrawable.Orientation.TOP_BOTTOM,
                new float[]{r_13, r_13, r_13, r_13, r_13, r_13, r_13, r_13}));

    }

    @OnClick(R.id.copy_layout)
    public void copyCodeValue(View view) {
        if (!TextUtils.isEmpty(invite_code)) {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", invite_code);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtils.showCenter(getContext(), "复制成功");
        } else {
            ToastUtils.showCenter(getContext(), "邀请码获取中或获取失败");
        }
    }

    private BannerView topBannerView;

    /**
     * Wraps the single top image URL in a one-image BannerModel with style "3" and auto time 1000
     * * 1000 = 1,000,000; if updateView throws, the exception is ignored and the view is still
     * added.
     */
    private void createTopBnnerView(String img) {
        BannerView bannerView = new BannerView(getContext());
        ArrayList<String> banner_imgs = new ArrayList<>();
        banner_imgs.add(img);
        BannerModel bannermodel = new BannerModel();
        bannermodel.setAutoTimes(1000 * 1000);
        bannermodel.setImgs(banner_imgs);
        bannermodel.setStyle("3");
        try {
            bannerView.updateView(bannermodel);
        } catch (Exception e) {
        }
        // Each call replaces the previous BannerView, so group_layout holds only one top banner.
        if (topBannerView != null) group_layout.removeView(topBannerView);
        topBannerView = bannerView;
        group_layout.addView(bannerView);
    }

    /**
     * Loads in two stages. A cached map under "getInvitationInfo", if present and parseable, is
     * posted at once as message 0, and then the server is always asked. On success the server
     * "data" is posted only when no cache was shown, and it replaces the cache either way. A
     * failure leaves the screen unchanged.
     */
    private void initData() {
        String cache_json = CacheUtils.getInstance().getData(getContext(), "getInvitationInfo");
        if (!TextUtils.isEmpty(cache_json)) {

            try {
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                if (data != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                    Invitation_cache = true;
                }
            } catch (Exception e) {
            }
        }
        MySelfService.getInstance(getContext()).getInvitationInfo_v2(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    //未使用缓存时才刷新界面
                    if (!Invitation_cache) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = (HashMap) msg.get("data");
                        handler.sendMessage(message);
                    }
                    // Runs even when the screen was not refreshed, so the next initData shows
                    // these newer values from the cache.
                    CacheUtils.getInstance().setData(getContext(), "getInvitationInfo", msg.get("data"));
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }

    /**
     * Dispatches on what: 0 rebuilds the screen from msg.obj, 1 shows the download toast, and 2
     * dismisses loadingDialog. Each branch swallows its exceptions, and returning false lets the
     * Handler's own handleMessage also run.
     */
    private void initHandler() {

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            HashMap data = (HashMap) msg.obj;
                            // arg1 is passed as isUpdate, but initData never sets it, so it
                            // arrives as 0.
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
                            if (loadingDialog != null)
                                loadingDialog.dismiss();

                        } catch (Exception e) {
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Applies one invitation map to all views. A missing or non-list "poster" leaves iamges empty.
     * The other keys go through String.valueOf, so a missing key becomes the text "null" rather
     * than throwing. Only the first poster's size sets the pager height.
     */
    private void initBanner(HashMap data, int isUpdate) {
        iamges.clear();
        try {
            ArrayList poster = (ArrayList) data.get("poster");
            iamges.addAll(poster);
        } catch (Exception e) {

        }
        String top_img = String.valueOf(data.get("banner"));
        createTopBnnerView(top_img);
        invite_code = String.valueOf(data.get("inviteCode"));
        invitation_code_txt.setText("我的邀请码:" + invite_code);
        if (iamges.size() > 0) {
            measureBannerLayoutHeightFromImage(iamges.get(0));
        }
        shareUrl = String.valueOf(data.get("shareUrl"));
        iconUrl = String.valueOf(data.get("appDownLogo"));
        appDownDesc = String.valueOf(data.get("appDownDesc"));
        appDownTitle = String.valueOf(data.get("appDownTitle"));

        ///官方提示
        String result = String.valueOf(data.get("appDownRules")).replace("\"", "");//获取超文本，并转成string，去引号
        String encode = Uri.decode(result);//解码
        tishi_content.loadDataWithBaseURL(null, "<html><head><style>img{max-width:100% !important;height:auto}</style></head><body>" + encode + "</body></html>", "text/html", "utf-8", null);

        //轮播图
        banner.addOnPageChangeLiser(new BannerViewPager.OnPageChangeLiser() {
            @Override
            public void onChanged(int position) {
                c_postion = position;
                // The bounds check keeps a position past the poster list from throwing; in that
                // case shareImageUrl keeps its previous value.
                if (iamges.size() - 1 >= position)
                    shareImageUrl = String.valueOf(iamges.get(position));
            }
        });
        banner.addRoundCorners(ScreenTools.instance(getContext()).dip2px(5));
        // Hands the pager the poster list and its settings; the page margin uses banner_margin, as
        // the height measurement does, and addStartTimer receives 3 * 200 = 600.
        banner.initBanner(iamges, true, 1, 0.85f, true).
                addPageMargin(0, banner_margin).addPoint(3).addPointBottom(1).addStartTimer(3 * 200)
                .finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position, View view) {
                // A tap also picks that poster for sharing and opens the full-screen preview at
                // it.
                shareImageUrl = String.valueOf(iamges.get(position));
                setFullScreen(position);

            }
        })
                .build();
        banner.mLineIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initViewBg();

        try {
            // setCurrentItem is given c_postion + 1, so a saved position of 2 becomes item 3; any
            // exception here is ignored.
            banner.getmViewPager().setCurrentItem(c_postion + 1);
        } catch (Exception e) {
        }
    }

    final int banner_margin = 90;

    /**
     * Loads the image with Glide to learn its size, then sets the pager height so that a page as
     * wide as the screen minus twice dip2px(banner_margin) keeps the image's aspect ratio.
     * Example: a 1080px screen with dip2px(90) = 270 gives 540, and a 750x1334 image gives 540 *
     * 1334 / 750 = 960 in integer division. The layout width is the full screen, with a 24dp top
     * margin.
     */
    private void measureBannerLayoutHeightFromImage(String imgUrl) {
        Glide.with(getContext()).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int sceenW = ScreenTools.instance(getContext()).getScreenWidth() -
                        ScreenTools.instance(getContext()).dip2px(banner_margin) * 2;
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                banner_height = sceenW * height / width;
                LinearLayout.LayoutParams banner_layoutparams = new LinearLayout.LayoutParams(
                        ScreenTools.instance(getContext()).getScreenWidth(), banner_height);
                banner_layoutparams.setMargins(0, ScreenTools.instance(getContext()).dip2px(24), 0, 0);
                banner.setLayoutParams(banner_layoutparams);
            }
        });
    }


    /**
     * Rebuilds the preview list from all posters each time and opens InvitationImageActivity at
     * the tapped index, with a dot indicator and single fling set.
     */
    private void setFullScreen(int position) {
        mThumbViewInfoList.clear();

        for (int i = 0; i < iamges.size(); i++) {
            mThumbViewInfoList.add(new UserViewInfo(iamges.get(i)));
        }
        GPreviewBuilder.from(this)
                .to(InvitationImageActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();//启动
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChanged(Message message) {
        if (message.what == INVITATION_PAGE_CHANGED)
            c_postion = message.arg1;
    }

    @OnClick({R.id.share_url, R.id.share_image})
    public void shareClick(View view) {
        switch (view.getId()) {
            case R.id.share_url:
                shareType = 2;
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(shareUrl);
                ShareMessage shareMessage = new ShareMessage();
                shareMessage.setDesc(appDownDesc);
                shareMessage.setImages(imgs);
                shareMessage.setTitle(appDownTitle);
                shareMessage.setType(shareType);
                shareMessage.setLogourl(iconUrl);
                Intent intent = new Intent(getActivity(), ShareActivityOfInvitation_v2.class);
                intent.putExtra("obj", shareMessage);
                getContext().startActivity(intent);
                break;
            case R.id.share_image:
                shareType = 1;
                ArrayList imgs_file = new ArrayList<>();
                if (TextUtils.isEmpty(shareImageUrl) && iamges.size() > 0)
                    shareImageUrl = String.valueOf(iamges.get(0));
                if (TextUtils.isEmpty(shareImageUrl)) {
                    ToastUtils.showCenter(getContext(), "获取图片失败,请重试");
                    break;
                }

                if (!PermissionUtils.checkPermission(getActivity())) return;

                InvitationUtils.getComposeImgFile(getContext(), shareImageUrl, new InvitationUtils.MakeImageCallback() {
                    @Override
                    public void callback(File file) {
                        imgs_file.add(file.getAbsolutePath());
                        ShareMessage _shareMessage = new ShareMessage();
                        _shareMessage.setDesc(appDownDesc);
                        _shareMessage.setImages(imgs_file);
                        _shareMessage.setTitle(appDownTitle);
                        _shareMessage.setType(shareType);
                        Intent intent = new Intent(getActivity(), ShareActivityOfInvitation_v2.class);
                        intent.putExtra("obj", _shareMessage);
                        getContext().startActivity(intent);
                    }
                });

                break;
        }
    }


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
