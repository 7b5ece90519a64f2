/*
 * Holds one product line of an order: quantity, unit price, product identifiers and name, and the
 * product's images as ProductImageVO objects. createFromJSON reads the scalar keys first, then
 * builds one ProductImageVO per element of "productImageVOList". The nested ProductImageVO parser
 * tolerates a missing "imageURL", but this parser fails on any missing key.
 */
package cn.tormerio.base.vo.nh;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app 订单VO 子表 产品订单VO
 * 
 */
public class AppProductOrderVO {

	private int amount;
	private Double price;
	private String productCode;
	private String productId;
	private String productName;
	private String productType;
	private ArrayList ProductImageVOList;

	/**
	 * Does not catch, so any missing or mistyped key throws JSONException to the caller; when
	 * called from AppOrderVO.createFromJSON, that ends the whole order parse. The product name is
	 * read twice: once for the "gg" info log and once for the setter.
	 */
	public static AppProductOrderVO createFromJSON(JSONObject jsonObject) throws JSONException
	{
		AppProductOrderVO appProductOrderVO = new AppProductOrderVO();
		
		appProductOrderVO.setAmount(jsonObject.getInt("amount"));
		appProductOrderVO.setProductCode(jsonObject.getString("productCode"));
		Log.i("gg", "productName"+jsonObject.getString("productName"));
		appProductOrderVO.setProductName(jsonObject.getString("productName"));
		appProductOrderVO.setProductType(jsonObject.getString("productType"));
		appProductOrderVO.setProductId(jsonObject.getString("productId"));
		// getDouble's result is boxed into the Double field, so price is never null after a
		// successful parse.
		appProductOrderVO.setPrice(jsonObject.getDouble("price"));
		ArrayList ProductImageVOList = new ArrayList();
		// The JSON key starts with a lowercase p while the field starts with an uppercase P; the
		// setter bridges the two names.
		JSONArray jsonArray = jsonObject.getJSONArray("productImageVOList");
		for(int i=0; i<jsonArray.length(); i++ )
		{
			ProductImageVOList.add(ProductImageVO.createFromJSON(jsonArray.getJSONObject(i)));
		}
		
		appProductOrderVO.setProductImageVOList(ProductImageVOList);
		
		return appProductOrderVO;
		
	}

	public int getAmount() {
		return amount;
	}

	public Double getPrice() {
		return price;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductId() {
		return productId;
	}

	public ArrayList getProductImageVOList() {
		return ProductImageVOList;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductImageVOList(ArrayList productImageVOList) {
		ProductImageVOList = productImageVOList;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	

	/**
	 * One image of an AppProductOrderVO productImageVOList.
	 */
	public static class ProductImageVO {
		private String imageURL;

		/**
		 * Reads "imageURL" (absolute); a missing key leaves it empty.
		 */
		public static ProductImageVO createFromJSON(JSONObject jsonObject) {
			ProductImageVO imageVO = new ProductImageVO();
			imageVO.imageURL = jsonObject.optString("imageURL");
			return imageVO;
		}

		public String getImageURL() {
			return imageURL;
		}
	}
}
