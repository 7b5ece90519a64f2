/*
 * Pages photo entries of one category by overriding requestPage to call a separate endpoint that
 * also sends categoryId. It supplies PhotoInfoTabLevel2BaseAdapter as the row adapter and puts
 * "show_price" as false into the detail arguments. Every override is final, so these choices
 * cannot be changed further down.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片直击Tab中按分类加载的二级列表Fragment
 */
@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2LayoutInfoListFragment extends Photo_Info_Tab_Level2Layout_FragmentCell {
    protected String customizeTabId;
    
    protected String categoryId;

    @Override
    protected final AppsArrayAdapter createAdapter(List items) {
        return new PhotoInfoTabLevel2BaseAdapter(getActivity(), items);
    }

    @Override
    protected final void prepareArguments(Bundle arguments) {
    	arguments.putBoolean("show_price", false);
    }

    @Override
    protected final String getCustomizeTabId() {
        // Returns this class's own field, so the request and the cache calls use customizeTabId
        // instead of the parent's.
        return customizeTabId;
    }

    /**
     * 获取数据
     */
    @Override
    protected final void requestPage(int pageIndex) {
        // currentPage is set to the requested page before any reply arrives, so it holds the
        // requested page even while the request is still pending.
        currentPage = pageIndex;
        if (request == null) {
            request = new HttpRequest(getActivity());
        }
        Map params = new HashMap();
        params.put("customizeTabId", customizeTabId);
        params.put("current", String.valueOf(pageIndex));
        params.put("categoryId", categoryId);
        params.put("jsoncallback", "apps123callback");
        StringBuffer sb = new StringBuffer();
        sb.append(server);
        sb.append("/Apps123/tabs_getPhotoInfoTabFromL2ToL1.action");
        
        url = sb.toString();

        if (loadingDialog != null) {
			loadingDialog.showWithMessage(CommonUtils.getStringResource(context,  R.string.str_loading));
		}
        request.sendRequest(this, url, params);
    }
}
