/*
 * Converts JSON text into plain Java maps and lists, and binds JSON to classes through Gson.
 * stringToJsonObject peeks at the top-level value and passes it to recursive converters that walk
 * JSONObject keys and JSONArray indices. Nested objects become ordered maps and arrays become
 * ArrayLists. Values inside objects are turned into strings, with JSON null mapped to "", while
 * scalars inside arrays keep their parsed type. The Gson methods stand apart from these
 * converters, build a new Gson on each call, and share no state.
 */
package com.telmefen.swrj.base;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    /**
     * Log tag; it is used only when an entry whose trimmed key is "iamges" is met.
     */
    private static String TAG="JsonUtils";

    /**
     * json字串转化为Object
     *
     * @param response Json字符串
     * @return Object 类型的键值对
     */
    public static Object stringToJsonObject(String response) {
        try {
            // nextValue only peeks at the top-level value to choose a converter; the text is then
            // parsed again by the matching constructor.
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONObject) {
                JSONObject jso = new JSONObject(response);
                return JsonObjectToHashMap(jso);
            } else {
                // Every top-level value that is not an object lands here, so a bare scalar such as
                // "5" fails in the JSONArray constructor and the method returns null.
                JSONArray jsa = new JSONArray(response);
                return JsonArrayToHashMap(jsa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param jso JSONOBJECT数据
     * @return 转换后的LinkedHashMap
     */
    public static LinkedHashMap<String, Object> JsonObjectToHashMap(JSONObject jso) {
        // LinkedHashMap keeps the entries in the order the keys iterator yields them.
        LinkedHashMap<String, Object> hashmap = new LinkedHashMap<String, Object>();

        try {
            // 解析出jObject的key值
            Iterator<String> keys = jso.keys();
            // A JSONException or any other exception ends this loop, and the entries gathered so
            // far are still returned; the result is never null.
            while (keys.hasNext()) {
                // 依次解析出key值
                String key = keys.next().trim();
                if("iamges".equals(key)){
                    Log.i(TAG,""+jso.get(key));
                }

                if (jso.get(key) instanceof JSONObject) {
                    // 如果得到的值仍然为JSONObject的话
                    String v = String.valueOf(jso.get(key));
                    if("null".equals(v)||v==null){
                        v="";
                    }

                    // The nested object is printed to text and parsed again before the recursion,
                    // so the result holds only maps, lists and strings.
                    JSONObject NextJSONObject = new JSONObject(v);
                    // 继续解析，返回一个HashMap

                    hashmap.put(key, JsonObjectToHashMap(NextJSONObject));
                } else if (jso.get(key) instanceof JSONArray) {
                    //如果得到的值仍然为JSONArray的话
                    JSONArray NextJSONArray = new JSONArray(String.valueOf(jso.get(key)));
                    hashmap.put(key, JsonArrayToHashMap(NextJSONArray));

                } else {
                    //如果不是以上的类型，则直接得到此key对应的值
                    String v = String.valueOf(jso.get(key));
                    // Scalars are stored in string form: 12 becomes "12", true becomes "true", and
                    // both JSON null and the literal text "null" become "".
                    if("null".equals(v)||v==null){
                        v="";
                    }
                    hashmap.put(key, v);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){

        }

        return hashmap;
    }

    /**
     * @param jso JSONOBJECT数据
     * @return 转换后的LinkedTreeMap
     */
    public static LinkedTreeMap<String, Object> JsonObjectToLinkedTreeMap(JSONObject jso) {
        // Walks the object the same way as JsonObjectToHashMap, but builds Gson's LinkedTreeMap,
        // which also keeps insertion order.
        LinkedTreeMap<String, Object> hashmap = new LinkedTreeMap<String, Object>();

        try {
            // 解析出jObject的key值
            Iterator<String> keys = jso.keys();
            while (keys.hasNext()) {
                // 依次解析出key值
                String key = keys.next().trim();

                if (jso.get(key) instanceof JSONObject) {
                    // 如果得到的值仍然为JSONObject的话
                    String v = String.valueOf(jso.get(key));
                    if("null".equals(v)||v==null){
                        v="";
                    }
                    JSONObject NextJSONObject = new JSONObject(v);
                    // 继续解析，返回一个LinkedTreeMap
                    hashmap.put(key, JsonObjectToLinkedTreeMap(NextJSONObject));
                } else if (jso.get(key) instanceof JSONArray) {
                    //如果得到的值仍然为JSONArray的话
                    JSONArray NextJSONArray = new JSONArray(String.valueOf(jso.get(key)));
                    // Arrays go through the JSONArray overload below, which uses the LinkedHashMap
                    // converters, so a map found inside an array comes back as a LinkedHashMap.
                    hashmap.put(key, JsonObjectToLinkedTreeMap(NextJSONArray));

                } else {
                    //如果不是以上的类型，则直接得到此key对应的值
                    String v = String.valueOf(jso.get(key));
                    if("null".equals(v)||v==null){
                        v="";
                    }
                    hashmap.put(key, v);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){

        }

        return hashmap;
    }

    /**
     * @param jsa json数据
     * @return 转换后的列表
     */
    public static ArrayList<Object> JsonArrayToHashMap(JSONArray jsa) {
        ArrayList<Object> list = new ArrayList<>();
        try {
            // Elements are handled by index: nested arrays recurse into lists and objects become
            // LinkedHashMaps.
            for (int i = 0; i < jsa.length(); i++) {
                if (jsa.get(i) instanceof JSONArray) {
                    JSONArray NextJSONArray = new JSONArray(jsa.get(i).toString());

                    // 关键!仍然需要判断得到的值是否仍为JsonArray
                    list.add(JsonArrayToHashMap(NextJSONArray));
                } else if (jsa.get(i) instanceof JSONObject) {
                    // 得到的值是JSONObject的话，再将它put进list
                    JSONObject NextJSONObject = new JSONObject(jsa.get(i).toString());
                    list.add(JsonObjectToHashMap(NextJSONObject));
                } else {
                    // Unlike values inside objects, array scalars are kept as parsed, so a number
                    // stays a number object and JSON null stays JSONObject.NULL instead of "".
                    list.add(jsa.get(i));
                }
            }
        }  catch (JSONException e) {
            e.getStackTrace();
        }catch (Exception e){

        }
        // If an element fails partway through, the list built up to that element is returned.
        return list;
    }

    /**
     * @param jsa json数据
     * @return 转换后的列表
     */
    public static ArrayList<Object> JsonObjectToLinkedTreeMap(JSONArray jsa) {
        ArrayList<Object> list = new ArrayList<>();
        try {
            // Each element is handled exactly as in JsonArrayToHashMap.
            for (int i = 0; i < jsa.length(); i++) {
                if (jsa.get(i) instanceof JSONArray) {
                    JSONArray NextJSONArray = new JSONArray(jsa.get(i).toString());

                    // 关键!仍然需要判断得到的值是否仍为JsonArray
                    list.add(JsonArrayToHashMap(NextJSONArray));
                } else if (jsa.get(i) instanceof JSONObject) {
                    // 得到的值是JSONObject的话，再将它put进list
                    JSONObject NextJSONObject = new JSONObject(jsa.get(i).toString());
                    list.add(JsonObjectToHashMap(NextJSONObject));
                } else {
                    list.add(jsa.get(i));
                }
            }
        }  catch (JSONException e) {
            e.getStackTrace();
        }catch (Exception e){

        }
        return list;
    }


    /**
     * 将hashmap转为json字符串
     */
    public static  String hashMapToJson(HashMap map){
        Gson gson = new Gson();
        // Values of the raw map are serialized by their runtime types.
        return gson.toJson(map);
    }



    /**
     *  json 转为实体类
     * @param json json字符串
     * @param clazz  实体类.class
     * @param <T>  实体类泛型
     * @return T
     */
    public static <T> T jsonToObject(String json,Class<T> clazz){
        Gson gson = new Gson();
        // Gson fills the fields of clazz from matching JSON names; parse errors are not caught
        // here and reach the caller.
        return gson.fromJson(json, clazz);
    }


    /**
     *  json 转为list泛型供使用
     * @param json json字符串
     * @param clazz  实体类.class
     * @param <T>  实体类泛型
     * @return  list<T>
     */
    public  static <T> List<T> jsonToList(String json,Class<T> clazz){
        Gson gson = new Gson();
        // getParameterized builds the runtime type List of clazz, so Gson creates clazz elements
        // where a bare List.class would give LinkedTreeMaps.
        return gson.fromJson(json,TypeToken.getParameterized(List.class,clazz).getType());
    }



    /**
     *  json 转为list泛型供使用
     * @param json json字符串
     * @param clazz  实体类.class
     * @param <T>  实体类泛型
     * @return  arraylist<T>
     */
    public  static <T> ArrayList<T> jsonToArrayList(String json,Class<T> clazz){
        Gson gson = new Gson();
        // Works like jsonToList, but declares ArrayList as the container type.
        return gson.fromJson(json,TypeToken.getParameterized(ArrayList.class,clazz).getType());
    }


}
