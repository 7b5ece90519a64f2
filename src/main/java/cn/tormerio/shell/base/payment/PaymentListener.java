package cn.tormerio.shell.base.payment;

/**
 * Result of a payment started by PaymentHelper, delivered on the main thread.
 */
public interface PaymentListener {

	/**
	 * At most one of these two is called for each payment.
	 */
	void onPaySuccess();

	void onPayFailure();
}
