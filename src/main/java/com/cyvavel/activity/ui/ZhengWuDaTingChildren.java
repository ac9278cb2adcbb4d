/*
 * Hosts a NewsFragment for an entry opened from ZhengWuDaTing. The launching intent's extras are
 * passed straight through as the fragment's arguments, and their "name" value becomes the title.
 * The base MActivity gets its content from getCenterView and no bottom view. The next button is
 * hidden and next does nothing, while back finishes with a custom exit animation.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.NewsFragment;

public class ZhengWuDaTingChildren extends MActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    private void initViews() {
        hideNextBtn();
        final NewsFragment fragment = new NewsFragment();
        Intent intent = getIntent();
        // The intent must carry extras that include "name"; otherwise setTitle is reached with a
        // null bundle.
        Bundle bundle = intent.getExtras();
        setTitle(bundle.getString("name"));
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.zhengwudating_fragment, fragment);
        ft.commit();
        // commit is asynchronous, so the first refresh is posted 500 ms later instead of being
        // called directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.refreshData();
            }
        }, 500);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.zhengwudating_children, null);
    }


    @Override
    protected void next() {
    }


    @Override
    protected void back() {
        finish();
        overridePendingTransition(R.anim.unhold, R.anim.unfade);
    }
}
