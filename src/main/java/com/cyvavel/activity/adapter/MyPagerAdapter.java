/*
 * Backs the home ViewPager with one NewsFragment per channel. The caller builds fragments with
 * getFragment and passes the full list to notify. getItemPosition then tells the pager which old
 * pages survive: pages missing from the new list are destroyed, and kept ones move to their new
 * index.
 */
package com.cyvavel.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvavel.activity.fragment.BaseFragment;
import com.cyvavel.activity.fragment.NewsFragment;
import com.cyvavel.entry.TopChannel;

import java.util.ArrayList;

/**
 * The home pager: one news list page per channel tab. A new channel list replaces all pages.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * The pages currently shown, replaced as a whole by notify.
	 */
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public MyPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/** A news list page for the channel, with the arguments the list pages read. */
	public BaseFragment getFragment(TopChannel channel) {
		// getFragment does not add the page to the pager. The caller collects the pages and passes
		// them to notify.
		NewsFragment fragment = new NewsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tagId", channel.getId());
		// The cache directory and key come from the channel. For example, e_name "news" with id
		// "3" gives pDir "news_test3" and key "tagId3".
		bundle.putString("pDir", channel.getE_name() + "_test" + channel.getId());
		bundle.putString("type", channel.getType());
		bundle.putString("key", "tagId" + channel.getId());
		fragment.setArguments(bundle);
		return fragment;
	}

	/** Shows these pages instead of the current ones. */
	public void notify(ArrayList<BaseFragment> list) {
		// The list is taken as given, and the refresh asks getItemPosition about every page the
		// pager still holds.
		fragments = list;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * FragmentStatePagerAdapter by default treats every page as unchanged. Returning POSITION_NONE
	 * makes the pager drop pages that are not in the new list. Without this override, old channels
	 * would stay on screen after notify.
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = fragments.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
