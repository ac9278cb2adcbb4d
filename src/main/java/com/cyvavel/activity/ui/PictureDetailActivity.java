package com.cyvavel.activity.ui;

import android.support.v4.app.FragmentActivity;

/** Skeleton: being written (detail screen). */
public class PictureDetailActivity extends FragmentActivity {
}
