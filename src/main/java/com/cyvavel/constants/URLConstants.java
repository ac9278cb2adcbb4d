/*
 * Holds fixed endpoint templates for a second group of services: paper.php endpoints where the act
 * parameter selects the operation, a parallel set of _SX variants on another host with the same
 * act values and parameters, and a newer app_push group. Slots numbered from {0} are positional,
 * and the query key beside each slot tells what it takes. For example, in PDF_URL {0} is d, {1}
 * page, {2} w and {3} h. DOWNLOAD_URL, CHECK_UPDATE_URL, NEWS_DETAIL_URL and NEWS_LIST_URL also
 * exist in Constants with different values, so the result depends on which class a caller refers
 * to.
 */
package com.cyvavel.constants;

/**
 * 请求链接封装
 */
public class URLConstants {
    //apk下载地址
    public static final String DOWNLOAD_URL = "http://203.0.113.35:9090/soft/sxrb.apk";

    //查询最新版本
    public static final String CHECK_UPDATE_URL = "http://203.0.113.35:9090/xianshi_people_wapnews/rmw_version.php?v=sxrb";

    //历史日报查询链接
    public static final String HISTORY_PAPER = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=list&type=list&iswp=0";

    /********************************** 新闻详情相关 ****************************************/
    //新闻详情查询链接
    public static final String NEWS_DETAIL_URL = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=news_content&type=list&nsid={0}&iswp=0";

    //人民微博登录
    public static final String SUBMIT_RM_LOGIN_CONTENT = "http://t.people.com.cn/phonelogin.action?userName={0}&password={1}";
    //人民微博分享
    public static final String SUBMIT_RM_SHARE_CONTENT = "http://t.people.com.cn/phonepublishMB.action?message={0}&userName={1}&password={2}";
    /**
     * Takes the same three slots in the same order as SUBMIT_RM_SHARE_CONTENT ({0} message, {1}
     * userName, {2} password) and differs only in the action path. The template has no slot for an
     * image. The values go into a query string, so characters such as "&", "=" or spaces in them
     * must be URL-encoded before substitution, or they split into extra parameters.
     */
    public static final String SUBMIT_RM_SHARE_CON_AND_PIC = "http://t.people.com.cn/phonepublishMBpro.action?message={0}&userName={1}&password={2}";

    /******************************************* 评论相关 ****************************************/
    //获取评论
    //isrec ： 1 推荐 0 最新
    public static final String COMMENT_LIST_URL = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=comment_list&appid=3&nsid={0}&count={1}&isrec={2}";

    //提交评论
    public static final String SUBMIT_COMMENT = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=post_comment&appid=3";

    //陕西反馈
    public static final String FEEDBACK_SX_URL = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=feedback";
    /******************************************* 视频相关 ****************************************/
    //频道历史视频列表
    public static final String VIDEO_LIST_URL = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=video_list&appid=3&type=list&d={0}&days=7&iswp=0";

    //人民网视频计数链接
    public static final String VIDEO_COUNT_URL = "http://statapp.people.com.cn/index/mobile?video_id={0}&user_code={1}&page=video&os=android&browser={2}&video_url={3}";

    /******************************************** 时政要闻 ****************************************/
    //时政要闻
    public static final String CURRENT_EVENTS_URL = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=news_rec_list&appid=3&type=list&d={0}&iswp=0";

    /********************************************* 首页轮播图 ****************************************/
    //新闻滚动图列表
    public static final String TOP_NEWS_URL = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=headpic&type={0}&d={1}&resolution={2}";

    /********************************************* 首页版面查询 ****************************************/
    //图片版面展示
    public static final String PAGE_LIST_URL = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=page_list&type=list&d={0}&iswp=0";

    /********************************************* 首页点击小版面查询pdf****************************************/
    //pdf查询
    public static final String PDF_URL = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=coords_list&appid=3&type=list&d={0}&page={1}&w={2}&h={3}&iswp=0";

    /********************************************* 首页点击大版面查询新闻列表 ****************************************/
    //新闻列表
    public static final String CHANNEL_NEWS_PAGENUM_LIST = "http://mobile.app.people.com.cn:81/paper_ipad/paper.php?act=news_list&type=list&d={0}&page={1}&iswp=0";
    
    
    /******************************************** 陕西日报版链接  ******************************************************************/
    //获取频道新闻列表
    public static final String CHANNEL_NEWS_PAGENUM_LIST_SX = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=news_list&type=list&d={0}&page={1}&iswp=0";
    //历史日报查询链接
    public static final String HISTORY_PAGER_SX = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=list&type=list&iswp=0";
    //图片版面展示
    public static final String PAGE_LIST_SX_URL = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=page_list&type=list&d={0}&iswp=0";
    //pdf查询
    public static final String PDF_SX_URL = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=coords_list&appid=3&type=list&d={0}&page={1}&w={2}&h={3}&iswp=0";
    //新闻评论
    public static final String COMMENT_LIST_SX_URL = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=comment_list&appid=3&nsid={0}&count={1}&isrec={2}";
    //首页布局 时政要闻
    public static final String CURRENT_EVENTS_SX_URL = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=news_rec_list&appid=3&type=list&d={0}&iswp=0";
    //提交评论
    public static final String SUBMIT_COMMENT_SX = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=post_comment&appid=3";
    //新闻详情查询链接
    public static final String NEWS_DETAIL_SX_URL = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=news_content&type=list&nsid={0}&iswp=0";
    //新闻滚动图列表
    public static final String TOP_NEWS_SX_URL = "http://203.0.113.36:8080/sxrb_ipad/paper.php?act=headpic&type={0}&d={1}&resolution={2}";

    /********************************************* 陕西日报版链接  ****************************************/
    /********************************************新业务功能链接 ********************************************/
    //获取资讯频道频道列表
    public static final String NEWS_CHANNEL_LIST_URL = "http://203.0.113.35:9090/sxrb_news/app_push/data/category_android.xml";

    // 新闻列表顶部的新闻列表
    public static final String NEWS_TOP_LIST_URL =  "http://203.0.113.35:9090/sxrb_news/app_push/news_list.php?id={0}&num=3&page=1&appid=20&piconly=1";

    // 新闻列表
    public static final String NEWS_LIST_URL = "http://203.0.113.35:9090/sxrb_news/app_push/news_list.php?id={0}&num=20&page={1}&appid=20";

    // 新闻详情
    public static final String NEWSINFO_DETAIL_URL = "http://203.0.113.35:9090/sxrb_news/app_push/news.php?id={0}";

    // 新闻评论
    public static final String NEWSINFO_COMMENT_URL = "http://203.0.113.35:9090/sxrb_news/app_push/comment.php?id={0}&num={1}&page={2}";

    // 提交新闻评论
    public static final String NEWSINFO_POST_COMMENT_URL = "http://203.0.113.35:9090/sxrb_news/app_push/sendcomment.php";
}
