/*
 * Adapts a list of GridViewModel2.GridMode items into a small grid that shows at most the first
 * three. getView inflates a cell once, with its image height taken from w_h, then on every bind
 * toggles the iv_qiang badge from qiangFlag and fills in the price, the name and a rounded image
 * loaded through Glide. w_h is read only when a cell is inflated and qiangFlag on every bind, so
 * setters must run before the grid is laid out or be followed by notifyDataSetChanged.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.component.model.GridViewModel2;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

/**
 * Shows no more than three cells, however long the list is.
 */
public class SeckillViewGroupAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's raw ArrayList, so any element that is not a GridMode makes
     * getView's calls throw ClassCastException, which its catch prints.
     */
    private ArrayList<GridViewModel2.GridMode> list = new ArrayList<>();
    /**
     * Image height in dp, applied only when a cell is first inflated, so a later change affects
     * only newly inflated cells.
     */
    private int w_h = 20;
    /**
     * Whether the iv_qiang badge is shown; read on every bind, so recycled cells follow the
     * current value.
     */
    private boolean qiangFlag = true;

    public SeckillViewGroupAdapter(Context context, ArrayList list) {
        mContext = context;
        this.list = list;

    }

    public boolean isQiangFlag() {
        return qiangFlag;
    }

    public void setQiangFlag(boolean qiangFlag) {
        this.qiangFlag = qiangFlag;
    }

    //高度参数
    public void setW_h(int w_h) {
        this.w_h = w_h;
    }

    @Override
    public int getCount() {
        // Returns the smaller of the size and 3: lists of 0, 1 or 2 items pass through, and any
        // larger list gives 3.
        if (list.size() == 0) {
            return 0;
        } else {
            if (list.size() == 1) {
                return 1;
            } else if (list.size() == 2) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_choicegrid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.imgUrl);
            viewHolder.iv_qiang = (ImageView) convertView.findViewById(R.id.iv_qiang);
            // dp converted to pixels; the default of 20 gives 20dp tall images stretched to the
            // full cell width.
            int width = ScreenTools.instance(mContext).dip2px(w_h);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
            viewHolder.itemImg.setLayoutParams(layoutparams);
            viewHolder.proName = (TextView) convertView.findViewById(R.id.proName);
            viewHolder.pro_name_fu = (TextView) convertView.findViewById(R.id.pro_name_fu);
            viewHolder.tv_seckill_title = (TextView) convertView.findViewById(R.id.tv_seckill_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (qiangFlag) {
            viewHolder.iv_qiang.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_qiang.setVisibility(View.GONE);
        }
        try {

            if (list != null && list.size() > 0) {
                viewHolder.proName.setText(list.get(position).getPrice());
                viewHolder.tv_seckill_title.setText(list.get(position).getName());

                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
                //通过RequestOptions扩展功能
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
                String imgurl =list.get(position).getImage();
                // GlideUrl throws on a null or empty url; the model then stays null and Glide
                // shows the fallback image.
                GlideUrl cookie = null;
                try {
                   // The empty LazyHeaders adds no request headers.
                   cookie=new GlideUrl(imgurl,new LazyHeaders.Builder().build());
                }catch (Exception e){}
                Glide.with(mContext)
                        .load(cookie)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //加载中图片设置
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //地址为空时图片设置
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(viewHolder.itemImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView itemImg;//商品图标
        ImageView iv_qiang;//是否正在抢
        TextView proName;//商品价格
        TextView pro_name_fu;
        TextView tv_seckill_title;//商品名称
    }
}
