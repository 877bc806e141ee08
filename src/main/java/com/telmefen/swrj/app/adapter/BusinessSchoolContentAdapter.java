/*
 * Binds a list of post maps to rows with an avatar, nickname, formatted time, share count, HTML
 * title and one media preview taken from the first entry of the row's "items" list. A URL ending
 * in a video extension gets a 250×135 dp preview whose frame is read on a worker thread by
 * showImageByThread and delivered through mHandler; other URLs load an 80 dp thumbnail with Glide.
 * frameUrls links each image view to the video URL it was last bound to, so a frame arriving after
 * a rebind is discarded. The share button is debounced and sends users without a bound phone
 * number to a binding flow first.
 */
package com.telmefen.swrj.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.ShareActivity_1;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.ninegrid.RatioImageView;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商学院
 */
public class BusinessSchoolContentAdapter extends RecyclerView.Adapter<BusinessSchoolContentAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList list = new ArrayList();
    private Context context;
    /**
     * Time of the last accepted share click, held once for the adapter, so the one-second debounce
     * applies across all rows rather than per item.
     */
    private long mLastClickTime = 0;
    /**
     * The video URL each image view currently expects a frame for; touched on the main thread only.
     */
    private WeakHashMap<RatioImageView, String> frameUrls = new WeakHashMap<>();

    /**
     * The caller's list is stored as is and read on every bind; each element must be a HashMap
     * holding the keys read in onBindViewHolder.
     */
    public BusinessSchoolContentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.businessschoolcontent_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        HashMap hashMap = (HashMap) list.get(position);
        ArrayList items = (ArrayList) hashMap.get("items");
        // Only the first entry of items supplies the preview; an empty items list leaves the URL
        // empty and the media area hidden.
        String imageUrl = "";
        if (items.size() > 0) {
            HashMap item = (HashMap) items.get(0);
            imageUrl = String.valueOf(item.get("img_url"));
        }

        if (TextUtils.isEmpty(imageUrl)) {
            viewHolder.businessschoolcontent_content_layout.setVisibility(View.GONE);
        } else {
            // Video rows stack vertically with a 250 by 135 dp preview; image rows sit
            // horizontally with an 80 dp square.
            if (isVideoUrl(imageUrl)) {
                viewHolder.businessschoolcontent_content_layout.setVisibility(View.VISIBLE);
                viewHolder.businessschoolcontent_content_layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.businessschoolcontent_iamge.getLayoutParams();
                layoutParams.height = ScreenTools.instance(context).dip2px(135);
                layoutParams.width = ScreenTools.instance(context).dip2px(250);
                viewHolder.businessschoolcontent_iamge.setLayoutParams(layoutParams);
                viewHolder.businessschoolcontent_iamge.setIsVideo(true);
                // The URL is registered for the view before the worker starts, so the frame is
                // accepted only if the view is still bound to that URL.
                showImageByThread(viewHolder.businessschoolcontent_iamge, imageUrl);
            } else {
                viewHolder.businessschoolcontent_content_layout.setVisibility(View.VISIBLE);
                viewHolder.businessschoolcontent_content_layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.businessschoolcontent_iamge.getLayoutParams();
                layoutParams.height = ScreenTools.instance(context).dip2px(80);
                layoutParams.width = ScreenTools.instance(context).dip2px(80);
                viewHolder.businessschoolcontent_iamge.setLayoutParams(layoutParams);
                viewHolder.businessschoolcontent_iamge.setIsVideo(false);
                // Clearing the entry makes mHandler drop any frame still pending from an earlier
                // video binding of this recycled view, since a URL never equals null.
                frameUrls.remove(viewHolder.businessschoolcontent_iamge);
                // The image loads at 200 by 200 pixels with the memory cache skipped, so a rebind
                // is served from the disk cache of the fetched resource.
                Glide.with(context)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(200, 200)
                        .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                        .into(viewHolder.businessschoolcontent_iamge);
            }

        }

        String headLogoUrl = String.valueOf(hashMap.get("head_img"));
        RoundedCorners roundedCorners=new RoundedCorners(ScreenTools.instance(context).dip2px(16));
        RequestOptions options = RequestOptions
                .bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));
        // With no avatar URL the model stays null, and Glide shows the fallback userlogo image
        // instead of attempting a load.
        GlideUrl urlImg = null;
        if (!TextUtils.isEmpty(headLogoUrl)) {
            LazyHeaders mGlideHeader = new LazyHeaders.Builder().build();
            urlImg = new GlideUrl(headLogoUrl, mGlideHeader);
        }

        Glide.with(context).load(urlImg)
                .apply(options)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(viewHolder.user_logo);

        viewHolder.dailygoods_name.setText(String.valueOf(hashMap.get("nickname")));
        Object created_at = hashMap.get("created_at");
        // created_at must be numeric text; a missing value becomes "null" and Long.valueOf throws
        // NumberFormatException.
        Long aLong = Long.valueOf(String.valueOf(created_at));
        viewHolder.time.setText(DateUtils.longToString(aLong, "yyyy-MM-dd HH:mm:ss"));
        viewHolder.shareTimes.setText(String.valueOf(hashMap.get("share_num")));
        // The title is parsed as HTML, so markup in it is rendered rather than shown literally.
        viewHolder.title.setText(Html.fromHtml(String.valueOf(hashMap.get("title"))));

        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within one second of the last accepted one are ignored: after an accepted
                // click at 5000 ms, one at 5800 ms gives 800 and is dropped, while one at 6100 ms
                // gives 1100 and goes through.
                long currentClickTime = System.currentTimeMillis();
                long timeInterval = currentClickTime - mLastClickTime;
                if (timeInterval > 1000) {
                    mLastClickTime = currentClickTime;
                    // An empty mobile number means the phone must be bound first; a centered long
                    // toast explains this before the binding route starts.
                    if (TextUtils.isEmpty(UserInfoUtils.getInstance(context).getMobile())) {

                        Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        boolean isSupportPhone = JVerificationInterface.checkVerifyEnable(context);
                        // The one-step route through JpushLoginUtils is taken only if the
                        // verification SDK reports support and USER_CONFIG sets PHONE_LOGIN_MODE
                        // to "1" or "2"; otherwise MyLoginMobileActivity opens with isBind true
                        // and isAllowJump false.
                        if (isSupportPhone && AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                            JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
                        } else {
                            Intent intent = new Intent(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump", false);
                            intent.putExtra("isBind", true);
                            context.startActivity(intent);
                        }
                    } else {
                        // The share carries at most one image, the first item's URL, and uses the
                        // title for both title and description.
                        ArrayList<String> images = new ArrayList<>();
                        if (items.size() > 0) {
                            HashMap item = (HashMap) items.get(0);
                            images.add(String.valueOf(item.get("img_url")));
                        }
                        Intent intent = new Intent(context, ShareActivity_1.class);
                        ShareMessage msg = new ShareMessage();
                        msg.setDesc(String.valueOf(hashMap.get("title")));
                        msg.setTitle(String.valueOf(hashMap.get("title")));
                        msg.setImages(images);
                        intent.putExtra("obj", msg);
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, dailygoods_name, time, shareTimes;
        public ImageView user_logo, dailygoods_form_logo;
        public RatioImageView businessschoolcontent_iamge;
        public LinearLayout businessschoolcontent_content_layout;
        public LinearLayout share_layout;

        public ViewHolder(View convertView) {
            super(convertView);
            businessschoolcontent_content_layout = (LinearLayout) (convertView.findViewById(R.id.businessschoolcontent_content_layout));
            businessschoolcontent_iamge = (RatioImageView) (convertView.findViewById(R.id.businessschoolcontent_iamge));
            user_logo = (ImageView) (convertView.findViewById(R.id.user_logo));
            dailygoods_name = (TextView) (convertView.findViewById(R.id.dailygoods_name));
            time = (TextView) (convertView.findViewById(R.id.time));
            title = (TextView) (convertView.findViewById(R.id.title));
            shareTimes = (TextView) (convertView.findViewById(R.id.shareTimes));
            dailygoods_form_logo = (ImageView) (convertView.findViewById(R.id.dailygoods_form_logo));
            share_layout = (LinearLayout) convertView.findViewById(R.id.share_layout);
        }

    }

    /**
     * 通过网络获取视频地址的第一帧图片或者输入视频路径第一帧图片
     */

    public void showImageByThread(final RatioImageView imageView, final String url) {
        // Called from the bind path, so the map entry is written before the worker can deliver a
        // result.
        frameUrls.put(imageView, url);

        new Thread() {
            @Override
            public void run() {
                super.run();

                // An empty header map is passed with the URL, which lets the retriever open remote
                // addresses as well as local paths.
                MediaMetadataRetriever media = new MediaMetadataRetriever();

                Bitmap bitmap;
                try {
                    media.setDataSource(url, new HashMap<String, String>());

                    // The no-argument call lets the retriever choose a representative frame.
                    bitmap = media.getFrameAtTime();
                } catch (RuntimeException e) {
                    return;
                }

                Message message = new Message();
                Bundle bundle = new Bundle();
                // The view, bitmap and URL travel together in the message Bundle; mHandler needs
                // all three to match the result against frameUrls.
                bundle.putSerializable("imageView", imageView);
                bundle.putParcelable("bitmap", bitmap);
                bundle.putString("url", url);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

        }.start();

    }

    /**
     * Created with the no-argument constructor, this handler is bound to the looper of the thread
     * that builds the adapter, so frames are applied there and not on the worker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();

            RatioImageView imageView = (RatioImageView) bundle.getSerializable("imageView");

            Bitmap bitmap = bundle.getParcelable("bitmap");

            // A late result for a holder that has since been rebound to another row is dropped.
            if (!bundle.getString("url").equals(frameUrls.get(imageView))) {
                return;
            }
            imageView.setImageBitmap(bitmap);
            imageView.setIsVideo(true);

        }
    };

    /**
     * Matches a video file extension at the end of the lowercased URL path, before any query
     * or fragment.
     */
    public boolean isVideoUrl(String url) {
        String reg = "\\.(mp4|flv|avi|rm|rmvb|wmv)(?=$|[?#])";
        Pattern p = Pattern.compile(reg);
        Matcher mx = p.matcher(url.toLowerCase());
        return mx.find();
    }


}
