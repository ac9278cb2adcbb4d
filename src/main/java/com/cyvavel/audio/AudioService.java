/*
 * A started service plays the audio tracks of a news item through one static MediaPlayer and is
 * driven by integer commands carried in start intents. A PLAY command builds the track list from a
 * NewsDetail with AudioUtils and prepares the chosen track asynchronously. PrepareListener then
 * starts playback, and CompleteListener either advances to the next track or ends the service,
 * depending on isGoAhead. Each state change is announced by a broadcast with action
 * "com.mp3.update" that uses the same command key. A background thread rebroadcasts position and
 * duration every second while a prepared track plays. Static fields expose the player, the current
 * index, id and url, and the go-ahead flag to other code.
 */
package com.cyvavel.audio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvavel.entry.Music;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.utils.AudioUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.MLog;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Runnable so that the service itself is the body of the progress-broadcast thread.
 */
public class AudioService extends Service implements Runnable {

    /**
     * Extra key whose int value selects the command in onStartCommand; outgoing broadcasts reuse
     * the same key to say what happened.
     */
    public static final String INTENT_COMMEND_KEY = "commend";
    /**
     * Command codes run from 1000 to 1009; unknown codes and a missing key fall through to the
     * default branch and do nothing.
     */
    public static final int INTENT_COMMEND_PLAY = 1000;
    public static final int INTENT_COMMEND_STOP = 1001;
    public static final int INTENT_COMMEND_RESUME = 1002;
    public static final int INTENT_COMMEND_NEXT = 1003;
    public static final int INTENT_COMMEND_PREVIOUS = 1004;
    public static final int INTENT_COMMEND_SEEKING = 1005;
    public static final int INTENT_COMMEND_COMPLETE = 1006;
    public static final int INTENT_COMMEND_SET_GO_AHEAD = 1007;
    public static final int INTENT_COMMEND_SET_NOT_GO_AHEAD = 1008;
    public static final int INTENT_COMMEND_SHATDOWN = 1009;

    /**
     * POSITION is a track index into musicList, while SEEKING_POSITION and SEEKING_MAX are
     * MediaPlayer times in milliseconds.
     */
    public static final String INTENT_DATA_ID = "id";
    public static final String INTENT_DATA_MUSICLIST = "music_list";
    public static final String INTENT_DATA_POSITION = "position";
    public static final String INTENT_DATA_SEEKING_POSITION = "seeking_position";
    public static final String INTENT_DATA_SEEKING_MAX = "seeking_max";
    public static final String INTENT_DATA_NEWSDETAIL = "news_detail";

    public static final long INTERVAL_TIME = 1000;

    /**
     * Index of the current track in musicList; next, previous and the completion handler move it
     * with wrap-around.
     */
    public static int currentMusicPos = 0;
    /**
     * Kept static so that isPlaying() works without an instance; onCreate releases any player an
     * earlier instance left here, and onDestroy nulls it, which ends the progress loop.
     */
    public static MediaPlayer mMediaPlayer = null;
    /**
     * At the end of a track, true makes playback continue to the next track; false announces
     * completion and stops the service.
     */
    public static boolean isGoAhead = true;
    /**
     * These describe the track last given to setDataSource; play() compares the id to decide
     * between resuming and reloading, and both are cleared on load failure and in onDestroy.
     */
    public static String currentMusicUrl = "";
    public static String currentMusicId = "";

    private List<Music> musicList;
    private Timer timer;
    /**
     * Taken from the last PLAY intent that carried one, so a PLAY without that extra rebuilds the
     * list from the previous item.
     */
    private NewsDetail detail;
    private int progress;
    private Thread thread;
    /**
     * Set once the player is prepared or resumed, and cleared before any reload; it gates the
     * progress broadcasts and lets play() resume the same id.
     */
    private boolean isprepared = false;

    /**
     * When true, an automatic advance past the last track wraps to the first instead of
     * completing.
     */
    private boolean isLoop = false;

    /**
     * Pause in milliseconds between progress checks in run().
     */
    private final int SLEEP_TIME = 1000;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; they talk to the service only through start
        // intents and broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A player left in the static field by an earlier instance is reset and released before a
        // fresh one takes its place.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mMediaPlayer = new MediaPlayer();


        // The listeners are installed here once; play() repeats this only when the player has been
        // nulled. PrepareListener(0) makes every prepared track start from the beginning.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(new CompleteListener());
        mMediaPlayer.setOnBufferingUpdateListener(new BufferListener());
        mMediaPlayer.setOnPreparedListener(new PrepareListener(0));
        mMediaPlayer.setOnErrorListener(new ErrorListener());
        // The progress thread starts with the service and runs for as long as the static player
        // exists.
        thread = new Thread(this);
        thread.start();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent can be null when the system restarts the service; nothing is done in that
        // case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        switch (intent.getIntExtra(INTENT_COMMEND_KEY, 0)) {
            case INTENT_COMMEND_PLAY:
                // The network check guards every command that may load or stream (play, resume,
                // next, previous and seek), so stop and the flag commands still work offline.
                if (!CommonUtils.isNetworkConnected()) {
                    Toast.makeText(this, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                    return super.onStartCommand(intent, flags, startId);
                }

                // isDuringTime() returns false, so this check never blocks a command.
                if (isDuringTime()) {
                    return super.onStartCommand(intent, flags, startId);
                }

                // The old detail is kept when the extra is absent; the list below is rebuilt from
                // whichever detail is current.
                if (((NewsDetail) intent.getExtras().get(INTENT_DATA_NEWSDETAIL)) != null) {
                    detail = (NewsDetail) intent.getExtras()
                            .get(INTENT_DATA_NEWSDETAIL);
                }

                musicList = AudioUtils.getMusicUrls(detail);

                // With no position extra, playback starts at the first track (index 0).
                int tempPosition = intent.getIntExtra(INTENT_DATA_POSITION, 0);
                play(musicList, tempPosition);

                break;
            case INTENT_COMMEND_RESUME:
                if (!CommonUtils.isNetworkConnected()) {
                    Toast.makeText(this, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                    return super.onStartCommand(intent, flags, startId);
                }

                if (isDuringTime()) {
                    return super.onStartCommand(intent, flags, startId);
                }

                resume();

                break;
            case INTENT_COMMEND_STOP:

                stop();

                break;
            case INTENT_COMMEND_NEXT:
                if (!CommonUtils.isNetworkConnected()) {
                    Toast.makeText(this, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                    return super.onStartCommand(intent, flags, startId);
                }

                if (isDuringTime()) {
                    return super.onStartCommand(intent, flags, startId);
                }

                next(true);

                break;
            case INTENT_COMMEND_PREVIOUS:

                if (!CommonUtils.isNetworkConnected()) {
                    Toast.makeText(this, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                    return super.onStartCommand(intent, flags, startId);
                }

                if (isDuringTime()) {
                    return super.onStartCommand(intent, flags, startId);
                }

                previous();
                break;
            case INTENT_COMMEND_SEEKING:
                if (!CommonUtils.isNetworkConnected()) {
                    Toast.makeText(this, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                    return super.onStartCommand(intent, flags, startId);
                }

                if (isDuringTime()) {
                    return super.onStartCommand(intent, flags, startId);
                }

                // Seek target in milliseconds, stored in progress and applied directly to the
                // player.
                progress = intent.getIntExtra(INTENT_DATA_SEEKING_POSITION, 0);

                seekTo(progress);

                break;
            case INTENT_COMMEND_COMPLETE:

                break;

            // These two flags change only what CompleteListener does when a track ends.
            case INTENT_COMMEND_SET_GO_AHEAD:
                isGoAhead = true;
                break;
            case INTENT_COMMEND_SET_NOT_GO_AHEAD:
                isGoAhead = false;
                break;
            // stopSelf() leads to onDestroy, which stops and releases the player.
            case INTENT_COMMEND_SHATDOWN:
                stopSelf();
                break;
            default:
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void run() {
        // The loop ends only when onDestroy nulls the static player. For example, 90 seconds into
        // a 180-second track it broadcasts position 90000 and max 180000, once about every second.
        while (mMediaPlayer != null) {
            // isprepared keeps getDuration from being queried before preparation finishes, and
            // isPlaying() turns any player exception into false.
            if (isprepared && isPlaying()) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_SEEKING);
                intent.putExtra(INTENT_DATA_SEEKING_POSITION,
                        mMediaPlayer.getCurrentPosition());
                intent.putExtra(INTENT_DATA_SEEKING_MAX,
                        mMediaPlayer.getDuration());
                intent.setAction("com.mp3.update");
                sendBroadcast(intent);
            }
            // wait between progress checks, also while paused
            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private boolean isDuringTime() {
        return false;
    }

    private void checkTimer() {

    }

    /**
     * Moves the index forward with wrap-around but plays nothing. With 3 tracks, index 1 becomes 2
     * and index 2 becomes 0.
     */
    private void setNextMusicPosition() {
        int tempPosition = currentMusicPos + 1;
        if (tempPosition <= musicList.size() - 1) {
            currentMusicPos++;
        } else {
            currentMusicPos = 0;
        }
    }

    /**
     * Marks the player prepared, reinstalls the completion listener that play() cleared, restarts
     * playback at the paused position, and makes sure the progress thread is running.
     */
    public void resume() {

        if (mMediaPlayer != null) {
            isprepared = true;
            mMediaPlayer.setOnCompletionListener(new CompleteListener());
            mMediaPlayer.start();
        }

        // The thread is created if absent and started only when it is not already alive.
        if (thread == null) {
            thread = new Thread(this);
        }
        if (!thread.isAlive()) {
            thread.start();
        }

        broadcastResume();
    }

    /**
     * Pauses rather than stops, so resume() continues from the same position; STOP is broadcast
     * even when nothing was playing.
     */
    private void stop() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
        broadcastStop();
    }

    /**
     * Same id as the current, prepared track resumes instead of reloading. Otherwise it resets the player
     * and prepares the url asynchronously; PrepareListener starts playback later.
     */
    private void play(List<Music> musicList, int pos) {
        if (musicList != null) {
            // pos must be a valid index into musicList.
            String url = musicList.get(pos).getUrl();
            String id = musicList.get(pos).getId();
            if (!TextUtils.isEmpty(url)) {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setOnBufferingUpdateListener(new BufferListener());
                    mMediaPlayer.setOnPreparedListener(new PrepareListener(0));
                    mMediaPlayer.setOnErrorListener(new ErrorListener());
                }
                // The completion listener is cleared while the track switches; resume() or
                // PrepareListener puts it back.
                mMediaPlayer.setOnCompletionListener(null);
                if (id.equals(currentMusicId) && isprepared) {
                    resume();
                } else {
                    // Clearing isprepared before reset stops the progress loop from querying a
                    // player that has no source.
                    isprepared = false;
                    mMediaPlayer.reset();
                    // The current fields are set before loading and restored to "" if loading
                    // fails, so a retry of the same id reloads the track instead of resuming it.
                    currentMusicUrl = url;
                    currentMusicId = id;
                    currentMusicPos = pos;
                    boolean loaded = false;
                    try {
                        mMediaPlayer.setDataSource(url);
                        loaded = true;

                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // When the source cannot be set, STOP is broadcast and the player stays reset
                    // without a source.
                    if (!loaded) {
                        currentMusicUrl = "";
                        currentMusicId = "";
                        broadcastStop();
                        return;
                    }

                    try {
                        // prepareAsync returns at once; PLAY is broadcast now and again by
                        // PrepareListener once playback actually starts.
                        mMediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    broadcastPlay();
                }
            }
        }
    }

    /**
     * Synchronized with previous() because both change currentMusicPos. With 3 tracks at index 2,
     * a manual next goes to 0. An automatic next goes to 0 only if isLoop is set; otherwise the
     * index is reset to 0 and COMPLETE is broadcast.
     */
    private synchronized void next(boolean isManual) {
        // Cleared first so that play() reloads rather than resumes. For example, in a one-track
        // list, a manual next returns to index 0 with the same id and restarts the track from the
        // beginning.
        isprepared = false;
        MLog.i("next()");
        if (musicList != null) {
            int tempPosition = currentMusicPos + 1;
            if (tempPosition <= musicList.size() - 1) {
                currentMusicPos++;
                MLog.i("ss33333333333333");
                play(musicList, currentMusicPos);
            } else {
                if (isManual) {
                    currentMusicPos = 0;
                    MLog.i("ss444444444");
                    play(musicList, currentMusicPos);
                } else {
                    if (isLoop) {
                        currentMusicPos = 0;
                        MLog.i("ss5555555");
                        play(musicList, currentMusicPos);
                    } else {
                        MLog.i("ss6666666");
                        currentMusicPos = 0;
                        broadcastComplete(currentMusicPos);
                    }
                }

            }
        }
    }

    /**
     * Steps back one track and wraps from the first track to the last. With 3 tracks, index 0 goes
     * to 2.
     */
    private synchronized void previous() {
        if (musicList != null) {
            int tempPosition = currentMusicPos - 1;
            if (tempPosition >= 0) {
                currentMusicPos--;
                play(musicList, currentMusicPos);
            } else {
                currentMusicPos = musicList.size() - 1;
                play(musicList, currentMusicPos);
            }
        }
    }

    /**
     * pos is in milliseconds; the player is asked to seek whether or not it is prepared.
     */
    private void seekTo(int pos) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(pos);
        }
    }

    /**
     * Carries the detail and the current index so that receivers can tell which track is starting.
     */
    private void broadcastPlay() {
        Intent intent = new Intent();
        intent.setAction("com.mp3.update");
        intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_PLAY);
        intent.putExtra(INTENT_DATA_NEWSDETAIL, detail);
        intent.putExtra(INTENT_DATA_POSITION, currentMusicPos);
        sendBroadcast(intent);
    }

    private void broadcastResume() {
        Intent intent = new Intent();
        intent.setAction("com.mp3.update");
        intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_RESUME);
        intent.putExtra(INTENT_DATA_POSITION, currentMusicPos);
        intent.putExtra(INTENT_DATA_NEWSDETAIL, detail);
        sendBroadcast(intent);
    }

    private void broadcastStop() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_STOP);
        intent.setAction("com.mp3.update");
        sendBroadcast(intent);
    }

    /**
     * Calls stopSelf() before broadcasting, so every COMPLETE announcement comes with the service
     * shutting down and the player being released in onDestroy.
     */
    private void broadcastComplete(int position) {
        stopSelf();
        Intent intent = new Intent();
        intent.putExtra(INTENT_COMMEND_KEY, INTENT_COMMEND_COMPLETE);
        intent.setAction("com.mp3.update");
        intent.putExtra(INTENT_DATA_POSITION, position);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.i("ServiceOnDestroy()");
        // Nulling the static player ends the run() loop and makes isPlaying() return false.
        // Clearing the id makes the next PLAY load its track afresh.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        currentMusicId = "";
        currentMusicUrl = "";
    }

    /**
     * Static, so other code can query playback without binding. A missing player or a player that
     * throws both count as not playing.
     */
    public static boolean isPlaying() {
        boolean isPlaying;
        if (mMediaPlayer != null) {
            try {
                isPlaying = mMediaPlayer.isPlaying();
            } catch (Exception e) {
                isPlaying = false;
            }
        } else {
            isPlaying = false;
        }

        return isPlaying;
    }

    public static boolean isGoAhead() {
        return isGoAhead;
    }

    /**
     * position is a start offset in milliseconds; 0 skips the seek.
     */
    private final class PrepareListener implements
            MediaPlayer.OnPreparedListener {

        private int position;

        public PrepareListener(int position) {
            this.position = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            isprepared = true;
            if (position > 0) {
                mMediaPlayer.seekTo(position);
            }
            // The completion listener is reinstalled here because play() cleared it before
            // preparing.
            mMediaPlayer.setOnCompletionListener(new CompleteListener());
            mMediaPlayer.start();

            if (thread == null) {
                thread = new Thread(AudioService.this);
            }
            if (!thread.isAlive()) {
                thread.start();
            }
            broadcastPlay();
        }
    }

    /**
     * With isGoAhead set, the service moves on to the next track automatically. Otherwise the
     * index moves forward with wrap-around and COMPLETE carries it, so with 3 tracks ending at
     * index 1, the broadcast position is 2.
     */
    private final class CompleteListener implements
            MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (musicList != null) {

                if (isGoAhead) {
                    MLog.i("ss11111");
                    next(false);
                } else {
                    MLog.i("ss22222");
                    isprepared = false;
                    setNextMusicPosition();
                    broadcastComplete(currentMusicPos);
                }
            }
        }
    }

    private final class BufferListener implements
            MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    }

    private final class ErrorListener implements
            MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false makes MediaPlayer call the OnCompletionListener, if one is set, so
            // an error during playback goes through CompleteListener; isprepared is cleared first
            // to stop the progress broadcasts.
            isprepared = false;
            MLog.i("AudioServiceOnError()");
            return false;
        }

    }

    private class ExecuteTimerTask extends TimerTask {
        @Override
        public void run() {
            // Clears the timer field when the task runs.
            timer = null;
        }

    }

}
