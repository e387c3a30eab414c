/*
 * Shows the product's detail photos in a ViewPager, or a default image when there are none.
 * initDataView reads the files and media domain from the host FurnitureInfoActivity and builds
 * thumbnail and full URL lists with FileUrlBuilder. When the result is non-empty, it hides the
 * default image, installs ThumbnailPagerAdapter and DetailPhotoPageListener, and starts the pager
 * near the middle of the int range. isUpdate records whether this has happened, so updateView
 * retries only until photos have been shown.
 */
package com.garritia.rosewood.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.garritia.rosewood.R;
import com.garritia.rosewood.api.account.FileUrlBuilder;
import com.garritia.rosewood.bean.ProductInfo.FileVo;
import com.garritia.rosewood.ui.activity.FurnitureInfoActivity;
import com.garritia.rosewood.ui.gallery.ThumbnailPagerAdapter;

import java.util.List;

/**
 * 详情图片展示Fragment
 */
public class DetailPhotoFragment extends BaseFragment {
    /**
     * 产品管理类
     */
    private FileUrlBuilder fileUrlBuilder;

    private ImageView iv_detail_photo_default;
    private FrameLayout fl_detail_photo;
    private ViewPager vp_produce_detail_photo;
    /**
     * Package-private so that DetailPhotoPageListener can rewrite the index label.
     */
    TextView tv_detail_photo_position;
    private ThumbnailPagerAdapter detailPhotoAdapter;

    private List<String> detailPhotoThumbUrlList;
    private List<String> detailPhotoUrlList;
    /**
     * True until a non-empty photo list has been shown.
     */
    private boolean isUpdate = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_photo, container, false);
        initView(view);
        initDataView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        iv_detail_photo_default = view.findViewById(R.id.iv_detail_photo_default);
        fl_detail_photo = view.findViewById(R.id.fl_detail_photo);
        vp_produce_detail_photo = view.findViewById(R.id.vp_produce_detail_photo);
        tv_detail_photo_position = view.findViewById(R.id.tv_detail_photo_position);
        iv_detail_photo_default.setScaleType(ScaleType.FIT_XY);
    }

    /**
     * 初始化数据
     */
    private void initDataView() {
        fileUrlBuilder = FileUrlBuilder.getInstance();
        // 获取产品图片文件地址列表
        if (getActivity() != null) {
            // The host must be FurnitureInfoActivity; any other activity makes these casts throw
            // ClassCastException.
            List<FileVo> fileVos = ((FurnitureInfoActivity) getActivity()).getFileVos();
            String mediaDomain = ((FurnitureInfoActivity) getActivity()).getMediaDomain();
            // The same files and domain are built twice, with the last argument true for
            // thumbnails and false for full URLs; the adapter receives both lists.
            detailPhotoThumbUrlList = fileUrlBuilder.buildFileUrls(fileVos, mediaDomain, 2, true);
            detailPhotoUrlList = fileUrlBuilder.buildFileUrls(fileVos, mediaDomain, 2, false);
        }
        // 如果缩略图地址列表有数据，就显示第一张图片；显示选中图片索引和图片总数；默认图片隐藏；设置图片轮播滑动事件
        if (detailPhotoThumbUrlList != null && !detailPhotoThumbUrlList.isEmpty()) {
            // Cleared first, so later updateView calls leave the adapter and listener as they are.
            isUpdate = false;
            iv_detail_photo_default.setVisibility(View.GONE);
            fl_detail_photo.setVisibility(View.VISIBLE);
            // 初始化产品详情图片适配器
            detailPhotoAdapter = new ThumbnailPagerAdapter(getActivity(), detailPhotoThumbUrlList, detailPhotoUrlList);
            // 设置图片轮播View的适配器
            vp_produce_detail_photo.setAdapter(detailPhotoAdapter);
            // 从中间位置开始，使图片可以向两个方向循环滑动
            int initialPositionIndex = 1073741823 - 1073741823 % detailPhotoThumbUrlList.size();
            // Subtracting the remainder makes the start index a multiple of the list size, so it
            // maps to photo 0 and matches the 1/count label. With 4 photos the remainder is 3 and
            // the start index is 1073741820.
            vp_produce_detail_photo.setCurrentItem(initialPositionIndex);
            int count = detailPhotoThumbUrlList.size();
            tv_detail_photo_position.setText("1/" + count);
            // count is passed so that the listener can turn raw pager positions back into photo
            // numbers.
            vp_produce_detail_photo.setOnPageChangeListener(new DetailPhotoPageListener(this, count));
        }
    }

    /**
     * Reruns the load only while isUpdate is true, so it can be called repeatedly until files
     * become available. Once photos are shown, further calls do nothing even if the files change.
     */
    public void updateView() {
        if (isUpdate) {
            initDataView();
        }
    }

}
