package com.cyvavel.activity.ui;

import android.app.Activity;

/** Skeleton: being written (web page for jump_url). */
public class AdWebActivity extends Activity {
}
