/*
 * Binds a list of post maps to rows that each show a grid of images, the poster's avatar,
 * nickname, post time, share count, HTML title and a source icon, and starts sharing from each
 * row. onBindViewHolder reads every field from the HashMap at the row's position. The source icon
 * comes from the from_id of the first entry in that row's items list. Tapping the share area first
 * checks the stored user's mobile number. Without one, it shows a notice and routes to phone
 * binding; with one, it packs the title and image URLs into a ShareMessage for ShareActivity_1.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.ShareActivity_1;
import com.telmefen.swrj.app.base.ShareMessage;
import com.telmefen.swrj.app.base.ninegrid.MyNineGridLayout;
import com.telmefen.swrj.app.jpush.JpushLoginUtils;
import com.telmefen.swrj.app.login.MyLoginMobileActivity;
import com.telmefen.swrj.base.DateUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PropagandaMaterialContentAdapter extends RecyclerView.Adapter<PropagandaMaterialContentAdapter.ViewHolder> {
    /**
     * Holds raw HashMap rows; the constructor replaces this initial empty list with the caller's,
     * which may be null.
     */
    private ArrayList list=new ArrayList();
    private LayoutInflater mInflater;
    private Context context;

    public PropagandaMaterialContentAdapter(Context context,ArrayList list) {
        this.list = list;
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (null != list && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not follow an item that moves to another
        // position.
        return position;
    }

    @Override
    @NonNull
    public PropagandaMaterialContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.propagandamaterialcontent_layout_item, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PropagandaMaterialContentAdapter.ViewHolder holder, final int position) {
        holder.dailygoods_layout_nine_grid.setIsShowAll(true);
        final HashMap hashMap= (HashMap) list.get(position);

        // The row must carry a non-null items list, since its size is read without a check; each
        // item supplies img_url for the grid and for sharing.
        ArrayList images = (ArrayList) hashMap.get("items");
        ArrayList<String> ImageListsUrl=new ArrayList<>();
        ArrayList<HashMap> ShareImageListsUrl=new ArrayList<>();
        // Stays 0 when items is empty or the first from_id is not an integer, which selects the
        // default icon in the switch below.
        int fromId = 0;
        for (int i = 0; i < images.size(); i++) {
            HashMap hashMap_img = (HashMap) images.get(i);
            ImageListsUrl.add(String.valueOf(hashMap_img.get("img_url")));
            ShareImageListsUrl.add(hashMap_img);
            // Only the first image's from_id decides the source icon; for example "21" gives 21,
            // while "abc" is logged and leaves 0.
            if (i == 0) {
                try {
                    fromId = Integer.valueOf(String.valueOf(hashMap_img.get("from_id")));
                }catch (Exception e){
                    Log.i("ERROR","===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                }
            }
        }
        holder.dailygoods_layout_nine_grid.setUrlList(ImageListsUrl);
        String headimg = String.valueOf(hashMap.get("head_img"));
        //圆角半径
        int roundRadius = ScreenTools.instance(context).dip2px(16);
        RoundedCorners roundedCorners = new RoundedCorners(roundRadius);
        //通过RequestOptions扩展功能
        RequestOptions options =
                RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false);
        // This center-crop-and-round transform, with the same 16dp radius, takes the place of the
        // plain rounded corners as the final transformation of the request.
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)));
        GlideUrl glideUrl = null;
        // An empty head_img leaves glideUrl null, so Glide shows the fallback user logo; a failed
        // load shows the same image through error().
        if (!TextUtils.isEmpty(headimg)) {
            glideUrl = new GlideUrl(headimg, new LazyHeaders.Builder()
            .build());
        }
        Glide.with(context).load(glideUrl).apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(holder.user_logo);
        holder.dailygoods_name.setText(String.valueOf(hashMap.get("nickname")));
        // created_at must be numeric; anything else leaves the time text empty.
        try {
            // For example, a missing key becomes "null", fails to parse and clears the text, so a
            // recycled row never keeps the previous row's time.
            Long create_time=Long.valueOf(String.valueOf(hashMap.get("created_at")));
            holder.time.setText(DateUtils.longToString(create_time,"yyyy-MM-dd HH:mm:ss"));
        } catch (NumberFormatException e) {
            holder.time.setText("");
        }
        // share_num is shown as its raw text, so a missing key displays "null".
        holder.shareTimes.setText(String.valueOf(hashMap.get("share_num")));
        // The title is parsed as HTML, so markup in it is styled rather than shown literally.
        holder.title.setText(Html.fromHtml(String.valueOf(hashMap.get("title"))));
        // Cases 11, 12, 21 and 31 each pick their own icon; any other value, including the 0 left
        // by a failed parse, reuses the case-11 icon.
        switch (fromId) {
            case 11:
                //淘宝图标
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                //天猫图标
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                //京东图标
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                //拼多多图标
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                //淘宝图标
                holder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        // A new listener is set on every bind, so it always captures the map and images of the row
        // currently bound.
        holder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // An empty stored mobile number blocks sharing and sends the user to bind a phone
               // first.
               if(TextUtils.isEmpty(UserInfoUtils.getInstance(PropagandaMaterialContentAdapter.this.context).getMobile())){
                   Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                   toast.setGravity(Gravity.CENTER, 0, 0);
                   toast.show();
                   // Asks the verification SDK whether one-click verification can run in the
                   // current environment.
                   boolean isJverify = JVerificationInterface.checkVerifyEnable(PropagandaMaterialContentAdapter.this.context);
                   //判断当前网络环境是否支持
                   if (isJverify){
                       if (AppApplication.USER_CONFIG != null) {
                           // The one-click bind runs only when the loaded config sets
                           // PHONE_LOGIN_MODE to "1" or "2". Any other mode, a null config or an
                           // unsupported environment opens MyLoginMobileActivity with the same two
                           // extras instead.
                           if ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                               //调用极光一键登录
                               JpushLoginUtils.getInstance(PropagandaMaterialContentAdapter.this.context).bindPhone_jpush("",UserInfoUtils.getInstance(PropagandaMaterialContentAdapter.this.context).getToken());
                           }else{
                               Intent intent = new Intent(PropagandaMaterialContentAdapter.this.context, MyLoginMobileActivity.class);
                               intent.putExtra("isAllowJump", false);
                               intent.putExtra("isBind", true);
                               PropagandaMaterialContentAdapter.this.context.startActivity(intent);
                           }
                       }else{
                           Intent intent = new Intent(PropagandaMaterialContentAdapter.this.context, MyLoginMobileActivity.class);
                           intent.putExtra("isAllowJump", false);
                           intent.putExtra("isBind", true);
                           PropagandaMaterialContentAdapter.this.context.startActivity(intent);
                       }
                   } else{
                       Intent intent = new Intent(PropagandaMaterialContentAdapter.this.context, MyLoginMobileActivity.class);
                       intent.putExtra("isAllowJump", false);
                       intent.putExtra("isBind", true);
                       PropagandaMaterialContentAdapter.this.context.startActivity(intent);
                   }

                   // Returning here keeps sharing from starting until a phone number is bound.
                   return;
               }
                // Rebuilds the URL list at click time from images, the same source that filled the
                // grid.
                ArrayList imgList = new ArrayList();
               if(images.size()>0){
                   for (int i=0;i<images.size();i++){
                       // This local hashMap hides the row map only inside the loop; the title read
                       // below still comes from the row map.
                       HashMap hashMap= (HashMap) images.get(i);
                       String img_url=String.valueOf(hashMap.get("img_url"));
                       imgList.add(img_url);
                   }
               }
                Intent intent=new Intent(context,ShareActivity_1.class);
                ShareMessage shareMessage=new ShareMessage();
                // The post title serves as both the description and the title of the share.
                shareMessage.setDesc(String.valueOf(hashMap.get("title")));
                shareMessage.setTitle(String.valueOf(hashMap.get("title")));
                shareMessage.setImages(imgList);
                intent.putExtra("obj",shareMessage);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up each view of the row once per inflated layout, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;//头像
        public TextView dailygoods_name;//分享人昵称
        public TextView time;//发布时间
        public TextView title;//标题
        public TextView shareTimes;//分享次数
        public Button dailygoods_fuzhi;//复制口令
        public ImageView dailygoods_form_logo;//来源标识
        public LinearLayout share_layout;//分享布局

        public ViewHolder(View view) {
            super(view);

            dailygoods_layout_nine_grid = (MyNineGridLayout) view.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo= (ImageView) view.findViewById(R.id.user_logo);
            dailygoods_name= (TextView) view.findViewById(R.id.dailygoods_name);
            time= (TextView) view.findViewById(R.id.time);
            title= (TextView) view.findViewById(R.id.title);
            shareTimes= (TextView) view.findViewById(R.id.shareTimes);
            dailygoods_fuzhi= (Button) view.findViewById(R.id.dailygoods_fuzhi);
            dailygoods_form_logo= (ImageView) view.findViewById(R.id.dailygoods_form_logo);
            share_layout= (LinearLayout) view.findViewById(R.id.share_layout);

        }
    }
}
