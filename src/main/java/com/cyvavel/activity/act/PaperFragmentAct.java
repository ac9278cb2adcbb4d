/*
 * Builds the view state for the paper screen from a fragment's root view. It finds the list,
 * pager, tab and progress views, and shows the leading overlay only until the "leading" preference
 * is set. It picks list or page mode from the edition flag kept in App. It also sizes a centered
 * page container from the screen at a 1.42 ratio, and prepares a bottom-anchored page-picker
 * dialog whose grid icons are updated through a Handler. Callers read these parts through getters
 * and attach behaviour themselves, while pageNum, paperFlag and the adapter are plain slots they
 * set.
 */
package com.cyvavel.activity.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.adapter.PageGridAdapter;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.PreferenceUtils;

public class PaperFragmentAct {

	/**
	 * Activity of the fragment, read at construction, so this object must be built only after the
	 * fragment is attached; the MergeAdapter, inflater and dialog below all use it.
	 */
	private FragmentActivity context;

	private PullToRefreshListView mListView;

	private View newsLayout, imgLayout;
	private ViewPager viewPager;
	private RelativeLayout leadingView;
	private RelativeLayout btnPage, btnList, btnHistory;
	private TextView pageView, selectNum, listView, historyView;

	private ProgressBar progressBar;
	private MergeAdapter adapter;

	private int pageNum;
	private String paperFlag;

	public String getPaperFlag() {
		return paperFlag;
	}

	public void setPaperFlag(String paperFlag) {
		this.paperFlag = paperFlag;
	}

	private PaperFragment fragment;

	public PaperFragmentAct(PaperFragment fragment, View view) {
		this.fragment = fragment;
		context = fragment.getActivity();
		adapter = new MergeAdapter(context);

		newsLayout = view.findViewById(R.id.news_content_layout);
		imgLayout = view.findViewById(R.id.paper_pdf_layout);
		leadingView = (RelativeLayout) view.findViewById(R.id.paper_leading_view);
		// 未显示过引导层时显示引导层
		if (!PreferenceUtils.getBoolPreference("leading", context)) {
			leadingView.setVisibility(View.VISIBLE);
		} else {
			leadingView.setVisibility(View.GONE);
		}

		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		viewPager = (ViewPager) view.findViewById(R.id.paper_pager);
		// Keeps one page on each side of the current one alive, so swiping to a neighbouring page
		// does not rebuild it.
		viewPager.setOffscreenPageLimit(1);

		progressBar = (ProgressBar) view.findViewById(R.id.paper_vertical_progress);
		btnPage = (RelativeLayout) view.findViewById(R.id.paper_tab_pdf);
		btnList = (RelativeLayout) view.findViewById(R.id.paper_tab_list);
		btnHistory = (RelativeLayout) view.findViewById(R.id.paper_tab_history);
		pageView = (TextView) view.findViewById(R.id.pdf);
		selectNum = (TextView) view.findViewById(R.id.pdf_select);
		listView = (TextView) view.findViewById(R.id.list);
		historyView = (TextView) view.findViewById(R.id.history);

		// 获得报纸页图片宽高比为1.42
		metrics = CommonUtils.getPaperMetrics(context, 1.42f);
		// 使外层布局的大小与图片一样大
		layout = new RelativeLayout.LayoutParams(metrics[0], metrics[1]);
		// 使图片在外层布局里居中
		layout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		// Edition choice: when App reports "rm" the rm flag is used, and any other value, null
		// included since equals is called on the literal, falls to the sx flag.
		int tempPaperFlag = 0;
		if ("rm".equals(App.getInstance().getRmorsx())) {
			tempPaperFlag = App.getInstance().getPaperRmFlag();
		} else {
			tempPaperFlag = App.getInstance().getPaperSxFlag();
		}
		// 根据报纸标志切换列表或版面显示
		if (tempPaperFlag == 0) {
			// Flag 0 means list mode: the page image area is hidden, the list tab is selected and
			// the page-number picker is disabled; every other value, not just 1, selects page
			// mode.
			imgLayout.setVisibility(View.GONE);
			newsLayout.setVisibility(View.VISIBLE);
			btnList.setSelected(true);
			btnPage.setSelected(false);
			selectNum.setEnabled(false);
		} else {
			imgLayout.setVisibility(View.VISIBLE);
			newsLayout.setVisibility(View.GONE);
			selectNum.setEnabled(true);
			btnList.setSelected(false);
			btnPage.setSelected(true);
		}

		// gridview的dialog初始化
		dlg = new Dialog(context, R.style.PaperTheme_DataSheet);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dlgLayout = (LinearLayout) mInflater.inflate(R.layout.dialog_select_pdf_layout, null);
		dlgLayout.setMinimumWidth(10000);
		gridView = ((GridView) dlgLayout.findViewById(R.id.select_pdf_gridview));
		// The grid adapter is built with the fragment's key as it stands at construction time.
		gAdapter = new PageGridAdapter(context, fragment.getKey());

		// 设置dialog位置为底部
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// With BOTTOM gravity, y is the offset up from the window's bottom edge, so the dialog
		// sits 56dp above the bottom, converted to pixels for this device.
		lp.x = 0;
		lp.y = DeviceParameter.dip2px(context, 56);
		lp.gravity = Gravity.BOTTOM;
		// Applies the edited attributes to the dialog's window; lp is the window's own attributes
		// object, changed in place above.
		dlg.onWindowAttributesChanged(lp);

		// Touching outside the grid dismisses the dialog.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(dlgLayout);

		// The handler binds to the looper of the thread running this constructor, so when built on
		// the main thread, messages posted from other threads update the grid on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message contract: arg1 is the grid position and obj must be a String status, or
				// the cast throws ClassCastException.
				int position = msg.arg1;
				String status = (String) msg.obj;

				if (gAdapter != null) {
					gAdapter.setIconChange(position, status);
					// Redraws the grid so the changed icon shows.
					gAdapter.notifyDataSetChanged();
				}
			}
		};

	}

	public PaperFragment getFragment() {
		return fragment;
	}

	public FragmentActivity getContext() {
		return context;
	}

	public View getImgLayout() {
		return imgLayout;
	}

	public View getNewsLayout() {
		return newsLayout;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public RelativeLayout getLeadingView() {
		return leadingView;
	}

	/**
	 * Replaces the adapter made in the constructor; getAdapter then returns the new one.
	 */
	public void setAdapter(MergeAdapter adapter) {
		this.adapter = adapter;
	}

	public MergeAdapter getAdapter() {
		return adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Pixel size of one paper page from CommonUtils for the 1.42 ratio; index 0 is the width and
	 * index 1 the height, as used for the layout params.
	 */
	private int[] metrics;
	/**
	 * One shared LayoutParams sized to metrics and centered by addRule with -1, the value of
	 * RelativeLayout.TRUE; every caller gets the same instance, so a change made through one
	 * affects all views using it.
	 */
	private RelativeLayout.LayoutParams layout;

	public int[] getMetrics() {
		return metrics;
	}

	public RelativeLayout.LayoutParams getLayout() {
		return layout;
	}

	private PageGridAdapter gAdapter;
	private GridView gridView;
	private Dialog dlg;
	private LinearLayout dlgLayout;

	public PageGridAdapter getgAdapter() {
		return gAdapter;
	}

	public GridView getGridView() {
		return gridView;
	}

	public Dialog getDlg() {
		return dlg;
	}

	public LinearLayout getDlgLayout() {
		return dlgLayout;
	}

	public TextView getHistoryView() {
		return historyView;
	}

	public TextView getPageView() {
		return pageView;
	}

	public TextView getListView() {
		return listView;
	}

	public TextView getSelectNum() {
		return selectNum;
	}

	public RelativeLayout getBtnHistory() {
		return btnHistory;
	}

	public RelativeLayout getBtnList() {
		return btnList;
	}

	public RelativeLayout getBtnPage() {
		return btnPage;
	}

	/**
	 * Created in the constructor; callers post icon-status messages here, with arg1 and obj as
	 * read in handleMessage.
	 */
	private Handler handler;

	public Handler getHandler() {
		return handler;
	}
}
