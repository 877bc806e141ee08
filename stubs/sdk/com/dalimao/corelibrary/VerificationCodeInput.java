// Replacement for VerificationCodeInput (com.dalimao.corelibrary, not served): a row of
// one-digit boxes; typing moves to the next box, delete goes back, and when every box is filled
// the listener gets the whole code.
package com.dalimao.corelibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String content);
    }

    /**
     * Box count and look are fixed here at six plain EditText boxes; attributes the library reads
     * from XML, such as the box count, box backgrounds, padding and input type, are not read,
     * because attrs only reach LinearLayout.
     */
    private static final int BOX_COUNT = 6;
    private Listener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOX_COUNT; i++) {
            final EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) next(box);
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && box.length() == 0) {
                        int index = indexOfChild(box);
                        if (index > 0) {
                            EditText prev = (EditText) getChildAt(index - 1);
                            prev.setText("");
                            prev.requestFocus();
                        }
                        return true;
                    }
                    return false;
                }
            });
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    private void next(EditText box) {
        int index = indexOfChild(box);
        if (index < getChildCount() - 1) {
            getChildAt(index + 1).requestFocus();
            return;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            Editable text = ((EditText) getChildAt(i)).getText();
            if (text.length() == 0) return;
            code.append(text);
        }
        if (listener != null) listener.onComplete(code.toString());
    }
}
