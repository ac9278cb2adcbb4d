/*
 * Builds the multi-picture row for one news entry, reusing the view holder when the recycled view
 * was made by this template. Only the first sub-item of Items is shown. Its pictures are inflated
 * fresh into a horizontal layout on every call, and the count of shown pictures becomes the "N图"
 * label.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.activity.listener.PictureItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.Media;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.List;

/**
 * 多图模板 (list_pics_type1..6): title, summary, date, picture and comment counts of one news item,
 * and a sliding row of its pictures; a picture opens the gallery at that picture.
 */
public class PicsTypeTemplate {

	/**
	 * onlyWifi is passed to the image loader together with the default picture.
	 */
	public static View getPicsType(View convertView, Items items, LayoutInflater inflater, boolean onlyWifi,
			Context context) {
		AdapterUtils.PicsTypeViewHolder holder;
		// List rows are shared between several templates. The instanceof check makes sure a view
		// inflated for another template is never reused here, and a new one is inflated instead.
		if (convertView != null && convertView.getTag() instanceof AdapterUtils.PicsTypeViewHolder) {
			holder = (AdapterUtils.PicsTypeViewHolder) convertView.getTag();
		} else {
			holder = new AdapterUtils.PicsTypeViewHolder();
			convertView = inflater.inflate(R.layout.template_pics_type, null);
			holder.imgsLayout = (LinearLayout) convertView.findViewById(R.id.pics_type_imgs_layout);
			holder.title = (TextView) convertView.findViewById(R.id.pics_type_title);
			holder.description = (TextView) convertView.findViewById(R.id.pics_type_abstract);
			holder.date = (TextView) convertView.findViewById(R.id.pics_type_date);
			holder.imgCounts = (TextView) convertView.findViewById(R.id.pics_type_imgs_count);
			holder.commentCount = (TextView) convertView.findViewById(R.id.pics_type_comment_count);
			convertView.setTag(holder);
		}

		// Only the first sub-item is used. An empty getItems_sub list would throw here.
		NewsItem item = items.getItems_sub().get(0);
		AdapterUtils.showTitleView(item.getTitle(), holder.title);
		holder.description.setText(item.getDescription());
		// The summary line collapses when the description is empty, so the date row moves up.
		holder.description.setVisibility(CheckUtils.isNoEmptyStr(item.getDescription()) ? View.VISIBLE : View.GONE);
		AdapterUtils.showDateView(item.getTime_style(), item.getTime(), holder.date);
		AdapterUtils.showCommentCountView(item.getNums(), holder.commentCount);

		// A reused row still holds the pictures of the item it showed before, so they are cleared
		// first.
		holder.imgsLayout.removeAllViews();
		List<Media> medias = item.getMedias();
		// count counts only the pictures actually added. It serves as each cell's index and as the
		// final label.
		int count = 0;
		if (CheckUtils.isNoEmptyList(medias)) {
			// Every cell gets the same multi-image width and height from ImageUtils.
			int width = ImageUtils.getMulImageWidth(context);
			int height = ImageUtils.getMulImagHeight(context);
			for (Media media : medias) {
				// Media without an image URL gets no cell and does not advance count.
				if (CheckUtils.isEmptyStr(media.getImg_url())) {
					continue;
				}
				View cell = inflater.inflate(R.layout.template_pics_one, holder.imgsLayout, false);
				ImageView img = (ImageView) cell.findViewById(R.id.pics_one_img);
				// Size is set on the existing layout params before loading, so the placeholder and
				// the image occupy the same box.
				img.getLayoutParams().width = width;
				img.getLayoutParams().height = height;
				ImageUtils.loadBitmapOnlyWifi(media.getImg_url(), img, onlyWifi, R.drawable.pic_default);
				// A small audio mark is shown on cells whose media type starts with "audio", for
				// example "audio/mp3".
				boolean audio = media.getType() != null && media.getType().startsWith("audio");
				cell.findViewById(R.id.pics_one_audio_icon).setVisibility(audio ? View.VISIBLE : View.GONE);
				// The index given to the gallery is the cell's place among the shown pictures. For
				// example, with medias [no URL, a, b], picture a gets "0" and b gets "1".
				cell.setOnClickListener(new PictureItemClickListener(context, item, String.valueOf(count)));
				holder.imgsLayout.addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				count++;
			}
		}
		// For example, three pictures with URLs give the label "3图".
		holder.imgCounts.setText(count + "图");
		// Tapping the row outside a picture opens the news item itself.
		convertView.setOnClickListener(new NewsListItemClickListener(context, null, item));
		return convertView;
	}
}
