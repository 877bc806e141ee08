/*
 * Builds a vertical list of tappable navigation rows from a Gson-parsed map. updataView walks the
 * map under "items" and, for each entry, creates a 44dp row holding an icon loaded by Glide, a
 * coloured label and a right-hand arrow. Each row's click hands the entry's link map to
 * ActivityManager. Thin grey dividers go between rows, and all rows are added to the inflated
 * group container.
 */
package com.telmefen.swrj.app.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.Iterator;
import java.util.Set;

public class ListNavGroup extends BaseVewLinearlayout {
    private Context mContext;
    private LinearLayout group;

    public ListNavGroup(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.listnavgroup_layout, this);
        group = (LinearLayout) findViewById(R.id.group);
    }

    /**
     * Rows are appended to group without clearing it, so calling this twice shows both sets. A
     * missing "items" key adds nothing, and an entry that is not a map throws ClassCastException
     * to the caller.
     */
    public void updataView(LinkedTreeMap data) throws Exception {
        String lineColor = String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        LinkedTreeMap itemData = (LinkedTreeMap) data.get("items");
        if (itemData == null) return;
        Set set = itemData.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Object key = it.next();
            LinkedTreeMap item = (LinkedTreeMap) itemData.get(key);
            // String.valueOf turns a missing value into the text "null", and replaceAll strips
            // every double-quote character from the result.
            String img = String.valueOf(item.get("img")).replaceAll("\"", "");
            String text = String.valueOf(item.get("text")).replaceAll("\"", "");
            String color = String.valueOf(item.get("color")).replaceAll("\"", "");
            LinkedTreeMap link = (LinkedTreeMap) item.get("link");
            final RelativeLayout relativeLayout = new RelativeLayout(mContext);
            LinearLayout.LayoutParams relativeLayoutLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenTools.instance(mContext).dip2px(44));
            relativeLayout.setLayoutParams(relativeLayoutLP);
            //RelativeLayout组装

            ImageView imageView = new ImageView(mContext);

            RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(20), ScreenTools.instance(mContext).dip2px(20));
            imgLP.setMargins(ScreenTools.instance(mContext).dip2px(14), 0, 0, 0);
            // The value -1 is RelativeLayout.TRUE and enables the rule; the icon is 20dp square
            // and sits 14dp from the left edge.
            imgLP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            imageView.setLayoutParams(imgLP);

            //加载网络图片
            RequestBuilder requestBuilder = Glide.with(mContext)
                    .load(img)
                    .placeholder(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img)) //图片加载出来前，显示的图片
                    .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img)) //url为空的时候,显示的图片
                    .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img));//图片加载失败后，显示的图片
            requestBuilder.into(imageView);

            relativeLayout.addView(imageView);

            TextView textView = new TextView(mContext);
            textView.setTextColor(ColorUtil.formtColor(color));
            textView.setText(text);
            textView.setTextSize(14f);
            RelativeLayout.LayoutParams textViewLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A left margin of 42dp is the 14dp icon margin plus the 20dp icon plus an 8dp gap, so
            // the text starts just right of the icon.
            textViewLP.setMargins(ScreenTools.instance(mContext).dip2px(14 + 28), 0, 0, 0);
            textViewLP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            textView.setLayoutParams(textViewLP);

            relativeLayout.addView(textView);

            //下一页的按钮
            ImageView next_img = new ImageView(mContext);
            RelativeLayout.LayoutParams next_imgLP = new RelativeLayout.LayoutParams(
                    ScreenTools.instance(mContext).dip2px(6),
                    ScreenTools.instance(mContext).dip2px(9));
            // Pins the 6 by 9dp arrow 13dp from the row's right edge, vertically centred.
            next_imgLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            next_imgLP.setMargins(0, 0, ScreenTools.instance(mContext).dip2px(13), 0);
            next_imgLP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            next_img.setLayoutParams(next_imgLP);
            next_img.setBackgroundResource(R.mipmap.next_icon);

            relativeLayout.addView(next_img);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link map is passed exactly as read from the entry, so it is null when
                    // the entry has no "link" key.
                    ActivityManager.getInstance().startActivity(mContext, link);
                }
            });
            group.addView(relativeLayout);

            //循环未结束
            if(it.hasNext()){
                LinearLayout line = new LinearLayout(mContext);
                LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenTools.instance(mContext).dip2px(1)
                );
                // The divider is 1dp tall, inset 14dp on both sides and coloured #EEEEEE.
                lineLP.setMargins(ScreenTools.instance(mContext).dip2px(14), 0, ScreenTools.instance(mContext).dip2px(14), 0);
                line.setLayoutParams(lineLP);
                line.setBackgroundColor(ColorUtil.formtColor("#EEEEEE"));
                group.addView(line);
            }
        }
    }
}
