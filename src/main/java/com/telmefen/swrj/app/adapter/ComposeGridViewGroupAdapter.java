/*
 * Fills a grid with one image per GridViewModel.GridMode entry and sizes each cell to keep the
 * image's aspect ratio. Each image is loaded twice: first into a SimpleTarget to read its
 * intrinsic size, then again into the ImageView at the computed cell size. The cell width is the
 * screen width minus offset, divided by rows. Each computed size is also passed to
 * OnResetGridView. setRows and setOffset should be called before views are bound, because they are
 * read when each image arrives.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.component.model.GridViewModel;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;

public class ComposeGridViewGroupAdapter extends BaseAdapter {
    private ArrayList<GridViewModel.GridMode> list = new ArrayList<>();

    private Context mContext;
    /**
     * rows divides the available width, and offset is subtracted from the screen width first. Both
     * are in pixels or plain counts, with defaults of 1 and 0.
     */
    private int rows = 1;
    private int offset = 0;

    public ComposeGridViewGroupAdapter(Context context, ArrayList<GridViewModel.GridMode> list) {

        this.mContext = context;

        this.list = list;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null.
        return list.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.compose_grid_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.ll_compose_item = (LinearLayout) convertView.findViewById(R.id.ll_compose_item);
            viewHolder.img_list = (ImageView) convertView.findViewById(R.id.img_list);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
        final String imgurl = list.get(position).getImage();
        // Records which position this holder now shows, so the asynchronous callback below can
        // tell when the view has been recycled.
        viewHolder.position = position;


        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
        // With an empty or null URL nothing is loaded for this cell.
        if (!TextUtils.isEmpty(imgurl)) {
            final GlideUrl cookie = new GlideUrl(imgurl, new LazyHeaders.Builder()
                    .build());
            Glide.with(mContext)
                    .load(cookie)
                    .skipMemoryCache(false)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Drops the result if the holder was rebound to another position while
                            // the image was loading.
                            if (viewHolder.position != position) {
                                return;
                            }


                            int img_w = resource.getIntrinsicWidth();
                            int img_h = resource.getIntrinsicHeight();
                            // Example: screen 1080 px, offset 40, rows 2 gives w = 520. An 800 x
                            // 600 image then gives h = 520 * 600 / 800 = 390. Multiplying before
                            // dividing keeps integer precision.
                            int w = (ScreenTools.instance(mContext).getScreenWidth() - offset) / rows;


                            int h = (w * img_h / img_w);

                            // Called once for each image that loads, carrying that image's cell
                            // size.
                            if (onResetGridView != null) {
                                onResetGridView.reset(w, h);
                            }

                            ViewGroup.LayoutParams para = viewHolder.img_list.getLayoutParams();
                            para.height = h;
                            para.width = w;
                            resource.setBounds(0, 0, w, h);
                            viewHolder.img_list.setLayoutParams(para);
                            // The second load decodes the image at exactly the cell size chosen
                            // above.
                            Glide.with(mContext)
                                    .load(cookie)
                                    .override(w, h)
                                    .into(viewHolder.img_list);

                        }
                    });

        }


        return convertView;
    }

    class ViewHolder {
        ImageView img_list;
        LinearLayout ll_compose_item;
        /**
         * Position last bound to this holder, which is compared in onResourceReady.
         */
        int position;

    }

    public interface OnResetGridView {
        void reset(int w, int h);
    }

    private OnResetGridView onResetGridView;

    public void setOnResetGridView(OnResetGridView onResetGridView) {
        this.onResetGridView = onResetGridView;
    }

}
