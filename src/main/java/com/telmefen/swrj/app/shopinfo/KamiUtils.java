/*
 * Reads a switch from the app's user config and runs a two-step server check for a product,
 * showing a dialog when the response asks for one. changeReduceMonney saves the goods id, type and
 * listener in fields, sends the first request with "0" and reports to the listener. When a dialog
 * is needed, it is shown through handler, and confirming the repeat dialog sends the same goods id
 * and type again with "1". The listener receives -1 when a dialog is shown and 0 otherwise, and
 * after a confirmed second request it may also receive 0 later.
 */
package com.telmefen.swrj.app.shopinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.dialog.CommomDialog;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 卡密管理
 */
public class KamiUtils {

  /**
   * Receives -1 when a dialog is shown and 0 in every other outcome, including failures.
   */
  interface CheckKamiLister {
    void checkOverLister(int code);
  }

  private Handler handler;
  private Context context;
  private String goods_id;
  private String type;
  private CheckKamiLister lister;

  public KamiUtils(Context context) {
    this.context = context;
    // Its callback handles nothing; the handler is used only to post dialog work to the Looper of
    // the thread that built this object.
    this.handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message message) {
        return false;
      }
    });
  }

  /**
   * 检查卡密开关
   */
  public boolean checkHasKami() {
    boolean hasKami;
    if (AppApplication.USER_CONFIG != null) {
      int KamiCoupon = 0;
      try {
        // A missing key becomes the text "null", which fails to parse and leaves 0. Only a value
        // that parses to exactly 1 turns the switch on: "1" gives true, while "2" or "1.0" give
        // false.
        KamiCoupon = Integer.valueOf(String.valueOf(AppApplication.USER_CONFIG.get("COUPON_CONFIG")));
      } catch (Exception e) {
      }
      if (KamiCoupon == 1) {
        hasKami = true;
      } else {
        hasKami = false;
      }
    } else {
      hasKami = false;
    }
    return hasKami;
  }

  public void changeReduceMonney(final String goods_id, String type, final CheckKamiLister lister) {
    // Kept in fields because the confirm path in createDialog sends the second request with these
    // same values; a later call overwrites them.
    this.goods_id = goods_id;
    this.type = type;
    this.lister = lister;
    GoodService.getInstance(context).changeReduceMonney(goods_id, type, "0", new OnLoadListener<HashMap>() {
      @Override
      public void success(HashMap hashMap) {
        // This matches only the String "0", so a numeric 0 in the map takes the else branch.
        if ("0".equals(hashMap.get("code"))) {
          HashMap data = (HashMap) hashMap.get("data");
          if (data != null) {
            final String dialogName = String.valueOf(data.get("name"));
            String is_repeat = String.valueOf(data.get("is_repeat"));
            // is_repeat "1" leads to the confirm dialog and "2" to the info dialog; anything else,
            // including a missing value that becomes "null", reports 0.
            if ("1".equals(is_repeat)) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  lister.checkOverLister(-1);
                  createDialog(dialogName);
                }
              });
            } else if ("2".equals(is_repeat)) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  lister.checkOverLister(-1);
                  createDialog_noKami(dialogName);
                }
              });
            } else {
              // Unlike the two posted branches, this call runs directly on the service callback's
              // thread.
              lister.checkOverLister(0);
            }

          } else {
            lister.checkOverLister(0);
          }

        } else {
          lister.checkOverLister(0);
        }

      }

      @Override
      public void fail(HashMap error) {
        lister.checkOverLister(0);
        Log.i("error-", error.toString());
      }
    });
  }

  /**
   * 提示对话框
   */
  private void createDialog_noKami(String contentValue) {
    CommomDialog dialog = new CommomDialog(context, R.style.dialog, contentValue, new CommomDialog.OnCloseListener() {
      @Override
      public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
          dialog.dismiss();
        }
      }
    }).setTitle("");
    // View.GONE is passed to isShowCancel, and only a confirm press dismisses the dialog here.
    dialog.isShowCancel(View.GONE);
    dialog.show();
    
  }

  /**
   * 有卡密的 提示对话框
   */
  private void createDialog(String contentValue) {
    CommomDialog dialog = new CommomDialog(context, R.style.dialog, contentValue, new CommomDialog.OnCloseListener() {
      @Override
      public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
          // The second request sends "1". Only a response with code "0" leads to another listener
          // call, so after a failure the last value the listener received stays -1.
          GoodService.getInstance(context).changeReduceMonney(goods_id, type, "1", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
              if (hashMap != null && "0".equals(hashMap.get("code"))) {
                lister.checkOverLister(0);
              }
            }

            @Override
            public void fail(HashMap error) {
              return;
            }
          });
        }
        // This runs for both buttons, right after the second request has been started.
        dialog.dismiss();
      }
    }).setTitle("");
    dialog.show();



  }


}
