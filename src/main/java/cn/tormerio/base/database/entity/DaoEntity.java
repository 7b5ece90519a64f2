package cn.tormerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table created by DatabaseHelper; it has only its generated id so far.
 */
@DatabaseTable
public class DaoEntity {
	/**
	 * Generated on insert; the table has no other column.
	 */
	@DatabaseField(generatedId = true)
	private int id;
}
