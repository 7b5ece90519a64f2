/*
 * Gallery list fragment that loads pages of one photo gallery through TabsFetchTask and shows them
 * with PhotoGalleryAdapter in rows of three. It receives its own adapter callbacks as the
 * photo-click listener. onResult stops the list's indicators and applies the reply as a reload for
 * page 1 or an append otherwise. onPhotoClick opens the detail pager at the tapped picture.
 */
package cn.tormerio.shell.tabs.photo_gallery.base;

import android.annotation.SuppressLint;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.network.TabsFetchTask;
import cn.tormerio.base.network.TabsCallback;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 图片库
 */
@SuppressLint("ValidFragment")
public class Photo_Gallery_LayoutBaseFragment extends
		Photo_Gallery_Layout_LevelFragment implements TabsCallback,
		PhotoClickListener {

	/**
	 * 传过来的photoGallery
	 */
	private Pagination.PhotoGalleryVO pagination;
	/**
	 * 图片列表，用于图片预览
	 */
	private List<PhotoGalleryDetailVO> pictures;

	@Override
	protected final AppsArrayAdapter createAdapter(List items) {
		PhotoGalleryAdapter adx = new PhotoGalleryAdapter(getActivity(), items);
		adx.setListener(this);
		return adx;
	}

	@Override
	protected final void loadPage(int nextPageIndex) {
		// page is stored before the request so onResult can choose between reload and append.
		this.page = nextPageIndex;
		String[] params = new String[] {
				String.format("current=%d", nextPageIndex),
				String.format("photoGalleryId=%s",
						this.pagination.getPhotoGalleryId()) };
		// Requires pagination to be non-null, since its gallery id goes into the request. This
		// fragment is the callback that receives the reply.
		new TabsFetchTask("getFirstPictureInTheLevel2", this).execute(params);
		showLoading();
	}

	@Override
	public final void onPhotoClick(PhotoGalleryDetailVO photo) {
		// The pager starts at the photo's position in pictures, which after a load refers to the
		// whole accumulated list.
		Photo_Gallery_LayoutDetailFragment detailFragment = new Photo_Gallery_LayoutDetailFragment(
				pictures, pictures.indexOf(photo));
		pushNext(detailFragment, true);
	}

	@Override
	public final void onResult(String result) {
		dismissLoading();
		listView.stopLoadMore();
		listView.stopRefresh();

		// A null reply returns after the indicators are stopped and leaves the list unchanged.
		if (result == null || result == null) {
			return;
		}

		try {
			JSONArray json = new JSONArray(result);
			// Page 1 replaces the list and a later page is appended to it, as in
			// httpRequestDidFinish; pictures then holds the whole list for the preview.
			pictures = new ArrayList<PhotoGalleryDetailVO>();
			for (int i = 0; i < json.length(); i++) {

			}
			// Page 1 gives oper 0 (reload), and any other page gives 1 (append).
			applyItems(pictures, page != 1 ? (byte) 1 : (byte) 0);
			pictures = items;

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
