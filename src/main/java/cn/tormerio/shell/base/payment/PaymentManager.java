/*
 * A single shared instance that turns a caller's order map into the string map that PaymentHelper
 * takes, starts the payment there, and forwards the outcome to the PurchaseResultListener set at
 * that moment. Only the application context is kept, so holding the instance does not hold on to
 * an activity.
 */
package cn.tormerio.shell.base.payment;

import android.content.Context;

import cn.tormerio.shell.base.purchase.PurchaseResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an existing order (same keys as PaymentHelper's order) through PaymentHelper and tells a
 * PurchaseResultListener the result.
 */
public final class PaymentManager {

	private static PaymentManager instance;

	private final Context context;

	private PurchaseResultListener payListener;

	private PaymentManager(Context context) {
		this.context = context;
	}

	public static synchronized PaymentManager getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentManager(context.getApplicationContext());
		}
		return instance;
	}

	public void setPayListener(PurchaseResultListener payListener) {
		this.payListener = payListener;
	}

	/**
	 * The order's keys are passed on as they stand; PaymentHelper reads orderNo, orderTitle,
	 * orderDesc, orderPrice and notifyURL from them.
	 */
	public void pay(Map<String, Object> order) {
		Map<String, String> values = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : order.entrySet()) {
			// Each value becomes text through toString, so a number 9.9 under orderPrice becomes
			// "9.9"; a null value stays null.
			values.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
		}
		PaymentHelper helper = PaymentHelper.getInstance(context);
		// The listener is taken when pay is called, and PaymentHelper's listener is replaced on
		// each call. Setting another listener later does not change a payment already started.
		helper.setPaymentListener(new PurchaseResult(payListener));
		helper.startPayment(values);
	}

	/** Hands PaymentHelper's result on to the purchase listener. */
	private static final class PurchaseResult implements PaymentListener {
		private final PurchaseResultListener listener;

		PurchaseResult(PurchaseResultListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPaySuccess() {
			// A null purchase listener is allowed; the result is then dropped.
			if (listener != null) {
				listener.onPurchaseSuccess();
			}
		}

		@Override
		public void onPayFailure() {
			if (listener != null) {
				listener.onPurchaseFail();
			}
		}
	}
}
