/*
 * Stores and reads app settings and user data as key-value entries through PreferencesUtils, using
 * only static methods and keeping no state of its own. Reader settings go through the application
 * instance, while bookmarks, user, token, key, search history and unread count use the caller's
 * Context. Each setter writes under the same string key its getter reads, so renaming a key on one
 * side loses the stored value. The user is saved as a JSON string and parsed back on read, and
 * clearing it writes an empty string that getUser treats as no user.
 */
package com.book.whalecloud.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.ui.mine.model.UserModel;

public class UserLocalData {
    public static void putBookLight(int light) {
        PreferencesUtils.putInt(EnjoyApplication.getInstance(), "book_light", light);
    }

    public static int getBookLight() {
        // With nothing stored, brightness reads as 50.
        return PreferencesUtils.getInt(EnjoyApplication.getInstance(), "book_light", 50);
    }
    public static void putBookTypeFace(int typeFace) {
        PreferencesUtils.putInt(EnjoyApplication.getInstance(), "book_type_face", typeFace);
    }

    public static int getBookTypeFace() {
        return PreferencesUtils.getInt(EnjoyApplication.getInstance(), "book_type_face", 0);
    }

    public static void putBookEffect(int effect) {
        PreferencesUtils.putInt(EnjoyApplication.getInstance(), "book_effect", effect);
    }

    public static int getBookEffect() {
        return PreferencesUtils.getInt(EnjoyApplication.getInstance(), "book_effect", 0);
    }

    public static void putBookLineSpace(int lineSpace) {
        PreferencesUtils.putInt(EnjoyApplication.getInstance(), "book_line_space", lineSpace);
    }

    public static int getBookLineSpace() {
        // With nothing stored, line spacing reads as 40.
        return PreferencesUtils.getInt(EnjoyApplication.getInstance(), "book_line_space", 40);
    }


    /**
     * Font and read mode are saved together, and getBookFont and getBookMode read them back
     * separately.
     */
    public static void putBookInfo(int font,int mode) {
        PreferencesUtils.putInt(EnjoyApplication.getInstance(), "book_font", font);
        PreferencesUtils.putInt(EnjoyApplication.getInstance(), "book_read_mode", mode);
    }

    public static int getBookFont() {
        int font= PreferencesUtils.getInt(EnjoyApplication.getInstance(), "book_font");
        // A stored value of 0 or less is replaced by 50, so the result is always positive.
        if(font<=0){
            font=50;
        }
        return font;
    }

    public static int getBookMode() {
        int mode=PreferencesUtils.getInt(EnjoyApplication.getInstance(), "book_read_mode");
        // Modes below 1 become 1, so callers always get a mode of 1 or more.
        if (mode<1){
            mode=1;
        }
        return mode;
    }

    public static void putBookMark(Context context, int bookId, int bookMark) {
        // Each book has its own key built from its id; for example, book 12 is stored under
        // "book_id=12".
        PreferencesUtils.putInt(context, "book_id="+bookId, bookMark);
    }

    public static int getBookMark(Context context, int bookId) {
        int bookMark = PreferencesUtils.getInt(context, "book_id="+bookId);
        // A negative stored mark is clamped to 0, so the result is never negative.
        if (bookMark < 0) {
            bookMark = 0;
        }
        return bookMark;
    }


    /**
     * 保存用户信息
     *
     */
    public static void putUser(Context context, UserModel userModel) {
        // fastjson turns the model's properties into a JSONObject, and its string form is what
        // getUser parses back into a UserModel.
        JSONObject json = (JSONObject) JSONObject.toJSON(userModel);
        PreferencesUtils.putString(context, "user_json", json.toJSONString());
    }

    /**
     * 保存用户token
     *
     */
    public static void putToken(Context context, String token) {
        PreferencesUtils.putString(context, "token", token);
    }
    /**
     * 保存QQ微信key
     *
     */
    public static void putKey(Context context, String key) {
        PreferencesUtils.putString(context, "qq_wx_key", key);
    }

    /**
     * 获取用户信息
     *
     */
    public static UserModel getUser(Context context) {
        String jsonStr = PreferencesUtils.getString(context, "user_json");
        // An empty string, as written by clearUser, yields null with no parse attempt.
        if (!TextUtils.isEmpty(jsonStr)) {
            return JSONObject.parseObject(jsonStr, UserModel.class);
        }
        return null;
    }

    //搜索记录
    public static void putHistory(Context context, String history) {
        PreferencesUtils.putString(context, "data_search_history", history);
    }

    public static String getHistory(Context context) {
        String jsonStr = PreferencesUtils.getString(context, "data_search_history");

        // An empty history comes back as null, the same as no history.
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }
        return null;
    }

    /**
     * 获取用户token
     *
     */
    public static String getToken(Context context) {
        return PreferencesUtils.getString(context, "token");
    }

    /**
     * 获取key
     *
     */
    public static String getKey(Context context) {
        return PreferencesUtils.getString(context, "qq_wx_key");
    }

    /**
     * 清除用户信息
     *
     */
    public static void clearUser(Context context) {
        // Writes an empty string rather than removing the entry, and getUser reads that as no
        // user.
        PreferencesUtils.putString(context, "user_json", "");
    }

    /**
     * 清除token
     *
     */
    public static void clearToken(Context context) {
        // getToken does no empty check, so callers must test for an empty token themselves.
        PreferencesUtils.putString(context, "token", "");
    }


    /**
     * 保存未读消息
     */
    public static void putUnreadMessage(Context context, int unread_message) {
        PreferencesUtils.putInt(context, "unread_message", unread_message);

    }

    /**
     * 获取未读消息
     *
     */
    public static int getUnreadMessage(Context context) {
        return PreferencesUtils.getInt(context, "unread_message");
    }

}
