/*
 * Adapter for one page of a paged navigation grid. listData is a list of columns, and each column
 * holds one or two GridViewNavModel entries shown as a top half and a bottom half. mIndex and
 * mPagerSize pick out this page's slice, and page-local positions are shifted by mIndex *
 * mPagerSize to reach listData. Tapping an entry opens its link through ActivityManager, then
 * notifies the optional OnItemClickListener.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.component.model.GridViewNavModel;
import com.telmefen.swrj.base.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑区域 轮播点击 页面 适配器
 */
public class EditNavSlideViewAdapter extends BaseAdapter {


    private List<ArrayList<GridViewNavModel.GridMode>> listData;
    private Context context;
    private LayoutInflater inflater;
    private int mIndex;//页数下标，标示第几页，从0开始
    private int mPagerSize;//每页显示的最大的数量


    public EditNavSlideViewAdapter(Context context, List<ArrayList<GridViewNavModel.GridMode>> listData, int mIndex, int mPagerSize) {
        this.context = context;
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A page is full when more columns remain beyond it; otherwise it holds the remainder.
        // Example: with 10 columns and 8 per page, page 0 gives 8 and page 1 gives 10 - 8 = 2.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : (listData.size() - mIndex * mPagerSize);
    }


    @Override
    public Object getItem(int position) {
        // Returns the whole column for this position, a list of one or two entries.
        return listData.get(mIndex * mPagerSize + position);
    }


    @Override
    public long getItemId(int position) {
        // The id is the column's absolute index in listData, not its page-local position.
        return mIndex * mPagerSize + position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Absolute index into listData for this page-local position.
        final int pos = position + mIndex * mPagerSize;
        ViewHolder holder = null;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.editnavslideviewadapter_grid_item, parent, false);
            holder = new ViewHolder();
            holder.proName_1 = (TextView) convertView.findViewById(R.id.proName_1);
            holder.imgUrl_1 = (ImageView) convertView.findViewById(R.id.imgUrl_1);
            holder.proName_2 = (TextView) convertView.findViewById(R.id.proName_2);
            holder.imgUrl_2 = (ImageView) convertView.findViewById(R.id.imgUrl_2);

            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.topLayout);
            holder.downLayout = (LinearLayout) convertView.findViewById(R.id.downLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ArrayList<GridViewNavModel.GridMode> bean = listData.get(pos);
        // A two-entry column shows both halves. Each image is decoded at 200 x 200 px, skips the
        // memory cache and is cached on disk.
        if (bean.size() > 1) {
            holder.downLayout.setVisibility(View.VISIBLE);

            holder.proName_1.setText(bean.get(0).getName());
            Glide.with(context).load(bean.get(0).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                    .skipMemoryCache(true)
                    .override(200, 200)
                    .into(holder.imgUrl_1);

            holder.proName_2.setText(bean.get(1).getName());
            Glide.with(context).load(bean.get(1).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                    .skipMemoryCache(true)
                    .override(200, 200)
                    .into(holder.imgUrl_2);

            // The top half opens the first entry's link and the bottom half opens the second. Both
            // pass the listener a null parent, the page-local position and the clicked view's id.
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.getInstance().startActivity(context, bean.get(0).getLink());
                    if (onClickListener != null) onClickListener.onItemClick(null, view, position, view.getId());
                }
            });
            holder.downLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.getInstance().startActivity(context, bean.get(1).getLink());
                    if (onClickListener != null) onClickListener.onItemClick(null, view, position, view.getId());
                }
            });
        } else if (bean.size() == 1) {
            // A single-entry column fills only the top half and hides the bottom one. A column
            // with no entries binds nothing and keeps the recycled view's content.
            holder.proName_1.setText(bean.get(0).getName());
            Glide.with(context).load(bean.get(0).getImage())
                    .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .override(200, 200)
                    .into(holder.imgUrl_1);

            holder.downLayout.setVisibility(View.GONE);
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.getInstance().startActivity(context, bean.get(0).getLink());
                    if (onClickListener != null) onClickListener.onItemClick(null, view, position, view.getId());
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private TextView proName_1;
        private ImageView imgUrl_1;
        private TextView proName_2;
        private ImageView imgUrl_2;
        private LinearLayout downLayout;
        private LinearLayout topLayout;
    }

    /**
     * Optional. It is called after the link has been opened.
     */
    private AdapterView.OnItemClickListener onClickListener;

    public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
