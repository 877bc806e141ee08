/*
 * Activity that inherits all its behavior from the library's ExternalActivity; its only override,
 * the two-argument onCreate, just calls the superclass.
 */
package com.telmefen.swrj.app.superwebview;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.uzmap.pkg.openapi.ExternalActivity;

public class SuperWebViewActivity extends ExternalActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }
}
