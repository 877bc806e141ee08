/*
 * Shows a feed of posts in which each post map carries the poster's avatar, name and time, a share
 * count, an HTML title and a list of goods maps. onBindViewHolder fills a cached ViewHolder and
 * hands the goods' image URLs and maps to a nine-grid layout. The share button runs a gated flow.
 * Without a stored token it opens login selection; without a bound phone it starts phone binding.
 * Otherwise it asks GoodService for one share image per goods item and opens ShareActivity_1 with
 * them. Share taps are throttled through one click-time field shared by every row.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.ShareActivity_1;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.ninegrid.MyNineGridLayout;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodGoodsFragmentAdapter extends RecyclerView.Adapter<GoodGoodsFragmentAdapter.ViewHolder> {
    /**
     * Raw list of post maps; each entry is cast to HashMap when bound, and its "items" value is
     * cast to a list of HashMap goods entries.
     */
    private ArrayList  list = new ArrayList();
    private Context context;
    private LayoutInflater mInflater;
    private String TAG="GOODG";

    public GoodGoodsFragmentAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.goodgood_fragment_layout_item, viewGroup, false);
        final ViewHolder reViewHolder=new ViewHolder(view);
        return reViewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.dailygoods_layout_nine_grid.setIsShowAll(true);
        HashMap dobj=(HashMap) list.get(i);
        final ArrayList items =(ArrayList)dobj.get("items");
        ArrayList<String> imgurls=new ArrayList<String>();
        ArrayList<HashMap> datarr=new ArrayList<HashMap>();
        // Builds two parallel lists in item order, image URL strings and goods maps, so index n in
        // one matches index n in the other. A missing img_url becomes the text "null" through
        // String.valueOf.
        for(int a=0;a<items.size();a++){
            HashMap hashMap=(HashMap)items.get(a);
            imgurls.add(String.valueOf(hashMap.get("img_url")));
            datarr.add(hashMap);
        }
        viewHolder.dailygoods_layout_nine_grid.setUrlList(imgurls);
        viewHolder.dailygoods_layout_nine_grid.setData(datarr);


        String user_logo=String.valueOf(dobj.get("head_img"));
        // Avatar options use a 16 dp radius converted to pixels, followed by a centre-crop rounded
        // transform with the same radius.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(16));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)
        ));

        // An empty head_img string leaves the model null, so Glide shows the userlogo fallback
        // instead of loading.
        GlideUrl glideUrl=null;
        if(!TextUtils.isEmpty(user_logo)){
            glideUrl=new GlideUrl(user_logo,new LazyHeaders.Builder().build());
        }
        Glide.with(context).load(glideUrl).apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(viewHolder.user_logo);

        viewHolder.dailygoods_name.setText(String.valueOf(dobj.get("nickname")));
        // created_at must be a numeric string. Anything else leaves the time text empty.
        try {
            Long times= Long.valueOf(String.valueOf(dobj.get("created_at")));
            viewHolder.time.setText(DateUtils.longToString(times,"yyyy-MM-dd HH:mm:ss"));
        } catch (NumberFormatException e) {
            viewHolder.time.setText("");
        }
        viewHolder.shareTimes.setText(String.valueOf(dobj.get("share_num")));
        // Html.fromHtml turns markup in the title into styled text instead of showing the tags.
        viewHolder.title.setText(Html.fromHtml(String.valueOf(dobj.get("title"))));
        // The listener captures this post's dobj and items at bind time, so the share uses the
        // data that was on screen when the row was bound.
        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // mLastClickTime is a single adapter field, so an accepted tap on any row blocks
                // share taps on every row for the next second. For example, with taps at 5000 ms
                // and 5600 ms, the second is dropped because 600 is not above 1000.
                long currentTime = System.currentTimeMillis();
                // 1000ms内不能重复点击
                if (currentTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTime;
                    try {
                        Intent intent=new Intent();
                        // A missing or empty TOKEN preference means no signed-in user, so only the
                        // login selection screen is set as the target.
                        String token=String.valueOf(SharedPreferencesUtils.get(context,"TOKEN",""));
                        if(TextUtils.isEmpty(token)){
                            intent.setClass(context,MyLoginSelectActivity.class);
                        }else {
                            String phone= UserInfoUtils.getInstance(context).getMobile();
                            if(TextUtils.isEmpty(phone)){
                                Toast toast=Toast.makeText(context,"您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~",Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();
                                // Binding goes through the JVerification flow only when the device
                                // supports it and the user config sets PHONE_LOGIN_MODE to "1" or
                                // "2". Otherwise the mobile login screen is opened in bind mode
                                // with isAllowJump set to false.
                                boolean isSupport = JVerificationInterface.checkVerifyEnable(context);
                                if(isSupport&&AppApplication.USER_CONFIG!=null&&("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))||"2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                                    JpushLoginUtils.getInstance(context).bindPhone_jpush("",UserInfoUtils.getInstance(context).getToken());
                                }else{
                                    intent.setClass(context,MyLoginMobileActivity.class);
                                    intent.putExtra("isAllowJump",false);
                                    intent.putExtra("isBind",true);
                                }
                            }else{
                                String userinfo=String.valueOf(SharedPreferencesUtils.get(context,"USERINFO",""));
                                Gson gson=new Gson();
                                HashMap<String,String> hashMap=gson.fromJson(userinfo,HashMap.class);
                                // The stored USERID is passed to getShareIamge as the user id for
                                // every goods item's share image.
                                String mineid=String.valueOf(SharedPreferencesUtils.get(context,"USERID",""));
                                ArrayList<String> images=new ArrayList<>();
                                // Each goods item with a non-empty goods_id gets one share image
                                // path from GoodService. An exception for one item is swallowed,
                                // and only that item is skipped, so images can be shorter than
                                // items or empty.
                                if(items.size()>0) {
                                    for (int a = 0; a < items.size(); a++) {
                                        try {
                                            HashMap hashMap1 = (HashMap) items.get(a);
                                            String goods_id = String.valueOf(hashMap1.get("goods_id"));
                                            if(!TextUtils.isEmpty(goods_id)){
                                                String coupon_url = String.valueOf(hashMap1.get("coupon_url"));
                                                String shopType = String.valueOf(hashMap1.get("from_id"));
                                                String title = String.valueOf(hashMap1.get("title"));
                                                String img_url = String.valueOf(hashMap1.get("img_url"));
                                                String coupon_money = String.valueOf(hashMap1.get("coupon_money"));
                                                try {
                                                    String coupon_price = String.valueOf(hashMap1.get("coupon_price"));
                                                    String zk_final_price = String.valueOf(hashMap1.get("zk_final_price"));
                                                    String mouth_salesPrice = String.valueOf(hashMap1.get("volume"));
                                                    GoodService goodService = GoodService.getInstance(context);
                                                    try {
                                                        String imgPath = goodService.getShareIamge(goods_id, coupon_url, shopType, title, img_url, coupon_money, coupon_price, zk_final_price, mineid, "", mouth_salesPrice);
                                                        images.add(imgPath);
                                                    }catch (Exception e2){
                                                   }
                                                }catch (Exception e1){
                                              }

                                            }
                                        } catch (Exception e3) {

                                        }
                                    }
                                }
                                // The post title fills both the share title and the description,
                                // and the collected image paths travel in a ShareMessage under
                                // "obj".
                                intent.setClass(context, ShareActivity_1.class);
                                ShareMessage shareMessage=new ShareMessage();
                                shareMessage.setDesc(String.valueOf(dobj.get("title")));
                                shareMessage.setTitle(String.valueOf(dobj.get("title")));
                                shareMessage.setImages(images);
                                intent.putExtra("obj",shareMessage);
                            }
                        }
                        // Any exception thrown in this flow, including one from startActivity, is
                        // caught and logged under TAG, and the tap then does nothing further.
                        context.startActivity(intent);
                    }catch (Exception e){
                        Log.e(TAG,"==========ERROR====share======");
                    }
                }
            }
        });

    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not tied to any post.
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list or an empty list both report zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Time in milliseconds of the last accepted share tap, shared by all rows. It starts at 0, so
     * the first tap always passes the one-second check.
     */
    private long mLastClickTime = 0;
    /**
     * Looks up each row's views once per inflated row so that binding only sets content and
     * listeners.
     */
    class  ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout share_layout;
        public ImageView user_logo;
        public TextView dailygoods_name,time,title,shareTimes;
        public MyNineGridLayout dailygoods_layout_nine_grid;
        public  Button dailygoods_fuzhi;

        public ViewHolder(View itemView) {
            super(itemView);
            dailygoods_layout_nine_grid=(MyNineGridLayout)itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo=(ImageView) itemView.findViewById(R.id.user_logo);
            dailygoods_name=(TextView)itemView.findViewById(R.id.dailygoods_name);
            time=(TextView)itemView.findViewById(R.id.time);
            title=(TextView)itemView.findViewById(R.id.title);
            shareTimes=(TextView)itemView.findViewById(R.id.shareTimes);
            dailygoods_fuzhi=(Button)itemView.findViewById(R.id.dailygoods_fuzhi);
            share_layout=(LinearLayout)itemView.findViewById(R.id.share_layout);
        }
    }
}
