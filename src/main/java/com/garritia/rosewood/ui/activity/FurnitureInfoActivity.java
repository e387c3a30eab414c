/*
 * Shows one furniture product's details, fetched by polling with the uid from the launching intent
 * until a GET_PRODUCT_INFO notification arrives. The reply handler stops the timer, Base64-decodes
 * and decrypts the product payload with the session's password key, parses the JSON into
 * ProductInfo and fills the text fields. Three fragments (photo, detail photo, video) sit in a
 * pager behind three tabs and are told to refresh after each successful reply. The media domain
 * and file list from that reply are kept here behind null-free public getters. Scrolling drives
 * the video's visibility, and both back paths return to MainActivity.
 */
package com.garritia.rosewood.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.rosewood.R;
import com.garritia.rosewood.api.AppManager;
import com.garritia.rosewood.api.account.FileUrlBuilder;
import com.garritia.rosewood.api.account.SessionManager;
import com.garritia.rosewood.bean.BaseBean;
import com.garritia.rosewood.bean.Notification;
import com.garritia.rosewood.bean.ProductInfo;
import com.garritia.rosewood.bean.ProductInfo.FileVo;
import com.garritia.rosewood.bean.RGetProductInfo;
import com.garritia.rosewood.callback.ScrollListener;
import com.garritia.rosewood.ui.fragment.DetailPhotoFragment;
import com.garritia.rosewood.ui.fragment.PhotoFragment;
import com.garritia.rosewood.ui.fragment.VideoFragment;
import com.garritia.rosewood.ui.gallery.FragmentListPagerAdapter;
import com.garritia.rosewood.ui.widget.NavBarLayout;
import com.garritia.rosewood.ui.widget.NoScrollViewPager;
import com.garritia.rosewood.ui.widget.ObservableScrollView;
import com.garritia.rosewood.util.ActivityUtil;
import com.garritia.rosewood.util.AesCipher;
import com.garritia.rosewood.util.DialogUtil;
import com.garritia.rosewood.util.JsonUtil;
import com.garritia.rosewood.util.MessageUtil;
import com.garritia.rosewood.util.NotificationCenter;
import com.garritia.rosewood.util.TimerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FurnitureInfoActivity extends FragmentActivity implements View.OnClickListener,ScrollListener {
	
	private NavBarLayout layout_nav;
	private RelativeLayout rl_photo;
	private TextView tv_photo;
	private View line_photo;
	private RelativeLayout rl_detail_photo;
	private TextView tv_detail_photo;
	private View line_detail_photo;
	private RelativeLayout rl_video;
	private TextView tv_video;
	private View line_video;
	private ObservableScrollView sv_product_info;
	private NoScrollViewPager vp_produce_info;
	private TextView tv_produce_name;//产品名称
	private TextView tv_produce_price_unit;//价格单位
	private TextView tv_produce_price;//价格
	private TextView tv_produce_material;//主材料
	private TextView tv_produce_locality;//产地
	private TextView tv_produce_texture;//纹理
	private TextView tv_produce_surveyor;//测绘者
	private TextView tv_produce_size;//尺寸
	private TextView tv_produce_size_unit;//尺寸单位
	private TextView tv_produce_weight;//重量
	private TextView tv_produce_weight_unit;//重量单位
	private TextView tv_produce_style1;//风格
	private TextView tv_produce_style2;//风格2
	private TextView tv_produce_maker1;//制作人1
	private TextView tv_produce_maker2;//制作人2
	private TextView tv_produce_years1;//制作年代
	private TextView tv_produce_years2;//持续年数
	private TextView tv_produce_introduce;//简介
	
	/**
	 * Written by setLayout to one of the three tag strings below, so it starts on the photo tab to
	 * match pager page 0.
	 */
	private String currentLayout="photo";
	/**
	 * These values must equal the case labels in setLayout; a mismatch falls through to its
	 * default branch and the tab does not change.
	 */
	private String photo="photo";
	private String detailPhoto="detailPhoto";
	private String video="video";
	
	SessionManager sessionManager;
	private PhotoFragment photoFragment;
	private DetailPhotoFragment detailPhotoFragment;
	private VideoFragment videoFragment;
	private FileUrlBuilder fileUrlBuilder;
	
	private List<Fragment> fragmentList;
	
	/**
	 * Both stay null until the first successful reply reaches setProductInfo; the getters below
	 * turn null into empty values.
	 */
	private String mediaDomain;
	private List<FileVo> fileVos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen stays on while this activity is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.a_furniture_info);
		// The same call is repeated in onStart, so the activity is marked current again whenever
		// it returns to the front.
		AppManager.setCurrentActivity(this);
		
		// The timer starts before the views exist. Its first tick is 5000 ms away, and initEvent
		// registers for the reply within this same onCreate, so the handler is in place well
		// before any reply can come.
		initData();
		initView();
		initDataView();
		initEvent();
	}
	
	private void initData() {
		// With no extras no timer is started, so no product request is made from this screen.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String uid = bundle.getString("uid");
			// The first request goes out after 5000 ms and then repeats every 5000 ms, until the
			// first reply (getProductInfo) or until VideoFragment.onDestroy, when the screen goes.
			long time = 5000L;
			TimerUtil.schedulePeriodic(this,time,time,new FurnitureBindCallback(this,uid));//定时获取信息
		}
	}

	private void initView() {
		
		layout_nav=findViewById(R.id.layout_nav);
		
		rl_photo=findViewById(R.id.rl_photo);
		rl_detail_photo=findViewById(R.id.rl_detail_photo);
		rl_video=findViewById(R.id.rl_video);
		tv_photo=findViewById(R.id.tv_photo);
		tv_detail_photo=findViewById(R.id.tv_detail_photo);
		tv_video=findViewById(R.id.tv_video);
		line_photo=findViewById(R.id.line_photo);
		line_detail_photo=findViewById(R.id.line_detail_photo);
		line_video=findViewById(R.id.line_video);
		
		sv_product_info=findViewById(R.id.sv_product_info);
		vp_produce_info=findViewById(R.id.vp_produce_info);
		
		tv_produce_name=findViewById(R.id.tv_produce_name);
		tv_produce_price_unit=findViewById(R.id.tv_produce_price_unit);
		tv_produce_price=findViewById(R.id.tv_produce_price);
		tv_produce_material=findViewById(R.id.tv_produce_material);
		tv_produce_locality=findViewById(R.id.tv_produce_locality);
		tv_produce_texture=findViewById(R.id.tv_produce_texture);
		tv_produce_surveyor=findViewById(R.id.tv_produce_surveyor);
		tv_produce_size=findViewById(R.id.tv_produce_size);
		tv_produce_size_unit=findViewById(R.id.tv_produce_size_unit);
		tv_produce_weight=findViewById(R.id.tv_produce_weight);
		tv_produce_weight_unit=findViewById(R.id.tv_produce_weight_unit);
		tv_produce_style1=findViewById(R.id.tv_produce_style1);
		tv_produce_style2=findViewById(R.id.tv_produce_style2);
		tv_produce_maker1=findViewById(R.id.tv_produce_maker1);
		tv_produce_maker2=findViewById(R.id.tv_produce_maker2);
		tv_produce_years1=findViewById(R.id.tv_produce_years1);
		tv_produce_years2=findViewById(R.id.tv_produce_years2);
		tv_produce_introduce=findViewById(R.id.tv_produce_introduce);
		
		// Both nav buttons share onClick and are told apart by view id there.
		layout_nav.setLeftButtonClick(this);
		layout_nav.setRightButtonClick(this);
		
		rl_photo.setOnClickListener(this);
		rl_detail_photo.setOnClickListener(this);
		rl_video.setOnClickListener(this);
		// Each scroll of the details view reaches onScrollChanged, which controls the video.
		sv_product_info.setScrollViewListener(this);
	}
	
	private void initDataView() {

		layout_nav.setTittle("制品详细信息");
		layout_nav.setLeftButtonImage(R.drawable.ic_left);// 设置左返回键图片
		layout_nav.setRightButtonImage(R.drawable.logout);// 设置注销图标
			
		// The loading dialog is closed in getProductInfo as soon as any reply arrives.
		DialogUtil.showAutoDismiss(this, "加载中...", false);
		sessionManager = SessionManager.getInstance();
		fileUrlBuilder = FileUrlBuilder.getInstance();
		
		// The order added below fixes the pager indices that setLayout uses: 0 is photo, 1 is
		// detail photo, 2 is video.
		photoFragment = new PhotoFragment();
		detailPhotoFragment = new DetailPhotoFragment();
		videoFragment = new VideoFragment();
		
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(photoFragment);
		fragmentList.add(detailPhotoFragment);
		fragmentList.add(videoFragment);
		vp_produce_info.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
		// A limit of 3 covers every page of this three-page pager, so switching tabs keeps each
		// fragment alive instead of recreating it.
		vp_produce_info.setOffscreenPageLimit(3);
	}
	
	private void initEvent() {
		
		// The last argument names the handler method below; keep the two in step if either is
		// renamed.
		NotificationCenter.getInstance().register(this,
				"GET_PRODUCT_INFO","getProductInfo");
	}
	
	@Override
	public void onClick(View v) {
		
		// nav_btn_left and nav_btn_right are the nav bar buttons wired in initView.
		switch (v.getId()) {
			case R.id.nav_btn_left:
				intentMainActivity();
				break;
			
			case R.id.rl_photo:
				setLayout(photo);
				break;
				
			case R.id.rl_detail_photo:
				setLayout(detailPhoto);
				break;
				
			case R.id.rl_video:
				setLayout(video);
				break;
				
			case R.id.nav_btn_right:
				// Logout happens only if the user confirms, through LogoutClickListener.
				DialogUtil.showAlert(this, "", new LogoutClickListener(this));
				break;
	
			default:
				break;
		}
	}
	
	
	/**
	 * Marks the chosen tab by giving it black text and its underline, greys the other two, and
	 * moves the pager to the matching page. Leaving for the photo or detail tab pauses the video.
	 * Choosing the video tab does not start playback here.
	 */
	private void setLayout(String tag) {
		
		switch (tag) {
			case "photo":
				currentLayout = photo;
				tv_photo.setTextColor(getResources().getColor(R.color.text_black));
				tv_detail_photo.setTextColor(getResources().getColor(R.color.text_gray));
				tv_video.setTextColor(getResources().getColor(R.color.text_gray));
				line_photo.setVisibility(View.VISIBLE);
				line_detail_photo.setVisibility(View.INVISIBLE);
				line_video.setVisibility(View.INVISIBLE);
				
				vp_produce_info.setCurrentItem(0);
				videoFragment.pauseVideo();
				break;
				
			case "detailPhoto":
				currentLayout = detailPhoto;
				tv_photo.setTextColor(getResources().getColor(R.color.text_gray));
				tv_detail_photo.setTextColor(getResources().getColor(R.color.text_black));
				tv_video.setTextColor(getResources().getColor(R.color.text_gray));
				line_photo.setVisibility(View.INVISIBLE);
				line_detail_photo.setVisibility(View.VISIBLE);
				line_video.setVisibility(View.INVISIBLE);
				
				vp_produce_info.setCurrentItem(1);
				videoFragment.pauseVideo();
				break;
				
			case "video":
				currentLayout = video;
				tv_photo.setTextColor(getResources().getColor(R.color.text_gray));
				tv_detail_photo.setTextColor(getResources().getColor(R.color.text_gray));
				tv_video.setTextColor(getResources().getColor(R.color.text_black));
				line_photo.setVisibility(View.INVISIBLE);
				line_detail_photo.setVisibility(View.INVISIBLE);
				line_video.setVisibility(View.VISIBLE);
				
				vp_produce_info.setCurrentItem(2);
				break;
	
			default:
				break;
		}
	}
	
	private void intentMainActivity() {
		
		Bundle bundle = new Bundle();
		bundle.putString("action","tagAuth");
		ActivityUtil.startActivityDelayed(this,MainActivity.class,bundle,0L,true);
	}
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		
		// Any scroll movement, in either direction, hides the video's media controller first.
		videoFragment.hideMediaController();
		 
		// y is the vertical scroll offset: at 251 the video is hidden, at 250 or less it is shown
		// again.
		if (y > 250) {
        	videoFragment.setVideoDisplay(false);
        	
        } else {
        	videoFragment.setVideoDisplay(true);
        }
		
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this activity first, and then MainActivity is opened the same way as the
		// left nav button does.
		super.onBackPressed();
		intentMainActivity();
	}
	
	private void getProductInfo(Notification notification) {
		
		// Polling stops on the first reply of any status, so a failed reply does not lead to a
		// retry.
		TimerUtil.cancelTimer();
		DialogUtil.dialogDismiss();
		
		// A null notification or a non-OK status leaves every field as it was.
		if (notification != null) {
			RGetProductInfo result = (RGetProductInfo) notification.arg;
			if (result.status() == BaseBean.OK) {
				
				String productData = result.getData().getProduct();
				String key = sessionManager.getPasswordKey();
				// The product field arrives as Base64 text. It is turned into bytes here and then
				// decrypted into a JSON string.
				byte[] encryptedData = Base64.decode(productData, Base64.DEFAULT);
				String productJson = AesCipher.decryptToString(key, encryptedData, -1);
				
				ProductInfo productInfo = JsonUtil.fromJson(productJson, ProductInfo.class);
				// setProductInfo runs before the fragments refresh because it stores mediaDomain
				// and fileVos, which the public getters return.
				setProductInfo(productInfo);
				MessageUtil.logDebug("产品信息", productInfo.toString());
				
				photoFragment.updateView();
				detailPhotoFragment.updateView();
				videoFragment.initData();
			}
		}
	}
	
	/**
	 * Each field is written only when its value is non-empty, so empty values keep whatever text
	 * the layout already shows. A unit is written only together with its own value: a price of ""
	 * with the unit "元" updates neither view.
	 */
	private void setProductInfo(ProductInfo productInfo) {

		String name = productInfo.getName();//产品名
		String judgeUnit = productInfo.getJudgeUnit();//评估价格单位
		String judge = productInfo.getJudge();//评估价格
		String material = productInfo.getMaterial();//主材料
		String orginPlace = productInfo.getOrginPlace();//产地
		String texture = productInfo.getTexture();//纹理
		String surveyor = productInfo.getSurveyor();//测绘者
		String pformat = productInfo.getPformat();//规格
		String formatUnit = productInfo.getFormatUnit();//规格单位
		String pweight = productInfo.getPweight();//重量
		String weightUnit = productInfo.getWeightUnit();//重量单位
		String style1 = productInfo.getStyle1();//风格1
		String style2 = productInfo.getStyle2();//风格2
		String maker1 = productInfo.getMaker1();//制作人1
		String maker2 = productInfo.getMaker2();//制作人2
		String years1 = productInfo.getYears1();//年代
		String years2 = productInfo.getYears2();//时长
		String introduce = productInfo.getIntroduce();//介绍
		// These two are stored even when null; only the getters below hide the null.
		mediaDomain = productInfo.getMediaDomain();//资源域名
		fileVos = productInfo.getFileVos();//资源
		
		if (!TextUtils.isEmpty(name)) {
			tv_produce_name.setText(name);
		}
		if (!TextUtils.isEmpty(judge)) {
			tv_produce_price.setText(judge);
			if (!TextUtils.isEmpty(judgeUnit)) {
				tv_produce_price_unit.setText(judgeUnit);
			}
		}
		if (!TextUtils.isEmpty(material)) {
			tv_produce_material.setText(material);
		}
		if (!TextUtils.isEmpty(orginPlace)) {
			tv_produce_locality.setText(orginPlace);
		}
		if (!TextUtils.isEmpty(texture)) {
			tv_produce_texture.setText(texture);
		}
		if (!TextUtils.isEmpty(surveyor)) {
			tv_produce_surveyor.setText(surveyor);
		}
		if (!TextUtils.isEmpty(pformat)) {
			tv_produce_size.setText(pformat);
			if (!TextUtils.isEmpty(formatUnit)) {
				tv_produce_size_unit.setText(formatUnit);
			}
		}
		if (!TextUtils.isEmpty(pweight)) {
			tv_produce_weight.setText(pweight);
			if (!TextUtils.isEmpty(weightUnit)) {
				tv_produce_weight_unit.setText(weightUnit);
			}
		}
		if (!TextUtils.isEmpty(style1)) {
			tv_produce_style1.setText(style1);
		}
		if (!TextUtils.isEmpty(style2)) {
			tv_produce_style2.setText(style2);
		}
		if (!TextUtils.isEmpty(maker1)) {
			tv_produce_maker1.setText(maker1);
		}
		if (!TextUtils.isEmpty(maker2)) {
			tv_produce_maker2.setText(maker2);
		}
		if (!TextUtils.isEmpty(years1)) {
			tv_produce_years1.setText(years1);
		}
		// An empty value and the literal "0" are suppressed here. Any other value is shown with
		// the year suffix.
		if (!TextUtils.isEmpty(years2) && !"0".equals(years2)) {
			tv_produce_years2.setText(years2+"年");
		}
		if (!TextUtils.isEmpty(introduce)) {
			tv_produce_introduce.setText(introduce);
		}
	}
	
	/**
	 * Never returns null. When nothing has been loaded yet, each call gets a new empty list, so
	 * changes to that list do not reach this activity.
	 */
	public List<FileVo> getFileVos() {
		
		return fileVos==null?new ArrayList<FileVo>():fileVos;
	}
	
	public String getMediaDomain() {
		
		// Returns "" until a reply has set the media domain.
		return mediaDomain==null?"":mediaDomain;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		AppManager.setCurrentActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops notifications from reaching this destroyed activity.
		NotificationCenter.getInstance().unregister(this);
	}
	
	 @Override  
	protected void onResume() {
		super.onResume(); 
	
		// The analytics resume and pause calls are paired with this activity's own lifecycle.
		MobclickAgent.onResume(this); 
	}  
	
	@Override  
	protected void onPause() 
	{  
	    super.onPause();  
	     
	    MobclickAgent.onPause(this);   
	}  

}
