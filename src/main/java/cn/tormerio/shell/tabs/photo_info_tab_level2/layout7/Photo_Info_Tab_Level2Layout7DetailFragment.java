/*
 * Inflates the static detail layout for the seventh photo-info level-two layout and returns it as
 * the fragment's view, binding no data into it.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.shell.shanxidianli.R;

/**
 * Detail screen for this layout; it reads no arguments and fills no views.
 */
public class Photo_Info_Tab_Level2Layout7DetailFragment extends AppsNormalFragment{
	
	/** Creates a new instance of this fragment */  
    public Photo_Info_Tab_Level2Layout7DetailFragment() {}
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passes false for attaching so the container adds the view itself.
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout7_detail, container,false);
		
		return view;
	}

}
