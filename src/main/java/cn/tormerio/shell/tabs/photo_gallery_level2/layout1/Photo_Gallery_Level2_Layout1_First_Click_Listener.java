/*
 * Opens the left-hand entry of a gallery row. When tapped, it looks up the row's child list again
 * and, if entry 0 is present, stores it in the owning fragment's pageChild. It then pushes a new
 * detail fragment whose "photoGalleryId" argument is that entry's gallery id.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.nh.PageChild;
import cn.tormerio.base.vo.nh.PageChildList;

final class Photo_Gallery_Level2_Layout1_First_Click_Listener implements View.OnClickListener {
	private final int position;
	final Photo_Gallery_Level2_Layout1_Adapter adapter;

	Photo_Gallery_Level2_Layout1_First_Click_Listener(Photo_Gallery_Level2_Layout1_Adapter adapter, int position) {
		this.adapter =adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Checked again at click time, since the list may have changed after the row was bound.
		if(((PageChildList) adapter.listObject.get(position)).getPageChildList()!=null
				&&((PageChildList) adapter.listObject.get(position)).getPageChildList().size()>0
				&& ((PageChildList) adapter.listObject.get(position)).getPageChildList().get(0) !=null){
			Photo_Gallery_Level2_Layout1_Detail_Fragment fragment = new Photo_Gallery_Level2_Layout1_Detail_Fragment();
			adapter.fragment.pageChild = (PageChild) ((PageChildList) adapter.listObject.get(position)).getPageChildList().get(0);
			Bundle bundle = new Bundle();
			bundle.putSerializable("photoGalleryId",adapter.fragment.pageChild.getPhotoGalleryId());
			fragment.setArguments(bundle);

			adapter.fragment.pushNext(fragment, true);
		}
	}

}
