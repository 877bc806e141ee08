/*
 * Shows a horizontal list of recommended goods for one product id, fetched from GoodService, and
 * hides its content area when there is nothing to show. onCreateView inflates the layout, binds
 * the views and builds the handler. onActivityCreated then builds the adapter over the shared list
 * field, so initData needs both to have run. Service results reach handler as message 0 with the
 * data, or -1 when there is no data or the request fails. The handler then updates the views on
 * the main thread.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.RecommendGoodsAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendGoodsFrafment extends BaseFragment {
  @BindView(R.id.title_layout)
  public RelativeLayout title_layout;
  @BindView(R.id.tuijian_layout_content)
  public LinearLayout tuijian_layout_content;
  private RecyclerView listView;
  private RecommendGoodsAdapter adapter;
  /**
   * Shared with the adapter. The handler appends to it, so each successful initData adds items
   * rather than replacing them.
   */
  private ArrayList list = new ArrayList();
  private Handler handler;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.recommendgoodsview_layout, null);
    unbinder = ButterKnife.bind(this, mView);
    super.onCreateView(inflater, container, savedInstanceState);
    initHandler();
    return mView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
  }

  private void initHandler() {
    // Built on the main thread inside onCreateView, so service callbacks from any thread end up
    // changing views there.
    handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message message) {
        switch (message.what) {
          case -1:
            // tuijian_layout_content is null after unbind, and the message is then ignored.
            if (tuijian_layout_content != null) {
              tuijian_layout_content.setVisibility(View.GONE);
            }
            break;
          case 0:
            // A non-list obj, a null view or an adapter not built yet makes a step throw, and the
            // exception is swallowed; items may already have been appended by then.
            try {
              ArrayList list_s = (ArrayList) message.obj;
              // An empty list hides the whole content area, the same as a failed request.
              if (list_s == null || list_s.size() <= 0) {
                tuijian_layout_content.setVisibility(View.GONE);
                //没有其他商品
              } else {
                list.addAll(list_s);
                title_layout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
              }

            } catch (Exception e) {
              return false;
            }
            break;
        }
        return false;
      }
    });


  }

  private void initView() {
    listView = (RecyclerView) mView.findViewById(R.id.listView);
    adapter = new RecommendGoodsAdapter(getContext(), list);
    // Horizontal orientation lays the recommendations out in a single row that scrolls sideways.
    RecyclerViewNoBugLinearLayoutManager ll = new RecyclerViewNoBugLinearLayoutManager(getContext());
    ll.setOrientation(LinearLayoutManager.HORIZONTAL);
    listView.setLayoutManager(ll);
    listView.setAdapter(adapter);
  }


  /**
   * 加载商品
   */
  public void initData(String goodsID, String type) {
    // The text "null" counts as an empty id, so a missing id passed through String.valueOf hides
    // the area without sending a request.
    if (TextUtils.isEmpty(goodsID) || "null".equals(goodsID)) {
      tuijian_layout_content.setVisibility(View.GONE);
      return;
    }
    GoodService.getInstance(getContext()).getGuessLikeFromId(goodsID, type, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
      @Override
      public void success(HashMap msg) {
        try {
          // Data that is present but empty still goes as message 0, and the handler hides the area
          // for it.
          if (msg.get("data") != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = msg.get("data");
            handler.sendMessage(message);
          } else {
            handler.sendEmptyMessage(-1);
          }
        } catch (Exception e) {
          return;
        }
      }

      @Override
      public void fail(HashMap map) {
        handler.sendEmptyMessage(-1);
      }
    }, this));




  }


}
