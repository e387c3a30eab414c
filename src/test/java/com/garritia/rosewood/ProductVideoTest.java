package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;

import com.google.gson.JsonObject;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.PhoneHost;
import standin.server.AppServer;

/** J8: two type-5 videos and a type-8 one the server lacks: play, buffering figures, wrap-around, poor network. */
@RunWith(RobolectricTestRunner.class)
public class ProductVideoTest {

    @Test
    public void playSwitchAndPoorNetwork() {
        PhoneHost phone = AppFlow.start();
        JsonObject lost = new JsonObject();
        lost.addProperty("encryptUrl", "lost.mp4");
        lost.addProperty("type", 8);
        ProductFlow.product().getAsJsonArray("fileVos").add(lost);
        FurnitureInfoActivity info = ProductFlow.open(phone);
        AppFlow.click(phone, R.id.rl_video);
        assertEquals("1/3", ProductFlow.text(info, R.id.tv_video_position));

        AppFlow.click(phone, R.id.iv_play);
        assertEquals(View.GONE, info.findViewById(R.id.rl_play).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_buffer_loading).getVisibility());
        playing(phone, info, "video1.mp4");
        assertEquals("100", ProductFlow.text(info, R.id.tv_buffer_percentage));
        assertTrue(ProductFlow.text(info, R.id.tv_buffer_speed).matches("\\d+"));
        assertEquals(View.GONE, info.findViewById(R.id.ll_buffer_loading).getVisibility());

        long now = SystemClock.uptimeMillis();
        info.findViewById(R.id.fl_video).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_play_control).getVisibility());
        AppFlow.click(phone, R.id.rl_previous_video);
        long asked = System.currentTimeMillis();
        assertEquals("3/3", ProductFlow.text(info, R.id.tv_video_position));
        assertTrue(phone.until(() -> "当前网络状态不佳，无法播放产品视频".equals(PhoneHost.toast()), 32000));
        assertTrue(System.currentTimeMillis() - asked >= 29900);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_play).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.rl_black_bg).getVisibility());

        AppFlow.click(phone, R.id.rl_next_video);
        assertEquals("1/3", ProductFlow.text(info, R.id.tv_video_position));
        AppFlow.click(phone, R.id.rl_next_video);
        assertEquals("2/3", ProductFlow.text(info, R.id.tv_video_position));
        playing(phone, info, "video2.mp4");
    }

    private static void playing(PhoneHost phone, FurnitureInfoActivity info, String file) {
        VideoView video = info.findViewById(R.id.vv_produce_video);
        assertTrue(phone.until(() -> video.isPlaying() && AppServer.start().paths.contains("/media/" + file), 3000));
    }
}
