package cn.tormerio.shell.base.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.tormerio.base.vo.AppsPasswordInfo;

import java.util.Map;

import payservice.PayService;

/**
 * Pays an order through the payment service: the order (orderNo, orderTitle, orderDesc,
 * orderPrice, notifyURL) goes with the merchant's partner and seller account that AppsPasswordInfo
 * holds. The service call blocks, so it runs on its own thread; the listener hears the result on
 * the main thread.
 */
public final class PaymentHelper {

	private static PaymentHelper instance;

	private final Context context;

	private PaymentListener listener;

	private PaymentHelper(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the application context, so the shared instance never holds on to an Activity.
	 */
	public static synchronized PaymentHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentHelper(context.getApplicationContext());
		}
		return instance;
	}

	public void setPaymentListener(PaymentListener listener) {
		this.listener = listener;
	}

	public void startPayment(Map<String, String> order) {
		final String orderInfo = orderInfo(order);
		// The listener is captured now: a later setPaymentListener does not redirect this
		// payment's result.
		final PaymentListener resultListener = listener;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final boolean paid = PayService.pay(orderInfo);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// With no listener set when the payment started, the result is dropped.
						if (resultListener == null) {
							return;
						}
						if (paid) {
							resultListener.onPaySuccess();
						} else {
							resultListener.onPayFailure();
						}
					}
				});
			}
		}.start();
	}

	/** The order as the service takes it: key="value" pairs joined by "&". */
	private String orderInfo(Map<String, String> order) {
		AppsPasswordInfo password = AppsPasswordInfo.getInstance(context);
		// Keys come in this fixed order, e.g.
		// partner="p"&seller="s"&out_trade_no="1001"&subject=...; a missing order key is written
		// as the text null.
		StringBuilder info = new StringBuilder();
		// A null partner or seller becomes "" rather than the text null.
		info.append("partner=\"").append(password.partner == null ? "" : password.partner).append("\"");
		info.append("&seller=\"").append(password.sellerAccount == null ? "" : password.sellerAccount).append("\"");
		info.append("&out_trade_no=\"").append(order.get("orderNo")).append("\"");
		info.append("&subject=\"").append(order.get("orderTitle")).append("\"");
		info.append("&body=\"").append(order.get("orderDesc")).append("\"");
		info.append("&total_fee=\"").append(order.get("orderPrice")).append("\"");
		info.append("&notify_url=\"").append(order.get("notifyURL")).append("\"");
		return info.toString();
	}
}
