/*
 * Lists a user's submitted questions in a ListView. Each row shows the question's title, its
 * formatted submission time, and a label plus icon chosen from its status code. Rows reuse
 * inflated views through a ViewHolder stored as the view's tag. Tapping a row opens the ask
 * details screen for that question's id. setData replaces the backing list and updateMoreData
 * extends it, and both notify the list to redraw.
 */
package com.cyvavel.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.entry.Question;
import com.cyvavel.utils.TimeUtils;

import java.util.ArrayList;

public class WoDeAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater mInflater;

	/**
	 * Starts empty, so the one-argument constructor yields a zero-row adapter rather than a null
	 * list.
	 */
	private ArrayList<Question> shiwudata = new ArrayList<Question>();
	private Activity context;
	
	public WoDeAdapter(Activity context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	public WoDeAdapter(ArrayList<Question> data,Activity context) {
		this.shiwudata=data;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return shiwudata.size();
	}
	@Override
	public Object getItem(int position) {
		return shiwudata.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public void onClick(View view) {
		
	}
	/**
	 * Keeps the given list itself, not a copy, so later appends through updateMoreData also change
	 * the caller's list.
	 */
	public void setData(ArrayList<Question> data) {
		this.shiwudata = data;
		notifyDataSetChanged();
		
	}
	public ArrayList<Question> getData() {
		return shiwudata;
		
	}
	/**
	 * Appends in place; with the one-argument constructor this grows the adapter's own starting
	 * list.
	 */
	public void updateMoreData(ArrayList<Question> addGroups) {
		this.shiwudata.addAll(addGroups);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final Question  question=shiwudata.get(position);
		// Inflates and caches the child lookups only for a new row; a recycled row gets its holder
		// back from the tag.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.wo_de_item, null);
			holder = new ViewHolder();
			holder.wode_title_tv = (TextView)convertView.findViewById(R.id.wode_title_tv);
			holder.wode_content_tv = (TextView)convertView.findViewById(R.id.wode_content_tv);
			holder.wode_shijian_tv = (TextView)convertView.findViewById(R.id.wode_shijian_tv);
			holder.wode_ishuifu_tv = (TextView)convertView.findViewById(R.id.wode_ishuifu_tv);
			holder.wode_ishuifu_iv = (ImageView)convertView.findViewById(R.id.wode_ishuifu_iv);
			holder.wode_item_rl = (RelativeLayout)convertView.findViewById(R.id.wode_item_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String title = shiwudata.get(position).getTitle();// 填写提问的标题
		
		String shijian = shiwudata.get(position).getQuestionTime();// 填写提问的时间
		
		String txIsHuiFu =  shiwudata.get(position).getStatus();// 是否回复 0:未审核 1:已审核【待转办】  2:办理中 3:已回复
		
		holder.wode_title_tv.setText(title);
		
		// The question time must be a decimal count of milliseconds, since parseLong throws on
		// anything else, including null.
		long time=Long.parseLong(shijian);
		holder.wode_shijian_tv.setText(""+ TimeUtils.format(time));
		
		// Codes 0 and 2 share one icon and differ only in label; a code outside 0 to 3 sets
		// nothing, so a recycled row keeps the label and icon it showed before.
		if (txIsHuiFu.equals("0")){
			holder.wode_ishuifu_tv.setText("未审核");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.weishenhe);
		}else if(txIsHuiFu.equals("1")) {//待转办
			holder.wode_ishuifu_tv.setText("已审核");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.yishenhe);
		}else if(txIsHuiFu.equals("2")) {
			holder.wode_ishuifu_tv.setText("办理中");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.weishenhe);
		}else if(txIsHuiFu.equals("3")) {
			holder.wode_ishuifu_tv.setText("已回复");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.yihuifu);
		}
		
			// A new listener is set on every bind, so a recycled row opens the question now at its
			// position, captured in the final question variable.
			holder.wode_item_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(context,AskDetailsActivity.class);
					intent.putExtra("news_id", question.getId());
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.common_in_from_right,  
	                        R.anim.common_out_to_left);
				}
			});
			
		return convertView;
	}

	
	static class ViewHolder {
		TextView wode_title_tv;
		TextView wode_content_tv;
		TextView wode_shijian_tv;
		TextView wode_ishuifu_tv;
		ImageView wode_ishuifu_iv;
		RelativeLayout wode_item_rl;
	}
	
	
}
