/*
 * Backend stand-in endpoints of the shop tab: categories, products (paged by category, one product,
 * a list by ids), orders saved by members (listed by state, one order, cancelling), computed from
 * stubs/data/shop.json and what the app sent. Saved orders are kept in the content, in memory.
 */
package stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopEndpoints {

	private ShopEndpoints() {
	}

	/** One page of the products of the sub-category named by categoryCode. */
	public static JSONObject tabs_getZXProductListByCategory(BackendServer server, Map<String, String> params) throws JSONException {
		if (params.get("memberId") != null && params.get("memberId").length() > 0) {
			return SQMemberEndpoints.merchantProducts(server, params);
		}
		JSONArray products = server.getContent().getJSONArray("shopProducts");
		JSONArray chosen = new JSONArray();
		for (int i = 0; i < products.length(); i++) {
			if (products.getJSONObject(i).getString("categoryCode").equals(params.get("categoryCode"))) {
				chosen.put(full(products.getJSONObject(i), BackendServer.tabId(params)));
			}
		}
		return BackendServer.page(chosen, params);
	}

	/** The product named by productId; "null" when there is no such product (it was taken off). */
	public static Object tabs_getZXProductDetail(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject product = product(server, params.get("productId"));
		return product == null ? "apps123callback(null)" : full(product, "");
	}

	/** The products of the comma-separated productIds that are still on sale. */
	public static JSONArray tabs_getZXProductList(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray reply = new JSONArray();
		String ids = params.get("productIds");
		for (String id : (ids == null ? "" : ids).split(",")) {
			JSONObject product = product(server, id);
			if (product != null) {
				reply.put(full(product, ""));
			}
		}
		return reply;
	}

	/**
	 * Saves the order of a member: one line per comma-separated product, not paid, not shipped;
	 * answers its number. Without a member, or without a product, nothing is saved.
	 */
	public static JSONObject tabs_saveZXOrder(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject reply = new JSONObject();
		String memberId = params.get("memberId");
		String ids = params.get("productIds");
		if (memberId == null || memberId.length() == 0 || ids == null || ids.length() == 0) {
			reply.put("status", 0);
			reply.put("reason", memberId == null || memberId.length() == 0 ? "请先登录" : "没有商品");
			return reply;
		}
		JSONArray orders = server.getContent().getJSONArray("shopOrders");
		String[] productIds = ids.split(",");
		String[] names = params.get("productNames").split(",", -1);
		String[] codes = params.get("productCodes").split(",", -1);
		String[] prices = params.get("prices").split(",", -1);
		String[] amounts = params.get("amount").split(",", -1);
		JSONArray lines = new JSONArray();
		for (int i = 0; i < productIds.length; i++) {
			JSONObject line = new JSONObject();
			line.put("productId", productIds[i]);
			line.put("productName", i < names.length ? names[i] : "");
			line.put("productCode", i < codes.length ? codes[i] : "");
			line.put("price", Double.parseDouble(prices[i]));
			line.put("amount", Integer.parseInt(amounts[i]));
			lines.put(line);
		}
		JSONObject order = new JSONObject();
		order.put("id", "o" + (orders.length() + 1));
		order.put("orderNO", "ZX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", orders.length() + 1));
		order.put("memberId", memberId);
		order.put("status", 1);
		order.put("payStatus", 0);
		order.put("totalMoney", Double.parseDouble(params.get("totalMoney")));
		order.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("personName", params.get("personName"));
		order.put("personMobilePhone", params.get("personMobilePhone"));
		order.put("personAddress", params.get("personAddress"));
		order.put("postCode", params.get("postCode"));
		order.put("lines", lines);
		orders.put(order);
		reply.put("status", 1);
		reply.put("orderNO", order.getString("orderNO"));
		reply.put("reason", "");
		return reply;
	}

	/** One page of the member's orders, newest first; status "" for all, else only that state. */
	public static JSONObject tabs_getZXOrderList(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray orders = server.getContent().getJSONArray("shopOrders");
		String status = params.get("status") == null ? "" : params.get("status");
		JSONArray chosen = new JSONArray();
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString("memberId").equals(params.get("memberId"))
					&& (status.length() == 0 || status.equals(order.getString("status")))) {
				chosen.put(full(server, order));
			}
		}
		return BackendServer.page(chosen, params);
	}

	/** The order named by orderId; an empty object when there is none. */
	public static JSONObject tabs_getZXOrderDetail(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject order = order(server, params.get("orderId"));
		return order == null ? new JSONObject() : full(server, order);
	}

	/** Sets the order's state (5: cancelled); status 0 when there is no such order. */
	public static JSONObject tabs_updateZXOrderStatus(BackendServer server, Map<String, String> params) throws JSONException {
		JSONObject order = order(server, params.get("orderId"));
		JSONObject reply = new JSONObject();
		if (order == null) {
			reply.put("status", 0);
		} else {
			order.put("status", Integer.parseInt(params.get("status")));
			order.put("cancelDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			reply.put("status", 1);
		}
		return reply;
	}

	/** The product of this id in the shop or among the SQ merchants' products; null if none. */
	private static JSONObject product(BackendServer server, String id) throws JSONException {
		for (String store : new String[] { "shopProducts", "sqmerchant_products" }) {
			JSONArray products = server.getContent().getJSONArray(store);
			for (int i = 0; i < products.length(); i++) {
				if (products.getJSONObject(i).getString("id").equals(id)) {
					return products.getJSONObject(i);
				}
			}
		}
		return null;
	}

	private static JSONObject order(BackendServer server, String id) throws JSONException {
		JSONArray orders = server.getContent().getJSONArray("shopOrders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("id").equals(id)) {
				return orders.getJSONObject(i);
			}
		}
		return null;
	}

	/** A product with every key the app requires. */
	private static JSONObject full(JSONObject product, String tabId) throws JSONException {
		JSONObject reply = new JSONObject();
		String[] keys = { "productName", "unit", "rating", "currency", "productCode", "remark", "ratingLable", "categoryName",
				"categoryCode", "id", "price" };
		for (String key : keys) {
			reply.put(key, product.getString(key));
		}
		reply.put("productId", product.getString("id"));
		reply.put("unit_text", product.optString("unit_text"));
		reply.put("modifyName", "");
		reply.put("appId", "");
		reply.put("enable", true);
		reply.put("createDate", "2024-01-01 00:00:00");
		reply.put("modifyTime", "2024-01-01 00:00:00");
		reply.put("activationTime", "2024-01-01 00:00:00");
		reply.put("customizeTabId", tabId);
		reply.put("productType", "1");
		reply.put("productImageVOList", images(product));
		return reply;
	}

	private static JSONArray images(JSONObject product) throws JSONException {
		if (product.has("productImageVOList")) {
			return product.getJSONArray("productImageVOList");
		}
		JSONObject image = new JSONObject();
		image.put("imageURL", "{server}/images/" + product.getString("image"));
		return new JSONArray().put(image);
	}

	/** An order with every key the app requires, its lines with their products' pictures. */
	private static JSONObject full(BackendServer server, JSONObject order) throws JSONException {
		JSONObject reply = new JSONObject();
		for (String key : new String[] { "id", "orderNO", "createDate", "personName", "personMobilePhone", "personAddress" }) {
			reply.put(key, order.getString(key));
		}
		reply.put("status", order.getInt("status"));
		reply.put("payStatus", order.getInt("payStatus"));
		reply.put("totalMoney", order.getDouble("totalMoney"));
		reply.put("payMoney", order.getInt("payStatus") == 1 ? order.getDouble("totalMoney") : 0);
		reply.put("cancelDate", order.optString("cancelDate"));
		for (String key : new String[] { "activationTime", "bookingPeople", "modifyName", "modifyTime", "payDate", "payIDS",
				"personEmail", "projectId", "projectName", "remark", "subject" }) {
			reply.put(key, "");
		}
		reply.put("enable", true);
		reply.put("payType", 1);
		reply.put("personSex", 0);
		reply.put("productType", 1);
		reply.put("version", 0);
		JSONArray lines = new JSONArray();
		JSONArray saved = order.getJSONArray("lines");
		for (int i = 0; i < saved.length(); i++) {
			JSONObject line = new JSONObject(saved.getJSONObject(i).toString());
			line.put("productType", "1");
			JSONObject product = product(server, line.getString("productId"));
			line.put("productImageVOList", product == null ? new JSONArray() : images(product));
			lines.put(line);
		}
		reply.put("productOrderVOList", lines);
		return reply;
	}
}
