// Stands in for Vitamio's VideoView (a native player): reads the video URL, then reports buffering and prepared; no picture.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnInfoListener infoListener;
    /** Counts setVideoPath/stopPlayback calls, so a stale read reports nothing. */
    private int generation;
    private boolean valid;
    private boolean playing;
    private int bufferPercentage;
    private long position;
    private long startedAt;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the whole URL on a background thread; on failure nothing is reported. */
    public void setVideoPath(final String path) {
        final int current = ++generation;
        valid = playing = false;
        bufferPercentage = 0;
        position = 0;
        new Thread(() -> {
            long begin = SystemClock.elapsedRealtime();
            long bytes = 0;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes += n;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                android.util.Log.w("VideoView", "video read failed: " + path, e);
                return;
            }
            final int speed = (int) (bytes * 1000 / 1024 / Math.max(1, SystemClock.elapsedRealtime() - begin));
            // Buffering and prepared are reported only after the whole file has been read, whereas
            // Vitamio's native player reports them while streaming and draws the picture.
            mainHandler.post(() -> {
                if (current != generation) {
                    return;
                }
                info(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                bufferPercentage = 100;
                info(901, speed);
                info(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                valid = true;
                if (preparedListener != null) {
                    // Passes null where Vitamio's VideoView gives the listener its MediaPlayer.
                    preparedListener.onPrepared(null);
                }
            });
        }).start();
    }

    private void info(int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(null, what, extra);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public long getCurrentPosition() {
        // Position is elapsed clock time since start(), with no limit at the video's length,
        // unlike Vitamio, which reports the decoder's position.
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        generation++;
        valid = playing = false;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    /** The stand-in never reaches the end of a video. */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    /**
     * Ignored here; Vitamio attaches the controller to the view.
     */
    public void setMediaController(MediaController controller) {
    }

    public void setBufferSize(int bufferSize) {
    }

    public void setVideoLayout(int layout, float aspectRatio) {
    }
}
