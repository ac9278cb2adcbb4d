/*
 * Shows a full-width dialog with a grid of eight share targets and a cancel button, and passes the
 * tapped target's grid position with the current article's title, summary, share link and image to
 * ShareManager. The constructor builds the grid, adapter and window settings through init, so the
 * dialog is ready as soon as it is created. setNewsDetail must be called before a tap for anything
 * to be shared; with no article set, a tap only closes the dialog.
 */
package com.cyvavel.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.cyvavel.activity.R;
import com.cyvavel.entry.Article;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.manager.ShareManager;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享dialog
 * 
 */
public class ShareDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	private GridView mShareGv;
	private Button mCancelBtn;
	private SimpleAdapter mShareAdapter;
	/**
	 * Article to share; it stays null until setNewsDetail is called, and in that case onItemClick
	 * shares nothing.
	 */
	private NewsDetail item;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.share_dialog);
		init();
	}

	public void setNewsDetail(NewsDetail item)
	{
		this.item = item;
	}
	
	private void init() {
		mShareGv = (GridView) findViewById(R.id.shareGridView);
		mShareGv.setOnItemClickListener(this);
		mCancelBtn = (Button) findViewById(R.id.shareCancel);
		mCancelBtn.setOnClickListener(this);

		ArrayList<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();
		Class<R.drawable> dclass = R.drawable.class;
		String[] share_arrays = new String[]{"微信好友","微信朋友圈","QQ好友","QQ空间",
				"新浪微博","腾讯微博","易信好友","易信朋友圈"};
		try {
			// 图标按序号从 R.drawable.share_icon_N 反射获取
			for (int i = 0; i < share_arrays.length; i++) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				// Reads the static int field share_icon_i of R.drawable; if one is missing,
				// NoSuchFieldException ends the loop and the grid keeps only the items added
				// before it.
				map1.put("ItemImage", dclass.getDeclaredField("share_icon_" + i).getInt(null));
				map1.put("ItemText", share_arrays[i]);
				shareItems.add(map1);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// The keys ItemImage and ItemText are bound, by their position in the two arrays, to the
		// ItemImage and ItemText views of each grid cell.
		mShareAdapter = new SimpleAdapter(context, shareItems, R.layout.text_item_share,
				new String[] { "ItemImage", "ItemText" }, new int[] {R.id.ItemImage, R.id.ItemText});
		mShareGv.setAdapter(mShareAdapter);

		WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height=WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(p);
		getWindow().setWindowAnimations(R.style.share_dialog_animation);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {

		if (item != null) {
			Article article = item.getArticle();
			String title = article.getTitle();
			if(CheckUtils.isNoEmptyStr(title))
				title = title.replaceAll("<br>", "\n");
			// The image falls back from the cover to the first media's image URL, then to an empty
			// string when neither exists.
			String imgUrl = "";
			if (article.getCover() != null && !"".equals(article.getCover())) {	// 设置封面图片
				imgUrl = article.getCover();
			} else if(item.getArticle().getMedias() != null
					&& item.getArticle().getMedias().size() > 0) {
				imgUrl = item.getArticle().getMedias().get(0).getImg_url();
			}
			String description = article.getSummary();
			
			String shareUrl = item.getArticle().getShare_url();
			
			ShareManager manager = new ShareManager(context);
			// The grid position is passed on unchanged, so the target is chosen by the order of
			// the label array (0 for the first label, 7 for the last).
			manager.doShare(pos, title, description, shareUrl, imgUrl);
		}
		// Runs whether or not an article was set, so every tap closes the dialog.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shareCancel:
				dismiss();
				break;
		}
	}

}
