/*
 * Shows the referrer and recent chat conversations in a horizontal list, with a placeholder when
 * there is nothing to show. The view is inflated once and reused. On each resume, onResume reads
 * the IM login state and, when logged in, loads all conversations and registers a change listener.
 * Both the load result and later changes are posted as what=1 messages to a Handler, whose
 * callback prepends the referrer if absent, refills mDataSource and switches between the list and
 * the placeholder. The "look more" link opens the full conversation list only when logged in, with
 * a fallback screen if that activity can't be started.
 */
package com.tencent.qcloud.tim.demo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmefen.swrj.base.Base64Util;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.activity.TalkListFragmentActivity;
import com.tencent.qcloud.tim.demo.adapter.BaseFansListAdapter;
import com.tencent.qcloud.tim.demo.adapter.HostListAdapter;
import com.tencent.qcloud.tim.demo.utils.ImInitUtli;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.TalkChangedLister;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private final String TAG = "RecentContactsFragment";

    private View mView;

    private RelativeLayout myfan_friend_layout, fans_items_top_layout;

    private TextView fans_level, tv_fans_lookmore;

    private RecyclerView rv_fans_list;

    private LinearLayout not_linkman_layout;

    private BaseFansListAdapter adapter_host_list;

    /**
     * Passed to the adapter's setGride in initView; nothing here changes it, so it stays false.
     */
    private Boolean isGride = false;

    private ArrayList<ConversationInfo> mDataSource = new ArrayList<>();

    private Handler handler;

    /**
     * Starts false and is refreshed from the login state on every onResume; the look-more click
     * checks it.
     */
    Boolean isImlogin = isGride;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching mView means the layout, Handler and view lookups run once per fragment instance,
        // even when the view is requested again.
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.recentcontactsfragment_layout, null);
            initHandler();
            initView();

        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initHandler() {

        // The Handler is built without an explicit Looper, so it uses the looper of the thread
        // running onCreateView. Conversation callbacks post here, so the views are touched only on
        // that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                switch (message.what) {
                    case 1:

                        // mDataSource is emptied first so each message replaces the list rather
                        // than appending to it.
                        mDataSource.clear();
                        ArrayList<ConversationInfo> dataSource = (ArrayList<ConversationInfo>) message.obj;
                        HashMap referrer = ImInitUtli.getInstance(getContext()).getReferrer();
                        if (referrer != null && dataSource != null) {
                            boolean isReferMsg = false;
                            // String.valueOf turns a missing map entry into the text "null", which
                            // is why the nickname check below compares against "null" as well as
                            // "".
                            String myphone = String.valueOf(referrer.get("uid"));
                            //上线的头像
                            String myhead_url = String.valueOf(referrer.get("avatar"));

                            //获取上线的ID
                            String merchant_mobile = String.valueOf(referrer.get("user_id"));
                            //获取上线的名称
                            String merchant_name = String.valueOf(referrer.get("nickname"));

                            // Scans the conversations for one whose id equals the referrer's
                            // user_id; a match means the referrer already has a real conversation
                            // and no extra entry is added.
                            for (int i = 0; i < dataSource.size(); i++) {
                                if (merchant_mobile.equals(dataSource.get(i).getId())) {
                                    isReferMsg = true;
                                    break;
                                }
                            }

                            if (!isReferMsg) {
                                // The added entry carries only the id, the Base64 of the nickname
                                // bytes as title, and the avatar URL as its single icon. It is
                                // inserted at index 0, so the referrer comes first. If the
                                // nickname is "" or "null", no title is set.
                                ConversationInfo info = new ConversationInfo();
                                info.setId(merchant_mobile);
                                if (!"".equals(merchant_name) && !"null".equals(merchant_name)) {
                                    try {
                                        info.setTitle(Base64Util.encode(merchant_name.getBytes()));
                                    } catch (Exception e) {

                                    }
                                }
                                ArrayList<Object> fansList = new ArrayList<>();
                                fansList.add(myhead_url);
                                info.setIconUrlList(fansList);
                                dataSource.add(0, info);

                            }
                        }

                        // With a referrer and a non-null list, the added entry guarantees at least
                        // one item. The placeholder therefore shows only when there is no referrer
                        // and the list is empty, or the message carried null.
                        if (dataSource == null || dataSource.size() == 0) {

                            rv_fans_list.setVisibility(View.GONE);
                            not_linkman_layout.setVisibility(View.VISIBLE);

                        } else {
                            rv_fans_list.setVisibility(View.VISIBLE);
                            not_linkman_layout.setVisibility(View.GONE);

                            mDataSource.addAll(dataSource);
                            adapter_host_list.notifyDataSetChanged();
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; it is not
                // overridden here.
                return false;
            }
        });
    }

    private void initView() {

        myfan_friend_layout = mView.findViewById(R.id.myfan_friend_layout);
        fans_items_top_layout = mView.findViewById(R.id.fans_items_top_layout);
        fans_level = mView.findViewById(R.id.fans_level);
        tv_fans_lookmore = mView.findViewById(R.id.tv_fans_lookmore);
        rv_fans_list = mView.findViewById(R.id.rv_fans_list);
        not_linkman_layout = mView.findViewById(R.id.not_linkman_layout);

        // The list scrolls horizontally and has item animations turned off, so refreshes through
        // notifyDataSetChanged redraw without animating.
        LinearLayoutManager layout_rv_fans_list = new LinearLayoutManager(getActivity());
        layout_rv_fans_list.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fans_list.setItemAnimator(null);
        rv_fans_list.setLayoutManager(layout_rv_fans_list);
        adapter_host_list = new HostListAdapter(getActivity(), mDataSource);
        adapter_host_list.setGride(isGride);

        // Stable ids must be enabled before setAdapter, because RecyclerView rejects this change
        // once the adapter has observers.
        adapter_host_list.setHasStableIds(true);

        rv_fans_list.setAdapter(adapter_host_list);

        tv_fans_lookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clicks do nothing until onResume has read a logged-in state.
                    if(isImlogin) {
                        try {
                            Intent intent = new Intent(getContext(), TalkListFragmentActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {

                            // If the conversation list activity can't be started, a fallback
                            // activity is looked up by class name and launched with a title. If
                            // that class is absent too, Class.forName throws and the outer catch
                            // only prints the trace.
                            Intent intent1 = new Intent(getContext().getApplicationContext(), Class.forName("com.telmefen.swrj.app.NoFindModuleActivity"));
                            intent1.putExtra("title", "聊天");
                            startActivity(intent1);

                            Log.e(TAG, "ImInitUtil:未安装聊天模块 startTalkListFragmentActivity");

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The login state is re-read on every resume, so conversations reload each time the
            // fragment returns to the foreground while logged in.
            isImlogin = ImInitUtli.getInstance(getContext()).getImloginState();
            if (isImlogin) {
                LoadConversationData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadConversationData() {
        //监听会话帮助类变更会话数据
        ConversationManagerKit.getInstance().loadConversationAllinfo(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The provider's list goes to the Handler with what=1, and the provider itself is
                // handed to the adapter; the Handler, not this callback, updates the views.
                final List<ConversationInfo> dataSource = ((ConversationProvider) data).getDataSource();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = dataSource;
                handler.sendMessage(msg);

                adapter_host_list.setAllDataProvider(((ConversationProvider) data));

            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                ToastUtil.toastLongMessage("加载消息失败");
            }

        });

        // Registers a listener for later conversation changes. Each non-null update goes through
        // the same what=1 path, so the referrer check and placeholder switch run again. This
        // registration happens on every load, which means on every logged-in resume.
        ConversationManagerKit.getInstance().setTalkChangedLister(new TalkChangedLister() {
            @Override
            public void onchanged(List<ConversationInfo> dataSource) {
                if (dataSource != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = dataSource;
                    handler.sendMessage(message);
                }
            }
        });
    }
}
