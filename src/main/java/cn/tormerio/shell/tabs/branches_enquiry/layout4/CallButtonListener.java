/*
 * Click listener that builds an ACTION_CALL intent with a tel: URI from the branch's phone and
 * starts it from the fragment's activity.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout4;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * The call button of the branch detail: dials the branch's phone.
 */
final class CallButtonListener implements View.OnClickListener {

	final Branches_Enquiry_layout4DetailFragment fragment;

	CallButtonListener(Branches_Enquiry_layout4DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when no branch is set or its phone is null or empty.
		if (fragment.branch != null && !TextUtils.isEmpty(fragment.branch.getPhone())) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.branch.getPhone()));
			fragment.getActivity().startActivity(intent);
		}
	}
}
