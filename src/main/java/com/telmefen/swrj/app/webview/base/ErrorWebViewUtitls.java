/*
 * Produces a self-contained error page for a web view as one HTML string. getErrorHtml joins fixed
 * markup, CSS and script with two app images. getBase64ImageFromDrawable turns each image into a
 * PNG data URI, so the page needs no separate image files. The one shared instance comes from
 * getInstance and holds no other state. The only requirement on callers is a Context that can
 * resolve both image resources.
 */
package com.telmefen.swrj.app.webview.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.telmefen.swrj.app.R;

import java.io.ByteArrayOutputStream;

public class ErrorWebViewUtitls {

    /**
     * Private so that instances come only from getInstance.
     */
    private ErrorWebViewUtitls() {
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ErrorWebViewUtitls errorWebViewUtitls;

    /**
     * Builds the instance on the first call and returns that same object on later calls; the
     * object carries no per-instance data.
     */
    public static ErrorWebViewUtitls getInstance() {
        if (errorWebViewUtitls == null) {
            errorWebViewUtitls = new ErrorWebViewUtitls();
        }
        return errorWebViewUtitls;
    }

    /**
     * Rebuilds the whole page on every call, including decoding and re-encoding both images, so
     * each call pays that cost again. The inline script sets the root font size to 100px at widths
     * of 750 or more, and to 100 × width / 750 px below that. At a width of 375 this gives 50px,
     * so the 0.88rem header is 44px tall and the 3.52rem image is 176px tall. Tapping the back
     * image calls dsBridge.call('closeWin'), which relies on ./dsbridge.js resolving against the
     * page's base URL.
     */
    public String getErrorHtml(Context mContext) {
        String html = "<!DOCTYPE html>" +
                "<html lang=\"en\">" +
                "<head>" +
                "    <meta charset=\"UTF-8\">" +
                "    <meta name=\"viewport\"" +
                "          content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0,viewport-fit=cover\"/>" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">" +
                "    <title>Err</title>" +
                "    <script>" +
                "        (function(doc, win) {" +
                "          var docEl = doc.documentElement," +
                "          resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize'," +
                "          recalc = function() {" +
                "            var clientWidth = docEl.clientWidth;" +
                "            if(!clientWidth) return;" +
                "            if(clientWidth >= 750) {" +
                "              docEl.style.fontSize = '100px';" +
                "            } else {" +
                "              docEl.style.fontSize = 100 * (clientWidth / 750) + 'px';" +
                "            }" +
                "          };" +
                "          if(!doc.addEventListener) return;" +
                "          win.addEventListener(resizeEvt, recalc, false);" +
                "          doc.addEventListener('DOMContentLoaded', recalc, false);" +
                "        })(document, window);" +
                "    </script>" +
                "    <style media=\"screen\">" +
                "        *{" +
                "            margin: 0;" +
                "            padding: 0;" +
                "        }" +
                "\t    html,body { background: #f7f7f7;font-family:PingFang SC;}" +
                "        #vue-app{" +
                "            height: 100%;" +
                "            display: flex;" +
                "            flex-direction: column;" +
                "        }" +
                "       .header {" +
                "            position: relative;" +
                "            width: 100%;" +
                "            height: 0.88rem;" +
                "            color:rgba(47,47,47,1);" +
                "            line-height: 0.88rem;" +
                "            font-size: 0.34rem;" +
                "            font-weight:500;" +
                "            display: flex;" +
                "            align-items: center; " +
                "            justify-content: center;" +
                "            background: #FFFFFF;" +
                "            border-bottom: 0.01rem solid #EEEEEE;" +
                "        }" +
                "        .header .left {" +
                "          display: flex;align-items: center; justify-content: center;" +
                "            position: absolute;" +
                "            bottom: 0;" +
                "            left: .3rem;" +
                "            height: 0.88rem;" +
                "        }" +
                "        .header .left .back{" +
                "            height: .32rem;" +
                "            width: 0.18rem;" +
                "        }" +
                "        .header .left .back img{" +
                "            height: .32rem;" +
                "            width: 0.18rem;" +
                "        }" +
                "        .content{" +
                "            flex: 1;" +
                "            display: flex;" +
                "            flex-direction: column;" +
                "            align-items: center;" +
                "        }" +
                "        .content img{" +
                "            height: 3.52rem;" +
                "            width: 4.28rem;" +
                "            margin-top: 1.5rem;" +
                "        }" +
                "        .content p{" +
                "            font-size:0.38rem;" +
                "            font-family:PingFang SC;" +
                "            font-weight:500;" +
                "            color:rgba(153,153,153,1);" +
                "            margin: 0.5rem 0;" +
                "        }" +
                "        #btn{" +
                "            width:2.6rem;" +
                "            height:0.7rem;" +
                "            background:linear-gradient(270deg,rgba(217,33,33,1),rgba(255,101,73,1));" +
                "            border-radius:0.35rem;" +
                "            font-size:0.32rem;" +
                "            font-weight:500;" +
                "            color:rgba(255,255,255,1);" +
                "            line-height:0.7rem;" +
                "            text-align: center;" +
                "        }" +
                "    </style>" +
                "</head>" +
                "<body>" +
                "    <div id=\"vue-app\"  v-cloak>" +
                "        <div class=\"header\">" +
                "            <div class=\"left\">" +
                "                <div class=\"back\"><img src=\""+getBase64ImageFromDrawable(mContext,R.mipmap.shopback_icon_1)+"\"> </div>" +
                "            </div>" +
                "            <div class=\"center\">加载失败</div>" +
                "        </div>" +
                "        <div class=\"content\">" +
                "          <img src=\""+getBase64ImageFromDrawable(mContext,R.mipmap.err)+"\">" +
                "          <p>网络去度假了，刷新试试~</p>" +
                "          <div id=\"btn\">刷新重试</div>" +
                "        </div>" +
                "                    </div>" +
                "  </body><script src=\"./dsbridge.js\"></script>" +
                "<script type=\"text/javascript\">" +
                "    var back = document.getElementsByClassName('back')[0]" +
                "    var btn = document.getElementById('btn')" +
                "    back.onclick = function(){" +
                "        dsBridge.call('closeWin')" +
                "    }" +
                "    btn.onclick = function(){" +
                "        " +
                "    }" +
                "</script>" +
                "</html>";
        // The images are inlined, so the string's length grows with the PNG size of both bitmaps.
        return html;
    }


    /**
     * @param context
     * @param id 图片资源id
     * @return 将图片资源转换成Base64字符串
     */
    private String getBase64ImageFromDrawable(Context context, int id) {
        // The id must name a resource of this app; an unknown id makes getDrawable throw
        // Resources.NotFoundException.
        Drawable mDrawable = context.getResources().getDrawable(id);
        // The cast requires a bitmap resource such as a PNG; a vector or other XML drawable would
        // throw ClassCastException here.
        BitmapDrawable dr = (BitmapDrawable) mDrawable;
        // 拿到bitmap了，下面就是转换了
        Bitmap bitmap = dr.getBitmap();
        // In-memory buffer that grows to fit the compressed image and needs no closing.
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect, and transparency in the
        // image is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
        // Copies out the compressed bytes that are encoded on the next line.
        byte[] bt = ostream.toByteArray();
        // The prefix makes the result usable directly as an img src; Base64 output takes about
        // four characters for every three bytes, so a 3000-byte PNG becomes roughly 4000
        // characters plus the prefix.
        String base64 = "data:image/png;base64," + Base64.encodeToString(bt, Base64.DEFAULT);
        return base64;

    }

}
