/*
 * A fragment that shows the HTML string passed in its arguments under "mFlexiForm" in a WebView. A
 * LoadingDialog is shown before loading, and a DelayedDismissThread built with this fragment is
 * started right after. A DialogHandler also holds the fragment. Each onResume sets the title from
 * the "title" argument.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.shell.shanxidianli.R;

@SuppressLint({ "NewApi", "ValidFragment" })
public class Flexi_Form_BaseIntroButtonDetailFragment extends AppsRootFragment
		implements LoadingCancelListener {

	protected LoadingDialog progressDialog;

	private Context context;
	private WebView webView;

	// Called when the loading dialog is cancelled. It dismisses the dialog if one exists.
	@Override
	public void onCancelLoadingDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	// Created with the fragment, so it is bound to the thread that builds the fragment.
	Handler handler = new DialogHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_tabs_flexi_form_base_introbutton_detailview,
				container, false);
		context = getActivity();

		progressDialog = new LoadingDialog(context, this);

		Bundle bundle = getArguments();

		String str = (String) bundle.get("mFlexiForm");

		if (progressDialog != null) {
			progressDialog.showWithMessage(CommonUtils.getStringResource(
					getActivity(), R.string.str_loading));
		}

		webView = (WebView) v.findViewById(R.id.flexiform_detailview);

		// Loads the argument string as text/html in UTF-8 with an empty base URL.
		webView.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");

		new DelayedDismissThread(this).start();

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume, not only on creation, so it is restored when the
		// fragment comes back.
		setTitle((String) getArguments().get("title"));
	}



}
