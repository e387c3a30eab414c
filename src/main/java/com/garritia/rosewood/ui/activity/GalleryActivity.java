/*
 * Shows photos full-screen in a pager. The URL list and the starting index come from the intent
 * extras and go to PhotoPagerAdapter, and the pager opens on that index.
 */
package com.garritia.rosewood.ui.activity;

import android.os.Bundle;

import com.garritia.rosewood.R;
import com.garritia.rosewood.ui.gallery.PhotoPagerAdapter;
import com.garritia.rosewood.ui.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
	
	private ViewPagerFixed vp_gallery;
	
	private List<String> photoUrlList;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_gallery);
		
		initData();
		initView();
	}
	
	private void initData() {
		
		// With no extras the list stays empty and position stays 0.
		photoUrlList = new ArrayList<String>();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			position = bundle.getInt("position");
			photoUrlList = bundle.getStringArrayList("photoUrlList");
		}
	}

	private void initView() {
		
		vp_gallery = findViewById(R.id.vp_gallery);
		PhotoPagerAdapter adapter=new PhotoPagerAdapter(this, photoUrlList);
		vp_gallery.setAdapter(adapter);
		// The adapter is set before the current item, so the requested index refers to pages that
		// already exist.
		vp_gallery.setCurrentItem(position);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
}
