/*
 * Paged category list parsed from JSON: count, current page, notQueryCount, page count and a
 * pageList of CategoryChild records. createFromJSON never throws. Any parse error is printed and
 * the partly filled object is returned.
 */
package cn.tormerio.base.vo;

import cn.tormerio.base.vo.nh.CategoryChild;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品分类实体类
 * 
 * 
 */
public class Category implements VO {

	/**
	 * 总记录数
	 */
	private int count;
	/**
	 * 当前页码
	 */
	private int current;
	/**
	 * Read from the notQueryCount JSON value; getBoolean also accepts the strings "true" and
	 * "false".
	 */
	private boolean notQueryCount;
	/**
	 * 总页数
	 */
	private int pageCount;

	/**
	 * 分类列表
	 */
	private List listCategoryChild;

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public List getListCategoryChild() {
		return listCategoryChild;
	}

	public int getPageCount() {
		return pageCount;
	}

	public boolean isNotQueryCount() {
		return notQueryCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setListCategoryChild(List listCategoryChild) {
		this.listCategoryChild = listCategoryChild;
	}

	public void setNotQueryCount(boolean notQueryCount) {
		this.notQueryCount = notQueryCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * 根据json创建Category对象
	 * 
	 * @return
	 */
	public static Category createFromJSON(JSONObject jsonObject) {
		// Fields set before a failure keep their values, and the rest stay 0, false or null. If
		// pageList is missing, the counts are set but listCategoryChild stays null. If a single
		// entry lacks a key, no list is stored at all, since setListCategoryChild runs only after
		// the loop.
		Category category = new Category();
		try {
			category.setCount(jsonObject.getInt("count"));
			category.setCurrent(jsonObject.getInt("current"));
			category.setNotQueryCount(jsonObject.getBoolean("notQueryCount"));
			category.setPageCount(jsonObject.getInt("pageCount"));
			JSONArray array = jsonObject.getJSONArray("pageList");
			List listCategoryChild = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				// Each entry must carry all sixteen keys read below; getString converts non-string
				// values to text.
				CategoryChild categoryChild = new CategoryChild();
				categoryChild.setActivationTime(array.getJSONObject(i).getString("activationTime"));
				categoryChild.setBriefDescription(array.getJSONObject(i).getString("briefDescription"));
				categoryChild.setCode(array.getJSONObject(i).getString("code"));
				categoryChild.setCreateDate(array.getJSONObject(i).getString("createDate"));
				categoryChild.setCreateName(array.getJSONObject(i).getString("createName"));
				categoryChild.setCustomizeTabId(array.getJSONObject(i).getString("customizeTabId"));
				categoryChild.setEnable(array.getJSONObject(i).getString("enable"));
				categoryChild.setId(array.getJSONObject(i).getString("id"));
				categoryChild.setItemName(array.getJSONObject(i).getString("itemName"));
				categoryChild.setLevel(array.getJSONObject(i).getString("level"));
				categoryChild.setModifyName(array.getJSONObject(i).getString("modifyName"));
				categoryChild.setModifyTime(array.getJSONObject(i).getString("modifyTime"));
				categoryChild.setParentCode(array.getJSONObject(i).getString("parentCode"));
				// The JSON "sequence" value is stored through setProjectId.
				categoryChild.setProjectId(array.getJSONObject(i).getString("sequence"));
				categoryChild.setSysTabName(array.getJSONObject(i).getString("sysTabName"));
				categoryChild.setVersion(array.getJSONObject(i).getString("version"));
				// 添加至分类列表
				listCategoryChild.add(categoryChild);
			}
			category.setListCategoryChild(listCategoryChild);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return category;
	}

}
