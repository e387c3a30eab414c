package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.ui.activity.LoginActivity;
import com.garritia.rosewood.ui.activity.MainActivity;
import com.garritia.rosewood.ui.widget.NoScrollViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.host.PhoneHost;
import standin.server.AppServer;

/**
 * J6: the product's fields, polling stopped, tabs, scrolling, back to MainActivity's tag re-check, which opens
 * the product again (now without most fields and without videos), and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    private static final int[] FIELDS = {R.id.tv_produce_name, R.id.tv_produce_price, R.id.tv_produce_price_unit,
            R.id.tv_produce_material, R.id.tv_produce_locality, R.id.tv_produce_texture, R.id.tv_produce_surveyor,
            R.id.tv_produce_size, R.id.tv_produce_size_unit, R.id.tv_produce_weight, R.id.tv_produce_weight_unit,
            R.id.tv_produce_style1, R.id.tv_produce_style2, R.id.tv_produce_maker1, R.id.tv_produce_maker2,
            R.id.tv_produce_years1, R.id.tv_produce_years2, R.id.tv_produce_introduce};

    @Test
    public void detailsTabsScrollReturnAndLogout() {
        PhoneHost phone = AppFlow.start();
        ProductFlow.product().addProperty("years2", "30");
        FurnitureInfoActivity info = ProductFlow.open(phone);
        assertEquals("红木圈椅|38000|元|红酸枝|福建仙游|山水纹|赵鉴定|60×50×100|cm|12|kg|明式|圈椅|李师傅|王师傅|2016|30年|"
                + "明式圈椅，榫卯结构，手工打磨。", fields(info));
        long asked = infoRequests();
        phone.run(5500);
        assertEquals(asked, infoRequests());

        NoScrollViewPager pager = info.findViewById(R.id.vp_produce_info);
        int[] tabs = {R.id.rl_detail_photo, R.id.rl_video, R.id.rl_photo};
        int[] labels = {R.id.tv_photo, R.id.tv_detail_photo, R.id.tv_video};
        int[] pages = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            AppFlow.click(phone, tabs[i]);
            assertEquals(pages[i], pager.getCurrentItem());
            for (int page = 0; page < labels.length; page++) {
                int colour = info.getResources().getColor(page == pages[i] ? R.color.text_black : R.color.text_gray);
                assertEquals(colour, ((TextView) info.findViewById(labels[page])).getCurrentTextColor());
            }
        }
        View video = info.findViewById(R.id.fl_video);
        info.findViewById(R.id.sv_product_info).scrollTo(0, 300);
        assertEquals(View.INVISIBLE, video.getVisibility());
        info.findViewById(R.id.sv_product_info).scrollTo(0, 0);
        assertEquals(View.VISIBLE, video.getVisibility());

        JsonObject sparse = new JsonObject();
        sparse.addProperty("name", "无名椅");
        sparse.addProperty("judgeUnit", "元");
        sparse.addProperty("formatUnit", "cm");
        sparse.addProperty("years2", "0");
        sparse.add("fileVos", new com.google.gson.JsonArray());
        AppServer.start().data.products.put("P1001", sparse);
        AppFlow.click(phone, R.id.nav_btn_left);
        MainActivity main = phone.waitFor(MainActivity.class, 2000);
        assertNotNull(main);
        assertEquals("tagAuth", main.getIntent().getStringExtra("action"));
        FurnitureInfoActivity again = ProductFlow.loaded(phone);
        assertTrue(info.isFinishing());
        assertEquals("无名椅|||||||||||||||||", fields(again));
        AppFlow.click(phone, R.id.rl_video);
        AppFlow.click(phone, R.id.iv_play);
        assertTrue(phone.until(() -> "当前无产品视频".equals(PhoneHost.toast()), 1000));

        AppFlow.click(phone, R.id.nav_btn_right);
        assertTrue(phone.screen(), phone.screen().contains("[取消] [确定]"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
        assertNotNull(phone.waitFor(LoginActivity.class, 3000));
        assertTrue(phone.until(() -> AppServer.start().paths.contains("/loginOff"), 3000));
    }

    private static long infoRequests() {
        return AppServer.start().paths.stream().filter("/product/info"::equals).count();
    }

    private static String fields(FurnitureInfoActivity info) {
        StringBuilder out = new StringBuilder();
        for (int id : FIELDS) {
            out.append(out.length() > 0 ? "|" : "").append(ProductFlow.text(info, id));
        }
        return out.toString();
    }
}
