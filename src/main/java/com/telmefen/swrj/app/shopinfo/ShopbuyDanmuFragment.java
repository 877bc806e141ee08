/*
 * Shows recent purchase notices for a product one at a time in a fading banner. initData fetches
 * the list for a product id and passes it through a Handler bound to the main thread to showDanmu.
 * showDanmu starts a worker thread that sleeps between steps and posts each fade-in and fade-out
 * back through the same handler, so view changes stay on the main thread. After the last entry the
 * cycle restarts with a fresh thread; the stopBoBao flag set in onDestroy ends this at the next
 * restart. bobaoVisible hides the banner, which makes later fade-ins skip their entry.
 */
package com.telmefen.swrj.app.shopinfo;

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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopbuyDanmuFragment extends BaseFragment {
    /**
     * Created in onCreateView on the main thread, so it uses the main looper. Both the network
     * callback and the worker thread post through it.
     */
    private Handler handler;
    @BindView(R.id.show_buy_info_layout)
    RelativeLayout show_buy_info_layout;
    @BindView(R.id.show_content)
    TextView show_content;
    @BindView(R.id.show_content_v)
    TextView show_content_v;
    /**
     * Holds the most recently started pass; each restart replaces it.
     */
    private Thread thread;
    @BindView(R.id.userlogo)
    RoundImageView userlogo;
    private final String TAG = "ShopbuyDanmuFragment";
    /**
     * Set in onDestroy and checked only when a pass begins, so a pass that is already running
     * still finishes its entries.
     */
    private boolean stopBoBao = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.shopbuydanmu_layout, null);
        this.unbinder = ButterKnife.bind(this, this.mView);
        // The handler must exist before initData can deliver a list, so it is created while the
        // view is built.
        initHandler();
        super.onCreateView(inflater, container, savedInstanceState);
        return this.mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes a View visibility constant and does nothing before the views are bound. Hiding the
     * layout makes each later fade-in return early, while the timing loop keeps running.
     */
    public void bobaoVisible(int active) {
        if (this.show_buy_info_layout != null) {
            this.show_buy_info_layout.setVisibility(active);
        }
    }

    // Fades each entry in and out in turn, then starts over after the last one
    private void showDanmu(final ArrayList arrayList) {
        // Each entry takes 12 seconds: 2 seconds before the fade-in, 5 seconds shown, then a
        // 1-second fade-out within the next 5. With 3 entries, one pass lasts 36 seconds, plus 2
        // more before the restart.
        this.thread = new Thread() {
            @Override
            public void run() {
                if (ShopbuyDanmuFragment.this.stopBoBao) {
                    return;
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    try {
                        sleep(2000L);
                    } catch (Exception e) {
                    }
                    final int k = i;
                    ShopbuyDanmuFragment.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 0 is View.VISIBLE, so a hidden banner skips the entry, but the
                                // fade-out posted below still runs.
                                if (ShopbuyDanmuFragment.this.show_buy_info_layout.getVisibility() != 0) {
                                    return;
                                }
                                HashMap m = (HashMap) arrayList.get(k);
                                String content = String.valueOf(m.get("action"));
                                // A missing action value becomes the text "null", so such entries
                                // are skipped along with empty ones.
                                if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
                                    ShopbuyDanmuFragment.this.show_content_v.setText(content);
                                    ShopbuyDanmuFragment.this.show_content.setText(content);
                                    // If the avatar fails to load, the app logo is shown instead.
                                    Glide.with(ShopbuyDanmuFragment.this.getContext()).load(String.valueOf(m.get("wx_avatar"))).fallback(R.mipmap.logo).error(R.mipmap.logo).into(ShopbuyDanmuFragment.this.userlogo);
                                    AlphaAnimation alphaAnimation_o = new AlphaAnimation(0.0f, 1.0f);
                                    alphaAnimation_o.setDuration(100L);
                                    alphaAnimation_o.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            if (ShopbuyDanmuFragment.this.show_buy_info_layout != null) {
                                                // Setting alpha to 1 after the 100 ms fade keeps the
                                                // banner opaque once the animation has ended.
                                                ShopbuyDanmuFragment.this.show_buy_info_layout.setAlpha(1.0f);
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    if (ShopbuyDanmuFragment.this.show_buy_info_layout != null) {
                                        ShopbuyDanmuFragment.this.show_buy_info_layout.startAnimation(alphaAnimation_o);
                                    }
                                }
                            } catch (Exception e2) {
                            }
                        }
                    });
                    try {
                        sleep(5000L);
                    } catch (Exception e2) {
                    }
                    ShopbuyDanmuFragment.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlphaAnimation alphaAnimation_i = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation_i.setDuration(1000L);
                            alphaAnimation_i.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (ShopbuyDanmuFragment.this.show_buy_info_layout != null) {
                                        // Setting alpha to 0 keeps the banner invisible between
                                        // entries, because the animation does not keep its end
                                        // state by itself.
                                        ShopbuyDanmuFragment.this.show_buy_info_layout.setAlpha(0.0f);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            if (ShopbuyDanmuFragment.this.show_buy_info_layout != null) {
                                ShopbuyDanmuFragment.this.show_buy_info_layout.startAnimation(alphaAnimation_i);
                            }
                        }
                    });
                    try {
                        sleep(5000L);
                    } catch (Exception e3) {
                    }
                    // After the last entry, the thread waits 2 more seconds and posts a new
                    // showDanmu call, which starts a new thread for the next pass.
                    if (i == arrayList.size() - 1) {
                        try {
                            sleep(2000L);
                        } catch (Exception e4) {
                        }
                        ShopbuyDanmuFragment.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ShopbuyDanmuFragment.this.showDanmu(arrayList);
                            }
                        });
                    }
                }
                super.run();
            }
        };
        this.thread.start();
    }

    @Override
    public void onDestroy() {
        // Clearing the thread field does not stop a sleeping thread; the flag stops the loop when
        // it next restarts.
        super.onDestroy();
        try {
            this.stopBoBao = true;
            this.thread = null;
            System.gc();
        } catch (Exception e) {
        }
    }

    private void initHandler() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only code 1, sent by initData, starts the banner; other codes are ignored.
                switch (message.what) {
                    case 1:
                        ShopbuyDanmuFragment.this.showDanmu((ArrayList) message.obj);
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Called from outside with a product id. The list goes through the handler so that showDanmu
     * starts from the main thread. An empty or missing list, a value of the wrong type, or a
     * failed request shows nothing.
     */
    public void initData(String gid) {
        GoodService.getInstance(getContext()).getShopbobao(gid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap response) {
                Log.i("ShopbuyDanmuFragment", "==========");
                try {
                    ArrayList list = (ArrayList) response.get("data");
                    if (list != null && list.size() > 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = list;
                        ShopbuyDanmuFragment.this.handler.sendMessage(message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap error) {
            }
        });
    }
}
