package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1.car;

import cn.tormerio.shell.base.payment.PaymentHelper;

/**
 * Posted when the order page shows (again): points the payment helper's result at this page, so
 * that a payment finishing while it was away is answered here.
 */
final class PaymentStartTask implements Runnable {
	final ZXMarketModuleOrderFromFragment fragment;

	PaymentStartTask(ZXMarketModuleOrderFromFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Without a context no listener is set, and the helper keeps whichever listener it had
		// before.
		if (fragment.context != null) {
			PaymentHelper.getInstance(fragment.context).setPaymentListener(new PaymentResultCallback(fragment));
		}
	}
}
