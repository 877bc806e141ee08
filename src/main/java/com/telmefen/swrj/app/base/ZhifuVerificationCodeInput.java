/*
 * Turns every EditText box of the code input into a masked number field. maskBoxes runs after each
 * constructor and again on attach, so boxes that only exist by then are masked too. Running it
 * more than once just sets the same values again.
 */
package com.telmefen.swrj.app.base;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.dalimao.corelibrary.VerificationCodeInput;

/**
 * Payment-password input: the code input with its digits masked and a numeric keyboard.
 */
public class ZhifuVerificationCodeInput extends VerificationCodeInput {

    public ZhifuVerificationCodeInput(Context context) {
        super(context);
        maskBoxes();
    }

    public ZhifuVerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskBoxes();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        maskBoxes();
    }

    private void maskBoxes() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                EditText box = (EditText) child;
                // The number class with the password variation asks for a numeric keyboard, and
                // the transformation method draws each digit as a dot.
                box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                box.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }
}
