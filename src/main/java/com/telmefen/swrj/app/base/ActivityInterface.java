/*
 * Contract for starting an activity for a result, passing a CallBackIntent.
 */
package com.telmefen.swrj.app.base;

import android.content.Intent;

public interface ActivityInterface {

  void startActivityForResultInf(Intent intent, CallBackIntent callBackIntent);
}
