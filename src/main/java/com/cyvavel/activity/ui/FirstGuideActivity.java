/*
 * Runs the first-start guide. It marks the first start as done on entry, then inflates four fixed
 * layouts once into a list. A ViewPager shows them, and its adapter adds and removes those same
 * view objects. Only the fourth page's button leaves, to home with a slide transition.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cyvavel.activity.R;
import com.cyvavel.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown at the first start: four pages to swipe; the last page's button opens the home
 * screen.
 */
public class FirstGuideActivity extends Activity {

	private final List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_guide_pager_main);
		// The flag is written on entry, so it is set even if the guide is left before the last
		// page.
		UserManager.setFirstInstall(this);
		int[] layouts = { R.layout.firsr_guide_pager1, R.layout.first_guide_pager2, R.layout.first_guide_pager3,
				R.layout.first_guide_pager4 };
		for (int layout : layouts) {
			pages.add(getLayoutInflater().inflate(layout, null));
		}
		// Index 3 is the last of the four layouts above; this must move if the list changes size.
		pages.get(3).findViewById(R.id.first_guide_pager4_anniu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstGuideActivity.this, HomeActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.first_guide_viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Pages are built once and reused. The view itself is the page key, which
			// isViewFromObject compares by identity.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The view must be detached here because instantiateItem adds the same object
				// again, and a view that still has a parent cannot be added.
				container.removeView((View) object);
			}
		});
	}
}
