/*
 * Full-screen pager over a picture list that opens at a given start index, with back, previous,
 * next and play/pause buttons. GalleryAdapter creates one ImageView per page from the fragment's
 * pictures and removes it when the page is destroyed. The previous and next buttons keep the
 * pager's current item within 0 to size-1. Play state lives in playing, and pausing cancels the
 * slideshow Timer and replaces it.
 */
package cn.tormerio.shell.tabs.photo_gallery.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;
import java.util.Timer;

@SuppressLint("ValidFragment")
public class Photo_Gallery_LayoutDetailFragment extends AppsRootFragment
		implements View.OnClickListener
{
	@Override
	public void onClick(View v) {
		int index;
		switch (v.getId()) {
		case R.id.button_back:
			pop();
			break;
		case R.id.button_prePage:
			// Clamped at the first page, so pressing previous on page 0 stays on 0.
			index = pager.getCurrentItem();
			index = index - 1;
			if (index < 0)
				index = 0;
			pager.setCurrentItem(index);
			break;
		case R.id.button_nextPge:
			showNextPage();
			break;
		case R.id.button_play:
			// The state flips first, so the label reads "pause" while playing and "play" while
			// stopped.
			this.playing = !this.playing;
			Button btn = (Button) v;
			btn.setText(playing ? context.getResources().getString(
					R.string.pause) : context.getResources().getString(
					R.string.play));
			if (!this.playing) {
				slideshowTimer.cancel();
				// 已取消的Timer不能再调度任务
				slideshowTimer = new Timer();
			} else {
				// Schedules a single SlideshowTask to run 3000 ms later on the timer's thread,
				// passing this fragment and the play button.
				slideshowTimer.schedule(new SlideshowTask(this, v), 3000);
			}
			break;
		}
	}

	/**
	 * Set in onCreateView; the play handler reads it for the button label, so it is only valid
	 * once the view exists.
	 */
	private Context context;
	/**
	 * 图片列表，用于图片预览
	 */
	List<PhotoGalleryDetailVO> pictures;

	/**
	 * 图片预览
	 */
	ViewPager pager;

	/**
	 * 起始页码
	 */
	private int startIndex;
	/**
	 * 是否自动播放
	 */
	private boolean playing;
	/**
	 * 自动播放的计时器
	 */
	private Timer slideshowTimer;

	/**
	 * startIndex is applied only when the view is created. The timer is created here so play can
	 * schedule before any pause has replaced it.
	 */
	@SuppressLint("ValidFragment")
	public Photo_Gallery_LayoutDetailFragment(
			List<PhotoGalleryDetailVO> pictures, int startIndex) {
		super();
		this.pictures = pictures;
		this.startIndex = startIndex;
		this.playing = false;
		this.slideshowTimer = new Timer();

	}

	/**
	 * Clamped at the last page. For example, with 5 pictures and page 4 showing, the pager stays
	 * on 4.
	 */
	protected final void showNextPage() {
		int index = this.pager.getCurrentItem();
		index += 1;
		if (index >= pictures.size())
			index = pictures.size() - 1;
		pager.setCurrentItem(index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_base_detail, container,
				false);

		context = this.getActivity();

		pager = (ViewPager) v.findViewById(R.id.viewpager);
		pager.setAdapter(new GalleryAdapter(this));
		// Set after the adapter so the pager already has pages to select.
		pager.setCurrentItem(startIndex);
		v.findViewById(R.id.button_back).setOnClickListener(this);
		v.findViewById(R.id.button_prePage).setOnClickListener(this);
		v.findViewById(R.id.button_nextPge).setOnClickListener(this);
		v.findViewById(R.id.button_play).setOnClickListener(this);
		return v;
	}

	/**
	 * Reads fragment.pictures on every call, so the page count follows the list the fragment
	 * holds.
	 */
	public class GalleryAdapter extends PagerAdapter {
		final Photo_Gallery_LayoutDetailFragment fragment;

		public GalleryAdapter(Photo_Gallery_LayoutDetailFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return fragment.pictures.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page is keyed by the ImageView itself, because instantiateItem returns the view
			// it adds to the container.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is built for each page shown and removed in destroyItem. The image
			// is loaded through ImageCache with no size given.
			ImageView imageView = new ImageView(fragment.getActivity());
			final PhotoGalleryDetailVO photo = fragment.pictures.get(position);
			String path = photo.getPictureURL();
			ImageCache.loadImage(imageView, path);
			container.addView(imageView);
			return imageView;
		}
	}

}
