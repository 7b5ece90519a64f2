/*
 * Backend stand-in: the forms endpoints (flexi forms, enquiry / appointment form, feedback) and the
 * file upload. What the app submits is kept in the content ("flexiFormSubmissions",
 * "enquiryAppointmentForms", "feedbacks", "uploads"), so later requests and tests see it.
 */
package stubs;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FormsEndpoints {

	private FormsEndpoints() {
	}

	/** The fields of the flexi form of the tab asked for (its own entry, else "default"). */
	public static JSONArray tabs_getFlexiForm(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject forms = server.getContent().getJSONObject("tabs_getFlexiForm");
		String tabId = BackendServer.tabId(params);
		JSONArray fields = new JSONArray(forms.optJSONArray(forms.has(tabId) ? tabId : "default").toString());
		for (int i = 0; i < fields.length(); i++) {
			fields.getJSONObject(i).put("customizetabId", tabId);
		}
		return fields;
	}

	/**
	 * Saves a flexi form: fieldKey and fieldValue are comma-joined lists in the same order, each
	 * piece URL-encoded by the app before the form encoding; a blank value comes as one space. The
	 * submission is kept with a new id when the keys are exactly the form's input labels, in order.
	 */
	public static JSONObject tabs_saveFlexiForm(BackendServer server, Map<String, String> params) throws Exception {
		JSONObject reply = new JSONObject();
		String[] keys = split(params.get("fieldKey"));
		String[] values = split(params.get("fieldValue"));
		JSONArray labels = new JSONArray();
		JSONArray form = tabs_getFlexiForm(server, params);
		for (int i = 0; i < form.length(); i++) {
			String type = form.getJSONObject(i).getString("inputType");
			if (!type.equals("intro_form") && !type.equals("intro_button")) {
				labels.put(form.getJSONObject(i).getString("inputLabel"));
			}
		}
		boolean valid = keys.length == values.length && keys.length == labels.length();
		JSONObject fields = new JSONObject();
		for (int i = 0; valid && i < keys.length; i++) {
			String key = URLDecoder.decode(keys[i], "UTF-8");
			valid = key.equals(labels.getString(i));
			fields.put(key, URLDecoder.decode(values[i], "UTF-8").trim());
		}
		if (!valid) {
			reply.put("isSuccess", 0);
			return reply;
		}
		JSONArray saved = server.getContent().getJSONArray("flexiFormSubmissions");
		String id = "ffs" + (saved.length() + 1);
		JSONObject submission = new JSONObject();
		submission.put("id", id);
		submission.put("customizeTabId", BackendServer.tabId(params));
		submission.put("projectId", value(params, "projectId"));
		submission.put("token", value(params, "token"));
		submission.put("fields", fields);
		saved.put(submission);
		reply.put("isSuccess", 1);
		reply.put("id", id);
		return reply;
	}

	/** Keeps an enquiry / appointment; it needs a subject, a phone, a time and a description. */
	public static JSONObject tabs_addEnquiryAppointmentForm(BackendServer server, Map<String, String> params) throws JSONException {
		return keep(server, "enquiryAppointmentForms", params, new String[] { "customizetabId", "appId", "emailSubject", "oneTouchCall",
				"companyEmail", "appointmentTime", "briefDescription" }, new String[] { "emailSubject", "oneTouchCall", "appointmentTime",
				"briefDescription" });
	}

	/** Keeps a feedback (plain or SQ); it needs a question. */
	public static JSONObject tabs_addFeedback(BackendServer server, Map<String, String> params) throws JSONException {
		return keep(server, "feedbacks", params, new String[] { "customizeTabId", "appId", "subject", "emailSubject", "askedBy", "token",
				"question", "imageURL" }, new String[] { "question" });
	}

	/**
	 * Stores the multipart part "file" under a new name and answers its address, as bare JSON; a
	 * request without a file, or with an empty one, answers status false.
	 */
	public static String upload_uploadFile(BackendServer server, Map<String, String> params) throws Exception {
		if (!params.containsKey("file") || params.get("file").length() == 0) {
			return uploadReply(false, "");
		}
		String name = server.storeUpload("forms_upload_", params.get("file.filename"), params.get("file").getBytes("ISO-8859-1"));
		String url = "{server}/images/" + name;
		JSONObject upload = new JSONObject();
		upload.put("fileName", value(params, "file.filename"));
		upload.put("url", url);
		server.getContent().getJSONArray("uploads").put(upload);
		return uploadReply(true, url);
	}

	private static String uploadReply(boolean status, String url) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("status", status);
		reply.put("url", url);
		reply.put("msg", status ? "" : "no file");
		return reply.toString();
	}

	private static JSONObject keep(BackendServer server, String list, Map<String, String> params, String[] names, String[] required)
			throws JSONException {
		JSONObject reply = new JSONObject();
		for (String name : required) {
			if (value(params, name).trim().length() == 0) {
				reply.put("isSuccess", 0);
				return reply;
			}
		}
		JSONObject entry = new JSONObject();
		for (String name : names) {
			entry.put(name, value(params, name));
		}
		server.getContent().getJSONArray(list).put(entry);
		reply.put("isSuccess", 1);
		return reply;
	}

	private static String value(Map<String, String> params, String name) {
		return params.containsKey(name) ? params.get(name) : "";
	}

	private static String[] split(String joined) {
		return joined == null || joined.length() == 0 ? new String[0] : joined.split(",", -1);
	}
}
