/*
 * Shows a product share picker in which the first row holds a share image generated by GoodService
 * from product fields, and each later row holds up to two images from the ImageModel list side by
 * side, each with a checkbox. The constructor reads the product fields out of a map once. Binding
 * then maps a row to list indices: row 0 maps to item 0, and row r maps to items 2r-1 and 2r.
 * Checkbox changes write isCheck into the shared ImageModel objects and are passed on to an
 * optional outer listener, so callers read the selection back through getList. Tapping any image
 * rebuilds mThumbViewInfoList and opens a preview over every image, with the generated share image
 * standing in for item 0.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.previewlibrary.GPreviewBuilder;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.material.FullImageAllActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.img.UserViewInfo;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareAdapter_2 extends RecyclerView.Adapter<ShareAdapter_2.BaseViewHolder>{
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Backing list, replaced by the constructor's list object. Each entry's isCheck holds that
     * image's selection, and entry 0 stands for the generated share image in row 0.
     */
    private ArrayList<ImageModel> list = new ArrayList<ImageModel>();
    /**
     * Optional outer listener. Each checkbox handler calls it after updating the model, and skips
     * it when it is null.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private String type;
    private String coupon_price;
    private String item_url;
    private String num_iid;
    private String title_str;
    private String thumb;
    private String coupon_money;
    private String origin_price;
    private String uid;
    private String discount;
    private String sales_num="";
    /**
     * Scratch list reused by every image tap handler. It is cleared and refilled before each
     * preview starts, so it always holds a full snapshot of all images.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList=new ArrayList<>();

    /**
     * Copies the product fields into strings once, so later binds and taps reuse them without the
     * map. String.valueOf turns a missing key or null value into the text "null", which is why the
     * price fallback below checks for that text.
     */
    public ShareAdapter_2(Context context, HashMap goods, ArrayList<ImageModel> dataList) {
        this.list=dataList;
        this.context=context;
        type=String.valueOf(goods.get("type"));
        coupon_price=String.valueOf(goods.get("coupon_price"));
        item_url=String.valueOf(goods.get("coupon_url"));
        num_iid=String.valueOf(goods.get("origin_id"));
        title_str=String.valueOf(goods.get("title"));
        thumb=String.valueOf(goods.get("thumb"));
        coupon_money=String.valueOf(goods.get("coupon_money"));
        //处理2个key，拿到正确的原价值
        origin_price=String.valueOf(goods.get("zk_final_price"));
        if(TextUtils.isEmpty(origin_price)||"null".equals(origin_price)){
            origin_price=String.valueOf(goods.get("origin_price"));
        }
        // A missing volume key yields the text "null" here, replacing the empty default.
        sales_num=String.valueOf(goods.get("volume"));
        // User id read from shared preferences under USERID, defaulting to an empty string, then
        // passed to the share-image builder.
        uid=String.valueOf(SharedPreferencesUtils.get(context,"USERID","")) ;
        mInflater=LayoutInflater.from(context);
    }


    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        this.onCheckedChangeListener=listener;
    }

    /**
     * Returns the live list, not a copy, so callers see the isCheck flags set by the checkboxes.
     */
    public ArrayList<ImageModel> getList(){
        return list;
    }

    /**
     * Row 0 uses the single-image product layout (type 0); every other row uses the two-image
     * layout (type 1).
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return 0;//第一行
        }else {
            return 1;//其余的部分
        }
    }

    // 第一行单独一张图，其余每行两张图
    @Override
    public int getItemCount() {
        // Row count is one row for item 0 plus the remaining items taken two per row, rounded up.
        // For example, 6 items leave 5, 5%2 = 1, so 5/2+2 = 4 rows: {0}, {1,2}, {3,4}, {5}. With 5
        // items, 4/2+1 = 3 rows. Lists of 0 or 1 items return their size directly.
        if (list.size()>1){
            if ((list.size()-1)%2>0){
                return   (list.size()-1)/2+2;
            }else{
                return   (list.size()-1)/2+1;
            }
        }else {
            return list.size();
        }

    }

    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
       // Passing viewType through getItemViewType works because type 0 maps back to 0 and type 1
       // maps to 1.
       int viewtype= getItemViewType(viewType);
       switch ( viewtype){
           case 0: // 商品信息
               return new FristViewHolder(mInflater.inflate(R.layout.shareadapter_layout_group_item_1, viewGroup, false));
           case 1: //  图片信息
               return new ViewHolder(mInflater.inflate(R.layout.shareadapter_layout_group_item_2, viewGroup, false));
           default:
               return  new ViewHolder(mInflater.inflate(R.layout.shareadapter_layout_group_item_2, viewGroup, false));
       }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, final int position) {
        // Row 0 binds the generated share image with the checkbox of item 0. Other rows slice out
        // their pair of images and hand them to initGridView.
        int viewtype = getItemViewType(position);
       switch (viewtype){
           case 0:
               final FristViewHolder viewHolder=(FristViewHolder) baseViewHolder;
               // Builds the share image source from the stored product fields, and Glide loads the
               // result as the row 0 image. The two log lines print its value and length.
               String temp = GoodService.getInstance(context).getShareIamge(num_iid,item_url,type, title_str, thumb, coupon_money, coupon_price, origin_price,uid,discount,sales_num);
               Log.i("AAA","---==="+temp);
               Log.i("AAA","---==="+temp.length());


                // Allows Glide 10 seconds per request, shows a 10% thumbnail first, and decodes at
                // 120×215 dp converted to pixels.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.timeout(10000);
               final RequestManager requestBuilder=Glide.with(context);
               requestBuilder
                       .setDefaultRequestOptions(requestOptions)
                       .load(temp)
                       .thumbnail(0.1f)
                       .override(ScreenTools.instance(context).dip2px(120),ScreenTools.instance(context).dip2px(215))
                       .into(viewHolder.iamge);
                // Restores item 0's checked state from the model, so a rebound row shows the
                // stored selection.
                if (list.get(position).isCheck){
                    viewHolder.checkBox.setChecked(true);
                }else {
                    viewHolder.checkBox.setChecked(false);
                }
                // Keeps item 0's model flag in step with the checkbox, then notifies the outer
                // listener.
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            list.get(position).setCheck(true);
                        } else {
                            list.get(position).setCheck(false);
                        }
                        if (onCheckedChangeListener != null)
                            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                });
                viewHolder.iamge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the preview list on every tap. Index 0 is regenerated as the
                        // share image, and the rest use each item's imgUrl. The preview opens at
                        // index 0.
                        mThumbViewInfoList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (i==0){
                                   String temp = GoodService.getInstance(context).getShareIamge(num_iid,item_url,type, title_str, thumb, coupon_money, coupon_price, origin_price,uid,discount,sales_num);
                                    mThumbViewInfoList.add(new UserViewInfo(temp));
                            }else {
                                mThumbViewInfoList.add(new UserViewInfo(list.get(i).getImgUrl()));

                            }
                        }
                        GPreviewBuilder.from((Activity) context).to(FullImageAllActivity.class)
                                .setData(mThumbViewInfoList).setCurrentIndex(0).setFullscreen(false).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Dot)
                                .start();

                    }
                });


               break;
           case 1:
               ViewHolder holder=(ViewHolder) baseViewHolder;
               final List<ImageModel>f_items=new ArrayList<ImageModel>();
               try {
                      // The row's first list index is 2·position−1, and the items left from there
                      // are list.size()−(2·position−1), capped at 2. For example, with 6 items,
                      // row 3 starts at index 5 with 1 item left, giving subList(5, 6).
                      int size=list.size() - position*2+1;
                                    if (size<2){
                                        size=size;
                                    }else {
                                        size=2;
                                    };
                      f_items.addAll(list.subList(position*2-1, position*2-1+size));
               }catch (Exception e){
                   // If slicing throws, the whole list is used instead, and the failure is logged.
                   f_items.addAll(list);
                   Log.i("------------","计算网格错误");
               }
               // A row with two images shows the lower cell. A single image hides it with
               // INVISIBLE, which keeps its space so the row keeps the same height.
               if (f_items.size()>0) {
                   if (f_items.size()>1) {
                       holder.down_img_layout.setVisibility(View.VISIBLE);
                   }else{
                       holder.down_img_layout.setVisibility(View.INVISIBLE);
                   }
                       initGridView(holder, f_items);
               }
               break;
       }
    }



    /**
     * Holder for a two-image row. The iamge/checkBox pair sits in top_img_layout and the
     * iamge_1/checkBox_1 pair sits in down_img_layout.
     */
    class  ViewHolder extends BaseViewHolder{
        public ImageView iamge;
        public  CheckBox checkBox;
        public RelativeLayout top_img_layout,down_img_layout;
        public ImageView iamge_1;
        public  CheckBox checkBox_1;


        public  ViewHolder(View itemView) {
            super(itemView);
            iamge=itemView.findViewById(R.id.iamge);
            checkBox=itemView.findViewById(R.id.check);
            top_img_layout=itemView.findViewById(R.id.top_img_layout);
            down_img_layout=itemView.findViewById(R.id.down_img_layout);
            iamge_1=itemView.findViewById(R.id.iamge_1);
            checkBox_1=itemView.findViewById(R.id.check_1);
        }
    }
    /**
     * Holder for row 0, with one image and its checkbox.
     */
    class FristViewHolder extends  BaseViewHolder{
        public ImageView iamge;
        public CheckBox checkBox;

        public  FristViewHolder(@NonNull View view){
            super(view);
            iamge=view.findViewById(R.id.iamge);
            checkBox=view.findViewById(R.id.check);
        }
    }


    /**
     * Common supertype so one adapter can return both row holders.
     */
    class   BaseViewHolder extends RecyclerView.ViewHolder{
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Sizes both cells of a two-image row, binds one or two images with their checkboxes, and
     * wires tap handlers that open the preview at the tapped image's stored index.
     */
    private void initGridView(ViewHolder holder, final List<ImageModel> f_items) {

          if (f_items.size()>0){


              // Each cell is half of the screen width left after 159 dp (the sum of the listed
              // terms) is taken off. Both cells are 105 dp tall, and the lower cell also gets a 5
              // dp top margin.
              int width = (ScreenTools.instance(context).getScreenWidth() - ScreenTools.instance(context).dip2px(50+51+48+1+6+3) )/ 2;
              LinearLayout.LayoutParams topParam=new LinearLayout.LayoutParams(width, ScreenTools.instance(context).dip2px(105));
              topParam.setMargins(ScreenTools.instance(context).dip2px(3),0,0,0);
              topParam.gravity=Gravity.CENTER;
              LinearLayout.LayoutParams downParam=new LinearLayout.LayoutParams(width, ScreenTools.instance(context).dip2px(105));
              downParam.gravity=Gravity.CENTER;
              downParam.setMargins(ScreenTools.instance(context).dip2px(3),ScreenTools.instance(context).dip2px(5),0,0);
              holder.top_img_layout.setLayoutParams(topParam);
              holder.down_img_layout.setLayoutParams(downParam);
              // Two items fill both cells. The else branch binds only the first cell from item 0
              // of the slice.
              if (f_items.size()>1){
                  Glide.with(context).load(f_items.get(0).getImgUrl()).into(holder.iamge);
                  holder.iamge.setOnClickListener(new View.OnClickListener() {
                      @RequiresApi(api = Build.VERSION_CODES.O)
                      @Override
                      public void onClick(View view) {
                          mThumbViewInfoList.clear();
                          for (int i = 0; i < list.size(); i++) {
                                   if (i==0){
                                       // The preview list is rebuilt in the same way as the row 0
                                       // tap, but with an empty string in the argument slot where
                                       // row 0 passes discount.
                                       String temp = GoodService.getInstance(context).getShareIamge(num_iid,item_url,type, title_str, thumb, coupon_money, coupon_price, origin_price,uid,"",sales_num);
                                       mThumbViewInfoList.add(new UserViewInfo(temp));
                                   }else {
                                       mThumbViewInfoList.add(new UserViewInfo(list.get(i).getImgUrl()));
                                   }
                          }
                          // getIndex gives the position of this image within the preview list, so
                          // the preview opens on the tapped picture.
                          GPreviewBuilder.from((Activity) context).to(FullImageAllActivity.class)
                                  .setData(mThumbViewInfoList).setCurrentIndex(f_items.get(0).getIndex()).setFullscreen(false).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Dot)
                                  .start();

                      }
                  });
                  // The old listener is removed before setChecked, because a recycled holder still
                  // carries the previous row's listener. Without this step, restoring the state
                  // would write the flag into another row's model and notify the outer listener
                  // with a false change.
                  holder.checkBox.setOnCheckedChangeListener(null);
                  if (f_items.get(0).isCheck){
                          holder.checkBox.setChecked(true);
                  }else{
                          holder.checkBox.setChecked(false);
                  }

                  // This handler captures this slice's items, so each checkbox updates only the
                  // ImageModel it was bound to.
                  holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                               if (isChecked){
                                   f_items.get(0).setCheck(true);
                               }else{
                                   f_items.get(0).setCheck(false);
                               }
                                  if (onCheckedChangeListener!=null){
                                     onCheckedChangeListener.onCheckedChanged(buttonView,isChecked);
                                  }
                      }
                  });

                  // The second image uses the default placeholder and fallback drawables, and the
                  // failure drawable when loading fails.
                  Glide.with(context)
                          .load(f_items.get(1).getImgUrl())
                          .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                          .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                          .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                          .into(holder.iamge_1);
                  holder.iamge_1.setOnClickListener(new View.OnClickListener() {
                      @RequiresApi(api = Build.VERSION_CODES.O)
                      @Override
                      public void onClick(View view) {
                          mThumbViewInfoList.clear();
                          for (int i = 0; i < list.size(); i++) {
                              if (i==0){
                                  String temp = GoodService.getInstance(context).getShareIamge(num_iid,item_url,type, title_str, thumb, coupon_money, coupon_price, origin_price,uid,"",sales_num);
                                  mThumbViewInfoList.add(new UserViewInfo(temp));
                              }else {
                                  mThumbViewInfoList.add(new UserViewInfo(list.get(i).getImgUrl()));
                              }
                          }
                          GPreviewBuilder.from((Activity) context).to(FullImageAllActivity.class)
                                  .setData(mThumbViewInfoList).setCurrentIndex(f_items.get(1).getIndex()).setFullscreen(false).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Dot)
                                  .start();
                      }
                  });
                  // The listener is cleared before setChecked for the second checkbox, for the
                  // same reason as the first.
                  holder.checkBox_1.setOnCheckedChangeListener(null);
                  if (f_items.get(1).isCheck){
                          holder.checkBox_1.setChecked(true);
                  }else{
                          holder.checkBox_1.setChecked(false);
                  }
                  holder.checkBox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                              if (isChecked){
                              f_items.get(1).setCheck(true);
                              }else {
                                  f_items.get(1).setCheck(false);
                              }
                          if (onCheckedChangeListener!=null){
                              onCheckedChangeListener.onCheckedChanged(buttonView,isChecked);
                          }
                      }
                  });
              }else{
                  // Single-image row: only the first cell is bound, while the lower cell stays
                  // invisible from the caller.
                  Glide.with(context)
                          .load(f_items.get(0).getImgUrl())
                          .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                          .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                          .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                          .into(holder.iamge);

                  holder.iamge.setOnClickListener(new View.OnClickListener() {
                      @RequiresApi(api = Build.VERSION_CODES.O)
                      @Override
                      public void onClick(View view) {
                          mThumbViewInfoList.clear();
                          for (int i = 0; i < list.size(); i++) {
                              if (i==0){
                                  String temp = GoodService.getInstance(context).getShareIamge(num_iid,item_url,type, title_str, thumb, coupon_money, coupon_price, origin_price,uid,"",sales_num);
                                  mThumbViewInfoList.add(new UserViewInfo(temp));
                              }else {
                                  mThumbViewInfoList.add(new UserViewInfo(list.get(i).getImgUrl()));
                              }
                          }
                          GPreviewBuilder.from((Activity) context).to(FullImageAllActivity.class)
                                  .setData(mThumbViewInfoList).setCurrentIndex(f_items.get(0).getIndex()).setFullscreen(false).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Dot)
                                  .start();
                      }
                  });
                  // The listener is detached here too before restoring item 0's stored check
                  // state.
                  holder.checkBox.setOnCheckedChangeListener(null);
                  if (f_items.get(0).isCheck){
                          holder.checkBox.setChecked(true);
                  }else{
                          holder.checkBox.setChecked(false);
                  }

                  holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                              if (isChecked){
                                  f_items.get(0).setCheck(true);
                              }else{
                                  f_items.get(0).setCheck(false);
                              }
                              if (onCheckedChangeListener!=null){
                                  onCheckedChangeListener.onCheckedChanged(buttonView,isChecked);
                              }
                      }
                  });
              }


          }
    }

    /**
     * One selectable image: its URL, whether it is checked, and its preview start position.
     */
    public static class ImageModel{
        private String  imgUrl;
        /**
         * Selection flag, starting unchecked. The adapter reads this field directly and writes it
         * through setCheck.
         */
        private boolean isCheck=false;
        /**
         * Position passed to the preview as its start index. Nothing in this adapter sets it, so
         * it stays 0 unless the caller sets it.
         */
        private  int index=0;



        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
