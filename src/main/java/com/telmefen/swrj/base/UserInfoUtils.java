/*
 * Process-wide singleton that keeps the user profile as one Gson JSON string under the "USERINFO"
 * preference. Each getter reads and parses that string again, so it sees the latest setUserInfo or
 * updateAttribute write without caching. Gson's raw HashMap turns JSON numbers into Double, which
 * is why getUid and getBizid convert Doubles through longValue. Most getters return the text
 * "null" for a missing key. resetBizid copies manifest meta-data into the Url singleton.
 */
package com.telmefen.swrj.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

public class UserInfoUtils {

    private static UserInfoUtils userInfoUtils;

    private Context context;

    private final String TAG="UserInfoUtils";

    private UserInfoUtils(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static UserInfoUtils getInstance(Context context) {
        UserInfoUtils u = userInfoUtils;
        if (u == null) {
            // 如果实例不存在调用getInstance()方法时，则创建。
            u = new UserInfoUtils(context);
            userInfoUtils = u;
        }
        return u;
    }

    /**
     * An empty preference parses to null and malformed JSON is caught as null, so callers treat
     * null as no stored user.
     */
    public HashMap getUserInfo(){
        String json = String.valueOf(SharedPreferencesUtils.get(context,"USERINFO",""));
        HashMap uf = null;
        try {
            Gson gson=new Gson();
            uf=gson.fromJson(json,HashMap.class);
        }catch (Exception e){
        }
        return uf;
    }

    /**
     * Reads the whole map, sets one key to a String value and writes it all back; returns false
     * without writing when no user is stored.
     */
    public boolean updateAttribute(String attribute,String value){
        HashMap uf = getUserInfo();
        if(uf!=null){
            if(uf.containsKey(attribute)){
                uf.remove(attribute);
            }
            uf.put(attribute,value);
            SharedPreferencesUtils.put(context,"USERINFO",new Gson().toJson(uf));
            return true;
        }else{
            return false;
        }

    }

    /**
     * Replaces the whole stored profile; null is ignored.
     */
    public  void setUserInfo(HashMap hashMap){
        try {
            if(hashMap!=null){

                SharedPreferencesUtils.put(context,"USERINFO",new Gson().toJson(hashMap));

            }
        }catch (Exception e){

            Log.i(TAG,"存储user信息失败");
        }
    }

    public String getToken(){
        HashMap uf = getUserInfo();
        String token="";
        if(uf!=null){
            // A missing token yields the string "null", not "".
            token = String.valueOf(uf.get("token"));
        }
        return  token;
    }

    public String getUid(){
        HashMap uf = getUserInfo();
        String uid="";
        if(uf!=null){
            Object v = uf.get("uid");
            // A numeric uid stored as 12345 parses to Double 12345.0 and comes back as "12345";
            // string uids pass through unchanged.
            uid = v instanceof Double ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
        }
        return uid;
    }

    public int getBizid(){
        HashMap uf = getUserInfo();
        // Falls back to Url's BIZID when biz_id is missing or not an integer string. A
        // Double-parsed 12.0 is read as 12.
        int bizid=Url.getInstance().BIZID;
        if(uf!=null){
            try {
                Object v = uf.get("biz_id");
                String BIZID = v instanceof Double ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);

                bizid=Integer.valueOf(BIZID);
            }catch (Exception e){

            }

        }

        return bizid;
    }

    public void resetBizid(){

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent; if there is no meta-data at all, the
            // exception is swallowed and Url is left unchanged.
            Url.getInstance().BIZID = appInfo.metaData.getInt("BIZID");

            // Called after BIZID is set so that Url works from the new value.
            Url.getInstance().setAttributeValue();


        }catch (Exception e){

        }


    }

    public String getMobile(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            mobile = String.valueOf(uf.get("mobile"));
        }
        // This is the only getter that maps a missing value to "".
        if ("null".equals(mobile)) {
            mobile = "";
        }
        return mobile;
    }

    public String getReferrer(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            mobile = String.valueOf(uf.get("referrer"));
        }
        return mobile;
    }

    public String getRealname(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            mobile = String.valueOf(uf.get("realname"));
        }
        return mobile;
    }

    public String getNickname(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            mobile = String.valueOf(uf.get("nickname"));
        }
        return mobile;
    }

    public String getWx_number(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            mobile = String.valueOf(uf.get("wx_number"));
        }
        return mobile;
    }

    public String getInvite_code(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            mobile = String.valueOf(uf.get("invite_code"));
        }
        return mobile;
    }

    public String getAvatar(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            mobile = String.valueOf(uf.get("avatar"));
        }
        return mobile;
    }
    public String getZfbNumber(){
        HashMap uf = getUserInfo();
        String mobile="";
        if(uf!=null){
            // Reads the "withdraw_to" key.
            mobile = String.valueOf(uf.get("withdraw_to"));
        }
        return mobile;
    }

    public String getPay_password(){
        HashMap uf = getUserInfo();
        // "0" is returned only when no user is stored; a stored user without this key gives
        // "null".
        String PAY_PASSWORD="0";
        if(uf!=null){
            PAY_PASSWORD = String.valueOf(uf.get("PAY_PASSWORD"));
        }
        return PAY_PASSWORD;
    }



}
