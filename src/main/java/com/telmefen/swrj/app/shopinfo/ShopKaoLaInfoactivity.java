/*
 * Loads the detail record for the current good from GoodService and reports the outcome to the
 * inherited handler as a Message: what 1 carries the response's data entry, and -1 and -2 mark
 * failures.
 */
package com.telmefen.swrj.app.shopinfo;

import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;

import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

public class ShopKaoLaInfoactivity extends ShopBaseActivity {



	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void loadGoodInfo() {
		if(goodInfo != null){
			if(null != loadingDialog){
				loadingDialog.show();
			}
			String goodid = "";
			// If reading origin_id throws, goodid stays empty and the request is still sent.
			try {
				goodid = String.valueOf(goodInfo.get("origin_id"));
			} catch (Exception e) {}


			GoodService.getInstance(this).getKaolaDetail(goodid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
				@Override
				public void success(HashMap hashMap) {
					Message message = new Message();
					message.what = 1;
					message.obj = hashMap.get("data");
					handler.sendMessage(message);
				}

				@Override
				public void fail(HashMap hashMap) {
					try {
						// A response code of 404 or 400 gives -1; any other code, or a null or
						// empty map, gives -2. A map that lacks code fails Integer.valueOf("null")
						// and lands in the catch, which also gives -1.
						if(null != hashMap && hashMap.size() > 0 && (404 == Integer.valueOf(String.valueOf(hashMap.get("code"))) || 400 == Integer.valueOf(String.valueOf(hashMap.get("code"))))){
							Message message = new Message();
							message.what = -1;
							handler.sendMessage(message);
						} else {
							Message message = new Message();
							message.what = -2;
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						Message message = new Message();
						message.what = -1;
						handler.sendMessage(message);
					}
				}
			}, this));
		}
	}


}
