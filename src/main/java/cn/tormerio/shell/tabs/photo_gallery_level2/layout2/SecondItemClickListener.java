/*
 * Handles a tap on the right half of an adapter row. When that row's inner picture list holds a
 * non-null second entry, it opens a Photo_Gallery_Level2_Layout2_Show_Detail fragment for that
 * entry through the adapter's fragment.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout2;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVOList;

final class SecondItemClickListener implements android.view.View.OnClickListener {

	private final int position;
	SecondItemClickListener(PhotoGalleryDetailAdapter photodetailadapter, int i)
    {
        super();
		adapter=photodetailadapter;
        position = i;
    }
    @Override
    public final void onClick(View view)
    {
    	// Uses the same test getView uses to show layout2. Entry 1's id is passed under
    	// photoGalleryDetailId, and position is fixed when getView builds the listener.
    	if(((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList() != null
				&& ((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().size() >= 2 && ((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1) != null) {
    		
    		Photo_Gallery_Level2_Layout2_Show_Detail fragment=new Photo_Gallery_Level2_Layout2_Show_Detail();
			
			Bundle bundle = new Bundle();
			bundle.putString("photoGalleryDetailId", ((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1).getPhotoGalleryDetailId());
			fragment.setArguments(bundle);
			adapter.fragment.pushNext(fragment, true);
    		
    		
    	}
    }
    final  PhotoGalleryDetailAdapter adapter;
}
