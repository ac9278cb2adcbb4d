/*
 * Pages through an article's pictures and rebuilds the pager only when the list of image urls
 * changes. Detail responses can arrive more than once, cached and then from the server. Each one
 * updates the title, summary and comment label, then compares its urls with those held in urls.
 * The adapter reads urls directly, so the list must be refilled before a new adapter is set. The
 * page listener and showCounter keep the counter in step with the page shown.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.PictureDetailFragment;
import com.cyvavel.activity.widget.WebImageView;
import com.cyvavel.activity.widget.WebImageViewPager;
import com.cyvavel.entry.Media;
import com.cyvavel.utils.EnityUtils;

import java.util.ArrayList;

/**
 * A picture set (type 6): one PictureDetailFragment per "img" media of the article, paged from
 * extra start_position; the counter and the summary sit over the pictures and a tap on a picture
 * hides or shows them. Comment, comments and share as in the article screen.
 */
public class PictureDetailActivity extends BaseDetailActivity implements WebImageView.WebImageViewTouchListener,
		View.OnClickListener {

	private View centerView;
	private WebImageViewPager pager;
	private View bottomLayout;
	private TextView title, countSmall, countBig, content, commentCount;
	/**
	 * Shared with the adapter and changed in place, so the adapter always reads the current list.
	 */
	private final ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Applied only when the pager is built or rebuilt, and only if it lies inside the list.
	 */
	private int startPosition;

	@Override
	protected View getCenterView() {
		centerView = inflater.inflate(R.layout.layout_picture_detail, null);
		return centerView;
	}

	@Override
	public void onShow(Bundle savedInstanceState) {
		startPosition = getIntent().getIntExtra("start_position", 0);
		pager = (WebImageViewPager) centerView.findViewById(R.id.image_list);
		bottomLayout = centerView.findViewById(R.id.buttom_layout);
		title = (TextView) centerView.findViewById(R.id.title);
		countSmall = (TextView) centerView.findViewById(R.id.count_small);
		countBig = (TextView) centerView.findViewById(R.id.count_big);
		content = (TextView) centerView.findViewById(R.id.content);
		commentCount = (TextView) centerView.findViewById(R.id.tv_comment);
		centerView.findViewById(R.id.comment_edit_layout).setOnClickListener(this);
		commentCount.setOnClickListener(this);
		centerView.findViewById(R.id.text_comment_share).setOnClickListener(this);
		// This screen has no web view, so the dialog gets null.
		initSettingDialog(null);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCounter(position);
			}
		});
	}

	/** The urls of the article's "img" medias, in order. */
	static ArrayList<String> imageUrls(ArrayList<Media> medias) {
		ArrayList<String> list = new ArrayList<String>();
		if (medias != null) {
			for (Media m : medias) {
				// Other media types and images without a url are skipped, so index i of the result
				// is the i-th picture, not the i-th media.
				if ("img".equals(m.getType()) && m.getSource_url() != null) {
					list.add(m.getSource_url());
				}
			}
		}
		return list;
	}

	@Override
	public void doGetDetailResponse(String json, String info, boolean isNetFinish) {
		if (detail == null || detail.getArticle() == null) {
			// Toasts only when the network answered and no pictures are shown. A cached miss, or
			// an empty answer while pictures are already on screen, stays quiet.
			if (isNetFinish && urls.isEmpty()) {
				toast(getString(R.string.error_data_notify_text));
			}
			return;
		}
		title.setText(detail.getArticle().getTitle());
		content.setText(detail.getArticle().getSummary());
		count = EnityUtils.getCommentCount(detail);
		commentCount.setText(count == null || count.length() == 0 ? "评论" : "评论 " + count);
		ArrayList<String> list = imageUrls(detail.getArticle().getMedias());
		// The same urls in the same order keep the pager and its page. Any difference replaces the
		// adapter and moves to startPosition or page 0.
		if (!list.equals(urls)) {
			urls.clear();
			urls.addAll(list);
			pager.setAdapter(new PicturePagerAdapter());
			// With 5 pictures, start_position 3 opens the fourth. A value of 0, or 5 and above,
			// stays on page 0.
			if (startPosition > 0 && startPosition < urls.size()) {
				pager.setCurrentItem(startPosition);
			}
			// Reads back the page actually selected; for example it shows "4" and "/5".
			showCounter(pager.getCurrentItem());
		}
	}

	private void showCounter(int position) {
		// Pages count from 1. An empty list shows 0 instead of 1.
		countSmall.setText(String.valueOf(urls.isEmpty() ? 0 : position + 1));
		countBig.setText("/" + urls.size());
	}

	/** A tap on a picture shows or hides the text over it. */
	@Override
	public void onSingleTap(View v, float x, float y) {
		bottomLayout.setVisibility(bottomLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_edit_layout:
			startActivityForResult(new Intent(this, CommentEditActivity.class), REQUEST_COMMENT);
			break;
		case R.id.tv_comment:
			if (detail != null) {
				jumpToCommentAct(mNewsId);
			}
			break;
		case R.id.text_comment_share:
			share();
			break;
		}
	}

	/**
	 * FragmentStatePagerAdapter keeps live fragments only for pages near the current one, so a
	 * long set does not hold every page.
	 */
	private class PicturePagerAdapter extends FragmentStatePagerAdapter {
		PicturePagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// Each page's fragment gets only its url as an argument.
			PictureDetailFragment f = new PictureDetailFragment();
			Bundle b = new Bundle();
			b.putString(PictureDetailFragment.ARGUMENT_IMAGE_URL, urls.get(position));
			f.setArguments(b);
			return f;
		}

		@Override
		public int getCount() {
			return urls.size();
		}
	}
}
