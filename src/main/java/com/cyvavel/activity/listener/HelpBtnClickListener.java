/*
 * On click, reads the count shown across the layout's TextView children by joining their text,
 * then adds one. When the network is connected, it redraws the count through AdapterUtils and
 * disables the clicked view for three seconds.
 */
package com.cyvavel.activity.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.adapter.template.AdapterUtils;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.CommonUtils;

public class HelpBtnClickListener implements View.OnClickListener {

	private LinearLayout layout;
	private Context context;
	private NewsItem item;
	
	public HelpBtnClickListener(LinearLayout layout, Context context, NewsItem item) {
		this.layout = layout;
		this.context = context;
		this.item = item;
	}	
	
	@Override
	public void onClick(View v) {
		int childCount = layout.getChildCount();
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i < childCount; i++) {
			// Every child of the layout must be a TextView, or this cast throws.
			TextView tv = (TextView)layout.getChildAt(i);
			buffer.append(tv.getText().toString());			
		}
		
		int allCount = 0;
		try {
			// For example, children "1", "2" and "9" join to "129", which gives 130. Text that
			// cannot be parsed leaves allCount at 0, not 1.
			allCount = Integer.parseInt(buffer.toString()) + 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		if(CommonUtils.isNetworkConnected()){						
			// Block repeated clicks for three seconds
			v.setEnabled(false);
			final View vv = v;
			// A Handler created without a Looper argument binds to the calling thread's looper,
			// which is the thread that delivered the click.
			Handler handler = new Handler();  
			handler.postDelayed(new Runnable() {  
			    @Override  
			    public void run() {  
			    	vv.setEnabled(true);
			    }  
			}, 3000);
						
			AdapterUtils.showDonateCountView(layout, Integer.toString(allCount), context);
		}
	}

}
