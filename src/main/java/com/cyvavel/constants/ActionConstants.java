/*
 * Gathers the string names, integer request and result codes, and millisecond intervals that other
 * classes refer to by name instead of repeating literals. The strings serve as file names, keys
 * and fetch-mode tags, and the integers mark requests and results passed between screens. Nothing
 * here holds state or runs code, so a value matters only where another class reads it. Changing a
 * string changes every name or key built from it, so anything already saved under the old value is
 * no longer found through the constant.
 */
package com.cyvavel.constants;

/**
 * Every field is static final with a primitive or String value, so each is a compile-time constant
 * copied into the classes that use it; changing a value only takes effect in classes that are
 * recompiled.
 */
public class ActionConstants {

	public static final String CHANNEL_INTERVAL = "channel_interval";
	public static final String GROUP_NAME = "group_name";
	/**
	 * The *_FILE_PATH values are plain name strings, and a writer and a reader agree on a name
	 * only by using the same constant, since some values differ from their field names.
	 */
	public static final String CHANNEL_FILE_PATH = "channel_file_test";
	public static final String TOP_CHANNEL_FILE_PATH = "top_channel";
	public static final String TOP_DISHI_FILE_PATH = "dishi_channel";
	public static final String NEWS_FILE_PATH = "news_test";
	public static final String NEWS_SECOND_FILE_PATH = "news_second";
	public static final String POLITICAL_FILE_PATH = "political_test";
	public static final String CUSTOM_CHANNEL_ID = "custom_channel_id";
	public static final String BIANMIN_FILE_PATH = "bianmin_test";
	public static final String WENZHENG_FILE_PATH = "wenzheng_test";
	public static final String WODE_FILE_PATH = "wode_test";
	public static final String NEWS_DETAIL_FILE_PATH = "news_detail";
	public static final String NEWS_DETAIL_PRAISE_FILE_PATH = "praise_record";
	public static final String NEWS_DETAIL_SUVERY_FILE_PATH = "suvery_record";
	public static final String PICTURE_FILE_PATH = "picture_test";
	public static final String VIDEO_FILE_PATH = "video_test";
	public static final String SHANGWU_FILE_PATH = "shengwu_test";
	public static final String ZHENGWU_FILE_PATH = "zhengwu_test";
	public static final String COMMENT_FILE_PATH = "comment_test";
	public static final String ASK_FILE_PATH = "ask_test";
	public static final String LISTEN_FILE_PATH = "listen_test";
	public static final String LOCAL_FILE_PATH = "local_test";
	public static final String HELP_FILE_PATH = "help_test";
	public static final String PAPER_FILE_PATH = "paper_test";
	public static final String PAPER_IMG_FILE_PATH = "paper_img_test";
	public static final String PAPER_HISTORY_PATH = "paper_history_test";
	
	
	public static final String IS_PAPER_LEADING = "leading";
	
	public static final String ACTIVITY_HOMEPAGE = "Home";
	public static final String INTENT_GUIDE = "guide";
	public static final String INTENT_HOME = "home";
	public static final String INTENT_NAME = "intent_name";
	public static final String INTENT_LOGIN = "login";
	public static final String INTENT_REGISTER = "register";
	public static final String INTENT_PUSH = "push";
	
	public final static int LOAD_DELAY_TIME = 500;
//	================================投诉反馈===============================
	public static final String FEEDBACK_CONTACTS = "feedback_contacts";//联系人
	public static final String FEEDBACK_MSG = "feedback_msg";//反馈信息
//	================================用户信息=================================
	public final static String KEY_USERNAME = "username";
	public final static String KEY_PASSWORD = "password";
	public final static String KEY_COOKIE = "cookie";
	public static final String KEY_OTYPE = "oType";//第方登录类型
	/**
	 * The stored key is the literal "isLoing", which differs from the field name, so lookups must
	 * go through this constant rather than a retyped string.
	 */
	public static final String KEY_LOGINED = "isLoing";
	public static final String KEY_USERTYPE = "userType";
	public static final String KEY_USERID = "user_id";
	public static final String KEY_USERAVATAR = "useravatar";
	public final static String KEY_IMEI = "imei";
	
	/**
	 * Each interval is a count of milliseconds: 300000 = 5 × 60 × 1000 for five minutes, and
	 * 3600000 = 60 × 60 × 1000 for one hour. They are declared long so arithmetic on them stays in
	 * long.
	 */
	public static final long INTERVAL_FIVE_MINUTE = 300000L;
	public static final long INTERVAL_TEN_MINUTE = 600000L;
	public static final long INTERVAL_HALF_HOUR = 1800000L;
	public static final long INTERVAL_ONE_HOUR = 3600000L;
	public static final long INTERVAL_TWO_HOUR = 7200000L;
	public static final long INTERVAL_SIX_HOUR = 21600000L;
	public static final long INTERVAL_TWELVE_HOUR = 43200000L;
	/**
	 * Five days works out as 5 × 24 × 3600000 = 432000000 milliseconds.
	 */
	public static final long INTERVAL_FIVE_DAY = 432000000L;

	/**
	 * These labels match the intervals above one for one, but nothing in this class links a label
	 * to its number, so adding an interval means adding both the label and the number.
	 */
	public static final String FIVE_MINUTE = "five_minute";
	public static final String TEN_MINUTE = "ten_minute";
	public static final String HALF_HOUR = "half_hour";
	public static final String ONE_HOUR = "one_hour";
	public static final String TWO_HOUR = "two_hour";
	public static final String SIX_HOUR = "six_hour";
	public static final String TWELVE_HOUR = "twelve_hour";
	public static final String FIVE_DAY = "five_day";
	
	public static final String NEWS_PIC_CACHE_DIR = "image";
	
	
//	保存展示分辨率的相关参数
	public static final String SCREEN_METRICS = "metrics";
	public static final String SDCARD_DOWNLOAD_FILENAME = "file_name";
	public static final String KEY = "key";
	public static final String TIMESTAMP = "time";
	
//	=========================  onactivityResult返回值  =========================================
//	登录结果返回值
    public static final int LOGIN_REQUEST_CODE = 0;
//    人民登录
    public static final int PEOPLE_LOGIN_REQUEST_CODE = 1;
//    新浪微博登录
    public static final int WEIBO_LOGIN_REQUEST_CODE = 2;
//    qq登录
    public static final int QQ_LOGIN_REQUEST_CODE = 3;
//    用户注册
    public static final int REGISTER_REQUEST_CODE = 4;
//    定位获取地区
    public static final int LOCATION = 10086;
//	拍摄照片
	public static final int PHOTOHRAPH_REQUEST_CODE = 1;
//	选择照片
	public static final int PHOTOZOOM_REQUEST_CODE = 2;
    public static final int PHOTO_RESULT_CODE = 3; 
    public static final int CHANGE_USERINFO_REQUEST_CODE = 10;
    public static final int WEATHER_RESULT_CODE = 6000;
    public static final int LOCAL_RESULT_CODE = 5000;
    /**
     * The three display codes step by 1000, from 2000 to 4000, and stay clear of LOCAL_RESULT_CODE
     * (5000) and WEATHER_RESULT_CODE (6000), so a single switch can hold all five.
     */
    public static final int SHOW_NETWORK_ERROR = 2000;
    public static final int SHOW_DATA_EMPTY = 3000;
    public static final int SHOW_POST_FAIL = 4000;
    /**
     * The request sent with 2002 is answered with its own result code, 2112, rather than with the
     * same number.
     */
    public static final int LEADING_SELECTED_REQUEST_CODE = 2002;
    public static final int LEADING_SELECTED_RESPONSE_CODE = 2112;
    public static final int FORUM_SELECT_REQUEST_CODE = 4001;
//  域名
    public static final String TAG_GET_DOMAINS = "domains";
//  版块
    public static final String TAG_GET_TYPES = "types";
    public static final String TAG_ID = "tag_id";

    public static final String KEY_WORD = "key_word";
    public static final String RURL = "RUrl";
    public static final int DOMAINS_SELECT_REQUEST_CODE = 4002;
    public static final int TYPES_SELECT_REQUEST_CODE = 4003;
    /**
     * Each tag pairs a kind of content with where it is fetched from (by web, by file or by db),
     * so one data kind can appear under up to three tags.
     */
    public static final String GET_PAGE_LIST_BY_WEB = "page_list_by_web";
    public static final String GET_SUBJECT_BY_WEB = "subject_by_web";
    public static final String GET_PAGE_LIST_BY_DB = "page_list_by_db";

    public static final String GET_BIANMIN_LIST_BY_WEB = "bianmin_list_by_web";
    public static final String GET_BIANMIN_LIST_BY_FILE = "news_bianmin_by_file";
    public static final String GET_ZHENGWU_LIST_BY_WEB = "zhengwu_list_by_web";
    public static final String GET_ZHENGWU_LIST_BY_FILE = "news_zhengwu_by_file";
    public static final String GET_WODE_LIST_BY_WEB = "wode_list_by_web";
    public static final String GET_WODE_LIST_BY_FILE = "news_wode_by_file";
//    根据栏目的不同获取各自的新闻列表
    public static final String GET_NEWS_LIST_BY_WEB = "news_list_by_web";
    public static final String GET_NEWS_LIST_BY_FILE = "news_list_by_file";
    public static final String GET_NEWS_LIST_BY_DB = "news_list_by_db";
//    详情
    public static final String GET_NEWS_DETAIL_BY_WEB = "detail_by_web";
    public static final String GET_NEWS_DETAIL_BY_FILE = "detail_by_file";
    public static final String GET_NEWS_DETAIL_BY_DB = "detail_by_db";
    
//    版面：
    public static final String PAPER_FLAG = "paper_flag";
    public static final float PAPER_HW_SCALE = 1.42f;
    public static final int PAPER_PADDING = 10;
    public static final String PATH_DIR = "path_dir";
    public static final int CUSTOM_CHANNEL_CODE = 2048;
    
    public static final String PAGENUM = "page_num";
    
    public static final int USER_GENDER_REQUEST_CODE = 20;
    public static final int USER_LOCAL_REQUEST_CODE = 21;
    public static final int USER_EMAIL_REQUEST_CODE = 22;
    public static final int USER_PHONE_REQUEST_CODE = 23;
    public static final int USER_PASSWORD_REQUEST_CODE = 24;
    public static final int USER_NICKNAME_REQUEST_CODE = 25;

    public static final String TAB_TAG = "tab_tag";
    public static final String TAB_CHANNEL_TAG = "tab_channel_tag";
    public static final String TAB_OTHER_TAG = "tab_other_tag";
    
    public static final String DATE = "date";
    public static final String LAST_INDEX = "last_index";
    public static final String LOCAL_CHANGE = "location";
    public static final String LOCAL_LAN = "lan";
    public static final String LOCAL_LON = "lon";

    public static final String MENU_TYPE = "menu_type";
    
    /**
     * Neither value is 0, so an int left at Java's default of 0 reads as neither agree nor
     * disagree.
     */
    public final static int AGREE = 1;
    public final static int DISAGREE = 2;
    
//    type代表专题还是专题组 （1,是专题  2,是专题组） 
    public final static String TYPE = "type";
//    专题
    public final static int TOPIC_TYPE = 1;
//    专题组
    public final static int TOPIC_GROUP_TYPE = 2;
//    预览type（1小图，2大图，3组图）
    public static final String NEWS_TYPE = "type";

    public static final String INSTITUTION_ID = "institution_id";
    public static final String INSTITUTION_NAME = "institution_name";
    public static final String VERSION_CODE = "version";
    
}
