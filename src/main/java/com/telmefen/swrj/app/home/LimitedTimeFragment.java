/*
 * onCreateView inflates the layout, creates the message handler, builds the time slots and wires
 * the views; onViewCreated then requests page 1. Every request goes through loadPage, which turns
 * the answer into a Message carrying the page number. On that message the handler replaces the
 * list for page 1, appends otherwise, and stops further loading on an empty page. Tapping a slot
 * switches hour_type, resets the endless scroll listener and requests page 1 again. hour_type is
 * the shared state that lets late answers for an earlier slot be dropped.
 */
package com.telmefen.swrj.app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.HomeTimeListAdapter;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.model.HomeTimeBean;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The flash sale ("限时抢购"): the day's five time slots, the running one chosen at first, and the
 * chosen slot's goods a page at a time. A slot's tag (7 to 11) is the hour_type asked for.
 */
public class LimitedTimeFragment extends BaseFragment {
    private GridView limited_time_gridview;
    private RecyclerView limited_goods_listview;
    private ArrayList<HomeTimeBean> timeList = new ArrayList<>();
    private HomeTimeListAdapter timeAdapter;
    private ArrayList list = new ArrayList();
    private BaseGoodListAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Equals the first slot's tag; initTime overwrites it with the tag of the slot running now.
     */
    private String hour_type = "7";
    /**
     * Created in onCreateView without a Looper, so it handles messages on the thread that created
     * it, the UI thread.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.limitedtimefragment_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: the handler must exist before any answer arrives, and initView sizes the
        // grid and builds its adapter from the slots that initTime fills.
        initHandler();
        initTime();
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Answers reach a fragment only once its view exists (BaseFragment.isAlive).
        super.onViewCreated(view, savedInstanceState);
        loadPage(1);
    }

    private void initTime() {
        // Every hour from 0 to 23 falls into exactly one slot: at 13:30 the hour is 13, so only
        // the "12:00" slot is selected and hour_type becomes "9".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        timeList.clear();
        timeList.add(new HomeTimeBean("00:00", 7, hour < 10));
        timeList.add(new HomeTimeBean("10:00", 8, hour >= 10 && hour < 12));
        timeList.add(new HomeTimeBean("12:00", 9, hour >= 12 && hour < 15));
        timeList.add(new HomeTimeBean("15:00", 10, hour >= 15 && hour < 20));
        timeList.add(new HomeTimeBean("20:00", 11, hour >= 20));
        // Exactly one bean is selected, so this loop sets hour_type once.
        for (HomeTimeBean bean : timeList) {
            if (bean.isSelect()) {
                hour_type = String.valueOf(bean.getTag());
            }
        }
    }

    private void initView() {
        limited_time_gridview = (GridView) mView.findViewById(R.id.limited_time_gridview);
        limited_goods_listview = (RecyclerView) mView.findViewById(R.id.limited_goods_listview);
        limited_time_gridview.setNumColumns(timeList.size());
        timeAdapter = new HomeTimeListAdapter(getContext(), timeList);
        limited_time_gridview.setAdapter(timeAdapter);
        limited_time_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the chosen slot is marked; its goods replace the list from page 1.
                ArrayList<HomeTimeBean> slots = new ArrayList<>();
                // Fresh beans are built with only the tapped position selected, then timeList is
                // refilled in place.
                for (int i = 0; i < timeList.size(); i++) {
                    HomeTimeBean bean = timeList.get(i);
                    slots.add(new HomeTimeBean(bean.getTime(), bean.getTag(), i == position));
                }
                timeList.clear();
                timeList.addAll(slots);
                timeAdapter.notifyDataSetChanged();
                // hour_type changes before loadPage, so the new request captures the new tag and
                // answers to older requests fail the check in success.
                hour_type = String.valueOf(timeList.get(position).getTag());
                // Restarts the page counting for the new slot; setHasMore(true) re-enables loading
                // after an earlier slot had run out of pages.
                scrollListener.reset(0, false);
                scrollListener.setHasMore(true);
                loadPage(1);
            }
        });
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        limited_goods_listview.setLayoutManager(layoutManager);
        adapter = AdapterUtils.getGoodListAdapter(getContext(), list);
        limited_goods_listview.setAdapter(adapter);
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // current_page comes from the scroll listener's own count.
                loadPage(current_page);
            }
        };
        limited_goods_listview.addOnScrollListener(scrollListener);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // obj is null after a failure or a non-list "data", and both count as an empty
                // page.
                ArrayList data = (ArrayList) msg.obj;
                // arg1 carries the page number: page 1 replaces the list and later pages are
                // appended.
                if (msg.arg1 == 1) {
                    list.clear();
                }
                if (data == null || data.size() == 0) {
                    scrollListener.setHasMore(false);
                } else {
                    list.addAll(data);
                }
                adapter.notifyDataSetChanged();
                // Returning false also passes the message to the Handler's own handleMessage.
                return false;
            }
        });
    }

    private void loadPage(final int page) {
        // hour_type is captured at request time to compare against when the answer comes back.
        final String type = hour_type;
        GoodService.getInstance(getContext()).getMiaoshaGoodsList(type, String.valueOf(page), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // An answer for a slot that is no longer chosen is dropped.
                if (!type.equals(hour_type)) {
                    return;
                }
                Message message = new Message();
                message.arg1 = page;
                // Only an ArrayList is passed on; any other "data" is sent as null.
                message.obj = msg.get("data") instanceof ArrayList ? msg.get("data") : null;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                // A failure is sent without data, so paging stops; on page 1 the list is also
                // emptied.
                Message message = new Message();
                message.arg1 = page;
                handler.sendMessage(message);
            }
        }, this));
    }
}
