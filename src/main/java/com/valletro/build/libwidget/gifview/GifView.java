/*
 * Shows a GIF inside an ImageView. setGifImage starts a background thread running a GifDecoder,
 * and every decoder callback is posted to the main thread. On the main thread, parseReturn turns
 * the decoded frames into Bitmaps with syncFrames and starts the frame timer. The timer runs
 * nextFrame and showNextFrame, which advances one frame and re-arms itself through schedule.
 * Playback stops at the end of a pass unless looping is on, and destroy stops everything and frees
 * the bitmaps.
 */
package com.valletro.build.libwidget.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * An ImageView that decodes a GIF on a background thread and plays its frames. The image type
 * decides what shows while decoding: WAIT_FINISH nothing until all frames are read,
 * SYNC_DECODER each frame as it arrives, COVER the first frame until the rest are read.
 */
public class GifView extends ImageView implements GifAction {

    /** Shortest frame time, for frames whose delay is 0 or tiny. */
    private static final int MIN_DELAY = 100;

    /**
     * Runs on the main looper, so all bitmap and view work, and every change to bitmaps and
     * current, happens on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GifImageType imageType = GifImageType.SYNC_DECODER;
    private boolean loop;
    private boolean paused;
    private volatile boolean decodeFinished;
    private GifDecoder decoder;
    private Thread decodeThread;
    /**
     * Entry i is the bitmap of decoder.frames.get(i); the array only grows, through syncFrames.
     */
    private Bitmap[] bitmaps = new Bitmap[0];
    /**
     * -1 means no frame is shown yet, and schedule then arms nothing.
     */
    private int current = -1;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
        }
    };

    public GifView(Context context) {
        super(context);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    /** Plays the animation again and again instead of once. */
    public void setLoopAnimation() {
        loop = true;
    }

    /** Decodes gif (the file's bytes) and starts playing it. */
    public void setGifImage(byte[] gif) {
        // Removes any pending frame and interrupts the old decode before its state is reset.
        stopDecoding();
        decodeFinished = false;
        paused = false;
        current = -1;
        bitmaps = new Bitmap[0];
        final GifDecoder d = new GifDecoder(gif);
        decoder = d;
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                d.decode(new GifAction() {
                    @Override
                    public void parseReturn(final int result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Callbacks from a decode that setGifImage has replaced, or that
                                // destroy has cleared, are dropped here.
                                if (decoder == d) {
                                    GifView.this.parseReturn(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void loopEnd() {
                    }
                });
            }
        }, "gif-decoder");
        decodeThread.start();
    }

    /** Decoder progress, on the main thread. */
    @Override
    public void parseReturn(int result) {
        if (result == RETURN_FIRST) {
            // WAIT_FINISH shows nothing yet. COVER shows frame 0 but arms no timer, so that frame
            // stays until RETURN_FINISH.
            if (imageType != GifImageType.WAIT_FINISH) {
                syncFrames();
                showFrame(0);
                if (imageType == GifImageType.SYNC_DECODER) {
                    schedule();
                }
            }
        } else if (result == RETURN_FINISH) {
            decodeFinished = true;
            syncFrames();
            // This branch applies when nothing is shown yet, as with WAIT_FINISH.
            if (current < 0) {
                showFrame(0);
            }
            schedule();
        }
    }

    /** One pass of the animation has ended. */
    @Override
    public void loopEnd() {
        if (!loop) {
            // Only marks the view paused; schedule and showNextFrame then stop, so the last frame
            // stays shown.
            paused = true;
        }
    }

    public void pauseGifAnimation() {
        paused = true;
        handler.removeCallbacks(nextFrame);
    }

    /** Stops decoding and playing and lets go of the frames. */
    public void destroy() {
        stopDecoding();
        decoder = null;
        setImageDrawable(null);
        for (Bitmap b : bitmaps) {
            if (b != null) {
                // The drawable is cleared first, so the view no longer draws a recycled bitmap.
                b.recycle();
            }
        }
        bitmaps = new Bitmap[0];
        current = -1;
    }

    private void stopDecoding() {
        handler.removeCallbacks(nextFrame);
        if (decodeThread != null) {
            // GifDecoder checks for interruption only between blocks, so the thread may finish its
            // current image first.
            decodeThread.interrupt();
            decodeThread = null;
        }
    }

    /** Turns the frames decoded so far into bitmaps. */
    private void syncFrames() {
        GifDecoder d = decoder;
        if (d == null) {
            return;
        }
        int n;
        synchronized (d.frames) {
            // The size is read under the same lock the decoder uses when it adds a frame.
            n = d.frames.size();
        }
        if (n <= bitmaps.length) {
            return;
        }
        Bitmap[] next = new Bitmap[n];
        System.arraycopy(bitmaps, 0, next, 0, bitmaps.length);
        // Only frames added since the last call are converted; earlier bitmaps are reused.
        for (int i = bitmaps.length; i < n; i++) {
            GifDecoder.Frame f;
            synchronized (d.frames) {
                f = d.frames.get(i);
            }
            // Each frame holds width*height pixels, which matches the bitmap size made here.
            next[i] = Bitmap.createBitmap(f.pixels, d.width, d.height, Bitmap.Config.ARGB_8888);
        }
        bitmaps = next;
    }

    private void showFrame(int i) {
        if (i < bitmaps.length) {
            current = i;
            setImageBitmap(bitmaps[i]);
        }
    }

    private void schedule() {
        handler.removeCallbacks(nextFrame);
        if (paused || current < 0 || decoder == null) {
            return;
        }
        int delay;
        synchronized (decoder.frames) {
            delay = decoder.frames.get(current).delay;
        }
        // A delay of 0 or 50 ms becomes 100 ms, while 200 ms is kept.
        handler.postDelayed(nextFrame, Math.max(delay, MIN_DELAY));
    }

    private void showNextFrame() {
        if (!decodeFinished) {
            syncFrames();
        }
        int next = current + 1;
        // With 3 bitmaps and current at 2, next is 3: before decoding ends, the timer just waits;
        // after it, the pass ends and playback goes back to frame 0.
        if (next >= bitmaps.length) {
            if (!decodeFinished) {
                schedule(); // wait for the decoder
                return;
            }
            loopEnd();
            next = 0;
        }
        // A single-frame image is never rescheduled, so it stays still.
        if (!paused && bitmaps.length > 1) {
            showFrame(next);
            schedule();
        }
    }
}
