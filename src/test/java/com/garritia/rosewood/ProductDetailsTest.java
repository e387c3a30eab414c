/*
 * Opens product P1001 through the reader and checks every field the screen shows. It then checks
 * that /product/info stops being asked once the screen is loaded, that tabs move the pager and
 * recolour the labels, and that scrolling hides the video frame. Replacing the server's record
 * with a sparse one before going back makes MainActivity's tag re-check open the product again
 * with that record. Logout from the second screen ends at LoginActivity and sends a /loginOff
 * request.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.ui.activity.LoginActivity;
import com.garritia.rosewood.ui.activity.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.host.PhoneHost;
import standin.server.AppServer;

/**
 * the product's fields, polling stopped, tabs, scrolling, back to MainActivity's tag re-check, which opens
 * the product again (now without most fields and without videos), and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    @Test
    public void detailsTabsScrollReturnAndLogout() {
        PhoneHost phone = AppFlow.start();
        FurnitureInfoActivity info = ProductFlow.open(phone);
        // The fields are compared as the tail of the screen text, so anything shown earlier on the
        // screen is ignored. The screen text is the failure message.
        assertTrue(phone.screen(), phone.screen().endsWith("[红木圈椅] [元] [38000] [红酸枝] [福建仙游] [山水纹] [赵鉴定] "
                + "[60×50×100] [cm] [12] [kg] [明式] [圈椅] [李师傅] [王师傅] [2016] [3年] [明式圈椅，榫卯结构，手工打磨。]"));
        // Counts /product/info requests now and again after 5500 ms. Equal counts mean no further
        // requests were made after the first reply.
        long asked = infoRequests();
        phone.run(5500);
        assertEquals(asked, infoRequests());

        // Tabs are clicked in the order detail photo, video, photo, which select pages 1, 2 and 0.
        // The labels are listed in page order, so labels[page] must be black only for the selected
        // page and gray for the rest.
        int[] tabs = {R.id.rl_detail_photo, R.id.rl_video, R.id.rl_photo};
        int[] labels = {R.id.tv_photo, R.id.tv_detail_photo, R.id.tv_video};
        int[] pages = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            AppFlow.click(phone, tabs[i]);
            assertEquals(pages[i], ((android.support.v4.view.ViewPager) info.findViewById(R.id.vp_produce_info)).getCurrentItem());
            for (int page = 0; page < labels.length; page++) {
                int colour = info.getResources().getColor(page == pages[i] ? R.color.text_black : R.color.text_gray);
                assertEquals(colour, ((TextView) info.findViewById(labels[page])).getCurrentTextColor());
            }
        }
        // At scroll 300 the video frame must be invisible, and at scroll 0 visible again.
        info.findViewById(R.id.sv_product_info).scrollTo(0, 300);
        assertEquals(View.INVISIBLE, info.findViewById(R.id.fl_video).getVisibility());
        info.findViewById(R.id.sv_product_info).scrollTo(0, 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.fl_video).getVisibility());

        // The sparse record has a name, two units, years2 of "0" and an empty file list. It has no
        // price, material, makers or videos.
        JsonObject sparse = new JsonObject();
        sparse.addProperty("name", "无名椅");
        sparse.addProperty("judgeUnit", "元");
        sparse.addProperty("weightUnit", "kg");
        sparse.addProperty("years2", "0");
        sparse.add("fileVos", new JsonArray());
        AppServer.start().data.products.put("P1001", sparse);
        AppFlow.click(phone, R.id.nav_btn_left);
        MainActivity main = phone.waitFor(MainActivity.class, 2000);
        // Back returns to MainActivity with action tagAuth, which opens a new product screen while
        // the old one finishes.
        assertEquals("tagAuth", main.getIntent().getStringExtra("action"));
        FurnitureInfoActivity again = ProductFlow.loaded(phone);
        assertTrue(info.isFinishing());
        // Only the video label and the name remain at the end of the screen text. Pressing play
        // with no video files gives a toast.
        assertTrue(phone.screen(), phone.screen().endsWith("[产品视频] [无名椅]"));
        AppFlow.click(phone, R.id.rl_video);
        AppFlow.click(phone, R.id.iv_play);
        assertTrue(phone.until(() -> "当前无产品视频".equals(PhoneHost.toast()), 1000));

        // The right nav button asks for confirmation. Confirming finishes the second product
        // screen, opens LoginActivity and sends /loginOff.
        AppFlow.click(phone, R.id.nav_btn_right);
        assertTrue(phone.screen(), phone.screen().endsWith("| dialog: [确定退出登录？] [取消] [确定]"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        assertNotNull(phone.waitFor(LoginActivity.class, 3000));
        assertTrue(again.isFinishing());
        assertTrue(phone.until(() -> AppServer.start().paths.contains("/loginOff"), 3000));
    }

    /**
     * Counts the recorded server paths equal to /product/info.
     */
    private static long infoRequests() {
        return AppServer.start().paths.stream().filter("/product/info"::equals).count();
    }
}
