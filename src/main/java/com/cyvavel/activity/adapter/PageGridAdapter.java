/*
 * Fills a grid of date cells from string maps and pads the cell count up to a multiple of four
 * with blank cells. With flag 0 each cell shows only a label. With any other flag it uses the
 * history layout, which adds a download icon whose image follows a progress value. keys must be
 * set before getView: keys[0] names the label, keys[1] the progress, and keys[2] a yyyyMMdd date.
 * Tapping a not-yet-downloaded icon calls DownloadAction.startDownLoad, marks the matching App
 * history entry "0" and rewrites the cell through setIconChange.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.base.App;
import com.cyvavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageGridAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> items;
	private String paperFlag;
	/**
	 * The cell with this position has its text shown as selected, but only while the network is
	 * connected.
	 */
	private int selectedPageId;
	private int flag;//0代表pdf，1代表历史
	private String[] keys;
	
	/**
	 * Progress frames indexed by the parsed progress value; index 0 is the plain downloading
	 * image, and any value of 24 or more uses the last frame.
	 */
	private int[] downloads = { R.drawable.paper_downloading, R.drawable.down_1, R.drawable.down_2, R.drawable.down_3,
			R.drawable.down_4, R.drawable.down_5, R.drawable.down_6, R.drawable.down_7, R.drawable.down_8,
			R.drawable.down_9, R.drawable.down_10, R.drawable.down_11, R.drawable.down_12, R.drawable.down_13,
			R.drawable.down_14, R.drawable.down_15, R.drawable.down_16, R.drawable.down_17, R.drawable.down_18,
			R.drawable.down_19, R.drawable.down_20, R.drawable.down_21, R.drawable.down_22, R.drawable.down_23 };

	private DownloadAction action;
	
	public interface DownloadAction {
		/**
		 * 开始下载
		 * @param position
		 * @param paperdate
		 */
		public void startDownLoad(int position, String paperdate);
	}
	
	public PageGridAdapter(Context context, String paperFlag) {
		this.context = context;
		this.paperFlag = paperFlag;
		items = new ArrayList<HashMap<String, String>>();
	}
	
	public void setItems(List<HashMap<String, String>> items) {
		this.items = items;
	}

	public List<HashMap<String, String>> getItems() {
		return items;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setSelectedPageId(int selectedPageId) {
		this.selectedPageId = selectedPageId;
	}

	public void setAction(DownloadAction action) {
		this.action = action;
	}

	@Override
	public int getCount() {
		// Rounds up to a whole number of rows of four. For example, 10 items gives 10 % 4 = 2, so
		// 2 blank cells are added and the count is 12; 8 items gives 8.
		int sizeNo = items.size() % 4;
		int size = 0;
		if (sizeNo > 0) {
			size = 4 - sizeNo;
		} else {
			size = 0;
		}
		return items.size() + size;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Positions past the last item are the padding cells added by getCount.
		if(position <= items.size()-1){
			ViewHolder holder = null;
			if (convertView != null) {
				// A recycled padding view has a String tag, not a ViewHolder, and a recycled cell of
				// the other grid flavour has the other layout, so both are dropped and inflated again.
				if(convertView.getTag().equals("null") || (flag == 0) != (((ViewHolder) convertView.getTag()).downLoad == null)){
					convertView = null;
				}
			}
			if (convertView == null) {
				holder = new ViewHolder();
				if(flag == 0){
					convertView = View.inflate(context, R.layout.dialog_select_pdf_item, null);
					holder.text = (TextView) convertView.findViewById(R.id.select_pdf_popup_text);
				}else{
					convertView = View.inflate(context, R.layout.dialog_select_history_item, null);
					holder.text = (TextView) convertView.findViewById(R.id.select_his_popup_text);
					holder.downLoad = (ImageView) convertView.findViewById(R.id.select_his_popup_icon);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == selectedPageId && CommonUtils.isNetworkConnected()) {
				holder.text.setSelected(true);
			} else {
				holder.text.setSelected(false);
			}
			
			final HashMap<String, String> item = items.get(position);
			// Only keys[0] and keys[1] are read in this loop, and it breaks after index 1. Index 1
			// uses the download icon, which only the history layout sets, so with flag 0 keys must
			// hold just the label key.
			int len = keys.length;
			for (int i = 0; i < len; i++) {
				final String textString = item.get(keys[i]);
				if(i == 0)
					holder.text.setText(textString);
				if(i == 1){
					// "100" means complete and "-100" means not downloaded. Any other value must
					// parse as an int or parseInt throws. For example, "7" shows down_7, and "30"
					// is clamped to downloads[23].
					if("100".equals(textString)){
						holder.downLoad.setImageResource(R.drawable.paper_complet);
						holder.downLoad.setBackgroundResource(R.drawable.paper_complet);
					}else if("-100".equals(textString)){
						holder.downLoad.setImageResource(R.drawable.paper_down);
						holder.downLoad.setBackgroundResource(R.drawable.paper_down);
					}else{
						int ind = Integer.parseInt(textString);
						holder.downLoad.setBackgroundResource(R.drawable.paper_downloading);
						holder.downLoad.setImageResource(ind >= 24 ? downloads[23] : downloads[ind]);
					}
					
					final int index = position;
					// The date is reformatted here, at bind time, from yyyyMMdd to yyyy-MM-dd for
					// the download callback.
					final String date = CommonUtils.getFormatDate(item.get(keys[2]), "yyyyMMdd", "yyyy-MM-dd");
					
					holder.downLoad.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// textString is captured at bind time, so a tap acts on the state
							// shown when the cell was last bound; only "-100" does anything.
							if("100".equals(textString)){
							}else if("-100".equals(textString)){
								if(CommonUtils.isNetworkConnected()){
									action.startDownLoad(index, date);
									// paperFlag "rm" (any case) selects the rm history list; any
									// other value selects the sx list. index must be valid in that
									// list.
									if("rm".equalsIgnoreCase(paperFlag)){
										App.getInstance().getRmHistoryList().get(index).setDownLoad("0");
									}else{
										App.getInstance().getSxHistoryList().get(index).setDownLoad("0");
									}
									// Writing "0" makes the next bind show downloads[0], the plain
									// downloading image.
									setIconChange(index, "0");
								}else{
									Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_LONG).show();
								}
							}else{
							}
						}
					});
					
					break;
				}
			}
			return convertView;
		}else{
			// Blank padding cells are inflated fresh each time and tagged "null", so the recycling
			// check above throws them away instead of reusing them.
			View view = View.inflate(context, R.layout.dialog_select_pdf_item, null);
			view.setTag("null");
			return view;
		}
	}
	
	/**
	 * Writes the value into the item's map under keys[1] and redraws the grid. For example,
	 * setIconChange(3, "12") makes cell 3 show down_12.
	 */
	public void setIconChange(int position, String grise){
		items.get(position).put(keys[1], grise);
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		TextView text;
		ImageView downLoad;
	}
}
