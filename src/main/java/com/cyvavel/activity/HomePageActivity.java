/*
 * Drives a pager of PaperPage items for the current date. onCreate stores today's date, formatted
 * yyyy-MM-dd, in HomeHelper. It then builds PdfViewPagerAdapter around that helper, wires the
 * buttons and bottom bar, and lets HomeLoader load through the same helper; refresh reruns that
 * load. showPageChooser reads the helper's pages and the pager's current item to build a grid
 * dialog, whose picks and cancel go to PageChooserItemClick and PageChooserCancelClick.
 */
package com.cyvavel.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvavel.activity.adapter.PageGridAdapter;
import com.cyvavel.activity.adapter.PdfViewPagerAdapter;
import com.cyvavel.activity.helper.HomeHelper;
import com.cyvavel.activity.helper.MainHelper;
import com.cyvavel.activity.listener.HomeClick;
import com.cyvavel.activity.task.HomeLoader;
import com.cyvavel.activity.task.IssueLoader;
import com.cyvavel.activity.task.PageLoader;
import com.cyvavel.activity.view.MyViewPager;
import com.cyvavel.data.PaperPage;
import com.cyvavel.util.AppUtils;

import java.util.Date;
import java.util.List;

public class HomePageActivity extends BaseActivity {
	MyViewPager viewPager;
	Button calendarButton;
	Button shareButton;
	Button listButton;
	int selectedColor;
	int normalColor;
	ImageView coverImage1;
	ImageView coverImage2;
	ImageView coverImage3;
	RelativeLayout bottomBar;
	IssueLoader issueLoader;
	HomeHelper homeHelper;
	private MainHelper mainData;
	private HomeLoader homeLoader;
	private String today;
	PdfViewPagerAdapter pagerAdapter;
	PageLoader pageLoader;

	/**
	 * HomeLoader is built once with homeHelper and reused by every later refresh call.
	 */
	private void loadIssues() {
		if (homeLoader == null) {
			homeLoader = new HomeLoader(homeHelper);
		}
		this.homeLoader.load();
	}

	// Shows a bottom dialog with a grid of the pages so the user can jump to one
	static void showPageChooser(HomePageActivity activity) {
		// The list is raw. Each element is cast to PaperPage below, so any other element type
		// throws ClassCastException.
		List pages = activity.homeHelper.getPages();
		// Nothing is shown unless the list passes AppUtils.isEmpty and also holds at least one
		// page.
		if (!AppUtils.isEmpty(pages)) {
			int size = pages.size();
			if (size != 0) {
				String[] pageNames = new String[size];
				for (int index = 0; index < size; index++) {
					// Each label is the page number plus the suffix 版. For pages numbered 1, 2 and
					// 3, the grid shows 1版, 2版 and 3版.
					pageNames[index] = String.valueOf(((PaperPage) pages.get(index)).getPageNumber()) + "版";
				}
				Dialog dialog = new Dialog(activity, 2131361803);
				LinearLayout layout = (LinearLayout) ((LayoutInflater) activity.getSystemService("layout_inflater"))
						.inflate(2130903061, null);
				layout.setMinimumWidth(10000);
				GridView gridView = (GridView) layout.findViewById(2131034179);
				RelativeLayout cancelLayout = (RelativeLayout) layout.findViewById(2131034180);
				PageGridAdapter gridAdapter = new PageGridAdapter(activity, pageNames);
				// Grid position i holds pages.get(i), so the pager's current index marks that
				// label. For example, item 2 highlights the third cell.
				gridAdapter.setSelectedPosition(activity.viewPager.getCurrentItem());
				gridView.setAdapter(gridAdapter);
				cancelLayout.setOnClickListener(new PageChooserCancelClick(activity, dialog));
				gridView.setOnItemClickListener(new PageChooserItemClick(activity, pageNames, dialog));
				// x and y are set to zero before setContentView and show, so the position comes
				// from the gravity value alone.
				WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
				attributes.x = 0;
				attributes.y = 0;
				attributes.gravity = 80;
				dialog.onWindowAttributesChanged(attributes);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(layout);
				dialog.show();
			}
		}
	}

	public final MainHelper getMainData() {
		return mainData;
	}

	public final void refresh() {
		loadIssues();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// MainHelper arrives serialized in the mainAct extra. getMainData exposes it to code that
		// holds this activity.
		mainData = (MainHelper) getIntent().getSerializableExtra("mainAct");
		homeHelper = new HomeHelper(this);
		// The date is on the helper before the adapter and loader are created, so both see it
		// through that helper.
		this.today = AppUtils.formatDate(new Date(), "yyyy-MM-dd");
		homeHelper.setDate(today);
		Resources res = getResources();
		viewPager = homeHelper.getViewPager();
		bottomBar = homeHelper.getBottomBar();
		calendarButton = homeHelper.getCalendarButton();
		listButton = homeHelper.getListButton();
		shareButton = homeHelper.getShareButton();
		coverImage1 = homeHelper.getCoverImage1();
		coverImage2 = homeHelper.getCoverImage2();
		coverImage3 = homeHelper.getCoverImage3();
		coverImage1 = homeHelper.getCoverImage1();
		coverImage2 = homeHelper.getCoverImage2();
		coverImage3 = homeHelper.getCoverImage3();
		selectedColor = res.getColor(R.color.services_color_a);
		normalColor = res.getColor(R.color.services_color_b);
		this.pagerAdapter = new PdfViewPagerAdapter(homeHelper);
		homeHelper.setPagerAdapter(pagerAdapter);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
		HomeClick homeClick = new HomeClick(homeHelper);
		calendarButton.setOnClickListener(homeClick);
		listButton.setOnClickListener(homeClick);
		shareButton.setOnClickListener(homeClick);
		bottomBar.setOnClickListener(new HomeCoverClick(this));
		loadIssues();
	}
}
