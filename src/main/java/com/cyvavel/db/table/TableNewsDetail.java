/*
 * Defines the people_news_detail table of thirty-five text columns for a news article, from ids
 * and titles through picture fields to six video URL and thumbnail pairs. createTable lists every
 * column constant in declaration order plus a literal activity_type column, and dropTable passes
 * the table name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableNewsDetail extends BaseTable {
	
	public static final String TABLE_NAME = "people_news_detail";
	/**
	 * 新闻id
	 */
	public static final String NEWID = "newId";
	
	public static final String INTROTITLE = "introTitle";
	
	/**
	 * 新闻标题
	 */
	public static final String TITLE = "title";
	
	/**
	 * 新闻副标题
	 */
	public static final String SUBTITLE = "subTitle";
	
	/**
	 * 作者
	 */
	public static final String AUTHOR = "author";
	
	/**
	 * 摘要
	 */
	public static final String NEWSABSTRACT = "newsAbstract";
	
	/**
	 * 内容
	 */
	public static final String CONTENT = "content";
	
	/**
	 * 新闻时间
	 */
	public static final String NEWS_DATE = "newsDate";
	
	/**
	 * 来源
	 */
	public static final String SOURCE = "source";
	
	/**
	 * Wap 新闻网站
	 */
	public static final String WEBURL = "webUrl";
	
	/**
	 * 分享的url
	 */
	public static final String SHAREURL = "shareUrl";
	
	public static final String PUBLISH = "publish";
	
	/**
	 * 图片数量
	 */
	public static final String PICCOUNT = "picCount";
	
	/**
	 * 图片说明
	 */
	public static final String PICNAME = "picName";
	
	/**
	 * 图片url
	 */
	public static final String PICURL = "picUrl";
	
	public static final String PICTXT = "picTxt";
	
	/**
	 * 所在的版块
	 */
	public static final String PAGENUM = "pageNum";
	
	public static final String PAGENAME = "pageName";
	
	public static final String PERIODNUM = "periodNum";
	
	/**
	 * 是否允许评论
	 */
	public static final String ALLOWREPLY = "allowReply";
	
	/**
	 * 评论次数
	 */
	public static final String COMMENTCOUNT = "commentCount";
	
	public static final String READINGURL = "readingUrl";
	
	/**
	 * First of six URL and thumbnail pairs: this unnumbered pair, then pairs 1 to 5; storing a
	 * seventh video needs two new constants and two new columns in createTable.
	 */
	public static final String VIDEOURL = "videoUrl";
	
	public static final String VIDEOTHUMBAIL = "videoThumbail";
	
	public static final String VIDEOURL1 = "videoUrl1";
	
	public static final String VIDEOTHUMBAIL1 = "videoThumbail1";
	
	public static final String VIDEOURL2 = "videoUrl2";
	
	public static final String VIDEOTHUMBAIL2 = "videoThumbail2";
	
	public static final String VIDEOURL3 = "videoUrl3";
	
	public static final String VIDEOTHUMBAIL3 = "videoThumbail3";
	
	public static final String VIDEOURL4 = "videoUrl4";
	
	public static final String VIDEOTHUMBAIL4 = "videoThumbail4";
	
	public static final String VIDEOURL5 = "videoUrl5";
	
	public static final String VIDEOTHUMBAIL5 = "videoThumbail5";
	
	public TableNewsDetail() {
		super();
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// The statement has no IF NOT EXISTS, so it throws SQLException if the table is already
		// present.
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		// SQLite matches column names without regard to case, so these camelCase names also answer
		// to lower-case spellings such as newid; two constants differing only in case would clash.
		sb.append(NEWID).append(" text, ");
		sb.append(INTROTITLE).append(" text, ");
		sb.append(TITLE).append(" text, ");
		sb.append(SUBTITLE).append(" text, ");
		sb.append(AUTHOR).append(" text, ");
		sb.append(NEWSABSTRACT).append(" text, ");
		sb.append(CONTENT).append(" text, ");
		sb.append(NEWS_DATE).append(" text, ");
		sb.append(SOURCE).append(" text, ");
		sb.append(WEBURL).append(" text, ");
		sb.append(SHAREURL).append(" text, ");
		sb.append(PUBLISH).append(" text, ");
		// Picture count, comment count and the allow-reply flag are all text, so SQL comparisons
		// on them compare strings, for example "12" sorts before "3".
		sb.append(PICCOUNT).append(" text, ");
		sb.append(PICNAME).append(" text, ");
		sb.append(PICURL).append(" text, ");
		sb.append(PICTXT).append(" text, ");
		sb.append(PAGENUM).append(" text, ");
		sb.append(PAGENAME).append(" text, ");
		sb.append(PERIODNUM).append(" text, ");
		sb.append(ALLOWREPLY).append(" text, ");
		sb.append(COMMENTCOUNT).append(" text, ");
		sb.append(READINGURL).append(" text, ");
		sb.append(VIDEOURL).append(" text, ");
		sb.append(VIDEOTHUMBAIL).append(" text, ");
		sb.append(VIDEOURL1).append(" text, ");
		sb.append(VIDEOTHUMBAIL1).append(" text, ");
		sb.append(VIDEOURL2).append(" text, ");
		sb.append(VIDEOTHUMBAIL2).append(" text, ");
		sb.append(VIDEOURL3).append(" text, ");
		sb.append(VIDEOTHUMBAIL3).append(" text, ");
		sb.append(VIDEOURL4).append(" text, ");
		sb.append(VIDEOTHUMBAIL4).append(" text, ");
		sb.append(VIDEOURL5).append(" text, ");
		sb.append(VIDEOTHUMBAIL5).append(" text, ");
	    // The final column ends without a comma; appending a column means adding ", " here first.
	    sb.append("activity_type").append(" text");
		sb.append(");");
		db.execSQL(sb.toString());
	}
	
	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}
