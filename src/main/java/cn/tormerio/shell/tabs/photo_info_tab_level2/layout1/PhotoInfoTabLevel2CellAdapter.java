/*
 * Binds PageInfo items to list rows showing the title, the brief description passed through
 * MainTools.delHTMLTag, and the date. New rows are inflated only when no recycled view is given.
 * Each call overwrites all three text fields, so a recycled row keeps none of its old text.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

public final class PhotoInfoTabLevel2CellAdapter extends AppsArrayAdapter {
    public PhotoInfoTabLevel2CellAdapter(Context context, List<PageInfo> pageInfos ) {
        super(context, R.layout.adapter_tabs_photo_info_tab_level2_layout1_cellsp, R.layout.adapter_tabs_photo_info_tab_level2_layout1, pageInfos);
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Recycled rows are reused as they are; only a missing view is inflated from the cell
        // layout.
        if (paramView == null){
            paramView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_layout1_cell, null);
        }
        // Entries must be non-null, since the title is read without a check.
        PageInfo localPageInfo =
                (PageInfo)this.items.get(paramInt);
        TextView tv_Title = (TextView)paramView
                .findViewById(R.id.level2_layout1_textview_title);
        tv_Title.setText(localPageInfo.getTitle());

        TextView tv_Desc = (TextView)paramView
                .findViewById(R.id.level2_layout1_textview_desc);
        // An empty brief clears the recycled row's old description.
        if(!TextUtils.isEmpty(localPageInfo.getBriefDescription())){
            // The stripped text is only displayed; the PageInfo keeps its original brief.
            tv_Desc.setText(MainTools.delHTMLTag(localPageInfo.getBriefDescription()));
        } else {
            tv_Desc.setText("");
        }
        TextView tv_Date = (TextView)paramView
                .findViewById(R.id.level2_layout1_textview_date);
        tv_Date.setText(localPageInfo.getDate());
        return paramView;
    }
}
