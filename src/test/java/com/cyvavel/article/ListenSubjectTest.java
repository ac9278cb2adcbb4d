/*
 * Drives a listening subject from start to finish. A news row of type 12 opens
 * ListenSubjectActivity, its three readings load from the StandInServer, and every play request
 * the activity sends is run by hand through one AudioService controller. setUp registers the three
 * audio files with ShadowMediaPlayer. runServiceCommand must follow each action that asks the
 * system to start the service, because Robolectric only records started services and never runs
 * them. The SeekView is hosted on a plain Activity, so the test can check that the playing subject
 * is named and reopened from outside its own screen.
 */
package com.cyvavel.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.ListenSubjectActivity;
import com.cyvavel.activity.widget.SeekView;
import com.cyvavel.audio.AudioService;
import com.cyvavel.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A listening subject opened from a news row: its readings listed and played through the audio service. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class ListenSubjectTest {

    /**
     * Prefix of every reading's audio URL. A reading's file is AUDIO + id-index-64.mp3; for
     * example, reading 3 of item 104930 is AUDIO + "104930-3-64.mp3", which is the value later
     * compared with AudioService.currentMusicUrl.
     */
    private static final String AUDIO = "http://203.0.113.36:8181/detailaudio/";

    @Before
    public void setUp() {
        StandInServer.start();
        // Readings 1 to 3 each get a 180000 ms duration and a preparation delay of 0. This gives
        // the shadow player media info for exactly the URLs the subject serves.
        for (int i = 1; i <= 3; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "104930-" + i + "-64.mp3"),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    /** Runs the command the app sent to the audio service (the service it asked the system to start). */
    private ServiceController<AudioService> service;

    private void runServiceCommand() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes and returns the oldest recorded start, so each call
        // consumes one startService. If nothing is pending it returns null, and the next line
        // fails on getComponent.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), command.getComponent().getClassName());
        // The controller is built once and then reused, so later commands reach the same service
        // instance and its playing state carries over.
        if (service == null) {
            service = Robolectric.buildService(AudioService.class, command).create();
        }
        // Hands the intent just taken to onStartCommand with flags 0 and start id 1.
        service.withIntent(command).startCommand(0, 1);
    }

    @After
    public void stopService() {
        // The controller stays null when a test never ran a command, so there is nothing to
        // destroy.
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void readingsAreListedAndPlayedInTurn() throws Exception {
        // A bare host Activity: the row click starts the subject from it, and the SeekView lives
        // on it as it would on another screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SeekView seek = new SeekView(list, null);
        seek.onCreate();
        Steps.clickRow(list, "104930", "12", "104", "1", "");
        final ListenSubjectActivity a = Steps.next(list, ListenSubjectActivity.class);
        final ListView readings = (ListView) a.findViewById(R.id.lv_extendReading);
        // Waits for all three readings before reading the title or tapping rows. Getting the count
        // from the adapter also confirms the list was filled from the server response.
        Steps.until(() -> readings.getAdapter().getCount() == 3);
        assertEquals("延伸阅读", ((TextView) a.findViewById(R.id.tv_extendReading_title)).getText().toString());

        // the player starts the first reading at once
        runServiceCommand();
        // Playback begins once the service prepares the first file. AudioService.isPlaying is read
        // statically, so no service instance is needed for the check.
        Steps.until(() -> AudioService.isPlaying());
        assertEquals(AUDIO + "104930-1-64.mp3", AudioService.currentMusicUrl);
        final CheckBox play = (CheckBox) a.findViewById(R.id.cb_playOrStop);
        assertFalse(play.isChecked());
        // the bar of the playing subject, shown on other screens, names it
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals(a.getTitle().toString(), ((TextView) seek.findViewById(R.id.tv_summary)).getText().toString());

        // a tap on the third reading plays it, and its row is marked
        shadowOf(readings).populateItems();
        readings.getChildAt(2).performClick();
        runServiceCommand();
        // Waits for both conditions, so the URL of the third reading and the playing state are
        // checked together rather than one before the other.
        Steps.until(() -> (AUDIO + "104930-3-64.mp3").equals(AudioService.currentMusicUrl) && AudioService.isPlaying());
        shadowOf(readings).populateItems();
        assertEquals(View.VISIBLE, readings.getChildAt(2).findViewById(R.id.iv_listen_amplitude).getVisibility());
        assertEquals(View.INVISIBLE, readings.getChildAt(0).findViewById(R.id.iv_listen_amplitude).getVisibility());

        // the bar opens the subject again
        seek.performClick();
        // The bar starts the subject from the Activity that hosts it, so the intent is recorded on
        // list and carries the subject id as news_id.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ListenSubjectActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("104930", open.getStringExtra("news_id"));
    }
}
