/*
 * Shared constants: string keys, the three pull-to-refresh states, two request codes for picking
 * media, a delay value and a placeholder app id. Nothing here is computed; other code compares
 * against or looks up by these values, so changing a value changes every place that uses it.
 */
package com.book.whalecloud.contants;

public class Contants {
    public static final String UNREAD_MESSAGE = "unread_message";
    public static final  String TOKEN = "token";

    // 延迟回收时间
    public static final long DELAY_RECYCLER = 1000L;
    // 下拉刷新状态
    public static final int STATE_NORMAL = 0;
    /**
     * STATE_NORMAL, STATE_REFREH and STATE_MORE are 0, 1 and 2, so each state is told apart only
     * by comparing with these constants.
     */
    public static final int STATE_REFREH = 1;
    public static final int STATE_MORE = 2;




    // 跳转参数
    public static final String EXTRA_HTML = "extra_html";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PARAM1 = "extra_params1";
    public static final String EXTRA_PARAM2 = "extra_params2";

    // 微信 AppID
    public static final  String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String USER_JSON = "user_json";


    // 图片选择code
    public static final int REQUEST_PHOTO = 301;
    /**
     * REQUEST_PHOTO is 301 and REQUEST_VIDEO is 302, so a result handler can tell the two picks
     * apart by code.
     */
    public static final int REQUEST_VIDEO = 302;


    public static final String TITIL_NAME = "title_name";

    // 搜索
    public static final String DATA_FROM = "data_from";
    /**
     * The DATA_ keys are plain strings, and each must stay distinct so that values stored under
     * them don't overwrite one another.
     */
    public static final String DATA_TYPE = "data_type";
    public static final String DATA_NAME = "data_name";
    public static final String DATA_HISTORY = "data_search_history";
    public static final String DATA_ID = "data_id";
    public static final String DATA_TIME = "data_time";
    public static final String DATA_NUM = "data_num";

    // 阅读参数
    public static final String Book_Read_Mode = "book_read_mode";
    /**
     * The Book_ keys are strings used to store reading settings under separate names.
     */
    public static final String Book_Font = "book_font";
    public static final String Book_LineSpace = "book_line_space";
    public static final String Book_TypeFace = "book_type_face";
    public static final String Book_Light = "book_light";
    public static final String Book_EFFECT = "book_effect";
    public static final String Book_VIP = "book_vip";


    public static final String DATA_CONTENT = "data_content";
    public static final String DATA_CONTENT2 = "data_content2";
    public static final String LAST_CHAPTER = "last_chapter";
    public static final String QQWXKEY = "qq_wx_key";

}
