/*
 * Turns push messages into system notifications and opens the matching screen for a message. Both
 * methods choose a target activity from the numeric message type; showPushNotify builds a
 * notification whose tap launches that activity with the item extras, while onClick starts the
 * activity at once. The mappings differ: type 51 is dropped by showPushNotify but opened in
 * AdWebActivity by onClick, and an unlisted type shows nothing in showPushNotify but opens
 * PictureDetailActivity in onClick.
 */
package com.cyvavel.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.AdWebActivity;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.activity.ui.ListenSubjectActivity;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.activity.ui.PictureDetailActivity;
import com.cyvavel.entry.NotificationEntry;
import com.cyvavel.utils.MLog;

import java.util.Random;

public class PeopleNotificationManager {

	/**
	 * push引用 
	 */
	public static void showPushNotify(Context context, NotificationEntry entry) {
		// Nothing is shown without custom content or without an id.
		if (entry == null || entry.getCustom_content() == null) {
			return;
		}
		String tagId;
		String itemId;
		String id = entry.getCustom_content().getNid();
		String type = entry.getCustom_content().getType();
		if(!TextUtils.isEmpty(id)){
			// The tag id is the text before the first underscore: id 12_3456 gives tagid 12 while
			// news_id keeps 12_3456; an id with no underscore is its own tag id.
			tagId = id.split("_")[0];
			itemId = id;
		}else{
			return;
		}
		
		String title = entry.getTitle();
		String description = entry.getDescription();
		Intent intent = new Intent();
		intent.putExtra("news_id", itemId);
		intent.putExtra("tagid", tagId);
		intent.putExtra("news_type", type);
		intent.putExtra("intent_name", "push");

		Class<?> toDetailClass = null;
		// A non-numeric or null type throws NumberFormatException out of this method.
		switch (Integer.parseInt(type)) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 7:
		case 8:
		case 11:
			toDetailClass = NewsDetailActivity.class;
			break;
		// Types 51, 3 and 9 return without a notification, and an unlisted type leaves
		// toDetailClass null, so nothing is shown either.
		case 51: // 推广
			return;
		case 3:
			return;
		case 12: // 专题
			toDetailClass = ListenSubjectActivity.class;
			break;
		case 6: // 图集
			// The picture screen is told to start at the first image.
			intent.putExtra("start_position", 0);
			toDetailClass = PictureDetailActivity.class;
			break;
		case 9:
			return;
		case 13: // 话题
			toDetailClass = AskDetailsActivity.class;
			break;
		}

		if (toDetailClass != null) {
			MLog.i("showPushNotify-->itemId=" + itemId + "title=" + title + "description=" + description + "type=" + type + " tagId=" + tagId);
			
			intent.setClass(context, toDetailClass);
			// NEW_TASK is needed because context may not be an activity; CLEAR_TOP closes
			// activities above an existing instance of the target in its task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Android 12+ refuses a PendingIntent that says neither immutable nor mutable.
			PendingIntent notificationPendingIt = PendingIntent.getActivity(
					context,
					(new Random()).nextInt(1000), intent, PendingIntent.FLAG_IMMUTABLE);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(
					context);
			localBuilder.setSmallIcon(R.drawable.ic_launcher);
			localBuilder.setTicker(title);
			localBuilder.setContentTitle(title);
			localBuilder.setContentText(description);
			localBuilder.setContentIntent(notificationPendingIt);
			// Builds with the older getNotification call, then sets flags by hand: the
			// notification clears itself when tapped and uses the default sound and vibration.
			Notification n = localBuilder.getNotification();
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			n.defaults |= Notification.DEFAULT_SOUND;
			n.defaults |= Notification.DEFAULT_VIBRATE;
			// The id is random in 0 to 999, so notifications usually stack; two that draw the same
			// id replace each other.
			int req = (new Random()).nextInt(1000);
			notificationManager.notify(req, n);
		}
	}

	
	/**
	 * 点击通知引用
	 */
	public static void onClick(Context context, NotificationEntry entry) {
		// Unlike showPushNotify, entry and its custom content are not null-checked here, and only
		// news_id is passed as an extra.
		String itemId = entry.getCustom_content().getNid();
		String type = entry.getCustom_content().getType();
		String title = entry.getTitle();
		String description = entry.getDescription();
		Intent intent = new Intent();
		MLog.i("onClick entry="+entry);
		intent.putExtra("news_id", itemId);
		Class<?> toDetailClass = null;

		switch (Integer.parseInt(type)) {
		case 51: // 推广
			toDetailClass = AdWebActivity.class;
		
			break;
		case 1:
		case 2:
		case 4:
		case 5:
		case 7:
		case 8:
		case 11:
			toDetailClass = NewsDetailActivity.class;
			break;
		case 3:
			return;
		case 12: // 专题
			toDetailClass = ListenSubjectActivity.class;
			break;
		case 6: // 图集
			intent.putExtra("start_position", 0);
			toDetailClass = PictureDetailActivity.class;
			break;
		case 9:
			return;
		case 13: // 话题
			toDetailClass = AskDetailsActivity.class;
			break;
		default:
			toDetailClass = PictureDetailActivity.class;
			break;
		}

		if (toDetailClass != null) {
			intent.setClass(context, toDetailClass);
		}
		// NEW_TASK lets the activity start from a non-activity context such as a receiver.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
