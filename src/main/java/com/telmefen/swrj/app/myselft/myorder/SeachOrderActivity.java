/*
 * Searches orders by order number. It hosts an OrderListFragment that is created with auto-load
 * off, so nothing is fetched until the user searches. The search button, or the keyboard's search
 * action, sends the trimmed-free text to searchData for page 1, and an empty field only shows a
 * toast. The back button closes the screen.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.BaseActivity;

public class SeachOrderActivity extends BaseActivity {

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    private OrderListFragment orderListFragment;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seachorderactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The "type" extra defaults to 1 and is passed on as the fragment's order type.
        int type = getIntent().getIntExtra("type", 1);
        search_edit.setHint("请输入订单号进行搜索");
        search_edit.setFocusable(true);
        search_edit.setFocusableInTouchMode(true);

        // The activity itself is the click listener; onClick dispatches by view id.
        search_quxiao_btn.setOnClickListener(this);
        titleBar_back.setOnClickListener(this);
        // Auto-load is off, so the empty list does not fetch a page before the first search.
        orderListFragment = new OrderListFragment(type, "all", false);
        // commitAllowingStateLoss allows the commit even after the activity state has been saved,
        // accepting that it may be lost on restore.
        switchFragment(R.id.content_fragment, orderListFragment).commitAllowingStateLoss();
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same path as the search button; other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_quxiao_btn.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This button runs the search over the typed order number.
            case R.id.search_quxiao_btn:
                String orderId = String.valueOf(search_edit.getText());
                // Only a zero-length text is rejected; spaces pass through as an order number.
                if (TextUtils.isEmpty(orderId)) {
                    Toast.makeText(SeachOrderActivity.this, "订单号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                orderListFragment.searchData(1, orderId);
                break;
            case R.id.titleBar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
