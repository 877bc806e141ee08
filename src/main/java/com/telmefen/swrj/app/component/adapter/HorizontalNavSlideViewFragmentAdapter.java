/*
 * Backs an AdapterView of navigation entries, each a HashMap with "title", "img", "color" and
 * "link". getView reuses rows through a holder kept in the view tag, loads the image with Glide,
 * then colors and sets the title. It also stores the link as JSON in the row layout's tag. The
 * click listener reads that JSON back as a LinkedTreeMap and passes it to ActivityManager to open
 * the target.
 */
package com.telmefen.swrj.app.component.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalNavSlideViewFragmentAdapter extends BaseAdapter{

    /**
     * The constructor replaces this with the caller's list. getCount calls size() on it directly,
     * so the list passed in must not be null.
     */
    private ArrayList<HashMap> list=new ArrayList<HashMap>();
    private LayoutInflater mInflater;
    private Context context;

    public HorizontalNavSlideViewFragmentAdapter(Context context, ArrayList<HashMap> list){
        this.list=list;
        this.context = context;
        this.mInflater=LayoutInflater.from(context) ;
    }

    @Override
    public int getCount() {
        return list.size(); //返回Item总个数
    }

    @Override
    public Object getItem(int position) {
        return list.get(position); //返回对应位置的Item
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView is a fresh row: it is inflated, its three child views are looked up
        // once, and they are kept in a holder in its tag. A recycled row gets that holder back
        // from the tag.
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.horizontalnavslideviewfragmentadapter_items, parent,false) ;
            viewHolder=new ViewHolder() ;
            viewHolder.gide_layout_1=(LinearLayout)convertView.findViewById(R.id.gide_layout_1) ;
            viewHolder.item_images_1=(ImageView)convertView.findViewById(R.id.item_images_1) ;
            viewHolder.item_text_1=(TextView)convertView.findViewById(R.id.item_text_1) ;
            convertView.setTag(viewHolder) ;
        }else{
            viewHolder=(ViewHolder)convertView.getTag() ;
        }

        try {
            HashMap item=list.get(position) ;
            // String.valueOf turns a missing key into the text "null", so a missing title shows as
            // "null".
            String title=String.valueOf(item.get("title")) ;
            String img=String.valueOf(item.get("img")) ;
            String color=String.valueOf(item.get("color")) ;
            HashMap link=new HashMap() ;
            try{
                // A "link" that is not a HashMap makes the cast throw, and the empty map is kept.
                // A missing link yields null instead.
                link=(HashMap)item.get("link") ;
            }catch(Exception ex){

            }

            Glide.with(context).load(img)
                    .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                    .into(viewHolder.item_images_1) ;


            viewHolder.item_text_1.setTextColor(ColorUtil.formtColor(color));
            viewHolder.item_text_1.setText(title);


            try{
                // The tag holds the link as JSON text, and the listener parses it on each click. A
                // rebound row therefore always opens its current entry's link.
                viewHolder.gide_layout_1.setTag(new Gson().toJson(link));
            }catch(Exception ex){

            }
            viewHolder.gide_layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LinkedTreeMap links = new Gson().fromJson(String.valueOf(view.getTag()), LinkedTreeMap.class);

                    ActivityManager.getInstance().startActivity(context, links);
                }
            });

        }catch(Exception ex){
            // Any exception while binding is logged, and the row is returned in whatever state it
            // had reached.
            Log.e("Exception", ex.getMessage());
        }
        return convertView ;
    }

    class ViewHolder{
        private LinearLayout gide_layout_1;
        private ImageView item_images_1 ;
        private TextView item_text_1 ;
    }

}
