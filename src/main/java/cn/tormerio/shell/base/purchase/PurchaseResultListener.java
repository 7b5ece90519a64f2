package cn.tormerio.shell.base.purchase;

/**
 * Result of a payment started by PaymentManager, delivered on the main thread.
 */
public interface PurchaseResultListener {

	/**
	 * At most one of these two is called for each payment.
	 */
	void onPurchaseSuccess();

	void onPurchaseFail();
}
