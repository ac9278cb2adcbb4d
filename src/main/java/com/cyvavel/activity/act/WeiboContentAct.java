/*
 * Holds the views of the post detail screen together with the post data shown on it, so that
 * WeiboContentActivity and other code can reach them through getters and setters. The constructor
 * looks up most of the widgets once from the activity. The post fields (weiboContent, weiboId,
 * weiboText, bmiddle_pic, weibo) start as null and are filled only through their setters. No
 * method here reads one field to fill another, so each getter returns exactly what the constructor
 * or the matching setter last stored.
 */
package com.cyvavel.activity.act;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.mypub.Weibo;
import com.cyvavel.activity.ui.WeiboContentActivity;
import com.cyvavel.activity.widget.MyGridView;
import com.cyvavel.entry.WeiboContent;

public class WeiboContentAct {
	
	/**
	 * Picture address for the post; it stays null until setBmiddle_pic is called.
	 */
	private String bmiddle_pic;//大图
	private WeiboContentActivity context;
	/**
	 * Parsed post being shown; this class never reads it, it only stores it for callers.
	 */
	private WeiboContent weiboContent;
	
	private String weiboId,weiboText;
	private TextView tv_weibo_content,tv_weibo_commentlists,tv_detail_retweeted_status;
	private MyGridView gridView;
	/**
	 * The constructor does not look this up, so it remains null until setLv_weibo_content supplies
	 * a list.
	 */
	private ListView lv_weibo_content;
	private LinearLayout ll_weibo_commentlists,ll_datail_retweeted_status;
	/**
	 * Post object kept for callers; nothing in this class sets or reads it apart from its accessor
	 * pair.
	 */
	private Weibo weibo;
	private Button bt_back_weibo_content;
	private ImageView iv_weibo_content_comment,iv_weibo_content_repost, iv_detail_retweeted_status;
			
	/**
	 * The activity must already have a layout holding these ids, because findViewById returns null
	 * for an id missing from the current view tree, and a later getter would then hand out null.
	 * Each widget is looked up once here; the setters below only swap in another reference and do
	 * not touch what is on screen.
	 */
	public WeiboContentAct(WeiboContentActivity _context) {
		this.context = _context;
		ll_weibo_commentlists = (LinearLayout) context.findViewById(R.id.ll_weibo_commentlists);
		tv_weibo_content = (TextView)context.findViewById(R.id.tv_weibo_content);
		gridView = (MyGridView)context.findViewById(R.id.gv_weibo_image_layout);
		bt_back_weibo_content = (Button)context.findViewById(R.id.bt_back_weibo_content);
		iv_weibo_content_comment = (ImageView)context.findViewById(R.id.iv_weibo_content_comment);
		iv_weibo_content_repost = (ImageView)context.findViewById(R.id.iv_weibo_content_repost);
		tv_weibo_commentlists = (TextView)context.findViewById(R.id.tv_weibo_commentlists);
		ll_datail_retweeted_status = (LinearLayout)context.findViewById(R.id.ll_datail_retweeted_status);
		tv_detail_retweeted_status = (TextView)context.findViewById(R.id.tv_detail_retweeted_status);
		iv_detail_retweeted_status = (ImageView)context.findViewById(R.id.iv_detail_retweeted_status);
	}
	
	
	
	public LinearLayout getLl_datail_retweeted_status() {
		return ll_datail_retweeted_status;
	}



	public void setLl_datail_retweeted_status(LinearLayout ll_datail_retweeted_status) {
		this.ll_datail_retweeted_status = ll_datail_retweeted_status;
	}



	public TextView getTv_detail_retweeted_status() {
		return tv_detail_retweeted_status;
	}



	public void setTv_detail_retweeted_status(TextView tv_detail_retweeted_status) {
		this.tv_detail_retweeted_status = tv_detail_retweeted_status;
	}



	public ImageView getIv_detail_retweeted_status() {
		return iv_detail_retweeted_status;
	}



	public void setIv_detail_retweeted_status(ImageView iv_detail_retweeted_status) {
		this.iv_detail_retweeted_status = iv_detail_retweeted_status;
	}



	public TextView getTv_weibo_commentlists() {
		return tv_weibo_commentlists;
	}



	public void setTv_weibo_commentlists(TextView tv_weibo_commentlists) {
		this.tv_weibo_commentlists = tv_weibo_commentlists;
	}



	public WeiboContentActivity getContext() {
		return context;
	}

	public void setContext(WeiboContentActivity context) {
		this.context = context;
	}

	public WeiboContent getWeiboContent() {
		return weiboContent;
	}
	
	public Button getBt_back_weibo_content() {
		return bt_back_weibo_content;
	}

	public void setBt_back_weibo_content(Button bt_back_weibo_content) {
		this.bt_back_weibo_content = bt_back_weibo_content;
	}


	public ImageView getIv_weibo_content_comment() {
		return iv_weibo_content_comment;
	}



	public void setIv_weibo_content_comment(ImageView iv_weibo_content_comment) {
		this.iv_weibo_content_comment = iv_weibo_content_comment;
	}



	public ImageView getIv_weibo_content_repost() {
		return iv_weibo_content_repost;
	}



	public void setIv_weibo_content_repost(ImageView iv_weibo_content_repost) {
		this.iv_weibo_content_repost = iv_weibo_content_repost;
	}



	public void setWeiboContent(WeiboContent weiboContent) {
		this.weiboContent = weiboContent;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public TextView getTv_weibo_content() {
		return tv_weibo_content;
	}

	public void setTv_weibo_content(TextView tv_weibo_content) {
		this.tv_weibo_content = tv_weibo_content;
	}

	public MyGridView getGridView() {
		return gridView;
	}

	public void setGridView(MyGridView gridView) {
		this.gridView = gridView;
	}

	/**
	 * Returns null unless setLv_weibo_content was called, because the constructor does not assign
	 * this field.
	 */
	public ListView getLv_weibo_content() {
		return lv_weibo_content;
	}


	public LinearLayout getLl_weibo_commentlists() {
		return ll_weibo_commentlists;
	}

	public void setLl_weibo_commentlists(LinearLayout ll_weibo_commentlists) {
		this.ll_weibo_commentlists = ll_weibo_commentlists;
	}

	/**
	 * The only way this field gets a value.
	 */
	public void setLv_weibo_content(ListView lv_weibo_content) {
		this.lv_weibo_content = lv_weibo_content;
	}

	public Weibo getWeibo() {
		return weibo;
	}

	public void setWeibo(Weibo weibo) {
		this.weibo = weibo;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public String getWeiboText() {
		return weiboText;
	}

	public void setWeiboText(String weiboText) {
		this.weiboText = weiboText;
	}
	
	
}
