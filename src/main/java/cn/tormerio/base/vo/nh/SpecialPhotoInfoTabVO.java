/*
 * Parses a paged list of product entries. The counters are read inside a try that only prints
 * errors, but "pageList" is read outside it, so a missing array throws JSONException to the
 * caller. Each entry goes through SpecialPageInfo.createFromJSON, which fills fields by reflection
 * using each declared field name as the JSON key. Images go through ProductImageVO. Renaming a
 * field in SpecialPageInfo therefore changes which key it reads.
 */
package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.VO;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialPhotoInfoTabVO implements VO, Serializable {
	private int count;
	private int current;
	private boolean notQueryCount;
	private int pageCount;
	private int pages;
	private ArrayList pageInfoList;

	public static SpecialPhotoInfoTabVO createFromJSON(JSONObject json) throws JSONException {
		SpecialPhotoInfoTabVO vo = new SpecialPhotoInfoTabVO();
		try {
			vo.count = json.getInt("count");
			vo.current = json.getInt("current");
			vo.notQueryCount = json.getBoolean("notQueryCount");
			vo.pageCount = json.getInt("pageCount");
			vo.pages = json.getInt("pages");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取pageList数组
		JSONArray listArray = json.getJSONArray("pageList");
		ArrayList list = new ArrayList();
		for (int i = 0; i < listArray.length(); i++) {
			// A missing key in any entry throws out of this loop, so one bad entry fails the whole
			// result.
			SpecialPageInfo pageInfo = SpecialPageInfo.createFromJSON(listArray.getJSONObject(i));
			// No null check is needed: createFromJSON either returns an object or throws.
			list.add(pageInfo);
		}
		vo.setPageInfoList(list);
		return vo;
	}

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public int getPageCount() {
		return pageCount;
	}

	public ArrayList getPageInfoList() {
		return pageInfoList;
	}

	public int getPages() {
		return pages;
	}

	public boolean isNotQueryCount() {
		return notQueryCount;
	}

	public void setPageInfoList(ArrayList pageInfoList) {
		this.pageInfoList = pageInfoList;
	}

	/**
	 * One image of a SpecialPageInfo productImageVOList.
	 */
	public static class ProductImageVO {
		private String imageURL;

		/**
		 * Reads "imageURL" (absolute); a missing key leaves it empty.
		 */
		public static ProductImageVO createFromJSON(JSONObject jsonObject) {
			ProductImageVO imageVO = new ProductImageVO();
			// Missing keys give an empty string rather than an exception, so images never fail an
			// entry.
			imageVO.imageURL = jsonObject.optString("imageURL");
			return imageVO;
		}

		public String getImageURL() {
			return imageURL;
		}
	}

	/**
	 * Each declared field name doubles as its JSON key. A new field is read with getString unless
	 * special-cased, and a non-String field would then fail in the set call, where the error is
	 * only printed.
	 */
	public static class SpecialPageInfo implements VO {
		private String	productId;
		private String	productName;
		private String	unit;
		private String	rating;
		private String	modifyName;
		private String	currency;
		private String	productCode;
		private String	appId;
		private String	remark;
		private Boolean	enable;
		private String	createDate;
		private String	ratingLable;
		private String	customizeTabId;
		private String	productType;
		private String	categoryName;
		private ArrayList ProductImageVOList;
		private String	modifyTime;
		private String	categoryCode;
		private String	id;
		private String	activationTime;
		private String	unit_text;
		private String	price;

		// 通过反射按字段名从JSON中填充各字段
		public static SpecialPageInfo createFromJSON(JSONObject json) throws JSONException {
			SpecialPageInfo pageInfo = new SpecialPageInfo();
			Class clazz = SpecialPageInfo.class;
			// getDeclaredFields returns the private fields in no guaranteed order. A missing key
			// throws whichever field it reaches, and the half-built object is discarded with the
			// exception.
			Field[] field = clazz.getDeclaredFields();
			Object value;
			for (Field f : field) {
				String fieldName = f.getName();
				if (fieldName.equals("orderList")) {
					continue;
				}
				// The field name is capitalized but the JSON key is lower camel case, so it is
				// handled apart. A missing or bad array is only printed, leaving the list null
				// without failing the entry.
				if (fieldName.equals("ProductImageVOList")) {
					try {
						JSONArray imageListArry = json.getJSONArray("productImageVOList");
						ArrayList imageVOListArray = new ArrayList();
						for (int i = 0; i < imageListArry.length(); i++) {
							imageVOListArray.add(ProductImageVO.createFromJSON(imageListArry.getJSONObject(i)));
						}
						pageInfo.setProductImageVOList(imageVOListArray);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}
				// enable is the only Boolean field, and getBoolean's result autoboxes to match it.
				// Every other field needs its key present, since this read is outside any try and
				// a missing key propagates.
				if (fieldName.equals("enable")) {
					value = json.getBoolean(fieldName);
				}else {
					 value = json.getString(fieldName);
				}
			
				try {
					// The fields are private, so reflective writes need access enabled first.
					f.setAccessible(true);
					f.set(pageInfo, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return pageInfo;
		}

		public String getActivationTime() {
			return activationTime;
		}

		public String getAppId() {
			return appId;
		}

		public String getCategoryCode() {
			return categoryCode;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getCurrency() {
			return currency;
		}

		public String getCustomizeTabId() {
			return customizeTabId;
		}

		public Boolean getEnable() {
			return enable;
		}

		public String getId() {
			return id;
		}

		public String getModifyName() {
			return modifyName;
		}

		public String getModifyTime() {
			return modifyTime;
		}

		public String getPrice() {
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

		public String getRating() {
			return rating;
		}

		public String getRatingLable() {
			return ratingLable;
		}

		public String getRemark() {
			return remark;
		}

		public String getUnit() {
			return unit;
		}

		public String getUnit_text() {
			return unit_text;
		}

		public void setProductImageVOList(ArrayList productImageVOList) {
			ProductImageVOList = productImageVOList;
		}

		/**
		 * Apart from the image list, every other field is filled only by reflection in
		 * createFromJSON.
		 */
		public void setUnit_text(String unit_text) {
			this.unit_text = unit_text;
		}
	}
}
