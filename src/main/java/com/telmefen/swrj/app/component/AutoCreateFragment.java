/*
 * Loads one designed page and renders it into autocreate_group. onViewCreated calls loadPage,
 * which asks the page config service for the id in the activity's "autoactivity_id" extra. A
 * successful answer whose data is a map is copied and posted to the main-thread handler; a failure
 * leaves the page empty. createPage stores the title and slide types, applies the background
 * colour, clears the group and has AutoCreateView build the components on Lollipop and later. As a
 * BaseVewImp, the fragment applies background colour changes to its own root view.
 */
package com.telmefen.swrj.app.component;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page built from components the operator designed: the id comes in the activity's
 * "autoactivity_id" extra, the page's components from the page config service. Its title type and
 * slide type tell the banner and title bar how to colour themselves.
 */
public class AutoCreateFragment extends BaseFragment implements BaseVewImp {
    private LinearLayout autocreate_group;
    /**
     * Created on the main thread in onCreateView; service answers are sent here so that views are
     * touched on that thread.
     */
    private Handler handler;
    /**
     * Empty until a page loads; after that, String.valueOf turns a missing key into the text
     * "null".
     */
    private String titleType = "";
    private String slideType = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.autocreatefragment_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);
        autocreate_group = (LinearLayout) mView.findViewById(R.id.autocreate_group);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    createPage((HashMap) msg.obj);
                }
                return false;
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Answers reach a fragment only once its view exists (BaseFragment.isAlive).
        super.onViewCreated(view, savedInstanceState);
        loadPage();
    }

    private void loadPage() {
        // getStringExtra returns null when the extra is missing, and that null is passed to the
        // service unchanged.
        String id = getActivity() == null ? "" : getActivity().getIntent().getStringExtra("autoactivity_id");
        ConfigService.getInstance(getContext()).autoPageConfig(id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                // instanceof also rejects a null data, so only a map reaches createPage.
                if (map.get("data") instanceof java.util.Map) {
                    Message message = new Message();
                    message.what = 0;
                    // Copied into a HashMap, the type that the handler casts to.
                    message.obj = new HashMap((java.util.Map) map.get("data"));
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    private void createPage(HashMap data) {
        titleType = String.valueOf(data.get("title_type"));
        slideType = String.valueOf(data.get("slide_type"));
        if (data.get("bgColor") != null) {
            setViewBackGroundColor(ColorUtil.formtColor(String.valueOf(data.get("bgColor"))));
        }
        // Cleared so that a second load replaces the components instead of adding to them.
        autocreate_group.removeAllViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AutoCreateView autoCreateView = new AutoCreateView(getContext(), autocreate_group);
            autoCreateView.setBaseFragment(this);
            autoCreateView.setBaseVewImp(this);
            // The components must be Gson's maps (LinkedTreeMap), as the home design's are.
            Object content = data.get("content");
            // A string is parsed as it is; any other value is first written out by Gson, so both
            // reach fromJson as JSON text.
            String json = content instanceof String ? (String) content : new Gson().toJson(content);
            autoCreateView.createView(new Gson().fromJson(json, ArrayList.class));
        }
    }

    /**
     * Components read this after createPage; before that it is an empty string.
     */
    public String getTitleType() {
        return titleType;
    }

    public String getSlideType() {
        return slideType;
    }

    @Override
    public void updateView(LinkedTreeMap data) throws Exception {
    }

    @Override
    public void setViewBackGroundColor(int color) {
        // mView is null before onCreateView, so a colour set that early is dropped.
        if (mView != null) {
            mView.setBackgroundColor(color);
        }
    }
}
