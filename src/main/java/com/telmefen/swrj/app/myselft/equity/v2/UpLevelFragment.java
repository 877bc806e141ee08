/*
 * Shows two lists of tasks, read from the equity task service, and lets the user claim a task's
 * reward or open its page. onViewCreated creates a UI-thread Handler and both adapters.
 * refreshView then fetches the tasks, and the service callbacks post messages to that Handler,
 * which either hides the whole section or copies the lists into the adapters' backing lists. Each
 * row's button gets an OntaskItemClickLister that claims the reward when status is 1 or opens the
 * task url when status is 0. After a successful claim it marks the row done, tells the optional
 * award listener and shows a dialog.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.EquityGetRewardDialog;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.service.EquityCenterService;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The view fields below are filled by UpLevelFragment_ViewBinding and set back to null on unbind,
 * which is why the handler and initTaskView check them for null before use.
 */
public class UpLevelFragment extends BaseFragment {
    @BindView(R.id.uplevel_title)
    TextView uplevel_title;


    @BindView(R.id.everydaytask_listview)
    RecyclerView everydaytask_listview;
    
    
    @BindView(R.id.newuser_listview)
    RecyclerView newuser_listview;


    @BindView(R.id.everydaytask_layout)
    LinearLayout everydaytask_layout;
    @BindView(R.id.newuser_layout)
    LinearLayout newuser_layout;


    /**
     * Wraps both sections and is hidden entirely when the fetch fails or yields no usable task
     * lists.
     */
    @BindView(R.id.uplevel_root_layout)
    LinearLayout uplevel_root_layout;

    
    /**
     * Backing list for commonAdapter_every; the adapter keeps this same instance, so updates must
     * clear and refill it rather than reassign the field.
     */
    private ArrayList everydaytask_data = new ArrayList();
    /**
     * Created in initHandler on the thread running onViewCreated, so it must exist before
     * refreshView or any service callback uses it.
     */
    private Handler handler;
    /**
     * Backing list for commonAdapter_newuser, refilled in place for the same reason as
     * everydaytask_data.
     */
    private ArrayList newuser_data = new ArrayList();


    MyCommonAdapter commonAdapter_every, commonAdapter_newuser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.uplevelfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHandler must run before anything calls refreshView, and initView builds the adapters
        // that initTaskView later notifies.
        initHandler();
        initView();

    }

    private void initHandler() {
        // Without a Looper argument the Handler binds to the current thread's Looper, so messages
        // sent from service callbacks on any thread are handled on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what){
                    // -1 means the request failed or returned nothing, so the whole section is
                    // hidden.
                    case -1:{
                        if (uplevel_root_layout != null) {
                            uplevel_root_layout.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 1:{
                        // msg.obj is the response's "data" entry, expected to be a map holding the
                        // two task lists.
                        HashMap data = (HashMap) msg.obj;

                        ArrayList newtask = null,daytask = null;
                        // A value that is absent or is not an ArrayList leaves the variable null,
                        // which makes initTaskView hide the whole section.
                        try {
                            newtask = (ArrayList) data.get("newtask");
                        } catch (Exception e) {

                        }

                        try {
                            daytask = (ArrayList) data.get("daytask");
                        } catch (Exception e) {

                        }



                        initTaskView(newtask,daytask);
                        break;
                    }
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing here.
                return false;
            }
        });
    }

    HashMap defaultdata = null;
    /**
     * Growth name shown in the reward dialog text; it stays null unless setDefaultData runs while
     * the view is bound.
     */
    private String growth_title;

    /**
     * Reads two keys: growthtitle becomes the heading text, and growth_title is kept for the
     * reward dialog. Both are read only when the view is bound, so a call before onCreateView
     * stores the map but sets neither.
     */
    public void setDefaultData(HashMap data) {
        defaultdata = data;
        if (uplevel_title != null) {
            String growthtitle = String.valueOf(data.get("growthtitle"));
            growth_title = String.valueOf(data.get("growth_title"));
            uplevel_title.setText(growthtitle);

        }
    }


    /**
     * Visibility is decided at two levels: first the root section, then each list's own
     * sub-layout.
     */
    private void initTaskView(ArrayList newTaskList, ArrayList dayTaskList) {

        //没数据没任务都不显示这个任务布局
        if (newTaskList == null || dayTaskList == null || (newTaskList.size() <= 0 && dayTaskList.size() <=0)) {
            // Either list being null hides everything even if the other has items; for example,
            // newtask with 2 items and daytask null hides the section.
            if (uplevel_root_layout != null) {
                uplevel_root_layout.setVisibility(View.GONE);
            }
        } else {
            if (uplevel_root_layout != null) {
                uplevel_root_layout.setVisibility(View.VISIBLE);
            }
        }

        // After unbind these fields are null, so a late response stops here after touching only
        // the root.
        if (newuser_layout == null || everydaytask_layout == null) {
            return;
        }

        if (newTaskList != null && newTaskList.size() > 0) {
            newuser_layout.setVisibility(View.VISIBLE);
            // Clearing and refilling keeps the list object the adapter was built with;
            // notifyDataSetChanged then rebinds every row.
            newuser_data.clear();
            newuser_data.addAll(newTaskList);
            commonAdapter_newuser.notifyDataSetChanged();
        } else {
            newuser_layout.setVisibility(View.GONE);
        }

        if (dayTaskList != null && dayTaskList.size() > 0) {
            everydaytask_layout.setVisibility(View.VISIBLE);
            everydaytask_data.clear();
            everydaytask_data.addAll(dayTaskList);
            commonAdapter_every.notifyDataSetChanged();
        } else {
            everydaytask_layout.setVisibility(View.GONE);
        }


    }

    /**
     * Asks the service for tasks. A non-null result sends what=1 carrying its "data" entry, and a
     * null result or a failure sends -1. Because it uses handler, initHandler must have run first.
     */
    private void initData() {
        EquityCenterService.getInstance(getContext()).getEquity_tasks(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                if (success != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = success.get("data");
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap error) {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Both adapters use the same row layout and read each row from their own backing list by
     * position, not from the item argument.
     */
    private void initView() {

        commonAdapter_every = new MyCommonAdapter<HashMap>(getContext(), R.layout.everydaytask_listview_items, everydaytask_data, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                ImageView riv_sign_img = (ImageView) holder.getView(R.id.riv_sign_img);
                TextView tv_sign_title = (TextView) holder.getView(R.id.tv_sign_title);
                TextView tv_sign_price = (TextView) holder.getView(R.id.tv_sign_price);
                TextView progree_txt = (TextView) holder.getView(R.id.progree_txt);
                TextView tv_clock = (TextView) holder.getView(R.id.tv_clock);
                HashMap data = (HashMap)everydaytask_data.get(position);


                String taskid = String.valueOf(data.get("taskid"));
                String title = String.valueOf(data.get("title"));
                String value = String.valueOf(data.get("value"));
                // String.valueOf turns a missing key into "null", which fails to parse and leaves
                // 0. A row without a status therefore renders and behaves as status 0.
                int status = 0;try {
                    status  = Integer.valueOf(String.valueOf(data.get("status")));
                } catch (Exception e) {

                }
                
                String url = String.valueOf(data.get("url"));
                String logo = String.valueOf(data.get("logo"));
                int num = 0;try {
                    num  = Integer.valueOf(String.valueOf(data.get("num")));
                } catch (Exception e) {

                }
                int count = 0;try {
                    count  = Integer.valueOf(String.valueOf(data.get("count")));
                } catch (Exception e) {

                }


                // The colored span starts at num's first digit; the prefix holds no digits, so
                // indexOf finds it. With num 2 and count 5 the span ends at the slash and colors
                // only "2". With num 5 and count 5 it runs to the end and colors "5/5".
                String p = "完成 " + num + "/" + count;
                SpannableString spannableString = new SpannableString(p);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E4b778")), p.indexOf(String.valueOf(num))
                        , num == count ? spannableString.length() : p.indexOf("/")
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                progree_txt.setText(spannableString);


                Glide.with(UpLevelFragment.this.getContext()).load(logo).into(riv_sign_img);
                tv_sign_title.setText(title);
                tv_sign_price.setText("+"+value);

                // 13dp converted to pixels and used for every radius value passed to the button
                // background.
                float shap_r = ScreenTools.instance(UpLevelFragment.this.getContext()).dip2px(13);
                // Statuses 0, 1 and 2 pick the label, background and text color. Any other value
                // leaves the button as the reused holder last showed it.
                switch (status) {
                    case 0:{
                        tv_clock.setText("去完成");
                        tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                                new int[]{Color.parseColor("#1AD92121"), Color.parseColor("#1AD92121")}
                                , new float[]{shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r})
                        );
                        tv_clock.setTextColor(Color.parseColor("#D92121"));
                        break;
                    }
                    case 1:{
                        tv_clock.setText("领取");
                        tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                                new int[]{Color.parseColor("#FF6549"), Color.parseColor("#D92121")}
                                , new float[]{shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r})
                        );
                        tv_clock.setTextColor(Color.parseColor("#FFFFFF"));

                        break;
                    }
                    case 2:{
                        tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                                new int[]{Color.parseColor("#1A999999"), Color.parseColor("#1A999999")}
                                , new float[]{shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r})
                        );
                        tv_clock.setTextColor(Color.parseColor("#999999"));
                        tv_clock.setText("已完成");
                        break;
                    }
                }

                // A new listener is created on each bind and captures this row's map and position;
                // it mutates that same map when a claim succeeds.
                tv_clock.setOnClickListener(new OntaskItemClickLister("daytask", position, data));


            }




        });


        commonAdapter_newuser = new MyCommonAdapter<HashMap>(getContext(), R.layout.everydaytask_listview_items, newuser_data, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                ImageView riv_sign_img = (ImageView) holder.getView(R.id.riv_sign_img);
                TextView tv_sign_title = (TextView) holder.getView(R.id.tv_sign_title);
                TextView tv_sign_price = (TextView) holder.getView(R.id.tv_sign_price);
                TextView progree_txt = (TextView) holder.getView(R.id.progree_txt);
                TextView tv_clock = (TextView) holder.getView(R.id.tv_clock);
                HashMap data = (HashMap)newuser_data.get(position);


                String title = String.valueOf(data.get("title"));
                String value = String.valueOf(data.get("value"));
                String subTitle = String.valueOf(data.get("subTitle"));
                // As in the daily list, a missing or non-numeric status becomes 0.
                int status = 0;try {
                    status  = Integer.valueOf(String.valueOf(data.get("status")));
                } catch (Exception e) {

                }

                String url = String.valueOf(data.get("url"));
                String logo = String.valueOf(data.get("logo"));
                int num = 0;try {
                    num  = Integer.valueOf(String.valueOf(data.get("num")));
                } catch (Exception e) {

                }
                int count = 0;try {
                    count  = Integer.valueOf(String.valueOf(data.get("count")));
                } catch (Exception e) {

                }


                Glide.with(UpLevelFragment.this.getContext()).load(logo).into(riv_sign_img);
                
                SpannableString spannableString = new SpannableString(title);
                
                
                
                // Highlights the first place the raw num text appears in the title; for example,
                // title "Invite 3 friends" with num 3 colors index 7 to 8. When the text is not
                // found, index is -1 and no span is set.
                int index = title.indexOf(String.valueOf(data.get("num")));
                if (index >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D92121")), index
                            ,index +String.valueOf(data.get("num")).length()
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                
                

                tv_sign_title.setText(spannableString);
                tv_sign_price.setText("+"+value);
                
                // String.valueOf turns a missing subTitle into "null", so that text is excluded
                // too. When skipped, progree_txt keeps whatever the reused row last showed.
                if(!TextUtils.isEmpty(subTitle) && !"null".equals(subTitle)){
                    progree_txt.setText(subTitle);
                }

                float shap_r = ScreenTools.instance(UpLevelFragment.this.getContext()).dip2px(13);
                switch (status) {
                    case 0:{
                        tv_clock.setText("去完成");
                        tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                                new int[]{Color.parseColor("#1AD92121"), Color.parseColor("#1AD92121")}
                                , new float[]{shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r})
                        );
                        tv_clock.setTextColor(Color.parseColor("#D92121"));
                        break;
                    }
                    case 1:{
                        tv_clock.setText("领取");
                        tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                                new int[]{Color.parseColor("#FF6549"), Color.parseColor("#D92121")}
                                , new float[]{shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r})
                        );
                        tv_clock.setTextColor(Color.parseColor("#FFFFFF"));

                        break;
                    }
                    case 2:{
                        tv_clock.setText("已完成");
                        tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(
                                new int[]{Color.parseColor("#1A999999"), Color.parseColor("#1A999999")}
                                , new float[]{shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r,shap_r})
                        );
                        tv_clock.setTextColor(Color.parseColor("#999999"));
                        break;
                    }
                }
                // Tagged "newtask" so the claim request and the row refresh target this list
                // rather than the daily one.
                tv_clock.setOnClickListener(new OntaskItemClickLister("newtask", position, data));


            }
        });


        everydaytask_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        everydaytask_listview.setAdapter(commonAdapter_every);


        newuser_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        newuser_listview.setAdapter(commonAdapter_newuser);


    }

    /**
     * Handles one row's button and re-reads status from the row map on every click. Once a
     * successful claim sets status to 2, further clicks do nothing.
     */
    public class OntaskItemClickLister implements View.OnClickListener {
        int position = 0;
        HashMap data = null;

        String type = "";

        public OntaskItemClickLister(String tname, int position, HashMap data) {
            this.position = position;
            this.data = data;
            type = tname;
        }

        @Override
        public void onClick(View v) {
            int status = 0;
            String taskid = String.valueOf(data.get("taskid"));
            String url = String.valueOf(data.get("url"));
            String value = String.valueOf(data.get("value"));
            try {
                status  = Integer.valueOf(String.valueOf(data.get("status")));
            } catch (Exception e) {

            }
            // Status 1 claims the reward for this task type and id. Failure is ignored and status
            // stays 1, so the button can be pressed again.
            if (status == 1) {//领取
                EquityCenterService.getInstance(getContext()).getEquityReward(type, taskid ,new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap success) {

                        // Posting to handler moves the UI work onto the UI thread, whatever thread
                        // the service calls back on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Changing the shared map and rebinding this row makes it redraw
                                // in the status 2 style.
                                data.put("status",2);
                                if ("newtask".equals(type)) {
                                    commonAdapter_newuser.notifyItemChanged(OntaskItemClickLister.this.position);
                                } else if ("daytask".equals(type)) {
                                    commonAdapter_every.notifyItemChanged(OntaskItemClickLister.this.position);
                                }

                                // Once the fragment is detached, the row is still updated but the
                                // listener and the dialog are skipped.
                                if (getContext() == null) {
                                    return;
                                }

                                if (awardlister != null) {
                                    try {
                                        // A value that does not parse as an integer is skipped and
                                        // never reaches the listener.
                                        awardlister.awardCallBack(Integer.valueOf(value));
                                    } catch (Exception e) {

                                    }
                                }

                                EquityGetRewardDialog equityGetRewardDialog = new EquityGetRewardDialog(getContext(), R.style.dialog,
                                        "喜您获得"+growth_title+" +"+value);
                                equityGetRewardDialog.show();

                            }
                        });

                    }

                    @Override
                    public void fail(HashMap error) {

                    }
                });
            } else if (status == 0) {//进入
                // Status 0 opens the task page by handing ActivityManager a map with a single url
                // entry; any other status does nothing.
                LinkedTreeMap linked = new LinkedTreeMap();
                linked.put("url", url);
                ActivityManager.getInstance().startActivity(getContext(), linked);
            }
        }
    }


    /**
     * Receives the claimed reward amount, parsed from the task's value, after a successful claim.
     */
    public interface OnGetTaskAwardLister {
        void awardCallBack(int value);
    }

    /**
     * Optional; while it is null, a claim only updates the row and shows the dialog.
     */
    private OnGetTaskAwardLister awardlister;

    public void setAwardlister(OnGetTaskAwardLister awardlister) {
        this.awardlister = awardlister;
    }

    /**
     * Public trigger for loading tasks; call it only after onViewCreated, so that the handler and
     * adapters exist.
     */
    public void refreshView() {
        initData();
    }
}
