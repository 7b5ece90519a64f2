/*
 * Holds sixteen text fields of one category entry and offers only setters for them. Every field is
 * a String, including level, enable, version and the date and time fields. Values are therefore
 * kept as text, and any numeric, flag or date meaning must be parsed by whoever reads them. Each
 * field is null until its setter runs.
 */
package cn.tormerio.base.vo.nh;

/**
 * One category entry of a Category page, filled by Category.createFromJSON.
 */
public class CategoryChild {
	private String activationTime;
	private String briefDescription;
	private String code;
	private String createDate;
	private String createName;
	private String customizeTabId;
	private String enable;
	private String id;
	private String itemName;
	/**
	 * A level such as "2" stays the string "2", so comparing levels as numbers needs parsing
	 * first.
	 */
	private String level;
	private String modifyName;
	private String modifyTime;
	private String parentCode;
	private String projectId;
	private String sysTabName;
	private String version;

	public void setActivationTime(String activationTime) {
		this.activationTime = activationTime;
	}

	public void setBriefDescription(String briefDescription) {
		this.briefDescription = briefDescription;
	}

	/**
	 * code and parentCode are separate strings, and nothing here checks that a parent code matches
	 * another entry's code.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public void setCustomizeTabId(String customizeTabId) {
		this.customizeTabId = customizeTabId;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setSysTabName(String sysTabName) {
		this.sysTabName = sysTabName;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
