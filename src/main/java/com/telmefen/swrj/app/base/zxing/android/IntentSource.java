/*
 * Enumerates four fixed constants, NONE among them, with no fields or behaviour.
 */
package com.telmefen.swrj.app.base.zxing.android;

public enum IntentSource {

    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
