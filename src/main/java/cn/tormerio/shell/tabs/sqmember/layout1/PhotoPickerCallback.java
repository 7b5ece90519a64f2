/*
 * Handles the two-item photo source dialog. The first item opens a gallery picker limited to
 * images; the second asks the fragment to take a photo. Each choice closes the dialog first.
 */
package cn.tormerio.shell.tabs.sqmember.layout1;

import android.content.Intent;
import android.provider.MediaStore;

import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.ItemsDialogListener;

final class PhotoPickerCallback implements ItemsDialogListener {
	final SQMemberLayout1Fragment fragment;
	private final ItemsDialog dialog;
	PhotoPickerCallback(SQMemberLayout1Fragment fragment,ItemsDialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}
	@Override
	public final void onItemOne() {
		dialog.cancel();
		// {ZH}选择图片{ZH}
		Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT,
				null);
		// {ZH}设置选取类型{ZH}
		photoIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// {ZH}这里要唯一，不能跟其他反馈的识别码一样{ZH}
		int REQUEST_CODE = Integer
				.parseInt(fragment.getUniqueTag()) * 10 + 2;
		// The request code is the fragment's unique tag times ten plus two; for example, tag 7
		// gives 72. The tag must parse as an integer. When the activity has a parent, the parent
		// starts the picker so the parent receives the result.
		if (fragment.getActivity().getParent() == null) {
			fragment.getActivity().startActivityForResult(
					photoIntent, REQUEST_CODE);
		}else {
			fragment.getActivity().getParent().startActivityForResult(photoIntent, REQUEST_CODE);
		}

	}

	@Override
	public final void onItemTwo() {
		dialog.cancel();
		// {ZH}调用摄像头{ZH}
		fragment.doTakePhoto();
	}

	@Override
	public final void onKeyBack() {
		dialog.cancel();
	}
}
