/*
 * Player control bar for a news item's audio list, with play/stop, previous/next, a seek bar, a
 * time label and a continue-play switch, all forwarding to the AudioManager singleton.
 * setMusicList builds the track list from the article type and calls init. init attaches the
 * layout once, sets up the buttons for type 12 or 4, then either shows a track as already playing
 * or starts playback, and only then wires the listeners. Playback state returns through a
 * broadcast receiver registered in onCreate and unregistered in onDestory. isDuringTime throttles
 * user commands, dropping any that arrive within 100 ms of an accepted one.
 */
package com.cyvavel.activity.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.audio.AudioService;
import com.cyvavel.audio.UIHelper;
import com.cyvavel.entry.Music;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.manager.AudioManager;
import com.cyvavel.utils.AudioUtils;
import com.cyvavel.utils.MLog;
import com.cyvavel.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Mp3View extends RelativeLayout implements UIHelper {
	/**
	 * Because this is true, doIsAutoPlay and the start broadcasts always switch the control to its
	 * playing state.
	 */
	public static final boolean AUTO_PLAY = true;
	/**
	 * Length in milliseconds of the window during which isDuringTime rejects further commands.
	 */
	public static final long INTERVAL_TIME = 100;
	private Context context;
	private NewsDetail detail;
	private View view;
	/**
	 * Compared with AudioService.currentMusicId in init to tell whether this list is already
	 * playing.
	 */
	private String currentMusicId = "";// 当前播放的是哪首歌？
	private ArrayList<Music> musicUrls;
	private CheckBox cb_playOrStop;
	private Button btn_preious, btn_next,btn_share,btn_comment;
	/**
	 * Latest seek bar value, sent to the player only when the drag ends.
	 */
	private int mProgress;
	private int position;
	private TextView tv_time;
	private SeekBar seek_bar;
	/**
	 * True while the user drags the seek bar; progress broadcasts leave the bar alone meanwhile.
	 */
	private boolean isTracking = false;
	private CheckBox cb_go_ahead;
	/**
	 * Set on the UI thread and cleared by the Timer's own thread.
	 */
	private boolean isDuringTime = false;
	private Timer timer;

	public Mp3View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		findView();
	}

	/**
	 * position indexes musicUrls and has to lie inside it. Article types other than 4 or 12 leave
	 * musicUrls unchanged, which is null on a first call, so init is skipped. A non-numeric type
	 * makes parseInt throw.
	 */
	public void setMusicList(NewsDetail detail, int position) {
		if (detail != null) {
			this.detail = detail;
			this.position = position;
			if (!TextUtils.isEmpty(detail.getArticle().getType())) {
				if (Integer.parseInt(detail.getArticle().getType()) == 4) {
					musicUrls = AudioUtils.getMusicList(detail);
				} else if (Integer.parseInt(detail.getArticle().getType()) == 12) {
					musicUrls = AudioUtils.getMusicListForSubject(detail);
				}
			}
			if (musicUrls != null && musicUrls.size() > 0) {
				// For example, position 2 in a three-track list takes the third track's id.
				currentMusicId = musicUrls.get(position).getId();
				init();
			}
		}
	}

	private void doIsAutoPlay() {
		if (AUTO_PLAY) {
			// An unchecked box means playing and shows the stop drawable. On the first init the
			// listener is not attached yet, so this setChecked does not trigger a second play.
			cb_playOrStop.setChecked(false);
			cb_playOrStop.setButtonDrawable(R.drawable.listen_stop_yes);
			AudioManager.getInstance(context).play(detail, position);
		}
	}

	private void findView() {
		// Inflated without a parent and attached later in init; tv_time and seek_bar are looked up
		// only in setListener, so they stay null until then.
		view = LayoutInflater.from(context).inflate(R.layout.layout_listen_mp3, null);
		cb_playOrStop = (CheckBox) view.findViewById(R.id.cb_playOrStop);
		btn_preious = (Button) view.findViewById(R.id.btn_previous);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		cb_go_ahead = (CheckBox) view.findViewById(R.id.cb_go_ahead);
		btn_share=(Button)view.findViewById(R.id.btn_share);
		btn_comment=(Button)view.findViewById(R.id.btn_comment);
	}

	private void init() {
		// The layout is attached only on the first non-empty setMusicList; later calls just update
		// detail, position, musicUrls and currentMusicId.
		if (getChildCount() == 0) {
			if (AudioService.isGoAhead()) {
				cb_go_ahead.setChecked(true);
			} else {
				cb_go_ahead.setChecked(false);
			}
			if (Integer.parseInt(detail.getArticle().getType()) == 12) {
				//专题播放
				cb_go_ahead.setVisibility(View.VISIBLE);
				btn_share.setVisibility(View.GONE);
				btn_comment.setVisibility(View.GONE);
				//当列表只有一首歌时
				if (musicUrls != null && musicUrls.size() == 1) {
					btn_preious.setBackgroundResource(R.drawable.listen_previous_no);
					btn_next.setBackgroundResource(R.drawable.listen_next_no);
					btn_preious.setEnabled(false);
					btn_next.setEnabled(false);
				} else {
					//当列表歌曲有1首以上时
					btn_preious.setBackgroundResource(R.drawable.listen_previous_yes);
					btn_next.setBackgroundResource(R.drawable.listen_next_yes);
					btn_preious.setEnabled(true);
					btn_next.setEnabled(true);
				}
			} else if (Integer.parseInt(detail.getArticle().getType()) == 4) {
				//一键播放
				cb_go_ahead.setVisibility(View.GONE);
				btn_share.setVisibility(View.VISIBLE);
				btn_comment.setVisibility(View.VISIBLE);
				// For type 4 a single track hides previous and next with INVISIBLE, which keeps
				// their space; type 12 keeps them visible but disabled.
				if (musicUrls != null && musicUrls.size() == 1) {
					btn_preious.setBackgroundResource(R.drawable.listen_previous_no);
					btn_next.setBackgroundResource(R.drawable.listen_next_no);
					btn_preious.setVisibility(View.INVISIBLE);
					btn_next.setVisibility(View.INVISIBLE);
					btn_preious.setEnabled(false);
					btn_next.setEnabled(false);
				} else {
					btn_preious.setVisibility(View.VISIBLE);
					btn_next.setVisibility(View.VISIBLE);
					btn_preious.setBackgroundResource(R.drawable.listen_previous_yes);
					btn_next.setBackgroundResource(R.drawable.listen_next_yes);
					btn_preious.setEnabled(true);
					btn_next.setEnabled(true);
				}
			}
			addView(view);
			// A subject id counts as already playing when any track of the same subject is
			// playing; other ids need an exact match.
			if (AudioUtils.isListenSubjectId(currentMusicId)) {
				if (AudioUtils.isListenSubjectId(AudioService.currentMusicId) && AudioService.isPlaying()) {
					if (AudioUtils.getSubjectId(currentMusicId).equals(AudioUtils.getSubjectId(AudioService.currentMusicId))) {
						// 同一个专题
						cb_playOrStop.setChecked(false);
						cb_playOrStop.setButtonDrawable(R.drawable.listen_stop_yes);
					} else {
						doIsAutoPlay();
					}
				} else {
					doIsAutoPlay();
				}
			} else {
				if (AudioService.currentMusicId.equals(currentMusicId) && AudioService.isPlaying()) {
					cb_playOrStop.setChecked(false);
					cb_playOrStop.setButtonDrawable(R.drawable.listen_stop_yes);
				} else {
					doIsAutoPlay();
				}
			}
			// Listeners are attached after the play state is set, so the setChecked calls above
			// cannot start playback through checkedChangeListener.
			setListener();
		}

	}

	private void setListener() {
		btn_preious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This click takes the 100 ms window, so if setChecked(false) fires
				// checkedChangeListener, its own isDuringTime check returns true and it does not
				// issue a second play.
				if (!isDuringTime()) {
					AudioManager.getInstance(context).previous();
					cb_playOrStop.setChecked(false);
				}
			}
		});
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MLog.i("btn_next onClick()");
				if (!isDuringTime()) {
					AudioManager.getInstance(context).next();
					cb_playOrStop.setChecked(false);
				}
			}
		});
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		cb_playOrStop.setOnCheckedChangeListener(checkedChangeListener);

		seek_bar = (SeekBar) view.findViewById(R.id.seek_bar);
		seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isTracking = false;
				if (!isDuringTime()) {
					// Sends mProgress, the last value reported by onProgressChanged during the
					// drag.
					AudioManager.getInstance(context).seekTo(mProgress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isTracking = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mProgress = progress;
			}
		});
		cb_go_ahead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					AudioManager.getInstance(context).setGoAhead();
				} else {
					AudioManager.getInstance(context).setNotGoAhead();
				}
			}
		});
	}

	/**
	 * Checked means stopped and unchecked means playing. The receiver's setChecked calls also
	 * reach this listener, so they stop or play unless they fall inside the 100 ms window.
	 */
	CheckBox.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!isDuringTime()) {
				MLog.i("onCheckedChanged isChecked=" + isChecked);
				if (isChecked) {
					AudioManager.getInstance(context).stop();
					cb_playOrStop.setButtonDrawable(R.drawable.listen_play_yes);
				} else {
					AudioManager.getInstance(context).play(detail, position);
					cb_playOrStop.setButtonDrawable(R.drawable.listen_stop_yes);
				}
			}
		}
	};

	public View getView() {
		return view;
	}

	public CheckBox getCb_playOrStop() {
		return cb_playOrStop;
	}

	public Button getBtn_preious() {
		return btn_preious;
	}

	public Button getBtn_next() {
		return btn_next;
	}

	public TextView getTv_time() {
		return tv_time;
	}

	private Mp3Reciever receiver;

	@Override
	public void onCreate() {
		if (receiver == null) {
			receiver = new Mp3Reciever();
		}
		final IntentFilter intentFilter = new IntentFilter("com.mp3.update");
		// Each onCreate registers again, so calls have to be paired with onDestory;
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestory() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		if (tv_time != null)
			tv_time.setText("");

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onstop() {

	}

	private class Mp3Reciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			// Commands are told apart only by this integer extra; a missing extra gives 0, which
			// matches no case.
			int commend = intent.getIntExtra("commend", 0);
			switch (commend) {
			case 1000:
			case 1002:
				// These commands update the item the play button will replay and show the control
				// as playing.
				detail = (NewsDetail) intent.getExtras().get("news_detail");
				position = intent.getIntExtra("position", 0);
				if (AUTO_PLAY) {
					if (cb_playOrStop != null) {
						cb_playOrStop.setChecked(false);
						cb_playOrStop.setButtonDrawable(R.drawable.listen_stop_yes);
					}
				}
				break;
			case 1001:
				if (cb_playOrStop != null)
					cb_playOrStop.setChecked(true);
				break;
			case 1005:
				final int seeking_position = intent.getIntExtra("seeking_position", 0);
				final int seeking_max = intent.getIntExtra("seeking_max", 0);
				if (tv_time != null) {
					// Shows both values through TimeUtils.toTime, separated by a slash.
					tv_time.setText(TimeUtils.toTime(seeking_position) + "/" + TimeUtils.toTime(seeking_max));
				}
				if (seek_bar != null) {
					// Progress updates are skipped while the user drags the seek bar, so the thumb
					// does not jump. Max goes first so the position is not clamped to an older max.
					if (!isTracking) {
						// Max is set before progress so that the new position is not clamped to an
						// older, smaller max.
						seek_bar.setMax(seeking_max);
						seek_bar.setProgress(seeking_position);
					}
				}
				break;
			case 1006:
				// The Handler binds to the looper of the thread running onReceive, so the reset
				// runs there 300 ms later, reading the captured intent.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						position = intent.getIntExtra("position", 0);
						if (seek_bar != null) {
							seek_bar.setProgress(0);
						}
						if (cb_playOrStop != null) {
							cb_playOrStop.setChecked(true);
						}
						if (tv_time != null) {
							tv_time.setText("");
						}
					}
				}, 300);
				break;
			}
		}
	}

	public Button getBtn_share() {
		return btn_share;
	}

	public Button getBtn_comment() {
		return btn_comment;
	}

	public void setOnBtn_shareOnClickListener(OnClickListener listener) {
		btn_share.setOnClickListener(listener);
	}

	public void setOnBtn_commentOnClickListener(OnClickListener listener) {
		btn_comment.setOnClickListener(listener);
	}

	/**
	 * The first call returns false and opens a 100 ms window, and calls inside it return true. For
	 * example, clicks at 0 ms and 150 ms are accepted, while one at 50 ms is dropped.
	 */
	private boolean isDuringTime() {
		boolean result = true;
		MLog.i("isDuringTime=" + isDuringTime);
		if (!isDuringTime) {
			isDuringTime = true;
			timer = new Timer();
			timer.schedule(new ExecuteTimerTask(), INTERVAL_TIME);
			result = false;
		}
		return result;
	}

	private class ExecuteTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's background thread after INTERVAL_TIME and reopens the control to
			// commands.
			isDuringTime = false;
		}
	}

}
