/*
 * Shows the collected goods through a MyFootprintFragment child with status "1" and adds an edit
 * toggle to the title bar. The child's adapter reports selection counts through a callback that
 * relabels the delete button. The toggle, the select-all box and the delete button all act on that
 * same adapter, and clicks are ignored until the child has created it.
 */
package com.telmefen.swrj.app.myselft.mycollection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.CollectionAdapter;
import com.telmefen.swrj.app.base.BaseFragment;

/**
 * 我的收藏（"/collect"）：收藏的商品列表（MyFootprintFragment），右上角"编辑"进入编辑模式，
 * 底栏可全选并删除所选。
 */
public class MyCollectionMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onViewCreated. Its adapter field stays null until the child fragment fills it,
     * and onClick checks for that.
     */
    private MyFootprintFragment listFragment;
    private TextView right_text;
    private LinearLayout edit_layout;
    private CheckBox cb_select_all;
    private Button btn_delete;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        mView = inflater.inflate(R.layout.fragment_my_collection_main, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("我的收藏");
        right_text = (TextView) mView.findViewById(R.id.right_text);
        edit_layout = (LinearLayout) mView.findViewById(R.id.edit_layout);
        cb_select_all = (CheckBox) mView.findViewById(R.id.cb_select_all);
        btn_delete = (Button) mView.findViewById(R.id.btn_delete);
        mView.findViewById(R.id.right_text_layout).setVisibility(View.VISIBLE);
        right_text.setText("编辑");
        right_text.setOnClickListener(this);
        cb_select_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        edit_layout.setVisibility(View.GONE);

        // The callback receives the total and selected counts, and only the selected count is
        // shown; for example, 3 picked items give "删除(3)".
        listFragment = new MyFootprintFragment(new CollectionAdapter.OnSelectedLister() {
            @Override
            public void onselected(int all, int selected) {
                btn_delete.setText("删除(" + selected + ")");
            }
        });
        listFragment.status = "1";
        getChildFragmentManager().beginTransaction().replace(R.id.collection_content, listFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // This guard covers every button, including the toggle, while the adapter does not exist
        // yet.
        if (listFragment.adapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.right_text:
                boolean edit = !listFragment.adapter.isEdit();
                listFragment.adapter.setIsEdit(edit);
                right_text.setText(edit ? "完成" : "编辑");
                edit_layout.setVisibility(edit ? View.VISIBLE : View.GONE);
                // Leaving edit mode clears the select-all box, every selection and the count
                // label, so the next edit session starts at zero.
                if (!edit) {
                    cb_select_all.setChecked(false);
                    listFragment.adapter.isSelectAll(false);
                    btn_delete.setText("删除(0)");
                }
                break;
            case R.id.cb_select_all:
                // By the time onClick runs the checkbox has already toggled, so isChecked() passes
                // on the new state.
                listFragment.adapter.isSelectAll(cb_select_all.isChecked());
                break;
            case R.id.btn_delete:
                listFragment.delItems();
                break;
            default:
                break;
        }
    }
}
