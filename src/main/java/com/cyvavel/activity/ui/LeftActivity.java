/*
 * Wraps every content view a subclass sets in a FrameLayout that stacks the page, a dimming shade
 * and the two menu panels, each menu three quarters of the screen wide. All wiring happens in
 * setContentView. The menu fields stay null until a subclass sets content, which the null checks
 * in closeMenus, isMenuShowing and onResume allow for. The shade's visibility is the one record of
 * whether a menu is open. Each screen registers with App on create and returns that registration
 * on destroy.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.base.App;
import com.cyvavel.manager.PushSettingManager;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CheckUtils;

import java.lang.ref.WeakReference;

/**
 * Base of the screens reached from the left menu. Whatever layout the subclass sets is put in a
 * frame together with the left menu (first_slidingmenu) and the right menu (second_slidingmenu),
 * two panels shown over the screen by the title bar's left / right buttons and hidden by a tap
 * on the shade or the back key. Menu rows and the title-bar buttons all come to onClick.
 */
public class LeftActivity extends FragmentActivity implements View.OnClickListener {

	protected TextView tvTitle;

	/**
	 * Handle returned by App.addActivity and given back to App on destroy.
	 */
	private WeakReference<Activity> registration;
	private View shade;
	private View leftMenu;
	private View rightMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registration = App.getInstance().addActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating without a parent gives the root no layout params; the frame below sizes it to
		// fill the screen instead.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		FrameLayout frame = new FrameLayout(this);
		frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		shade = new View(this);
		shade.setBackgroundColor(0x88000000);
		shade.setVisibility(View.GONE);
		shade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenus();
			}
		});
		frame.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Example: a 1080 px wide screen gives each menu 810 px.
		int width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		leftMenu = getLayoutInflater().inflate(R.layout.first_slidingmenu, frame, false);
		// The menus are added after the shade, so they are drawn above it and receive their own
		// taps.
		frame.addView(leftMenu, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		rightMenu = getLayoutInflater().inflate(R.layout.second_slidingmenu, frame, false);
		frame.addView(rightMenu, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		leftMenu.setVisibility(View.GONE);
		rightMenu.setVisibility(View.GONE);
		super.setContentView(frame);

		// Ids that the current layout lacks are skipped, so a screen without one of these rows or
		// buttons still works.
		int[] clickable = { R.id.iv_Titlebar_left, R.id.iv_titlebar_right, R.id.xinwen, R.id.renminribao,
				R.id.shanxiribao, R.id.dutu, R.id.zhuantisudi, R.id.dishizonglan, R.id.wangluowenzheng,
				R.id.zhengwudating, R.id.bianminfuwu, R.id.xinwenbaoliao, R.id.weibohudong,
				R.id.user_login_layout, R.id.settings_push_relativilayout, R.id.rd_setting_rl };
		for (int id : clickable) {
			View v = frame.findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null until content is set. The account row and the push switch are redrawn on every
		// resume, so changes made on other screens show.
		if (rightMenu != null) {
			showAccount();
			showPushState();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_Titlebar_left:
			toggleMenu(leftMenu);
			break;
		case R.id.iv_titlebar_right:
			toggleMenu(rightMenu);
			break;
		// left menu
		case R.id.xinwen:
			openItem(HomeActivity.class);
			break;
		case R.id.renminribao:
			openItem(RenMinRiBaoActivity.class);
			break;
		case R.id.shanxiribao:
			openItem(ShanXiRiBaoActivity.class);
			break;
		case R.id.dutu:
			openItem(DuTuActivity.class);
			break;
		case R.id.zhuantisudi:
			openItem(ZhuanTiSuDiActivity.class);
			break;
		case R.id.dishizonglan:
			openItem(DiShiZhongLanActivity.class);
			break;
		case R.id.wangluowenzheng:
			openItem(WangLuoWenZhengActivity.class);
			break;
		case R.id.zhengwudating:
			openItem(ZhengWuDaTingActivity.class);
			break;
		case R.id.bianminfuwu:
			openItem(BianMinFuWuActivity.class);
			break;
		case R.id.xinwenbaoliao:
			openItem(XinWenBaoLiaoActivity.class);
			break;
		case R.id.weibohudong:
			openItem(WeiBoHuDongActivity.class);
			break;
		// right menu
		case R.id.user_login_layout:
			closeMenus();
			// When already logged in, this row only closes the menu.
			if (!UserManager.isLogined(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.rd_setting_rl:
			closeMenus();
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.settings_push_relativilayout:
			// Flips the stored setting, starts or stops push to match, then redraws the switch;
			// the menu stays open.
			boolean enable = !SettingManager.getPushEnabled(this);
			SettingManager.setPushEnabled(enable, this);
			if (enable) {
				PushSettingManager.startPush(this);
			} else {
				PushSettingManager.stopPush(this);
			}
			showPushState();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the screen of a left-menu row. The current menu screen gives way to it (the home screen
	 * stays underneath); the row of the current screen only closes the menu.
	 */
	protected void openItem(Class<?> screen) {
		closeMenus();
		// Exact classes are compared, so tapping the current screen's own row starts nothing.
		if (screen == getClass()) {
			return;
		}
		Intent intent = new Intent(this, screen);
		// Clear-top with single-top returns to the existing home instead of stacking a new one.
		if (screen == HomeActivity.class) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivity(intent);
		// Home stays in the stack; any other menu screen finishes, so at most one of them sits
		// above home.
		if (!(this instanceof HomeActivity)) {
			finish();
		}
	}

	protected void toggleMenu(View menu) {
		// Visibility is read before closeMenus hides both panels. Tapping an open menu's button
		// therefore closes it, and the other button switches panels.
		boolean show = menu.getVisibility() != View.VISIBLE;
		closeMenus();
		if (show) {
			menu.setVisibility(View.VISIBLE);
			shade.setVisibility(View.VISIBLE);
		}
	}

	protected void closeMenus() {
		if (leftMenu != null) {
			leftMenu.setVisibility(View.GONE);
			// Only leftMenu is checked, because all three views are set together in
			// setContentView.
			rightMenu.setVisibility(View.GONE);
			shade.setVisibility(View.GONE);
		}
	}

	public boolean isMenuShowing() {
		return shade != null && shade.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onBackPressed() {
		if (isMenuShowing()) {
			closeMenus();
		} else {
			super.onBackPressed();
		}
	}

	private void showAccount() {
		TextView text = (TextView) rightMenu.findViewById(R.id.act_text);
		String name = UserManager.getUserName(this);
		// The name is shown only when logged in and non-empty; otherwise the row shows the login
		// prompt.
		if (UserManager.isLogined(this) && CheckUtils.isNoEmptyStr(name)) {
			text.setText(name);
		} else {
			text.setText(R.string.sliding_menu_account_login);
		}
	}

	private void showPushState() {
		((ImageView) rightMenu.findViewById(R.id.pushImg))
				.setImageResource(SettingManager.getPushEnabled(this) ? R.drawable.on : R.drawable.off);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getInstance().removeActivity(registration);
	}
}
