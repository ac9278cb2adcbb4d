/*
 * Checks the home screen's two side menus. The left one opens from the title bar and closes on
 * back without finishing the screen. Its rows start the menu screens: the row of the current
 * screen only closes the menu, and a menu screen finishes when it hands over to home. The right
 * one holds the login row, the settings row and the push switch, whose tap flips SettingManager's
 * stored value and the icon. setUp builds a fresh home screen for each test.
 */
package com.cyvavel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.DuTuActivity;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.LoginActivity;
import com.cyvavel.activity.ui.SettingActivity;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The left menu opens the menu screens, the right menu the account, the settings and the push switch. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class MenuTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        StandInServer.start();
        UserManager.setFirstInstall(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private String next() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void leftMenuRowsOpenTheirScreensAndAMenuScreenGivesWayToTheNext() {
        View menu = home.findViewById(R.id.logo);
        // The view under R.id.logo is hidden until the left title-bar button is tapped.
        assertFalse(menu.isShown());
        home.findViewById(R.id.iv_Titlebar_left).performClick();
        assertTrue(home.findViewById(R.id.dutu).isShown());
        // Back first closes the open menu and does not finish the home screen.
        home.onBackPressed();
        assertFalse(home.findViewById(R.id.dutu).isShown());
        assertFalse(home.isFinishing());

        home.findViewById(R.id.iv_Titlebar_left).performClick();
        home.findViewById(R.id.dutu).performClick();
        assertEquals(DuTuActivity.class.getName(), next());
        assertFalse(home.isFinishing());
        // Starting a screen from the menu also closes it.
        assertFalse(home.findViewById(R.id.dutu).isShown());
        // the row of the screen shown only closes the menu
        home.findViewById(R.id.xinwen).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        DuTuActivity dutu = Robolectric.buildActivity(DuTuActivity.class).setup().get();
        dutu.findViewById(R.id.iv_Titlebar_left).performClick();
        dutu.findViewById(R.id.xinwen).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(dutu).getNextStartedActivity().getComponent().getClassName());
        // Going home from another menu screen starts HomeActivity and finishes the menu screen.
        assertTrue(dutu.isFinishing());
    }

    @Test
    public void rightMenuOpensLoginAndSettingsAndSwitchesPush() {
        home.findViewById(R.id.iv_titlebar_right).performClick();
        assertTrue(home.findViewById(R.id.user_login_layout).isShown());
        // With no account logged in, the account line shows the login text.
        assertEquals(home.getString(R.string.sliding_menu_account_login),
                ((android.widget.TextView) home.findViewById(R.id.act_text)).getText().toString());
        home.findViewById(R.id.user_login_layout).performClick();
        assertEquals(LoginActivity.class.getName(), next());

        home.findViewById(R.id.iv_titlebar_right).performClick();
        home.findViewById(R.id.rd_setting_rl).performClick();
        assertEquals(SettingActivity.class.getName(), next());

        // Push starts on, and one tap on the switch turns it off.
        assertTrue(SettingManager.getPushEnabled(home));
        home.findViewById(R.id.settings_push_relativilayout).performClick();
        assertFalse(SettingManager.getPushEnabled(home));
        // getCreatedFromResId tells which drawable resource set the icon: off after the tap.
        assertEquals(R.drawable.off, shadowOf(((android.widget.ImageView) home.findViewById(R.id.pushImg)).getDrawable())
                .getCreatedFromResId());
    }
}
