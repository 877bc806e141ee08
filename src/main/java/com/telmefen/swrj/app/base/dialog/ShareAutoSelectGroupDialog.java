package com.telmefen.swrj.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmefen.swrj.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks the WeChat groups an item is sent to: the user's groups (maps with "id" and "name") in a
 * multiple-choice list. Confirm reports the chosen ids joined with commas (at least one must be
 * chosen); cancel reports false with "". The listener closes the dialog.
 */
public class ShareAutoSelectGroupDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ArrayList list;
    private OnCloseListener listener;
    private ListView groupList;

    public ShareAutoSelectGroupDialog(Context context, int themeResId, ArrayList list, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        // A null list is shown as no groups, and confirm then always asks for a choice.
        this.list = list == null ? new ArrayList() : list;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareautoselectgroup_dialog_layout);
        groupList = (ListView) findViewById(R.id.group_listview);
        ArrayList<String> names = new ArrayList<>();
        // Every item must be a HashMap; a missing "name" shows as "null".
        for (Object item : list) {
            names.add(String.valueOf(((HashMap) item).get("name")));
        }
        // Rows follow list order, so row i is list item i in checkedIds.
        groupList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        groupList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
        ((TextView) findViewById(R.id.submit)).setOnClickListener(this);
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    /**
     * The chosen groups' ids joined with commas, in list order.
     */
    private String checkedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (groupList.isItemChecked(i)) {
                // A missing "id" is sent as "null".
                ids.add(String.valueOf(((HashMap) list.get(i)).get("id")));
            }
        }
        return TextUtils.join(",", ids);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            String ids = checkedIds();
            // With nothing checked, a toast is shown, the dialog stays open and the listener is
            // not called.
            if (TextUtils.isEmpty(ids)) {
                Toast.makeText(mContext, "请选择要发送的群", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onClick(this, true, ids);
            }
        } else if (listener != null) {
            listener.onClick(this, false, "");
        } else {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String group_id);
    }
}
