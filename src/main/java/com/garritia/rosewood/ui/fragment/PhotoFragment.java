/*
 * Shows the product's photos in a ViewPager, with a default image as the fallback. initDataView
 * takes the files and media domain from the host FurnitureInfoActivity and asks FileUrlBuilder for
 * thumbnail and full URLs. When thumbnails exist, it swaps the default image for the pager, sets
 * ThumbnailPagerAdapterAlt and PhotoPageListener, and starts far from index 0 so the pager can be
 * swiped both ways. updateView logs and reloads only while isUpdate is still true.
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
import com.garritia.rosewood.ui.gallery.ThumbnailPagerAdapterAlt;
import com.garritia.rosewood.util.MessageUtil;

import java.util.List;

/**
 * 产品图片展示Fragment
 */
public class PhotoFragment extends BaseFragment {
    /**
     * 产品管理类
     */
    private FileUrlBuilder fileUrlBuilder;

    private ImageView iv_photo_default;
    private FrameLayout fl_photo;
    private ViewPager vp_produce_photo;
    /**
     * Package-private so that PhotoPageListener can set the "n/count" text.
     */
    TextView tv_photo_position;
    private ThumbnailPagerAdapterAlt photoAdapter;

    private List<String> photoThumbUrlList;
    private List<String> photoUrlList;
    /**
     * Stays true until photos have been displayed; it gates updateView.
     */
    private boolean isUpdate = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        initView(view);
        initDataView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        iv_photo_default = view.findViewById(R.id.iv_photo_default);
        fl_photo = view.findViewById(R.id.fl_photo);
        vp_produce_photo = view.findViewById(R.id.vp_produce_photo);
        tv_photo_position = view.findViewById(R.id.tv_photo_position);
        iv_photo_default.setScaleType(ScaleType.FIT_XY);
    }

    /**
     * 初始化数据
     */
    private void initDataView() {
        fileUrlBuilder = FileUrlBuilder.getInstance();
        // 获取产品图片文件地址列表
        if (getActivity() != null) {
            // Casting getActivity() assumes this fragment lives in FurnitureInfoActivity; any
            // other host throws ClassCastException.
            List<FileVo> fileVos = ((FurnitureInfoActivity) getActivity()).getFileVos();
            String mediaDomain = ((FurnitureInfoActivity) getActivity()).getMediaDomain();
            // The last argument picks the list: true gives thumbnails and false gives full images.
            // Both come from the same files and domain.
            photoThumbUrlList = fileUrlBuilder.buildFileUrls(fileVos, mediaDomain, 1, true);
            photoUrlList = fileUrlBuilder.buildFileUrls(fileVos, mediaDomain, 1, false);
        }
        // 如果缩略图地址列表有数据，就显示第一张图片；显示选中图片索引和图片总数；默认图片隐藏；设置图片轮播滑动事件
        if (photoThumbUrlList != null && !photoThumbUrlList.isEmpty()) {
            // Once cleared, no later updateView call rebuilds the pager.
            isUpdate = false;
            iv_photo_default.setVisibility(View.GONE);
            fl_photo.setVisibility(View.VISIBLE);
            // 初始化产品图片适配器
            photoAdapter = new ThumbnailPagerAdapterAlt(getActivity(), photoThumbUrlList, photoUrlList);
            // 设置图片轮播View的适配器
            vp_produce_photo.setAdapter(photoAdapter);
            // 从中间位置开始，使图片可以向两个方向循环滑动
            int initialPositionIndex = 1073741823 - 1073741823 % photoThumbUrlList.size();
            // 1073741823 % size is removed so that the start index divides evenly by size and
            // shows the first photo. For example, with 3 photos the remainder is 0 and the start
            // index stays 1073741823.
            vp_produce_photo.setCurrentItem(initialPositionIndex);
            int count = photoThumbUrlList.size();
            tv_photo_position.setText("1/" + count);
            // The listener keeps count to map pager positions back to photo numbers.
            vp_produce_photo.setOnPageChangeListener(new PhotoPageListener(this, count));
        }
    }

    /**
     * Does nothing after the photos have loaded once. Before that, each call retries reading the
     * files from the activity.
     */
    public void updateView() {
        if (isUpdate) {
            MessageUtil.logDebug("产品照片", "刷新界面");
            initDataView();
        }
    }
}
