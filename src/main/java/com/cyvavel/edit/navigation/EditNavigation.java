/*
 * Lets the user move channel names between two grids. The upper grid shows the chosen tabs in
 * customTab; the lower grid shows the remaining built-in channels in defaultTab. A click posts a
 * message to the handler, which moves the name to the other list, refreshes both adapters and
 * saves the chosen list as a comma-joined preference. Going back reopens HomeActivity.
 */
package com.cyvavel.edit.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.utils.PreferenceUtils;
import com.cyvavel.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

public class EditNavigation extends Activity {
	GridView gvAbove;
	GridView gvBelow;
	List<String> curItems;
	BaseAdapter gva, gvb;
	Handler h;

	/**
	 * Static, but customTab and defaultTab are rebuilt on every onCreate.
	 */
	private static ArrayList<String> customTab, defaultTab, intersection = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_editnavigation);

		h = new Handler() {
			public void handleMessage(Message msg) {
				// msg.obj is the clicked Button. what is 0 for a click in the upper grid and 1 for
				// the lower grid.
				Button b = (Button) msg.obj;

				switch (msg.what) {
				case 0:
					// Keeps at least one chosen tab. With one entry left, the toast shows and the
					// method returns before refreshing or saving.
					if (customTab.size() < 2) {
						Toast.makeText(EditNavigation.this, "请最少保留一个", Toast.LENGTH_SHORT).show();
						return;
					} else {
						defaultTab.add((String) b.getText());
						customTab.remove(b.getText());
					}
					break;
				case 1:
					defaultTab.remove(b.getText());
					customTab.add((String) b.getText());
					break;

				default:
					break;
				}
				gva.notifyDataSetChanged();
				gvb.notifyDataSetChanged();
				// Saved after every move, so the stored preference follows customTab.
				PreferenceUtils.saveStringPreference("tab_channel_tag", toStrings(customTab), EditNavigation.this);
			}
		};
		customTab = new ArrayList<String>();
		defaultTab = new ArrayList<String>();
		for (String cT : TabUtils.getDefaultChannelItem(this)) {

			customTab.add(cT);

		}
		// The lower grid starts from ten built-in names minus any already in customTab, so no name
		// shows in both grids. With two chosen names, eight remain below.
		String[] defaultChannel = "时政,国际,社会,财经,科技,体育,军事,历史,健康,汽车".split(",");
		for (String newlyAddCustomTab : defaultChannel) {
			defaultTab.add(newlyAddCustomTab);
		}
		// 两集合求差集
		defaultTab.removeAll(customTab);
		gvAbove = (GridView) findViewById(R.id.edit_navigation_above_grid);
		gvBelow = (GridView) findViewById(R.id.edit_navigation_below_grid);

		gvAbove.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new Button is built for each position. Its click sends the button itself to
				// the handler with what 0.
				Button b = new Button(EditNavigation.this);
				b.setText(customTab.get(position));
				b.setBackgroundResource(R.drawable.edit_navigation_bg);
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.obj = v;
						msg.what = 0;
						h.sendMessage(msg);
					}
				});
				return b;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return customTab.size();
			}
		});

		gvBelow.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Button b = new Button(EditNavigation.this);
				b.setText(defaultTab.get(position));
				b.setBackgroundResource(R.drawable.edit_navigation_bg);
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.obj = v;
						msg.what = 1;
						h.sendMessage(msg);
					}
				});
				return b;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return defaultTab.size();
			}
		});

		// The adapters are read back from the grids so the handler can call notifyDataSetChanged
		// after each move.
		gva = (BaseAdapter) gvAbove.getAdapter();
		gvb = (BaseAdapter) gvBelow.getAdapter();
	}

	@Override
	public void onBackPressed() {
		// Starts HomeActivity with a fade and finishes this screen, rather than only popping back.
		startActivity(new Intent().setClass(this, HomeActivity.class));
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();

	}

	/**
	 * Joins the items with commas and no trailing separator: ["x","y"] gives "x,y", and an empty
	 * list gives "".
	 */
	private String toStrings(List<String> above) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < above.size(); i++) {
			if (i == 0) {
				sb.append(above.get(i));
			} else {
				sb.append("," + above.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Leaves the screen the same way as the back button.
	 */
	public void onClick(View v) {
		onBackPressed();
	}
}
