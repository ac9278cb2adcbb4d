package com.cyvavel.activity.ui;

import android.support.v4.app.FragmentActivity;

/** Skeleton: being written (secondary news list). */
public class NewsSecondaryActivity extends FragmentActivity {
	public void setTitle(String title) {
		super.setTitle(title);
	}
}
