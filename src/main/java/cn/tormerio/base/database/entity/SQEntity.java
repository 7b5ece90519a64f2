/*
 * An ORMLite entity. Each annotated field becomes a column named after the field, and the id is
 * assigned by the database. Callers fill an instance through the setters before it is saved.
 * toSQPageInfo turns a row back into the page model that a list shows, copying only seven of its
 * fields.
 */
package cn.tormerio.base.database.entity;

import cn.tormerio.base.vo.SQPageInfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One product saved by ProductCache in table tb_sqArticle; ProductCache also names the table in
 * its raw SQL and pages the rows by id, newest first.
 */
@DatabaseTable(tableName = "tb_sqArticle")
public class SQEntity {
	/**
	 * ORMLite fills this in when the row is created, so it is unset on a new instance until it is
	 * inserted.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * The server's product id, separate from the row id. It carries no unique constraint, so the
	 * same product can be stored in more than one row.
	 */
	@DatabaseField
	private String productId;
	@DatabaseField
	private String tabId;
	@DatabaseField
	private String picture;
	@DatabaseField
	private String title;
	@DatabaseField
	private String briefDescription;
	@DatabaseField
	private String detailDescription;
	@DatabaseField
	private String isRecommend;
	@DatabaseField
	private String phone;
	/**
	 * key1 to key5 are stored, but nothing in this class reads them back.
	 */
	@DatabaseField
	private String key1;
	@DatabaseField
	private String key2;
	@DatabaseField
	private String key3;
	@DatabaseField
	private String key4;
	@DatabaseField
	private String key5;
	@DatabaseField
	private String address;
	@DatabaseField
	private String isAdvertisement;

	/**
	 * Copies the fields a saved-product list shows; the product id becomes the page info id.
	 */
	public SQPageInfo toSQPageInfo() {
		// tabId, isRecommend, key1 to key5 and isAdvertisement are not copied into the page info.
		SQPageInfo pageInfo = new SQPageInfo();
		pageInfo.setId(productId);
		pageInfo.setTitle(title);
		// The single stored picture becomes picture1 of the page info.
		pageInfo.setPicture1(picture);
		pageInfo.setBriefDescription(briefDescription);
		pageInfo.setDetailDescription(detailDescription);
		pageInfo.setPhone(phone);
		pageInfo.setAddress(address);
		return pageInfo;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBriefDescription(String briefDescription) {
		this.briefDescription = briefDescription;
	}

	public void setDetailDescription(String detailDescription) {
		this.detailDescription = detailDescription;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	public void setKey3(String key3) {
		this.key3 = key3;
	}

	public void setKey4(String key4) {
		this.key4 = key4;
	}

	public void setKey5(String key5) {
		this.key5 = key5;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIsAdvertisement(String isAdvertisement) {
		this.isAdvertisement = isAdvertisement;
	}
}
