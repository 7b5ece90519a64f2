package cn.tormerio.shell.tabs.probe_tab.layout1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;

/**
 * A tab page for the tests: the home and More pages open it by the class name that data.info's
 * "Probe-Tab"/"layout1" entry gives; it shows its title.
 */
public class Probe_TabLayout1Fragment extends AppsFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		// Shows "probe " and its entry's title, so a test can tell which entry's page the class
		// name opened.
		view.setText("probe " + fragmentInfo.getTitle());
		return view;
	}
}
