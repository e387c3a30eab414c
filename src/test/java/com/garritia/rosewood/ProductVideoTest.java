/*
 * Adds a type-8 video to the P1001 record whose file the server lacks, opens the video tab, and
 * walks through play, previous, next and buffering. The playing helper waits until the VideoView
 * reports playing and the server has a request for the named media file, which ties each step to
 * one video. Buffering is driven by calling the fragment's onInfo directly, and home followed by
 * reopen sends the app to the background and back. The order of the steps sets which play state
 * each check expects.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.ui.fragment.VideoFragment;

import com.google.gson.JsonObject;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.host.PhoneHost;
import standin.server.AppServer;

/**
 * two type-5 videos and a type-8 one the server lacks: play, buffering figures, wrap-around, poor network;
 * buffering and the app's trips to the background keep the user's pause or play, and the next video starts at 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductVideoTest {

    @Test
    public void playSwitchAndPoorNetwork() {
        PhoneHost phone = AppFlow.start();
        // The record is edited before open, so the first load already lists three videos.
        JsonObject lost = new JsonObject();
        lost.addProperty("encryptUrl", "lost.mp4");
        lost.addProperty("type", 8);
        ProductFlow.product().getAsJsonArray("fileVos").add(lost);
        FurnitureInfoActivity info = ProductFlow.open(phone);
        AppFlow.click(phone, R.id.rl_video);
        assertEquals("1/3", ProductFlow.text(info, R.id.tv_video_position));

        // Play hides the play button and shows the buffering panel. Once the first video plays,
        // the panel reads 100 percent with a numeric speed and is hidden.
        AppFlow.click(phone, R.id.iv_play);
        assertEquals(View.GONE, info.findViewById(R.id.rl_play).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_buffer_loading).getVisibility());
        playing(phone, info, "video1.mp4");
        assertEquals("100", ProductFlow.text(info, R.id.tv_buffer_percentage));
        assertTrue(ProductFlow.text(info, R.id.tv_buffer_speed).matches("\\d+"));
        assertEquals(View.GONE, info.findViewById(R.id.ll_buffer_loading).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A single down event on the video frame shows the play controls, which hold the previous
        // and next buttons.
        info.findViewById(R.id.fl_video).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_play_control).getVisibility());
        // Previous from the first video wraps to the third, the missing file. The poor-network
        // toast must come within 32 s but not before about 30 s by System.currentTimeMillis, with
        // 29900 ms allowing for rounding.
        AppFlow.click(phone, R.id.rl_previous_video);
        long asked = System.currentTimeMillis();
        assertEquals("3/3", ProductFlow.text(info, R.id.tv_video_position));
        assertTrue(phone.until(() -> "当前网络状态不佳，无法播放产品视频".equals(PhoneHost.toast()), 32000));
        assertTrue(System.currentTimeMillis() - asked >= 29900);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_play).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.rl_black_bg).getVisibility());

        // Next wraps from 3 back to 1, and next again reaches the second video, which plays.
        AppFlow.click(phone, R.id.rl_next_video);
        assertEquals("1/3", ProductFlow.text(info, R.id.tv_video_position));
        AppFlow.click(phone, R.id.rl_next_video);
        assertEquals("2/3", ProductFlow.text(info, R.id.tv_video_position));
        playing(phone, info, "video2.mp4");

        VideoFragment fragment = (VideoFragment) info.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment).findFirst().get();
        VideoView video = info.findViewById(R.id.vv_produce_video);
        // While the user wants play, buffering start pauses the video and buffering end resumes
        // it. Switching to the photo tab stops playback, and a later buffering end must leave it
        // stopped.
        fragment.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertFalse(video.isPlaying());
        fragment.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(video.isPlaying());
        AppFlow.click(phone, R.id.rl_photo);
        fragment.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        fragment.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse("buffering ended against the user's pause", video.isPlaying());

        // On the video tab without pressing play, a trip to the background leaves the video
        // paused. Two nexts from the second video wrap to the first, which plays.
        AppFlow.click(phone, R.id.rl_video);
        phone.home();
        phone.reopen();
        assertFalse(video.isPlaying());
        AppFlow.click(phone, R.id.rl_next_video);
        AppFlow.click(phone, R.id.rl_next_video);
        playing(phone, info, "video1.mp4");
        // Two seconds of playback move the position past the start. The final check, under 1000 ms
        // on the next video, therefore shows the position was reset rather than carried over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.home();
        phone.reopen();
        assertTrue("playing when sent to the background, so playing on return", video.isPlaying());
        AppFlow.click(phone, R.id.rl_next_video);
        playing(phone, info, "video2.mp4");
        assertTrue("the next video starts at its beginning", video.getCurrentPosition() < 1000);
    }

    /**
     * Waits up to 3 s. Recorded paths accumulate, so a file fetched earlier already satisfies the
     * server half of the condition.
     */
    private static void playing(PhoneHost phone, FurnitureInfoActivity info, String file) {
        VideoView video = info.findViewById(R.id.vv_produce_video);
        assertTrue(phone.until(() -> video.isPlaying() && AppServer.start().paths.contains("/media/" + file), 3000));
    }
}
