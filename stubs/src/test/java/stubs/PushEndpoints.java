/*
 * Backend stand-in endpoints of the push client and the online chat: the device registration
 * (kept in the content under push_devices) and the chat's welcome words from stubs/data/push.json.
 */
package stubs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushEndpoints {

	private PushEndpoints() {
	}

	/**
	 * Keeps the device's push user name (token), device id, app and place, once per token; answers
	 * in the JSONP form the push client reads.
	 */
	public static String tabs_firstInstall(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray devices = server.getContent().getJSONArray("push_devices");
		String token = params.get("token");
		JSONObject reply = new JSONObject();
		if (token == null || token.length() == 0) {
			reply.put("status", 0);
			reply.put("reason", "no token");
		} else {
			boolean known = false;
			for (int i = 0; i < devices.length(); i++) {
				known |= token.equals(devices.getJSONObject(i).getString("token"));
			}
			if (!known) {
				JSONObject device = new JSONObject();
				for (String key : new String[] { "token", "uuid", "merchantId", "projectId", "platform", "latitude", "longitude" }) {
					device.put(key, params.get(key));
				}
				devices.put(device);
			}
			reply.put("status", 1);
			reply.put("reason", known ? "already registered" : "registered");
		}
		return "clientcallback(" + reply + ")";
	}

	/** The chat tab's welcome words. */
	public static JSONObject tabs_getWelcomeWords(BackendServer server, Map<String, String> params) throws JSONException {
		return server.byTab("push_welcomeWords", params);
	}
}
