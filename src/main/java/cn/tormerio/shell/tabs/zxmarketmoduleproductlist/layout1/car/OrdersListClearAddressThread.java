package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.vo.nh.ShoppingCart;

import java.util.List;

/**
 * Background thread that saves the buyer's contact details and removes the ordered cart entry.
 */
final class OrdersListClearAddressThread extends Thread {
	final ZXMarketModuleLayout1_OrdersList_DetailFragment fragment;

	OrdersListClearAddressThread(ZXMarketModuleLayout1_OrdersList_DetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// Stores the buyer's details and removes the ordered cart entry.
	@Override
	public final void run() {
		// Each field goes to its own key in the "Buyaddress" preferences, so it can be filled in
		// again later.
		PreferenceUtils.putPreference(fragment.context,"Buyaddress", "BookerName", fragment.personName, 5);
		PreferenceUtils.putPreference(fragment.context,"Buyaddress", "BookerPhone", fragment.personPhone, 5);
		PreferenceUtils.putPreference(fragment.context,"Buyaddress", "BookerPostCode", fragment.postCode, 5);
		PreferenceUtils.putPreference(fragment.context,"Buyaddress", "BookerAddress", fragment.personAddress, 5);
		try {
			// The first ordered entry is deleted here; the fragment deletes the whole ordered list
			// itself.
			List shoppingCarts = fragment.shoppingCartList;
			if (shoppingCarts != null && shoppingCarts.size() > 0) {
				fragment.cartDao.delete((ShoppingCart) shoppingCarts.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
	}
	
}
