package com.garritia.rosewood.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 产品页面Fragment基类
 */
public class BaseFragment extends Fragment {
}
