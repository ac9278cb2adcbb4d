package com.cyvavel.article;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvavel.activity.ui.*;
import com.cyvavel.standin.StandInServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@RunWith(com.cyvavel.AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotTest {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream o = new FileOutputStream("/tmp/shot-" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
    }

    @Test
    public void shots() throws Exception {
        StandInServer.start();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Steps.clickRow(list, "103920", "6", "103", "1", "");
        final PictureDetailActivity p = Steps.next(list, PictureDetailActivity.class);
        Thread.sleep(1500); Steps.until(() -> true);
        shot(p, "picture");
        Steps.clickRow(list, "104930", "12", "104", "1", "");
        final ListenSubjectActivity l = Steps.next(list, ListenSubjectActivity.class);
        Thread.sleep(1500); Steps.until(() -> true);
        shot(l, "listen");
        Steps.clickRow(list, "101900", "1", "101", "1", "");
        final NewsDetailActivity d = Steps.next(list, NewsDetailActivity.class);
        Thread.sleep(1500); Steps.until(() -> true);
        d.findViewById(com.cyvavel.activity.R.id.tv_comment).performClick();
        CommentsAct c = Steps.next(d, CommentsAct.class);
        Thread.sleep(1500); Steps.until(() -> true);
        shot(c, "comments");
        d.findViewById(com.cyvavel.activity.R.id.btn_share).performClick();
        android.app.Dialog sd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = sd.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(480, Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream o = new FileOutputStream("/tmp/shot-share.png"); b.compress(Bitmap.CompressFormat.PNG, 100, o); o.close();
        shot(d, "detail");
    }
}
