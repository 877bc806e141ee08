/*
 * Builds a card from a server data map: a title and credit line, an optional right-side button,
 * and a row of title-over-money columns created at runtime. The layout variant and the map come in
 * through the two-argument constructor. onCreateView inflates and binds the layout, keeps it in
 * mView and calls initView, which reads the map and fills the views. Because the view is kept,
 * initView runs only while mView is still null, so later changes to creditData are not shown on an
 * existing view.
 */
package com.telmefen.swrj.app.myselft.profit.v4;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfitInfo_v4 extends BaseFragment {

    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    @BindView(R.id.message_title)
    TextView message_title;
    @BindView(R.id.message_credit)
    TextView message_credit;
    @BindView(R.id.info_root_layout)
    LinearLayout info_root_layout;
    @BindView(R.id.button_right)
    Button button_right;
    /**
     * Layout variant: 0 gives a 15dp left margin, 1 gives 10dp left and 15dp right, and any other
     * value leaves both margins at zero.
     */
    private int type = 0;
    /**
     * Read by initView under the keys message, link and info. With the no-argument constructor it
     * stays empty, so both text views show the text "null", the button is hidden and no columns
     * are added.
     */
    private HashMap creditData = new HashMap();

    public ProfitInfo_v4() {
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so after a restore
     * type is 0 and creditData is empty; the values passed here live only in fields.
     */
    @SuppressLint("ValidFragment")
    public ProfitInfo_v4(int type, HashMap creditData) {
        this.creditData = creditData;
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen once; later calls return the same view without running
        // initView again.
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.profitinfo_v4_layout,null);
            unbinder = ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Width matches the parent and height wraps; the margins set below depend on type.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(type == 0) {
            layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(15);
        }else if(type == 1) {
            layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(10);
            layoutParams.rightMargin = ScreenTools.instance(getContext()).dip2px(15);
        }
        root_layout.setLayoutParams(layoutParams);
        // A null map, which only the two-argument constructor can supply, skips all filling and
        // leaves the layout as inflated.
        if(creditData != null) {
            // Empty defaults mean a missing entry or a failed cast (caught and ignored below)
            // still leaves usable objects.
            HashMap message = new HashMap();
            HashMap link = new HashMap();
            ArrayList info = new ArrayList();
            try {
                if (creditData.get("message") != null) {
                    message = (HashMap) creditData.get("message");
                }
            }catch (Exception e){
            }

            // There is no null check here, so a missing link key sets link to null, which the
            // branch below treats as no button.
            try {
                link = (HashMap) creditData.get("link");
            }catch (Exception e){
            }

            try {
                if (creditData.get("info") != null) {
                    info = (ArrayList) creditData.get("info");
                }
            }catch (Exception e){
            }

            // String.valueOf on a missing key gives the text "null", and that text is shown as is.
            message_title.setText(String.valueOf(message.get("title")));
            message_credit.setText(String.valueOf(message.get("credit")));
            if(link != null ) {
                String url = String.valueOf(link.get("url"));
                // Inside this block the local String type hides the int type field, so the click
                // passes the link's own type.
                String type = String.valueOf(link.get("type"));
                String label = String.valueOf(link.get("label"));
                // A label that is empty or the text "null" (a missing key) hides the button.
                if(!TextUtils.isEmpty(label) && !"null".equals(label)) {
                    button_right.setVisibility(View.VISIBLE);
                    button_right.setText(label);
                    button_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A missing url or type arrives in this map as the string "null".
                            LinkedTreeMap data = new  LinkedTreeMap();
                            data.put("url",url);
                            data.put("type",type);
                            data.put("label",label);
                            ActivityManager.getInstance().startActivity(getContext(),data);
                        }
                    });
                }else {
                    button_right.setVisibility(View.GONE);
                }
            }else {
                button_right.setVisibility(View.GONE);
            }
            // Cleared first so that a repeated call does not stack duplicate columns.
            info_root_layout.removeAllViews();
            HashMap entry;
            String title;
            String money;
            // Each element is cast to HashMap, so every entry of info must be a map.
            for(int i=0;i<info.size();i++) {
                entry = (HashMap) info.get(i);
                title = String.valueOf(entry.get("title"));
                money = String.valueOf(entry.get("money"));
                // An entry with an empty or missing title is skipped, while money is shown even
                // when it is "null". Example: {title:"A", money:"1.00"} adds one column and
                // {money:"2"} adds none.
                if(!TextUtils.isEmpty(title) && !"null".equals(title)) {
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Weight 1 on every column lets a weighted parent split its space equally
                    // among the columns.
                    layoutParams1.weight = 1.0f;
                    linearLayout.setLayoutParams(layoutParams1);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    TextView title_txt = new TextView(getContext());
                    title_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f);
                    title_txt.setTextColor(Color.parseColor("#ff999999"));
                    title_txt.setText(title);
                    linearLayout.addView(title_txt);


                    TextView money_txt = new TextView(getContext());
                    money_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
                    money_txt.setTextColor(Color.parseColor("#ff2f2f2f"));
                    // RelativeLayout's WRAP_CONTENT is the value inherited from
                    // ViewGroup.LayoutParams, the same one LinearLayout uses.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // A 5dp top margin separates the money text from the title above it.
                    layoutParams2.setMargins(0,ScreenTools.instance(getContext()).dip2px(5),0,0);
                    money_txt.setLayoutParams(layoutParams2);
                    money_txt.setText(money);
                    linearLayout.addView(money_txt);
                    info_root_layout.addView(linearLayout);
                }

            }
        }
    }
}
