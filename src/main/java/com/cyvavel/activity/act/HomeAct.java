/*
 * Holds the home screen's ViewPager, its slide navigation view and a MyPagerAdapter built on the
 * activity's support FragmentManager.
 */
package com.cyvavel.activity.act;

import android.support.v4.view.ViewPager;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MyPagerAdapter;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.widget.SlideNavigationView;

public class HomeAct {

	private HomeActivity context;
	private ViewPager pager;
	private MyPagerAdapter mAdapter;
	private SlideNavigationView navigationView;

	public HomeAct(HomeActivity context) {
		this.context = context;
		this.navigationView = (SlideNavigationView) context
				.findViewById(R.id.news_list_navigation);
		this.pager = (ViewPager) context.findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive. The adapter is created below but
		// not attached to the pager here.
		this.pager.setOffscreenPageLimit(1);
		mAdapter = new MyPagerAdapter(context.getSupportFragmentManager());
	}

	public HomeActivity getContext() {
		return context;
	}

	public ViewPager getPager() {
		return pager;
	}

	public MyPagerAdapter getmAdapter() {
		return mAdapter;
	}

	public SlideNavigationView getNavigationView() {
		return navigationView;
	}
}
