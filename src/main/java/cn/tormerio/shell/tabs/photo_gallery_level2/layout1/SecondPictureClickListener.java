/*
 * Handles a tap on the second picture cell of a row. At click time it reads that row's picture
 * list from the adapter. When element 1 is present, it opens a detail show fragment for that
 * picture's detail id through the adapter's detail fragment.
 */
package cn.tormerio.shell.tabs.photo_gallery_level2.layout1;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVO;
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVOList;

final class SecondPictureClickListener implements View.OnClickListener {
    SecondPictureClickListener(Layout1DetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Repeats the adapter's test for a second picture: the list must be non-null, hold at
        // least two elements and have a non-null element 1.
        if (((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList() != null && ((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().size() >= 2 && ((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1) != null)
        {
            Photo_Gallery_Level2_Layout1_Detail_Show_Fragment show_fragment = new Photo_Gallery_Level2_Layout1_Detail_Show_Fragment();
            Bundle b = new Bundle();
            // The show fragment receives only the second picture's detail id, under the key
            // "photoGalleryDetailId".
            b.putString("photoGalleryDetailId", ((Photo_Gallery_FirstPictureVO)((Photo_Gallery_FirstPictureVOList)adapter.listObject.get(position)).getmPhoto_Gallery_FirstPictureVOList().get(1)).getPhotoGalleryDetailId());
            show_fragment.setArguments(b);
            adapter.detailFragment.pushNext(show_fragment, true);
        }
    }

    final Layout1DetailAdapter adapter;
    private final int position;
}
