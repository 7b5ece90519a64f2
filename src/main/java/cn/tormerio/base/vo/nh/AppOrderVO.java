/*
 * Holds one order as parsed from JSON, including buyer contact details, payment figures and a list
 * of AppProductOrderVO lines. createFromJSON fills it by reflection: it walks every declared
 * field, reads the JSON key of the same name, and picks the JSON getter from the field name.
 * Renaming or adding a field therefore changes which key is read. A new field whose name is not in
 * the typed branches is read as a string.
 */
package cn.tormerio.base.vo.nh;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppOrderVO {

	public String activationTime;
	public String bookingPeople;
	public String cancelDate;
	public String createDate;

	public Boolean enable;
	public String id;
	public String modifyName;
	public String modifyTime;
	public String orderNO;
	public String payDate;

	public String payIDS;
	private double payMoney;
	private int payStatus;
	private int payType;
	private String personAddress;
	private String personEmail;
	private String personMobilePhone;
	private String personName;
	private int personSex;
	private ArrayList productOrderVOList;
	private int productType;
	private String projectId;
	private String projectName;
	private String remark;
	private int status;
	private String subject;
	private double totalMoney;
	public int version;
	
	
	
	/**
	 * Never throws: any missing key, type mismatch or reflective failure is caught and printed,
	 * and the object is returned with only the fields handled so far. getDeclaredFields returns
	 * fields in no fixed order, so which fields are left at null or 0 after a failure is not
	 * predictable. For example, an order lacking "remark" may end up with all, some or none of its
	 * other fields set.
	 */
	public static AppOrderVO createFromJSON(JSONObject jsonObject)
	{
		AppOrderVO appOrderVO = new AppOrderVO();

		try {
			Field[]  fields = AppOrderVO.class.getDeclaredFields();
			for(Field mField : fields)
			{
					String fieldName = mField.getName();
					// These two names are read as doubles. Field.set unwraps the boxed Double into
					// the primitive double field, so a JSON value of 12.5 ends up as 12.5 in
					// payMoney.
					if(fieldName.equals("payMoney") || fieldName.equals("totalMoney"))
					{
						Double value = jsonObject.getDouble(fieldName);
						// setAccessible is required for the private fields. The public ones would
						// be writable without it.
						mField.setAccessible(true);
						mField.set(appOrderVO, value);
					}
					else if(fieldName.equals("enable"))
					{
						Boolean value = jsonObject.getBoolean(fieldName);
						mField.setAccessible(true);
						mField.set(appOrderVO, value);
					}
					else if(fieldName.equals("productOrderVOList"))
					{
						// The product lines are set through the setter rather than Field.set. Each
						// element must be a JSON object. If AppProductOrderVO.createFromJSON
						// throws for one line, the whole order parse ends and productOrderVOList
						// stays null.
						ArrayList productOrderVOList = new ArrayList();
						JSONArray jsonArray = jsonObject.getJSONArray("productOrderVOList");
						for(int i=0; i<jsonArray.length(); i++)
						{
							productOrderVOList.add(AppProductOrderVO.createFromJSON(jsonArray.getJSONObject(i)));
						}
						
						appOrderVO.setProductOrderVOList(productOrderVOList);
					}
					else if(fieldName.equals("status")||fieldName.equals("personSex")||fieldName.equals("payStatus")||fieldName.equals("payType")||
								fieldName.equals("productType") ||  fieldName.equals("version"))
					{
						// getInt also accepts a numeric string such as "3" and converts it. The
						// boxed Integer is then unwrapped into the primitive int field.
						Integer value = jsonObject.getInt(fieldName);
						mField.setAccessible(true);
						mField.set(appOrderVO, value);
					}	
					else
					{
						// Every remaining field, public or private, is read with getString, which
						// also turns a JSON number into its text. A field of any other type
						// reaching this branch would make set throw and end the parse.
						String value = jsonObject.getString(fieldName);
						mField.setAccessible(true);
						mField.set(appOrderVO, value);
					}
					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appOrderVO;
	}


	public String getActivationTime() {
		return activationTime;
	}

	public String getBookingPeople() {
		return bookingPeople;
	}

	public String getCancelDate() {
		return cancelDate;
	}
	
	public String getCreateDate() {
		return createDate;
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
	public String getOrderNO() {
		return orderNO;
	}
	public String getPayDate() {
		return payDate;
	}
	public String getPayIDS() {
		return payIDS;
	}
	public double getPayMoney() {
		return payMoney;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public int getPayType() {
		return payType;
	}
	public String getPersonAddress() {
		return personAddress;
	}
	public String getPersonEmail() {
		return personEmail;
	}
	public String getPersonMobilePhone() {
		return personMobilePhone;
	}
	public String getPersonName() {
		return personName;
	}
	public int getPersonSex() {
		return personSex;
	}
	public ArrayList getProductOrderVOList() {
		return productOrderVOList;
	}
	public int getProductType() {
		return productType;
	}
	public String getProjectId() {
		return projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public String getRemark() {
		return remark;
	}
	public int getStatus() {
		return status;
	}
	public String getSubject() {
		return subject;
	}
	public double getTotalMoney() {
		return totalMoney;
	}

	public int getVersion() {
		return version;
	}
	

	public void setActivationTime(String activationTime) {
		this.activationTime = activationTime;
	}


	public void setBookingPeople(String bookingPeople) {
		this.bookingPeople = bookingPeople;
	}


	public void setCancelDate(String cancelDate) {
		this.cancelDate = cancelDate;
	}


	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}


	public void setEnable(Boolean enable) {
		this.enable = enable;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}


	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}


	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}


	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}


	public void setPayIDS(String payIDS) {
		this.payIDS = payIDS;
	}


	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}


	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}


	public void setPayType(int payType) {
		this.payType = payType;
	}


	public void setPersonAddress(String personAddress) {
		this.personAddress = personAddress;
	}


	public void setPersonEmail(String personEmail) {
		this.personEmail = personEmail;
	}


	public void setPersonMobilePhone(String personMobilePhone) {
		this.personMobilePhone = personMobilePhone;
	}


	public void setPersonName(String personName) {
		this.personName = personName;
	}


	public void setPersonSex(int personSex) {
		this.personSex = personSex;
	}


	public void setProductOrderVOList(ArrayList productOrderVOList) {
		this.productOrderVOList = productOrderVOList;
	}


	public void setProductType(int productType) {
		this.productType = productType;
	}


	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}


	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public void setSubject(String subject) {
		this.subject = subject;
	}


	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}


	public void setVersion(int version) {
		this.version = version;
	}



}
