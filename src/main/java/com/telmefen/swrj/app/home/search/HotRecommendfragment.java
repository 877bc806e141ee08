/*
 * Shows hot search keywords as wrapping, tappable labels and lets the user page through them.
 * onCreateView inflates the layout, finds the views, creates the handler and then loads page 1.
 * initData first shows any cached keywords for that page, then always asks GoodService for the
 * same page. The server result replaces the labels only when no cached list was shown, and the
 * server's page value becomes the one the next-page button requests. Tapping a label hands its
 * text to the host HomeMainSearchActivity and starts a search there.
 */
package com.telmefen.swrj.app.home.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.WarpLinearLayout;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索热门推荐页面
 */
public class HotRecommendfragment extends BaseFragment implements View.OnClickListener {

    /**
     * The labels in this container are replaced as a group each time a non-empty list reaches the
     * handler.
     */
    private WarpLinearLayout hot_content_layout;
    /**
     * Starts at 1 and is overwritten with the "page" value of each successful response; the
     * next-page button reloads whatever value it holds.
     */
    private int page = 1;
    /**
     * Every list reaches the screen through this handler, whether it comes from the cache or from
     * the server.
     */
    private Handler handler;
    private LinearLayout nextpage_layout;
    /**
     * Set when cached keywords of the page being loaded were shown; that page's server result is
     * then only cached. Reset by every initData call.
     */
    private boolean searchhot_cache = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hotrecommendfragment_layout, null);
        initView();
        // The handler has to exist before initData, because initData's cache path sends a message
        // at once.
        initHanlder();
        initData(page);
        return mView;
    }

    private void initHanlder() {
        // Built with only a callback, the handler uses the Looper of the thread that creates it,
        // which is the main thread during onCreateView, so label changes happen on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    ArrayList<HashMap> list = (ArrayList<HashMap>)msg.obj;
                    // An empty list leaves the labels already shown in place instead of blanking
                    // them.
                    if(list.size()>0){
                        hot_content_layout.removeAllViews();
                        for (int i = 0; i<list.size(); i++){
                            // Each entry is turned into text with String.valueOf, and that text
                            // serves as both the label and its tag.
                            addHotContent(hot_content_layout, String.valueOf(list.get(i)));
                        }
                    }
                }
                // Returning false lets Handler's own handleMessage also run after this callback.
                return false;
            }
        });
    }

    private void initView() {
        hot_content_layout = (WarpLinearLayout)mView.findViewById(R.id.hot_content_layout);
        nextpage_layout = (LinearLayout)mView.findViewById(R.id.nextpage_layout);
        nextpage_layout.setOnClickListener(this);
    }

    private void initData(int pageNo) {
        // There is one cache entry per page; page 2, for example, uses the key "getSearchHot2".
        final String key = "getSearchHot"+pageNo;
        searchhot_cache = false;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        // Parse errors in the cached JSON are swallowed, and the network request below still runs.
        if(!TextUtils.isEmpty(cache_json)){
            try {
                ArrayList list = (ArrayList)JsonUtils.stringToJsonObject(cache_json);
                if(list != null && list.size() >0){
                    Message message = new Message();
                    message.obj = list;
                    handler.sendMessage(message);
                    searchhot_cache = true;
                }
            }catch (Exception e){

            }
        }
        // This request is made whether or not cached keywords were shown.
        GoodService.getInstance(getContext()).getSearchHotFromPage(pageNo, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                ArrayList<HashMap> list = new ArrayList<HashMap>();
                try {
                    HashMap hashMap = (HashMap)msg.get("data");
                    list = (ArrayList<HashMap>)hashMap.get("words");
                    // The page number is read through its string form; if "page" is missing,
                    // "null" fails to parse, page stays unchanged, the list is not cached, and the
                    // words already read are still posted.
                    page = Integer.valueOf(hashMap.get("page")+"");
                    // Only non-empty lists are cached, so an empty response never overwrites a
                    // stored page.
                    if(list.size() >0){
                        CacheUtils.getInstance().setData(getContext(), key, list);
                    }
                }catch (Exception e){

                }
                // what keeps its default of 0, so the handler accepts this message.
                if(!searchhot_cache) {
                    message.arg1 = 0;
                    message.obj = list;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    /**
     * Wraps the keyword in a padded LinearLayout whose tag holds the text for onClick; any error
     * is logged and that label is skipped.
     */
    private void addHotContent(WarpLinearLayout v, String s) {
        try{
            LinearLayout linearLayout = new LinearLayout(getActivity());
            // These paddings are raw pixels, while the TextView padding below is converted from
            // 13dp and 4dp.
            linearLayout.setPadding(10, 10, 10, 20);
            TextView tv = new TextView(getActivity());
            tv.setText(s);
            tv.setBackgroundResource(R.drawable.search_recommend_label);
            int l_r = ScreenTools.instance(getContext()).dip2px(13);
            int t_d = ScreenTools.instance(getContext()).dip2px(4);
            tv.setPadding(l_r, t_d, l_r, t_d);
            linearLayout.addView(tv);
            linearLayout.setTag(s);
            linearLayout.setOnClickListener(this);
            v.addView(linearLayout);
        }catch (Exception e){
            Log.e("HotRecommendfragment", "========Error===========", e);
        }
    }

    @Override
    public void onClick(View v) {
        // The next-page button has its own id; every other view that reaches this method is a
        // keyword label.
        switch (v.getId()){
            case R.id.nextpage_layout:
                initData(page);
                break;
                // The host must be HomeMainSearchActivity. The flag is set before the text, and
                // the search button click comes last, so the search runs with the keyword already
                // in the box.
                default:
                    ((HomeMainSearchActivity)getActivity()).isClickKeyword = true;
                    ((HomeMainSearchActivity)getActivity()).search_edit.setText(String.valueOf(v.getTag()));
                    ((HomeMainSearchActivity)getActivity()).search_quxiao_btn.performClick();
                    break;
        }
    }

}
