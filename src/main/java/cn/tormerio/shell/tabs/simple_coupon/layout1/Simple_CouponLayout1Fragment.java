/*
 * Coupon list screen for layout 1. It gives the base list fragment its cell adapter and opens a
 * detail page for a tapped item.
 */
package cn.tormerio.shell.tabs.simple_coupon.layout1;

import android.os.Bundle;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.SimpleCouponVO;
import cn.tormerio.shell.tabs.simple_coupon.base.SimpleCouponLayoutBaseFragment;

import java.util.List;

public class Simple_CouponLayout1Fragment extends SimpleCouponLayoutBaseFragment {

	@Override
	protected AppsArrayAdapter getListViewAdapyer(List datas) {
		return new CouponListAdapter(getActivity(), datas);
	}

	@Override
	protected void onItemClick(SimpleCouponVO item) {
		Bundle bundle = new Bundle();
		// The detail fragment reads this "id" back as a String in onCreateView.
		bundle.putSerializable("id", item.getId());
		// 将fragment必要信息传递到子页面
		onPutArguments(bundle);
		// 转到简单优惠项详细页面
		Simple_CouponDetailFragment childFragment = new Simple_CouponDetailFragment(this);
		childFragment.setArguments(bundle);
		// The detail fragment is built with this fragment as its parent and given the bundle
		// before it is pushed.
		pushNext(childFragment, true);
	}
	
}
