/*
 * Browses today's newspaper pages in a view pager. RmrbPageHelper holds the views, the yyyy-MM-dd
 * date, the page list and the pager adapter, and PageLoadTask fills it; the task starts in
 * onCreate and again through loadPages. The date, page and calendar buttons share one
 * RmrbPageClickListener, while the page-change and bottom-bar listeners receive this activity.
 * showPageDialog builds a bottom-anchored grid of page labels with the pager's current position
 * highlighted. The MainHelper passed in the mainAct extra is returned by getContentHelper.
 */
package com.cyvavel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvavel.R;
import com.cyvavel.activity.adapter.PageGridAdapter;
import com.cyvavel.activity.adapter.RmrbPdfViewPagerAdapter;
import com.cyvavel.activity.helper.MainHelper;
import com.cyvavel.activity.helper.RmrbPageHelper;
import com.cyvavel.activity.listener.RmrbPageClickListener;
import com.cyvavel.activity.task.FooterLoadTask;
import com.cyvavel.activity.task.HeaderLoadTask;
import com.cyvavel.activity.task.PageLoadTask;
import com.cyvavel.activity.view.MyViewPager;
import com.cyvavel.model.PaperPage;
import com.cyvavel.util.AppUtils;

import java.util.Date;
import java.util.List;

public class RmrbPageActivity extends BaseActivity {
	RmrbPdfViewPagerAdapter pagerAdapter;
	private String today;
	Button dateButton, pageButton, calendarButton;
	int selectedColor, normalColor;
	ImageView leftView, rightView, bottomView;
	RmrbPageHelper pageHelper;
	private MainHelper mainHelper;

	MyViewPager pagePager;
	RelativeLayout bottomLayout;
	private PageLoadTask loader;
	HeaderLoadTask headerLoader;
	FooterLoadTask footerLoader;

	/**
	 * Returns whatever the mainAct extra held, or null if the intent had none.
	 */
	public final MainHelper getContentHelper() {
		return mainHelper;
	}

	public final void loadPages() {
		startPageLoader();
	}

	/**
	 * The loader is created on first use and reused, so every later call starts the same
	 * PageLoadTask again.
	 */
	private void startPageLoader() {
		if (loader == null) {
			loader = new PageLoadTask(pageHelper);
		}
		loader.start();
	}

	// 弹出版面选择对话框
	static void showPageDialog(RmrbPageActivity activity) {
		// The dialog appears only when AppUtils.isEmpty reports the helper's page list non-empty
		// and its size is above zero.
		List pages = activity.pageHelper.getPageList();
		if (!AppUtils.isEmpty(pages)) {
			int size = pages.size();
			if (size != 0) {
				String[] pageNames = new String[size];
				// Each label is the page number followed by 版, so pages numbered 1 and 2 give "1版"
				// and "2版"; the label index matches the list index.
				for (int i = 0; i < size; i++) {
					pageNames[i] = ((PaperPage) pages.get(i)).getPageNo()
							+ "版";
				}
				Dialog dialog = new Dialog(activity, 2131361803);
				LinearLayout layout = (LinearLayout) ((LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(2130903061, null);
				// Asks for a width beyond typical screens, so the layout takes all the width the
				// dialog window allows.
				layout.setMinimumWidth(10000);
				GridView pageGrid = (GridView) layout
						.findViewById(2131034179);
				RelativeLayout closeLayout = (RelativeLayout) layout
						.findViewById(2131034180);
				PageGridAdapter gridAdapter = new PageGridAdapter(
						activity, pageNames);
				// The label at the pager's current index is marked selected.
				gridAdapter.setSelectedPosition(activity.pagePager
						.getCurrentItem());
				pageGrid.setAdapter(gridAdapter);
				closeLayout.setOnClickListener(new PageDialogCloseListener(
						activity, dialog));
				pageGrid.setOnItemClickListener(new PageDialogItemClickListener(
						activity, pageNames, dialog));
				// 对话框贴在屏幕底部
				WindowManager.LayoutParams attributes = dialog.getWindow()
						.getAttributes();
				// Zero offsets keep the bottom-anchored window unshifted; the attributes are
				// applied through onWindowAttributesChanged before the content is set and the
				// dialog shown.
				attributes.x = 0;
				attributes.y = 0;
				attributes.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(attributes);
				// Touching outside the dialog also closes it, besides the close area.
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(layout);
				dialog.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rmrb_newspaper_content);
		Intent intent = getIntent();
		// 保存传入的mainHelper引用
		mainHelper = (MainHelper) intent
				.getSerializableExtra("mainAct");
		pageHelper = new RmrbPageHelper(this);

		// Today's date is fixed when the screen is created and set on the helper before any loader
		// exists.
		today = AppUtils.formatDate(new Date(),
				"yyyy-MM-dd");
		pageHelper.setDate(today);
		Resources res = getResources();

		pagePager = pageHelper.getViewPager();
		bottomLayout = pageHelper.getBottomLayout();
		dateButton = pageHelper.getDateButton();
		pageButton = pageHelper.getPageButton();
		calendarButton = pageHelper.getCalendarButton();

		leftView = pageHelper.getLeftView();
		rightView = pageHelper.getRightView();
		bottomView = pageHelper.getBottomView();
		leftView = pageHelper.getLeftView();
		rightView = pageHelper.getRightView();
		bottomView = pageHelper.getBottomView();

		// Title colors for the selected and normal states are read once and kept in
		// package-visible fields.
		selectedColor = res.getColor(
				R.color.reading_title_color_selected);
		normalColor = res.getColor(
				R.color.reading_title_color_normal);

		// 把viewpager和button绑定
		pagerAdapter = new RmrbPdfViewPagerAdapter(
				pageHelper);
		// The adapter is set on the helper as well as the pager, so code holding only the helper
		// can reach it.
		pageHelper.setPagerAdapter(pagerAdapter);
		pagePager.setAdapter(pagerAdapter);
		pagePager
				.setOnPageChangeListener(
						new RmrbPageChangeListener(
								this));
		RmrbPageClickListener myOnClickListeners = new RmrbPageClickListener(
				pageHelper);
		dateButton
				.setOnClickListener(myOnClickListeners);
		pageButton
				.setOnClickListener(myOnClickListeners);
		calendarButton
				.setOnClickListener(myOnClickListeners);
		bottomLayout
				.setOnClickListener(
						new RmrbBottomClickListener(this));
		// Loading starts only after the adapter and every listener are in place.
		startPageLoader();
	}
}
