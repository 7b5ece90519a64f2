/*
 * Supplies the second list style for level-two photo galleries: the base fragment gets a
 * SpeciesAdapter for its items, and opening an item pushes a detail fragment that carries the
 * item's gallery id.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.nh.PageChild;
import cn.tormerio.shell.tabs.photo_gallery_level2.base.Photo_Gallery_Level2_Layout_LevelFragment;

import java.util.List;

/**
 * 图集二级界面样式二
 *
 */
public class Photo_Gallery_Level2Layout2Fragment extends Photo_Gallery_Level2_Layout_LevelFragment {
	
	/**
	 * 创建适配器
	 */
	@Override
	protected final AppsArrayAdapter createAdapter(List items) {
		return new SpeciesAdapter(getActivity(), items);
	}
	
	/**
	 * 打开图集详情
	 */
	@Override
	protected final void openDetail(PageChild pageChild) {
		Photo_Gallery_Level2_Layout2_Detail_Fragment detailLayout2Fragment = new Photo_Gallery_Level2_Layout2_Detail_Fragment();
		Bundle bundle = new Bundle();
		// The detail fragment reads this key back in onCreateView and casts it to String.
		bundle.putSerializable("photoGalleryId", pageChild.getPhotoGalleryId());
		detailLayout2Fragment.setArguments(bundle);
		pushNext(detailLayout2Fragment, true);
	}

}
