/*
 * Holds the app's server endpoints as string constants: a user-account service written as full
 * URLs, a content API whose paths are added by concatenation onto a base ending in "/i", a second
 * content API assembled from a host, a port constant and "/i", a question and message-board API,
 * and a picture server base. Entries containing {0}, {1} and so on are templates whose positional
 * slots are filled before a request. Entries without slots either take no parameters or have them
 * added by the caller. Every value is a constant expression, so the compiler inlines it into the
 * classes that use it, and changing a value means rebuilding those classes too.
 */
package com.cyvavel.constants;

public class Constants {
    /**
     * Includes the leading colon so it can follow a bare host directly. SERVER_URL_API joins
     * SERVER_URL, this value and "/i" to give the host, then ":8181", then "/i".
     */
    public static final String API_PORT = ":8181";
    /**
     * Has the same colon-prefixed form as API_PORT. SERVER_RMRB_URL_API places it between
     * SERVER_RMRB_URL and "/i".
     */
    public static final String API_RMRB_PORT = ":82";
    /**
     * A relative path with a trailing slash and no leading one. It equals the path part of
     * USER_CENTER_URL, but none of the URLs here are built from it.
     */
    public static final String USER_API = "api/v1/user/";
    /**
     * Holds only digits, without the colon that API_PORT and API_RMRB_PORT carry, so a caller
     * joining it to a host supplies the separator itself.
     */
    public static final String GOV_PORT_SUBSCRIBE = "89";

    /**
     * 陕西日报版资源配置
     **/
    //用户中心
    public static final String USER_CENTER= "http://203.0.113.35:8080/";//       base
    /**
     * The user-center URLs below are written out in full rather than derived from USER_CENTER, so
     * a change of host or port has to be repeated on every line to keep them on one server.
     */
    public static final String USER_CENTER_URL = "http://203.0.113.35:8080/api/v1/user/";//    用户中心
    public static final String USER_REGISTER = "http://203.0.113.35:8080/api/v1/user/register"; //注册接口
    /**
     * Unlike the other user-center entries, this path sits at the server root and not under
     * api/v1/user.
     */
    public static final String USER_LOGIN_URL = "http://203.0.113.35:8080/login";//登录接口 
    public static final String USER_CHECK_EMAIL = "http://203.0.113.35:8080/api/v1/user/checkEmail";//  邮箱验证
    public static final String USER_CHECK_PHONE = "http://203.0.113.35:8080/api/v1/user/checkPhone";// 手机验证
    public static final String USER_CHECK_NAME = "http://203.0.113.35:8080/api/v1/user/checkName";//昵称检验  
    public static final String USER_REACTIVE_EMAIL = "http://203.0.113.35:8080/api/v1/user/reActiveEmail";//  用户重新激活
    public static final String USER_REPASSWORD = "http://203.0.113.35:8080/api/v1/user/repassword";//  修改用户密码
    public static final String USER_REPHONE = "http://203.0.113.35:8080/api/v1/user/rephone";//     修改用户电话
    public static final String USER_REEMAIL = "http://203.0.113.35:8080/api/v1/user/reemail";//    修改用户邮箱
    public static final String USER_GET_STATUS = "http://203.0.113.35:8080/api/v1/user/status";//获取用户信息 
    public static final String USER_INFO_PHOTO = "http://203.0.113.35:8080/api/v1/user/photo";//修改用户头像
    /**
     * Points at the general update endpoint rather than a gender-specific path, so which field
     * changes depends on what the caller sends.
     */
    public static final String USER_INFO_GENDER = "http://203.0.113.35:8080/api/v1/user/update";//修改用户性别
    public static final String USER_FIND_PASSWORD = "http://203.0.113.35:8080/api/v1/user/forgot/email";//邮箱找回密码
    public static final String USER_FIND_PASSWORD_PHONE = "http://203.0.113.35:8080/api/v1/user/forgot/phone";//手机找回密码
    public static final String USER_AGREEMENT = "http://203.0.113.35:8080/api/v1/user/agreement";//用户协议
    
    public static final String USER_PEOPLE_LOGIN_URL = "http://203.0.113.35:8080/api/v1/user/rmw";  // 人民网用户中心登录
    
    public static final String USER_QQ_LOGIN_URL = "http://203.0.113.35:8080/api/v1/user/login/qq";  // QQ登录用户中心
    public static final String USER_WEIBO_LOGIN_URL = "http://203.0.113.35:8080/api/v1/user/login/weibo";   // 微博登录用户中心
    
    
    /**主域名**/
    public static final String S_SERVER_URL_API = "http://203.0.113.36:8181/i";

    /**
     * 更新的App数据
     **/
    public static final String DOWNLOAD_URL = "";
    /**
     * From here on each URL is S_SERVER_URL_API plus a path that begins with "/", which is needed
     * because the base ends in "/i" with no trailing slash.
     */
    public static final String CHECK_UPDATE_URL = S_SERVER_URL_API + "/views/version.json";
    public static final String COVERPAGE_URL = S_SERVER_URL_API + "/views/coverpages.json?timestamp={0}";
    /**
     * Takes three positional slots in order: {0} menutype, {1} lat, {2} lon. Arguments passed in
     * another order land in the wrong parameters without any error.
     */
    public static final String TOP_CHANNEL_URL = S_SERVER_URL_API + "/menu/gettaglist.json?menutype={0}&lat={1}&lon={2}";
    public static final String NEWS_LIST_URL = S_SERVER_URL_API + "/content/getcontentlist.json?tagid={0}&type={1}";

    /**
     * Needs two values, {0} for tagid and {1} for itemid.
     */
    public static final String NEWS_SECOND_URL = S_SERVER_URL_API + "/content/getlistbytopicid.json?tagid={0}&itemid={1}";
    public static final String NEWS_DETAIL_URL = S_SERVER_URL_API + "/content/getdetail.json";
    /**
     * Its query is fixed, unlike S_PAPER_LIST_URL and S_PAPER_IMG_URL, which each take arguments.
     */
    public static final String S_PAPER_HISTORY_URL = S_SERVER_URL_API + "/statuses/getprepaper.json?tagtype=10";
    public static final String S_PAPER_LIST_URL = S_SERVER_URL_API + "/paper/getlist.json?tagid={0}&type={1}";
    /**
     * {0} fills the data parameter, while tagtype and coords are fixed in the template.
     */
    public static final String S_PAPER_IMG_URL = S_SERVER_URL_API + "/statuses/getlist.json?tagtype=10&data={0}&coords=1";
    /**
     * These endpoints carry no query string, so any parameters they take are supplied by the
     * caller outside the template.
     */
    public static final String NEW_COMMENTS_LIST_URL = S_SERVER_URL_API + "/comments/commentlist.json";
    public static final String HOT_COMMENTS_LIST_URL = S_SERVER_URL_API + "/comments/hotcomments.json";
    public static final String GET_DETAIL_COMMENTS_URL = S_SERVER_URL_API + "/comments/getdetailcomments.json";
    public static final String SUBMIT_COMMENT_URL = S_SERVER_URL_API + "/comments/comment.json";
    public static final String SOME_PRAISE_URL = S_SERVER_URL_API + "/comments/support.json";
    public static final String SUBMIT_SUVERY_URL = S_SERVER_URL_API + "/comments/answer.json";
    public static final String SUBMIT_HELP_URL = S_SERVER_URL_API + "/content/supportbang.json";
    public static final String SYSTEM_SEARCH_URL = S_SERVER_URL_API + "/search/search.json?keyword={0}";
    public static final String SYSTEM_SEARCH_KEYWORD_URL = S_SERVER_URL_API + "/search/keyword.json";
    public static final String RECOMMEND_URL = S_SERVER_URL_API + "/menu/apprecommend.json";
    public static final String USER_FEEDBACK_URL = S_SERVER_URL_API + "/views/feedback.json";
    /**
     * The test entries have every parameter fixed in the query and no slots to fill.
     */
    public static final String TEST_URL21 = S_SERVER_URL_API + "/statuses/getdetailtest.json?devicetype=2&type=12&itemid=164_216&device_size=1440.0x2560.0";
    public static final String TEST_DETAIL_URL = S_SERVER_URL_API + "/statuses/getdetailtest.json?devicetype=2&itemid=7_10779&device_size=1440.0x2560.0";

    /**
     * 人民日报APP数据
     **/
    public static final String SERVER_RMRB_URL = "http://rmrbapi.people.com.cn";
    /**
     * Assembled as SERVER_RMRB_URL, then API_RMRB_PORT, then "/i", so the host string must end
     * without a slash or a port of its own.
     */
    public static final String SERVER_RMRB_URL_API = SERVER_RMRB_URL + API_RMRB_PORT + "/i";
    /**
     * These reuse the paths and query templates of the S_ and comment entries above against
     * SERVER_RMRB_URL_API instead. A path change on one side does not reach the other.
     */
    public static final String RM_NEWS_DETAIL_URL = SERVER_RMRB_URL_API + "/content/getdetail.json";//单条新闻信息
    public static final String PAPER_HISTORY_URL = SERVER_RMRB_URL_API + "/statuses/getprepaper.json?tagtype=10";//查询该报刊的往期报纸
    public static final String PAPER_LIST_URL = SERVER_RMRB_URL_API + "/paper/getlist.json?tagid={0}&type={1}";//版面列表
    public static final String PAPER_IMG_URL = SERVER_RMRB_URL_API + "/statuses/getlist.json?tagtype=10&data={0}&coords=1";//小版面列表

    public static final String RM_NEW_COMMENTS_LIST_URL = SERVER_RMRB_URL_API + "/comments/commentlist.json";//最新评论
    public static final String RM_HOT_COMMENTS_LIST_URL = SERVER_RMRB_URL_API + "/comments/hotcomments.json";//热门评论
    public static final String RM_GET_DETAIL_COMMENTS_URL = SERVER_RMRB_URL_API + "/comments/getdetailcomments.json";//详细评论列表
    public static final String RM_SUBMIT_COMMENT_URL = SERVER_RMRB_URL_API + "/comments/comment.json";//发表评论
    public static final String RM_SOME_PRAISE_URL = SERVER_RMRB_URL_API + "/comments/support.json";//赞一个

    /**
     * 广播接收
     **/
    public static final String RECIEVER_ACTION_MUSIC_UPDATE = "com.mp3.update";//更新播放器界面UI
    /**
     * Ends with a slash, so relative picture paths are appended to it without a leading one.
     */
    public static final String SERVER_PIC_API = "http://203.0.113.37:9090/";


    public static final String SHANXI_GOV_INSTITUTION = "http://203.0.113.35:18080/appcms/api/menu?type=2";//    地方政务机构
    public static final String SHANXI_BIANMINFUWU = "http://203.0.113.35:18080/appcms/api/menu?type=3";//    便民服务
    /**
     * Textually equal to SERVER_URL_ASK + "/questions/byUdid". ASK_UDID_LIST below is the same
     * path with query slots, so the two must change together; the byUser and one entries pair with
     * ASK_USER_LIST and ASK_DETAIL the same way.
     */
    public static final String SHANXI_WODE_BY_UUID = "http://203.0.113.35:18080/appcms/api/ask/questions/byUdid";//    我的留言 未登录
    public static final String SHANXI_WODE_BY_USERID = "http://203.0.113.35:18080/appcms/api/ask/questions/byUser";//    我的留言 已登录
    public static final String SHANXI_WODE_DETAIL_BY_ID = "http://203.0.113.35:18080/appcms/api/ask/questions/one";//    我的留言 详情
    public static final String SHANXI_XWBL_SHANGCHUANTUPIAN = "http://203.0.113.35:18080/appcms/api/uploadfile";//     新闻爆料 上传图片
    public static final String SHANXI_XWBL_TIJIAOXINXI = "http://203.0.113.35:18080/appcms/api/provide/add";//     新闻爆料 提交信息
    /**陕西应用**/
    public static final String SERVER_URL = "http://203.0.113.36";
    /**
     * Joined from SERVER_URL, API_PORT and "/i", which gives exactly the same string as
     * S_SERVER_URL_API. The two are independent constants, so editing only one makes them diverge.
     */
    public static final String SERVER_URL_API = SERVER_URL + API_PORT + "/i";
    /**
     * Has no trailing slash, so every derived path below begins with "/".
     */
    public static final String SERVER_URL_ASK = "http://203.0.113.35:18080/appcms/api/ask";
    //留言板
    public static final String ASK_DOMAINS = SERVER_URL_ASK + "/{0}?";
    /**
     * {0} takes parentId and {1} takes isLocalGov.
     */
    public static final String ASK_FORUM = SERVER_URL_ASK + "/governments/byParent?parentId={0}&isLocalGov={1}";
    /**
     * {0} takes governmentId and {1} the pageNo. The byUdid and byUser lists below follow the same
     * two-slot pattern.
     */
    public static final String ASK_LIST = SERVER_URL_ASK + "/questions/byGovernment?governmentId={0}&pageNo={1}";
    public static final String ASK_UDID_LIST = SERVER_URL_ASK + "/questions/byUdid?udid={0}&pageNo={1}";
    public static final String ASK_USER_LIST = SERVER_URL_ASK + "/questions/byUser?userId={0}&pageNo={1}";
    /**
     * Neither submit endpoint has query slots, so the question data travels outside the URL.
     */
    public static final String ASK_POST_QUESTION = SERVER_URL_ASK + "/questions/add";
    public static final String ASK_POST_PIC_QUESTION = SERVER_URL_ASK + "/questions/addFile";
    public static final String ASK_DETAIL = SERVER_URL_ASK + "/questions/one?questionId={0}";
    
    //收藏
    public static final String GET_USER_COLLECTION = USER_CENTER + "api/v1/user/favor/list";//    收藏列表
    public static final String UPDATE_USER_COLLECTION = USER_CENTER + "api/v1/user/favor";   //     收藏更新
}
