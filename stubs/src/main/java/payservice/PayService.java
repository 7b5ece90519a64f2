/*
 * Stand-in for the online payment service behind cn.tormerio.shell.base.payment: it takes the
 * order and answers unpaid. Only a test's own call (answerPaid(true)) makes it answer paid.
 */
package payservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayService {

	private static volatile boolean answerPaid = false;

	private static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

	private PayService() {
	}

	/** Takes the order; true if it is paid. */
	public static boolean pay(String orderInfo) {
		orders.add(orderInfo);
		return answerPaid;
	}

	/** For tests: what the service answers from now on (unpaid by default). */
	public static void answerPaid(boolean paid) {
		answerPaid = paid;
	}

	/** For tests: the orders the service was given, oldest first. */
	public static List<String> orders() {
		return new ArrayList<String>(orders);
	}

	/** For tests: back to unpaid, with no orders. */
	public static void reset() {
		answerPaid = false;
		orders.clear();
	}
}
