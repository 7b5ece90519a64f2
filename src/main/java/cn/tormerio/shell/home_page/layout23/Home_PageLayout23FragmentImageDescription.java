/*
 * Shows an HTML description: onCreateView reads the string under the argument key
 * "mHomaPageArrays" and renders it in a WebView.
 */
package cn.tormerio.shell.home_page.layout23;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.shell.shanxidianli.R;

public class Home_PageLayout23FragmentImageDescription extends
		AppsNormalFragment {
	private WebView descriptionView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_page_layout23_imageviewdesc, container, false);
		String desc = getArguments().getString("mHomaPageArrays");
		
		descriptionView = (WebView)v.findViewById(R.id.wv_homepage23_img_dec);
		// Loaded as text/html in UTF-8, with empty base and history URLs. An arguments bundle must
		// already be set on the fragment.
		descriptionView.loadDataWithBaseURL("",desc, "text/html", "UTF-8","");
		
		return v;
	}
}
