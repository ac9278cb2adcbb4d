/*
 * Binds a fundraising-style card for the first NewsItem of an Items group: a full-width cover, a
 * title, a status label, a description prefixed with the source, donation counts and a contribute
 * button. A view tagged with a Pic1Type10ViewHolder is reused; otherwise the layout is inflated
 * again and initView caches every child view in that holder. Row clicks go to
 * NewsListItemClickListener with the item, and button clicks go to HelpBtnClickListener, which
 * also receives the peopleNum layout that AdapterUtils.showDonateCountView fills.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.Pic1Type10ViewHolder;
import com.cyvavel.activity.listener.HelpBtnClickListener;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.ImageUtils;

/**1个大图**/
public class Pic1Type10Template {

	public static View getPic1Type10(View convertView,Items items,LayoutInflater inflater,boolean isOnlyWifi,Context context){
		Pic1Type10ViewHolder holder = null;
		if (convertView == null) {
			holder = new Pic1Type10ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type10, null);
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof Pic1Type10ViewHolder) {
				holder = (Pic1Type10ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				holder = new Pic1Type10ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type10, null);
				initView(holder,convertView);
			}
		}
		
		// Only the first sub-item is read, and get(0) throws if the sub-item list is empty.
		NewsItem item = items.getItems_sub().get(0);
		
		int imgWidth = ImageUtils.getTopImageWidth(context);
		int imgHeight = ImageUtils.getTopImageHeight(context);
		// The cover is sized to the top-image width and height from ImageUtils, which replaces any
		// layout params the layout file set.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
		holder.backImg.setLayoutParams(layoutParams);
		ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.backImg,isOnlyWifi,R.drawable.pic_default_muti_pic_big);
		holder.title.setText(item.getTitle());
		
		String state = item.getStatus_code();
		if(TextUtils.isEmpty(state)){
			holder.state.setVisibility(View.GONE);
		}else{
			holder.state.setVisibility(View.VISIBLE);
				try{
					int iState = Integer.parseInt(state);
						// Each code sets the label text, its background and the button: 1 shows
						// the going-on label in green with the contribute button visible, while 2
						// (end, orange) and 3 (feedback, blue) hide the button. For example "2"
						// parses to 2 and hides the button; any other number leaves the label's
						// text, its colour and the button as they were.
						switch (iState) {
						case 1:
							holder.state.setText(context.getString(R.string.raise_going_on));
							holder.state.setBackgroundResource(R.drawable.label_green);
							holder.contribute.setVisibility(View.VISIBLE);
							break;
						case 2:
							holder.state.setText(context.getString(R.string.raise_the_end));
							holder.state.setBackgroundResource(R.drawable.label_orange);
							holder.contribute.setVisibility(View.GONE);
							break;
						case 3:
							holder.state.setText(context.getString(R.string.raise_feedback));
							holder.state.setBackgroundResource(R.drawable.label_blue);
							holder.contribute.setVisibility(View.GONE);
							break;

						default:
							break;
						}
				}catch(Exception e){
					holder.state.setVisibility(View.GONE);
				}
		}
		
		
		String source = item.getSource();
		String desc = item.getDescription();
		
		// With source "X" and description "Y", the HTML is <font color=red>#X#</font>Y. The source
		// shows in red between hash marks, followed by the plain description.
		if(!TextUtils.isEmpty(source)){
			StringBuffer sb = new StringBuffer("<font color=red>");
            sb.append("#").append(source).append("#").append("</font>");
            sb.append(desc);
			holder.desc.setText(Html.fromHtml(sb.toString()));
		}else{
			holder.desc.setText(desc);
		}
		
		AdapterUtils.showDonateCountView(item.getNums(), holder.peopleNum,holder.donations, context);
		
		convertView.setOnClickListener(new NewsListItemClickListener(context,null,item));
		holder.contribute.setOnClickListener(new HelpBtnClickListener(holder.peopleNum,context,item));
		return convertView;
	}
	
	private static void initView(Pic1Type10ViewHolder holder,View convertView){
		holder.state = (TextView) convertView.findViewById(R.id.pic1_type10_state);
		holder.backImg = (ImageView) convertView.findViewById(R.id.pic1_type10_image);
		holder.title = (TextView) convertView.findViewById(R.id.pic1_type10_title);
		holder.desc = (TextView) convertView.findViewById(R.id.pic1_type10_desc);
		holder.peopleNum = (LinearLayout) convertView.findViewById(R.id.template_pic1_type10_layout);
		holder.donations = (TextView) convertView.findViewById(R.id.pic1_type10_donations);
		holder.sponsor = (TextView) convertView.findViewById(R.id.pic1_type10_sponsor);
		holder.contribute = (Button) convertView.findViewById(R.id.pic1_type10_contribute);
		convertView.setTag(holder);
	}
	
}
