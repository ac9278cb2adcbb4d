package com.cyvavel.activity.ui;

import android.app.Activity;

/** Skeleton: being written (comments of an article). */
public class CommentsAct extends Activity {
}
