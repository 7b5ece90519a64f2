/*
 * Holds one content record, with article, column, contact and profile fields, as plain mutable
 * state that can go through Java serialization. Setters store values exactly as given. Most String
 * getters turn the literal text "null", in any letter case, into an empty string when read, while
 * the latitude and longitude getters turn it into "0.0". The static factories only check that a
 * string parses as a JSON object, then return a fresh default instance or an empty HashMap, or
 * null when parsing fails.
 */
package cn.tormerio.base.database.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppsArticle implements Serializable {
	/**
	 * Fixed stream version for Serializable; changing it makes instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String icon;
	private String title;
	/**
	 * collect and solve start at -1 rather than 0, so a fresh instance reports -1 from getCollect
	 * and getSolve until a setter runs.
	 */
	private int collect = -1;
	private int solve = -1;
	private String publishDate;
	private String miniContent;
	private String content;
	private String contentType;
	private String type;
	private String coverImg;
	private String coverBigImg;
	private String contentId;
	private String keyword;
	private String parentId;
	private int status = 0;
	private String phone;
	private String email;
	private String name;
	private String birthday;
	private String job;
	private String area;
	private String address;
	private String company;
	/**
	 * These three keywords start as empty strings, so their getters return "" on a fresh instance,
	 * whereas keyword has no initializer and its getter returns null.
	 */
	private String keyword1 = "";
	private String keyword2 = "";
	private String keyword3 = "";
	private String columnName;
	private String columnIcon;
	private int isHot = 0;
	/**
	 * isRead is the one flag here that starts at 1; isHot and isIn start at 0.
	 */
	private int isRead = 1;
	private int width = 0;
	private int height = 0;
	private int isIn = 0;
	private String webLink = "";
	private String currentJob = "";
	private String miniTitle = "";
	private String miniArea = "";
	/**
	 * Like the other numeric fields, rating is returned by its getter without any filtering.
	 */
	private double rating = 0;
	/**
	 * Coordinates are held as text and start null; the null check in their getters lets null
	 * through, so a fresh instance returns null, not "0.0".
	 */
	private String latitude;
	private String longitude;
	private String category = "";
	private String columnId = "";

	private String major = "";
	private String linkMan = "";
	private String qq;
	private String weibo;
	private String sign;
	private String sex;
	private String society;
	private String trade;
	private String columnTitle = "";

	/**
	 * Public and without a getter or setter, so callers read and write it directly.
	 */
	public int listViewHeight = 0;

	/**
	 * 校验json格式的字符串，成功时返回一个空的对象
	 * @param strJson
	 * @return 新对象，解析失败时为null
	 */
	public static AppsArticle toAppsArticle(String strJson) {
		AppsArticle article = null;
		try {
			// Built only to make JSONObject throw on text that is not a JSON object; the parsed
			// object is discarded, and article is assigned only after parsing succeeds.
			new JSONObject(strJson);
			article = new AppsArticle();

		} catch (Exception e) {
			// On a parse failure the stack trace goes to standard error and article is still null,
			// which is what the caller gets back.
			e.printStackTrace();
		}
		return article;
	}

	/**
	 * 返回一个空的对象，不读取json中的字段
	 * @param json
	 * @return
	 */
	public static AppsArticle toArticle(JSONObject json) {
		AppsArticle article = null;
		try {
			// The result carries only the field defaults, for example getCollect() gives -1,
			// getIsRead() gives 1 and getTitle() gives null.
			article = new AppsArticle();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return article;
	}

	/**
	 * 校验json格式的字符串，成功时返回一个空的Map
	 * @param strJson
	 * @return 新Map，解析失败时为null
	 */
	public static Map toPageList(String strJson) {
		Map map = null;
		try {
			// Same syntax check as toAppsArticle; map is assigned only if it passes, so malformed
			// input yields null and well-formed input an empty raw HashMap.
			new JSONObject(strJson);
			map = new HashMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 返回一个空的Map，不读取json中的字段
	 * @param json
	 * @return
	 */
	public static Map toPageList(JSONObject json) {
		Map map = null;
		try {
			// Each call allocates a separate HashMap, so callers can fill it without affecting any
			// other result.
			map = new HashMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public String toString() {
		// Returns an empty string, so concatenating or logging an instance shows no field values.
		return "";
	}

	public String getAddress() {
		// Null stays null; only a non-null value equal to "null" ignoring case is blanked. For
		// example "NULL" becomes "", "Null Street" is returned unchanged, and null is returned as
		// null. The other String getters below use the same rule unless noted.
		return address != null && address.toLowerCase().equals("null")?"":address;
	}

	public String getArea() {
		return area != null && area.toLowerCase().equals("null")?"":area;
	}

	public String getBirthday() {
		return birthday != null && birthday.toLowerCase().equals("null")?"":birthday;
	}

	public String getCategory() {
		return category != null && category.toLowerCase().equals("null")?"":category;
	}

	public int getCollect() {
		return collect ;
	}

	public String getColumnIcon() {
		return columnIcon != null && columnIcon.toLowerCase().equals("null")?"":columnIcon;
	}

	/**
	 * 获取所属栏目的id
	 * @return 所属栏目的id
	 */
	public String getColumnId() {
		return columnId != null && columnId.toLowerCase().equals("null")?"":columnId;
	}

	/**
	 * 获取所属栏目名称
	 * @return 所属栏目的名称
	 */
	public String getColumnName() {
		return columnName != null && columnName.toLowerCase().equals("null")?"":columnName;
	}

	public String getColumnTitle() {
		return columnTitle != null && columnTitle.toLowerCase().equals("null")?"":columnTitle;
	}

	/**
	 * 获取所属公司
	 * @return 所属公司
	 */
	public String getCompany() {
		return company != null && company.toLowerCase().equals("null")?"":company;
	}

	/**
	 * 获取详细内容
	 * @return 详细内容
	 */
	public String getContent() {
		return content != null && content.toLowerCase().equals("null")?"":content;
	}

	public String getContentId() {
		return contentId != null && contentId.toLowerCase().equals("null")?"":contentId;
	}


	public String getContentType() {
		return contentType != null && contentType.toLowerCase().equals("null")?"":contentType;
	}

	public String getCoverBigImg() {
		return coverBigImg != null && coverBigImg.toLowerCase().equals("null")?"":coverBigImg;
	}

	public String getCoverImg() {
		return coverImg != null && coverImg.toLowerCase().equals("null")?"":coverImg;
	}

	public String getCurrentJob() {
		return currentJob != null && currentJob.toLowerCase().equals("null")?"":currentJob;
	}

	public String getEmail() {
		return email != null && email.toLowerCase().equals("null")?"":email;
	}

	public int getHeight() {
		return height;
	}

	public String getIcon() {
		return icon!= null && icon.toLowerCase().equals("null")?"":icon;
	}

	public String getId() {
		// Unlike the other String getters, the id is returned unfiltered, so a stored "null"
		// string comes back as "null".
		return id;
	}

	public int getIsHot() {
		return isHot;
	}

	public int getIsIn() {
		return isIn;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getJob() {
		return job != null && job.toLowerCase().equals("null")?"":job;
	}

	public String getKeyword() {
		return keyword != null && keyword.toLowerCase().equals("null")?"":keyword;
	}

	public String getKeyword1() {
		return keyword1 != null && keyword1.toLowerCase().equals("null")?"":keyword1;
	}

	public String getKeyword2() {
		return keyword2 != null && keyword2.toLowerCase().equals("null")?"":keyword2;
	}

	public String getKeyword3() {
		return keyword3 != null && keyword3.toLowerCase().equals("null")?"":keyword3;
	}

	public String getLatitude() {
		// Coordinates fall back to "0.0" instead of "", so a stored "null" string still parses
		// with Double.parseDouble; a stored null is returned as null.
		return latitude!=null && latitude.toLowerCase().equals("null")?"0.0":latitude;
	}

	public String getLinkMan() {
		return linkMan != null && linkMan.toLowerCase().equals("null")?"":linkMan;
	}

	public String getLongitude() {
		return longitude!=null && longitude.toLowerCase().equals("null")?"0.0":longitude;
	}

	public String getMajor() {
		return major != null && major.toLowerCase().equals("null")?"":major;
	}

	public String getMiniArea() {
		return miniArea != null && miniArea.toLowerCase().equals("null")?"":miniArea;
	}

	public String getMiniContent() {
		return miniContent != null && miniContent.toLowerCase().equals("null")?"":miniContent;
	}

	public String getMiniTitle() {
		return miniTitle != null && miniTitle.toLowerCase().equals("null")?"":miniTitle;
	}

	public String getName() {
		return name != null && name.toLowerCase().equals("null")?"":name;
	}

	public String getParentId() {
		return parentId != null && parentId.toLowerCase().equals("null")?"":parentId;
	}

	public String getPhone() {
		return phone != null && phone.toLowerCase().equals("null")?"":phone;
	}

	public String getPublishDate() {
		return publishDate != null && publishDate.toLowerCase().equals("null")?"":publishDate;
	}

	/**
	 * 获取标题
	 * @return 标题
	 */
	public String getTitle() {
		return title != null && title.toLowerCase().equals("null")?"":title;
	}

	public String getQq() {
		return qq!=null && qq.toLowerCase().toLowerCase().equals("null")?"":qq;
	}

	public double getRating() {
		return rating;
	}

	public String getSex() {
		return sex != null && sex.toLowerCase().equals("null")?"":sex;
	}

	public String getSign() {
		return sign != null && sign.toLowerCase().equals("null")?"":sign;
	}

	public String getSociety() {
		return society != null && society.toLowerCase().equals("null")?"":society;
	}

	public int getSolve() {
		return solve;
	}

	public int getStatus() {
		return status;
	}

	public String getTrade() {
		return trade != null && trade.toLowerCase().equals("null")?"":trade;
	}

	public String getType() {
		return type != null && type.toLowerCase().equals("null")?"":type;
	}

	public String getWeibo() {
		return weibo != null && weibo.toLowerCase().equals("null")?"":weibo;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * 获取外链
	 * @return 外链
	 */
	public String getWebLink() {
		return webLink != null && webLink.toLowerCase().equals("null")?"":webLink;
	}

	/**
	 * Setters do no normalization: a "null" string is stored as is and only masked by the matching
	 * getter, so the field still holds it when the object is serialized.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public void setColumnIcon(String columnIcon) {
		this.columnIcon = columnIcon;
	}

	/**
	 * 设置所属栏目的id
	 * @param columnId
	 *            所属栏目的id
	 */
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	/**
	 * 设置所属栏目名称
	 * @param columnName
	 *            所属栏目的名称
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setColumnTitle(String columnTitle) {
		this.columnTitle = columnTitle;
	}

	/**
	 * 设置所属公司
	 * @param company
	 *            所属公司
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * 设置详细内容
	 * @param content
	 *            详细内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setCoverBigImg(String coverBigImg) {
		this.coverBigImg = coverBigImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setCurrentJob(String currentJob) {
		this.currentJob = currentJob;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setKeyword1(String keyword1) {
		this.keyword1 = keyword1;
	}

	public void setKeyword2(String keyword2) {
		this.keyword2 = keyword2;
	}

	public void setKeyword3(String keyword3) {
		this.keyword3 = keyword3;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMiniArea(String miniArea) {
		this.miniArea = miniArea;
	}

	public void setMiniContent(String miniContent) {
		this.miniContent = miniContent;
	}

	public void setMiniTitle(String miniTitle) {
		this.miniTitle = miniTitle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	/**
	 * 设置标题
	 * @param title
	 *            标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSociety(String society) {
		this.society = society;
	}

	public void setSolve(int solve) {
		this.solve = solve;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	/**
	 * 设置外链
	 * @param webLink
	 *            外链
	 */
	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
