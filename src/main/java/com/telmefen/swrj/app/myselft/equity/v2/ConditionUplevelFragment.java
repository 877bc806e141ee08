/*
 * Shows a list of upgrade conditions, each row with an icon, a message with its number
 * highlighted, a progress bar, a "count/num" label and a status button. A parent pushes content in
 * through updateView, setViewTitle and setLevelUpTips. updateView copies rows into confitionData,
 * which the adapter built in initView reads by position. Each row is a HashMap with "num",
 * "count", "msg", "logo" and optionally "url". Rows that are not yet complete get a click handler
 * that opens the url through ActivityManager, and tapping the explain area shows levelUpTips in a
 * dialog.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.CommomDialog;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.base.ScreenTools;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ConditionUplevelFragment extends BaseFragment {
    @BindView(R.id.confition_title)
    TextView confition_title;
    @BindView(R.id.confition_listview)
    RecyclerView confition_listview;
    @BindView(R.id.confition_root_layout)
    LinearLayout confition_root_layout;
    private MyCommonAdapter confitionAdapter;
    private String levelUpTips = "";
    /**
     * One list instance shared with the adapter; updateView refills it in place so the adapter
     * keeps reading the same object.
     */
    private ArrayList confitionData = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the XML root are not applied.
        mView = inflater.inflate(R.layout.conditionuplevelfragment_layout,null);
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        confitionAdapter = new MyCommonAdapter(getContext(), R.layout.confition_listview_items, confitionData, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object _item, int position) {
                // Reads the row from confitionData by position instead of using the _item
                // argument.
                HashMap data = (HashMap) confitionData.get(position);
                // num and count stay 0 when a key is missing or not numeric, because parse errors
                // are swallowed.
                double num = 0d;
                double count = 0d;
                try {
                    num = Double.valueOf(String.valueOf(data.get("num")));
                }catch (Exception e){

                }
                try {
                    count = Double.valueOf(String.valueOf(data.get("count")));
                }catch (Exception e){

                }

                String msg = String.valueOf(data.get("msg"));
                String logo = String.valueOf(data.get("logo"));

                ImageView riv_sign_img = holder.getView(R.id.riv_sign_img);
                Glide.with(getContext()).load(logo).into(riv_sign_img);

                SpannableString spannableString = new SpannableString(msg);
                // Colors the first occurrence of num's text inside msg; for example, msg "Invite 3
                // friends" with num "3" colors that "3". If the text does not appear, no span is
                // set.
                int index = msg.indexOf(String.valueOf(data.get("num")));
                if (index >= 0) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#D92121")),
                            index,
                            index + String.valueOf(data.get("num")).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) holder.getView(R.id.tv_sign_title)).setText(spannableString);
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.prigreebar_bar);
                // A zero num shows the bar full (1 of 1) instead of using a zero max. Otherwise
                // both values are scaled by 100 and truncated to ints: num 2.5 and count 1.2 give
                // max 250 and progress 120.
                if (num == 0f) {
                    progressBar.setMax(1);
                    progressBar.setProgress(1);
                } else {
                    progressBar.setMax((int) (num*100));
                    progressBar.setProgress((int) (count*100));
                }

                String p_txt = data.get("count") + "/" + data.get("num");
                int end;
                // When the count and num texts are equal, for example "5/5", the whole label is
                // colored; otherwise only the part before the slash is, for example "3" in "3/5".
                // Missing keys appear as "null" in the label.
                if (String.valueOf(data.get("count")).equals(String.valueOf(data.get("num")))) {
                    end = p_txt.length();
                } else {
                    end = p_txt.indexOf("/");
                }
                SpannableString p_txt_spannable = new SpannableString(p_txt);
                p_txt_spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E4B778")), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) holder.getView(R.id.progree_txt)).setText(p_txt_spannable);

                TextView tv_clock = holder.getView(R.id.tv_clock);
                // count >= num counts as done, so a row whose num is 0 or missing is always shown
                // as done.
                if (count >= num) {
                    tv_clock.setText("已完成");
                    // The 13dp radius is converted to pixels and passed eight times, giving the
                    // same rounding on every corner.
                    float shap_r = ScreenTools.instance(getContext()).dip2px(13);
                    tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                            new int[]{
                                    Color.parseColor("#1A999999"),
                                    Color.parseColor("#1A999999")
                            }, new float[]{
                                    shap_r, shap_r, shap_r, shap_r, shap_r, shap_r, shap_r, shap_r
                            }));
                    tv_clock.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_clock.setText("去完成");
                    float shap_r = ScreenTools.instance(getContext()).dip2px(13);
                    tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                            new int[]{
                                    Color.parseColor("#1AD92121"),
                                    Color.parseColor("#1AD92121")
                            }, new float[]{
                                    shap_r, shap_r, shap_r, shap_r, shap_r, shap_r, shap_r, shap_r
                            }));
                    tv_clock.setTextColor(Color.parseColor("#D92121"));
                    //跳转到指定页
                    tv_clock.setOnClickListener(new OntaskItemClickLister(data));
                }
            }
        });

        confition_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        confition_listview.setAdapter(confitionAdapter);
    }

    public void setLevelUpTips(String levelUpTips) {
        this.levelUpTips = levelUpTips;
    }

    public void setViewTitle(String title) {
        if (confition_title != null) {
            confition_title.setText(title);
        }
    }

    /**
     * Null or empty data only hides the root layout; the previous rows stay in confitionData. The
     * null checks let this run before the views are bound.
     */
    public void updateView(ArrayList data) {
        if (data == null || data.size() <= 0) {
            if (confition_root_layout != null) {
                confition_root_layout.setVisibility(View.GONE);
            }
        } else {
            confitionData.clear();
            confitionData.addAll(data);
            if (confition_root_layout != null) {
                confition_root_layout.setVisibility(View.VISIBLE);
            }
            if (confitionAdapter != null) {
                // A full data-set change is notified, so a new list that is longer or shorter than
                // the old one is rebound as a whole.
                confitionAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.uplevel_explain_layout)
    public void showUpTipsDialog(View view) {
        // Shows whatever levelUpTips holds, which is "" until setLevelUpTips is called.
        CommomDialog commomDialog = new CommomDialog(getContext(), R.style.dialog, levelUpTips, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        // With the cancel button hidden only the positive button remains, and either confirm value
        // just dismisses the dialog.
        commomDialog.isShowCancel(View.GONE);
        commomDialog.setPositiveButton("知道了");
        commomDialog.show();
    }

    /**
     * 任务点击事件
     */
    public class OntaskItemClickLister implements View.OnClickListener{

        HashMap data;
        public OntaskItemClickLister(HashMap data){
            this.data = data;
        }
        @Override
        public void onClick(View view) {
            String url = String.valueOf(data.get("url"));
            // String.valueOf turns a missing url into the text "null", so that literal is rejected
            // along with empty strings.
            if(!TextUtils.isEmpty(url) && !"null".equals(url)){
                // The url is wrapped in a LinkedTreeMap under the "url" key, the form passed to
                // ActivityManager.startActivity here.
                LinkedTreeMap linked = new LinkedTreeMap();
                linked.put("url",url);
                ActivityManager.getInstance().startActivity(getContext(),linked);
            }
        }
    }
}
