/*
 * Turns a list of prepared ImageViews into carousel pages, adding and removing the same view
 * objects as the pager asks. When built with isLoaded true, a tap on page i reads entry i of the
 * pager list held by MainManager and sends its shop URL under "webUrl" as a local broadcast.
 */
package com.fennevia.xiexuzhixiang.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennevia.xiexuzhixiang.core.MainManager;
import com.fennevia.xiexuzhixiang.model.PagerModel;
import com.fennevia.xiexuzhixiang.tools.Const;

import java.util.List;

/**
 * 首页轮播图适配器，每张图片一页。
 * isLoaded为true时（已加载的轮播图）点击第i张图片，广播其商城地址，由MainActivity切到商城页打开；
 * 为false时（占位图）点击无动作。
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<ImageView> imageList;
	private Context context;
	private boolean isLoaded;

	public ViewPagerAdapter(List<ImageView> imageList, Context context, boolean isLoaded) {
		this.imageList = imageList;
		this.context = context;
		this.isLoaded = isLoaded;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the ImageView itself, so an identity check matches a page to its
		// view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = imageList.get(position);
		// An ImageView can still be attached from an earlier instantiate, and adding a view that
		// has a parent throws, so it is detached first.
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		container.addView(imageView);
		if (isLoaded) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<PagerModel> pagerList = MainManager.getInstance().getPagerList();
					// The model list is read at tap time and may be shorter than the image list;
					// taps past its end do nothing.
					if (position < pagerList.size()) {
						Intent intent = new Intent(Const.ACTION_MAINACTIVITY_SHOP_SETURL);
						intent.putExtra("webUrl", pagerList.get(position).getShopUrl());
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
				}
			});
		}
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
