package com.cyvavel.activity.ui;

import android.app.Activity;

/**
 * Plain base of the app's pop-up and detail screens (the city picker, a weibo's content):
 * they need only the framework Activity behaviour.
 */
public class BaseActivity extends Activity {
}
