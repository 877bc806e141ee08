/*
 * A bottom-anchored report dialog with nine toggleable reason buttons, a free-text box with a live
 * character counter, and a submit control. onCreate sets a titleless style, onCreateView binds the
 * views and routes the nine buttons to this fragment's onClick, and onStart sizes the window to
 * the full screen width and two thirds of its height. Each reason button keeps its on/off state in
 * its own view tag, which setGroupBtnState flips. Submitting shows a toast and dismisses the
 * dialog.
 */
package com.telmefen.live.bylivesdk.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telmefen.live.bylivesdk.R;

public class ReportFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "HostGoodsFragment";
    private TextView tv_report_submit;
    private TextView report_content_txt_num;
    private EditText et_invitation_code;

    private Handler handler;


    public ReportFragment() {
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {


                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created in the DialogFragment
        // lifecycle.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.room_setting_dlg);
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog and its window exist, so their layout can be adjusted here.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // getAttributes returns the window's live object, and setLayout below pushes that whole
        // object, so this bottom gravity takes effect with it.
        lp.gravity = Gravity.BOTTOM;
        // setLayout below then overrides the width with the pixel width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 选择弹出框宽高
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int lp_w = dm.widthPixels; // 宽度
        int lp_h = dm.heightPixels; // 高度
        if (getDialog() != null) {
            // For example, a 1080×1920 px display gives a 1080×1280 px dialog pinned to the
            // bottom.
            dialogWindow.setLayout(lp_w, lp_h * 2 / 3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        tv_report_submit = view.findViewById(R.id.tv_report_submit);
        report_content_txt_num = view.findViewById(R.id.report_content_txt_num);
        et_invitation_code = view.findViewById(R.id.et_invitation_code);

        // Only the nine reason views route to this fragment's onClick; the submit view gets its
        // own listener in initListener.
        view.findViewById(R.id.report_group_1).setOnClickListener(this);
        view.findViewById(R.id.report_group_2).setOnClickListener(this);
        view.findViewById(R.id.report_group_3).setOnClickListener(this);
        view.findViewById(R.id.report_group_4).setOnClickListener(this);
        view.findViewById(R.id.report_group_5).setOnClickListener(this);
        view.findViewById(R.id.report_group_6).setOnClickListener(this);
        view.findViewById(R.id.report_group_7).setOnClickListener(this);
        view.findViewById(R.id.report_group_8).setOnClickListener(this);
        view.findViewById(R.id.report_group_9).setOnClickListener(this);
        // Called after the fields above are bound, because the listeners use them.
        initListener();

        return view;
    }

    private void initListener() {
        et_invitation_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // s is the full current text, so typing 37 characters shows "37/200".
                    report_content_txt_num.setText((s.length()) + "/" + 200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_report_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                // The state-loss variant dismisses without throwing even if the activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Each of the nine reason IDs takes the same toggle path; the submit branch is never reached
     * from this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_report_submit) {
        } else if (v.getId() == R.id.report_group_1) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_2) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_3) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_4) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_5) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_6) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_7) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_8) {
            setGroupBtnState(v);
        } else if (v.getId() == R.id.report_group_9) {
            setGroupBtnState(v);
        }
    }

    /**
     * Toggles on the tag: "0" becomes selected (white text, selected background, tag "1"), and
     * anything else, including a missing tag read as "null", becomes unselected with tag "0".
     */
    private void setGroupBtnState(View v) {
        // Views that are not Buttons are left unchanged.
        if (v instanceof Button) {
            String tag = String.valueOf(v.getTag());
            if ("0".equals(tag)) {
                ((Button) v).setTextColor(Color.parseColor("#FFFFFF"));
                ((Button) v).setBackgroundResource(R.drawable.report_selected);
                v.setTag("1");
            } else {
                ((Button) v).setTextColor(Color.parseColor("#999999"));
                ((Button) v).setBackgroundResource(R.drawable.report_unselected);
                v.setTag("0");
            }
        }
    }


}
