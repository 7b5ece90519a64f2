/*
 * Lists branches through the shared branch-enquiry base fragment, using this package's list
 * adapter. Tapping a row pushes a map fragment that shows the chosen branch.
 */
package cn.tormerio.shell.tabs.branches_enquiry.layout2;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.tabs.branches_enquiry.base.Branches_Enquiry_BaseModuleFragment;

import java.util.List;

public class Branches_EnquiryLayout2Fragment extends Branches_Enquiry_BaseModuleFragment {

	@Override
	protected AppsArrayAdapter getListViewAdapyer(List items) {
		
		return new Branches_EnquiryLayout2_ListAdapter(getActivity(), items);
	}

	@Override
	protected void onItemClick(BranchesInfors branches) {
		
		Bundle bundle = new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		// The map fragment reads the branch back under this same key, so both sides must change
		// together.
		bundle.putSerializable("showTagBranchesInfors", branches);
		Branches_EnquiryLayout2_Map_DetailFragment fragment2 = new Branches_EnquiryLayout2_Map_DetailFragment(this);
		fragment2.setArguments(bundle);
		pushNext(fragment2, true);
		
	}
	
	public void setRefreshListViewLoadMoreEnable() {
		// Stores false in the shared flag before passing it to the list, so the base class also
		// sees load-more as off.
		isLoadMoreEnable = false;
		m_vListView.setLoadMoreEnabled(isLoadMoreEnable);
	}

}
