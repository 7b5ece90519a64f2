/*
 * Maps one cart row to a database table through ORMLite annotations: each field marked
 * @DatabaseField becomes a column, and the getters and setters let a row be filled before it is
 * written or read after it is loaded.
 */
package cn.tormerio.base.vo.nh;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Shopping cart table created by DatabaseHelper: one row per product in the cart, with the
 * product's id (recordId), name, unit price and the amount chosen.
 */
@DatabaseTable
public class ShoppingCart implements Serializable {
	/**
	 * generatedId makes the database assign id when the row is inserted, so a new object leaves it
	 * 0 and there is no setter for it. ORMLite uses it as the key when it updates or deletes the
	 * row.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String recordId;
	@DatabaseField
	private String title;
	/**
	 * price is a float, so a value such as 0.1 is held only approximately.
	 */
	@DatabaseField
	private float price;
	@DatabaseField
	private int amount;
	@DatabaseField
	private String productCode;
	@DatabaseField
	private String imageUrl;
	@DatabaseField
	private int rating;
	@DatabaseField
	private String unit;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
