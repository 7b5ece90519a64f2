/*
 * Routes clicks from the publish form according to which view was clicked. The supply and buy tabs
 * toggle the fragment's isSupplyTab and selectedTab and swap their highlight. The image view opens
 * an albums-or-camera dialog. The submit button validates the form, then calls publishInFors with
 * the trimmed fields, the uploaded image URL and the selected tab.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.shell.shanxidianli.R;

final class PublishClickListener implements View.OnClickListener {
	final SQPhoto_Info_Post_TabLayout1PulishInforsFragment fragment;

	PublishClickListener(SQPhoto_Info_Post_TabLayout1PulishInforsFragment sqphoto_Info_Post_TabLayout1PulishInforsFragment) {
		super();
		fragment = sqphoto_Info_Post_TabLayout1PulishInforsFragment;
	}

	@Override
	public final void onClick(View view) {
		if (view == fragment.supplyTab) {
			fragment.isSupplyTab = true;
			// selectedTab is 2 for supply and 1 for buy, and this number is what publishInFors
			// receives.
			fragment.selectedTab = 2;
			// The chosen tab gets black text and the selected background, while the other tab gets
			// the sq_publish_color text and no background.
			fragment.supplyTab.setTextColor(fragment.context.getResources().getColor(R.color.black));
			fragment.buyTab.setTextColor(fragment.context.getResources().getColor(R.color.sq_publish_color));
			fragment.supplyTab.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.register_selsect_left));
			fragment.buyTab.setBackgroundDrawable(null);
		} else if (view == fragment.buyTab) {
			fragment.isSupplyTab = false;
			fragment.selectedTab = 1;
			fragment.buyTab.setTextColor(fragment.context.getResources().getColor(R.color.black));
			fragment.supplyTab.setTextColor(fragment.context.getResources().getColor(R.color.sq_publish_color));
			fragment.buyTab.setBackgroundDrawable(fragment.getActivity().getResources()
					.getDrawable(R.drawable.register_selsect_left));
			fragment.supplyTab.setBackgroundDrawable(null);
		} else if (view == fragment.publishImage) {
			ItemsDialog itemsdialog = new ItemsDialog(fragment.context);
			itemsdialog.enableOutsideCancel();
			itemsdialog.show();
			itemsdialog.setItemOneText(fragment.context.getResources().getString(R.string.albums));
			itemsdialog.setItemTwoText(fragment.context.getResources().getString(R.string.camera));
			itemsdialog.setListener(new ImagePickerDialogListener(this, itemsdialog));
		} else if (view == fragment.submitButton) {
			
			CommonUtils.hideSoftKeyboard(fragment.getActivity(), fragment.titleEdit.getWindowToken());
			CommonUtils.hideSoftKeyboard(fragment.getActivity(), fragment.titleEdit.getWindowToken());
			CommonUtils.hideSoftKeyboard(fragment.getActivity(), fragment.contentEdit.getWindowToken());
			// The button is disabled before validation so that repeated taps cannot submit twice.
			// Each failing check below re-enables it, but the publish path leaves it disabled
			// here.
			fragment.submitButton.setEnabled(false);
			String titleStr = fragment.titleEdit.getText().toString();
			String numberStr = fragment.phoneEdit.getText().toString();
			String descriptionStr = fragment.contentEdit.getText().toString();
			String title = titleStr;
			String number = numberStr;
			String description = descriptionStr;
			// Each field is trimmed only when it is non-empty, so a title of "  abc " becomes
			// "abc" and one of "   " becomes "".
			if (!TextUtils.isEmpty(titleStr)) {
				title = titleStr.trim();
			}
			if (!TextUtils.isEmpty(numberStr)) {
				number = numberStr.trim();
			}
			if (!TextUtils.isEmpty(descriptionStr)) {
				description = descriptionStr.trim();
			}
			// Checks run in this order and only the first failure is shown: empty title, title
			// over 20 by getHalfWidthLength, empty phone number, empty description, description
			// over 100. For example, a 25-unit title with an empty number reports only the title
			// length.
			if (CommonUtils.isNullOrEmpty(title)) {
				fragment.showDialog(fragment.context.getResources().getString(R.string.title_can_not_be_empty));
				fragment.submitButton.setEnabled(true);
			}else if(CommonUtils.getHalfWidthLength(title)>20){
				fragment.showDialog(fragment.context.getResources().getString(R.string.title_can_not_exceed_40_characters));
				fragment.submitButton.setEnabled(true);
			} else if (CommonUtils.isNullOrEmpty(number)) {
				fragment.showDialog(fragment.context.getResources().getString(R.string.sqphone_number_is_empty));
				fragment.submitButton.setEnabled(true);
			}else if (CommonUtils.isNullOrEmpty(description)) {
				fragment.showDialog(fragment.context.getResources().getString(R.string.sq_content_is_empty));
				fragment.submitButton.setEnabled(true);
			} else if (CommonUtils.getHalfWidthLength(description)>100) {
				fragment.showDialog(fragment.context.getResources().getString(R.string.description_can_not_exceed_200_characters));
				fragment.submitButton.setEnabled(true);
			} else {
				fragment.publishInFors(title, number, description, fragment.uploadedUrl, fragment.selectedTab);
			}

		}
	}
}
