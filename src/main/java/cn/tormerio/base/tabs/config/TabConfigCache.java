/*
 * Holds a process-wide instance that lazily builds four tab descriptors. Each descriptor pairs a
 * tab name and layout with a tab id and title read from AppsDataInfo, plus adapter and
 * detail-fragment class names. The descriptors are built with the Context from the latest
 * getInstance call, so getInstance must run before getTabDescriptors.
 */
package cn.tormerio.base.tabs.config;

import android.content.Context;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;

import java.util.HashMap;
import java.util.Map;

public final class TabConfigCache {

	private static TabConfigCache instance;
	private TabConfig[] tabDescriptors = null;
	private static Context appContext;
	/**
	 * Fixed pairs of id strings, filled once in the static block, and public and mutable for other
	 * code.
	 */
	public static Map productIdMap = new HashMap();

	static {
		productIdMap.put("402881e742da93260142db7ba1120075",
				"402881e74327875101432cb3168d0262");
		productIdMap.put("402881e74327875101432cb4d3550264",
				"402881e74327875101432cb3829d0263");
	}
	
	private TabConfigCache() {}
	
	public static TabConfigCache getInstance(Context context) {
		if (instance == null) {
			instance = new TabConfigCache();
		}
		// The stored Context is overwritten on every call, even when the instance already exists.
		appContext = context;
		return instance;
	}
 
	public TabConfig[] getTabDescriptors() {
		
	    // The array is built once and later calls return the same one, so tab titles and ids
	    // changed in AppsDataInfo afterwards are not picked up.
	    if (tabDescriptors==null) {
	    	tabDescriptors = new TabConfig[4];

	    	AppsFragmentInfo appsFragmentInfo0 = AppsDataInfo.getInstance(appContext).getSQPhoto_H_Info_Tab_Level2();
	    	AppsFragmentInfo appsFragmentInfo1 = AppsDataInfo.getInstance(appContext).getSQAbout_Merchant();
	    	AppsFragmentInfo appsFragmentInfo2 = AppsDataInfo.getInstance(appContext).getSQPhoto_Info_Post_Tab();
	    	AppsFragmentInfo appsFragmentInfo3 = AppsDataInfo.getInstance(appContext).getSQPhoto_Z_Info_Tab_Level2();

	    	// Each AppsFragmentInfo is dereferenced directly, so a null one throws
	    	// NullPointerException, and the class names are plain strings the compiler does not
	    	// check.
	    	tabDescriptors[0] = new TabConfig("SQPhoto_H_Info_Tab_Level2", "layout1", appsFragmentInfo0.getCustomizeTabId(),
    				appsFragmentInfo0.getTitle(), "cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1.SQPhoto_H_Info_Tab_Level2Layout1ListViewAdapter",
    				"cn.tormerio.shell.base.sqphoto_info.SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment");	 
	    	
	    	tabDescriptors[1] = new TabConfig("SQAbout_Merchant", "layout1", appsFragmentInfo1.getCustomizeTabId(),
    				appsFragmentInfo1.getTitle(), "cn.tormerio.shell.tabs.sqabout_merchant.layout1.SQAbout_MerchantLayout1ListViewAdapter",
    				"cn.tormerio.shell.tabs.sqabout_merchant.layout1.SQAbout_MerchantLayout1DetailFragment");
	    	
	    	tabDescriptors[2] = new TabConfig("SQPhoto_Info_Post_Tab", "layout1", appsFragmentInfo2.getCustomizeTabId(),
    				appsFragmentInfo2.getTitle(), "cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1.SQPhoto_Info_Post_TabLayout1_ListViewAdapter",
    				"cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1.SQPhoto_Info_Post_TabLayout1DetailFragment");	    

	    	tabDescriptors[3] = new TabConfig("SQPhoto_Z_Info_Tab_Level2", "layout1", appsFragmentInfo3.getCustomizeTabId(),
    				appsFragmentInfo3.getTitle(), "cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1.SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter",
    				"cn.tormerio.shell.base.sqphoto_info.SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment");	    
	    	
        }
		return tabDescriptors;
	}
}
