package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import cn.tormerio.base.utilities.ResultTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls the "link" field out of a JSON reply, on a background thread.
 */
final class LinkUrlSupplier implements ResultTask {

	final SQAbout_MerchantLayout1LinkFragment fragment;
	private final String json;

	LinkUrlSupplier(SQAbout_MerchantLayout1LinkFragment fragment, String json) {
		this.fragment = fragment;
		this.json = json;
	}

	@Override
	public Object compute() {
		try {
			return new JSONObject(json).getString("link");
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that is not JSON or has no "link" string gives null, which LinkUrlLoader
			// skips.
			return null;
		}
	}
}
