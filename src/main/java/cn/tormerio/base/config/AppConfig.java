package cn.tormerio.base.config;

/**
 * Build-time switches of the app.
 */
public final class AppConfig {

	/**
	 * 0 is the mode the app starts in, through currentMode.
	 */
	public static int defaultMode = 0;

	/**
	 * Copied from defaultMode when the class loads; later changes to defaultMode do not reach it.
	 */
	public static int currentMode = defaultMode;

	/**
	 * "true" shows the server choice dialog at start; any other value goes straight on.
	 */
	public static String developmentMode = "false";

	/**
	 * "true" lets replies that report a timed-out login show the login-again dialog.
	 */
	public static String checkTimeout = "true";

	/**
	 * "true" takes the server address from data.info's tomcatUrl.
	 */
	public static String useDataInfoServer = "true";

	public static boolean hasPrivateKey = false;

	public static boolean hasPasswordInfo = false;

	/**
	 * Shop: a saved cart order goes on to its order page with online payment; false shows only the
	 * "order submitted" dialog. The app fetches its payment keys at start, so payment is on.
	 */
	public static boolean showOrderForm = true;

	/**
	 * Shop: "buy now" asks to pay and goes on to the order page with online payment.
	 */
	public static boolean onlinePaymentEnabled = true;

	/**
	 * Shop: the member's order shows whether it is paid and offers to pay an unpaid one.
	 */
	public static boolean payEnabled = true;

	/** Path of the picture being uploaded (chosen or taken), read by the upload tasks. */
	public static String serverUrl;

	/** Path the camera writes the photo being taken to. */
	public static String appKey;
}
