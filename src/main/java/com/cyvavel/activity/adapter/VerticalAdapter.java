/*
 * Serves a ViewPager of page images. setImages inflates one item layout per image up front, and
 * the pager's count is the size of that prebuilt view list. When the pager asks for a page,
 * instantiateItem takes the prebuilt view and sizes its image with the layout taken from the
 * owning act. It then hooks the image's loading indicator and hot-area taps, loads the image and
 * attaches the view. A tap on a hot area that carries a news id opens the news detail screen.
 */
package com.cyvavel.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.activity.widget.HotAreaImageView;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalAdapter extends PagerAdapter {
	FragmentActivity  context;
    List < PaperImage> images;
    PaperFragmentAct act;
    List<View> views;
    int[] metrics;
    RelativeLayout.LayoutParams layout;
    LayoutInflater inflater;
    String tagId;
    /**
     * Context, metrics and layout are read from act here, once, and kept for every page.
     */
    public VerticalAdapter(PaperFragmentAct act){
    	this.act=act;
    	context=act.getContext();
    	inflater=LayoutInflater.from(context);
    	images=new ArrayList<PaperImage>();
    	views=new ArrayList<View>();
    	metrics=act.getMetrics();
    	layout=act.getLayout();
    }
	@Override
	public int getCount() {
		// Counts prebuilt views rather than images, so the pager shows no pages until setImages
		// has run.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v=views.get(position);
		final ProgressBar progressBar=(ProgressBar)v.findViewById(R.id.paper_img_progress);
		final HotAreaImageView   paget_img=(HotAreaImageView)v.findViewById(R.id.paper_img);
		paget_img.setLayoutParams(layout);
		
		paget_img.setCallBack(new HotAreaImageView.CallBackAction() {
			
			@Override
			public void setLoadingVisiable(int visiable) {
				progressBar.setVisibility(visiable);
			}
			
			@Override
			public void doAction(String news_id) {
				if(!CheckUtils.isEmptyStr(news_id)){
					Intent intent=new Intent(context,NewsDetailActivity.class);
					// The extras carry the tapped id, a fixed type of "7" and the tag id last
					// given to setImages.
					Bundle bundle=new Bundle();
					bundle.putString("news_id", news_id);
					bundle.putString("news_type", "7");
					bundle.putString("tagid", tagId);
					intent.putExtras(bundle);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.common_in_from_right,  
	                        R.anim.common_out_to_left);
				}
				
			}
		});
		paget_img.setPdfImage(images.get(position),"",metrics[0]);
		((ViewPager) container).addView(v, 0);
		return v;
	}
	public void setImages(List < PaperImage  > images,String tagId){
		this. tagId=tagId;
		this.images=images;
		// A fresh list is built, so views inflated for an earlier image set are dropped; index i
		// holds the view for images.get(i).
		views=new ArrayList<View>();
		int length=images.size();
		for(int i=0;i<length;i++){
		   View v=inflater.inflate(R.layout.paper_img_item, null);
		   views.add(v);
		}
	}
}
