package cn.tormerio.base.vo.nh;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Shopping cart table created by DatabaseHelper; it has only its generated id so far.
 */
@DatabaseTable
public class ShoppingCart {
	@DatabaseField(generatedId = true)
	private int id;
}
