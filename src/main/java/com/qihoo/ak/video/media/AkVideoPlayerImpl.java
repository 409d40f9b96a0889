/*
 * Plays one video in a FrameLayout: a TextureView supplies the surface, a MediaPlayer decodes, and
 * a BasePlayerController lies over both. Each MediaPlayer callback and each play, pause or release
 * call updates an integer state. changeState passes every change to the controller and,
 * translated, to the AkVideoListener. A MediaPlayer exists only between open and releasePlayer.
 * The surface may arrive before or after it, and whichever comes second attaches it. Only
 * releasePlayer returns the state to idle, the one state from which open makes a new MediaPlayer.
 */
package com.qihoo.ak.video.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;

/**
 * An ad's video: a MediaPlayer drawing on a TextureView, with its controller laid over it. The
 * player's states go to the controller and, as playback events, to the video listener:
 * -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while playing,
 * 6 buffering while paused, 8 completed.
 */
public class AkVideoPlayerImpl extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener {
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    private BasePlayerController controller;
    private AkVideoListener videoListener;
    private int state = 0;
    /**
     * True once onVideoStart has been sent since the last release.
     */
    private boolean started;
    /**
     * Set by every open call, even one that returns early; read when preparation ends.
     */
    private boolean startWhenPrepared;
    private boolean soundOn;
    /**
     * Default true, so prepareVideo starts playback unless setAutoPlay(false) is called first.
     */
    protected boolean autoPlay = true;

    public AkVideoPlayerImpl(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // The TextureView is added first, so a controller added later is drawn over it.
        addView(textureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * One controller at a time: the old one leaves the view tree before the new one, given its
     * player back-reference, is added.
     */
    public void setController(BasePlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.player = this;
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setVideoListener(AkVideoListener listener) {
        videoListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * @param soundOn true plays the video's sound, false mutes it
     */
    public void setSoundOn(boolean soundOn) {
        // The flag is kept so that open applies it to a MediaPlayer made later.
        this.soundOn = soundOn;
        if (mediaPlayer != null) {
            float volume = soundOn ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Prepares the video; it starts once prepared if autoplay is on.
     */
    public void prepareVideo() {
        open(autoPlay);
    }

    /**
     * Prepares the video and starts it once prepared.
     */
    public void startPlay() {
        open(true);
    }

    private void open(boolean start) {
        startWhenPrepared = start;
        // In any state but idle, a call only updates startWhenPrepared, which matters only while
        // preparing. For example, startPlay during state 1 makes the pending preparation start
        // playback.
        if (state != 0) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            // Without a surface yet, onSurfaceTextureAvailable attaches one later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setDataSource(videoPath);
            setSoundOn(soundOn);
            changeState(1);
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            Logger.devDebug("video " + videoPath + " failed: " + e);
            changeState(-1);
        }
    }

    /**
     * Starts or resumes playback; an idle player is prepared first.
     */
    public void play() {
        // Idle starts preparation. Prepared, paused, paused-buffering or completed start playback.
        // Preparing asks for a start once prepared. Playing, buffering and error do nothing. From
        // completed, MediaPlayer.start plays from the beginning, and because started is still true
        // the listener hears no new start.
        if (state == 0) {
            startPlay();
        } else if (state == 2 || state == 4 || state == 6 || state == 8) {
            mediaPlayer.start();
            changeState(3);
        } else if (state == 1) {
            startWhenPrepared = true;
        }
    }

    public void resume() {
        // Only a plain pause resumes; a paused player that is buffering (6) stays as it is.
        if (state == 4) {
            play();
        }
    }

    public void pause() {
        if (state == 3 || state == 5) {
            mediaPlayer.pause();
            changeState(4);
        }
    }

    public boolean isPlaying() {
        return state == 3 || state == 5;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public boolean isFinished() {
        return state == 8;
    }

    public int getDuration() {
        // Zero before preparation ends and in the error state, since -1, 0 and 1 are all below 2.
        return mediaPlayer != null && state >= 2 ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && state >= 2 ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * Receives the player's outside events, e.g. an early exit; they reach the video listener as
     * an error.
     */
    public PlayerCallback getPlayerCallback() {
        // Every event, whatever its text, reaches the listener as onVideoError with code 1 and the
        // event text as the message.
        return event -> {
            if (videoListener != null) {
                videoListener.onVideoError(1, event);
            }
        };
    }

    /**
     * Frees the MediaPlayer and returns to idle; the controller is reset.
     */
    public void releasePlayer() {
        // state is set directly, not through changeState, so neither onPlayStateChanged nor the
        // listener hears of it; the controller gets onReset instead. Clearing started makes the
        // next playback report onVideoStart again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = 0;
        started = false;
        if (controller != null) {
            controller.onReset();
        }
    }

    private void changeState(int newState) {
        // previous and newState are captured, so the dispatched notification reports this change
        // even if state moves on first. Duration and position, though, are read when it runs.
        int previous = state;
        state = newState;
        AppContext.runDispatched(() -> {
            if (controller != null) {
                controller.onPlayStateChanged(newState);
            }
            notifyListener(previous, newState);
        });
    }

    /**
     * Branch order matters. The first 3 after a release reports start, a later 3 coming from 4
     * reports continue, and 3 coming from buffering or completion reports nothing. Example:
     * autoplay gives onVideoLoad then onVideoStart(duration), pause gives onVideoPaused(position),
     * and play gives onVideoContinue(position).
     */
    private void notifyListener(int previous, int newState) {
        if (videoListener == null) {
            return;
        }
        if (newState == 2) {
            videoListener.onVideoLoad();
        } else if (newState == 3 && !started) {
            started = true;
            videoListener.onVideoStart(getDuration());
        } else if (newState == 3 && previous == 4) {
            videoListener.onVideoContinue(getCurrentPosition());
        } else if (newState == 4) {
            videoListener.onVideoPaused(getCurrentPosition());
        } else if (newState == 8) {
            videoListener.onVideoCompleted(getDuration());
        } else if (newState == -1) {
            videoListener.onVideoError(-1, "video error");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // State 2 is set before start, so the listener hears load before start.
        changeState(2);
        if (startWhenPrepared) {
            mp.start();
            changeState(3);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        changeState(8);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        changeState(-1);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering remembers a pause: playing 3 goes to 5 and back to 3, while paused 4 goes to 6
        // and back to 4.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            changeState(state == 4 ? 6 : 5);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            changeState(state == 6 ? 4 : 3);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player stops drawing to the surface before it goes; returning true lets the
        // TextureView release its SurfaceTexture.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
