/*
 * Maps a JSON array of form-definition objects into FlexiForm value objects, one per array
 * element, through the static createFromJSON factory. The factory fills every field through its
 * setter, and the getters then hand the parsed values to callers. Most values, counts, lengths and
 * dates included, are kept as the raw strings from the JSON. Only enable, isChange and isPRO2WIP
 * are parsed as booleans.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取表单JSON信息
 */
public class FlexiForm {
	
	private String activationTime;//激活时间
	private String appId;//应用ID
	private String createDate;//创建时间
	private String createName;//创建人
	private String customizetabId;
	/**
	 * Primitive, so it reads false until set, while the Boolean flags below read null instead.
	 */
	private boolean enable;
	private String formDesc;//表单描述
	private String formLabel;//表单名称
	private String formLocation;//表单位置
	private String id;
	private String inputLabel;
	private String inputLimitLen;
	private String inputNum;//输入框数量
	private String inputRequired;//输入框是否必填
	private String inputType;
	private String inputValue;
	private Boolean isChange;
	private Boolean isPRO2WIP;
	private String modifyName;
	private String modifyTime;
	private String sequence;//序号
	private String version;
	
	/**
	 * Returns a raw ArrayList of FlexiForm, so callers must cast each element. Every key read here
	 * is required: getString and getBoolean throw JSONException when a key is missing. Any
	 * exception stops the loop and is only printed, so the list holds the forms parsed before the
	 * failing element; for example, if element 2 lacks inputType, elements 0 and 1 are returned. A
	 * null array yields an empty list. Every exception in the body is caught, so the declared
	 * JSONException never reaches callers, though they must still handle it to compile.
	 */
	public static ArrayList createFromJSON(JSONArray arr) throws JSONException {
		ArrayList formArray=new ArrayList();
		try {
			for(int i=0;i<arr.length();i++){
				JSONObject obj=arr.getJSONObject(i);
				// A fresh object per element; it is added only after all 22 reads succeed, so a
				// partly filled form never enters the list.
				FlexiForm form=new FlexiForm();
				form.setAppId(obj.getString("appId"));
				form.setCreateName(obj.getString("createName"));
				form.setCustomizetabId(obj.getString("customizetabId"));
				form.setEnable(obj.getBoolean("enable"));
				form.setFormDesc(obj.getString("formDesc"));
				form.setFormLabel(obj.getString("formLabel"));
				form.setFormLocation(obj.getString("formLocation"));
				form.setId(obj.getString("id"));
				form.setInputLabel(obj.getString("inputLabel"));
				form.setInputLimitLen(obj.getString("inputLimitLen"));
				form.setInputNum(obj.getString("inputNum"));
				form.setInputRequired(obj.getString("inputRequired"));
				form.setInputType(obj.getString("inputType"));
				form.setInputValue(obj.getString("inputValue"));
				form.setModifyName(obj.getString("modifyName"));
				form.setSequence(obj.getString("sequence"));
				form.setVersion(obj.getString("version"));
				form.setActivationTime(obj.getString("activationTime"));
				form.setCreateDate(obj.getString("createDate"));
				form.setModifyTime(obj.getString("modifyTime"));
				// getBoolean returns a primitive that is boxed here, so after parsing these two
				// flags are never null.
				form.setIsChange(obj.getBoolean("isChange"));
				form.setIsPRO2WIP(obj.getBoolean("isPRO2WIP"));
				formArray.add(form);
			}
		} catch (Exception e) {
			// The stack trace is the only sign of failure; the caller just receives a shorter list
			// with no error.
			e.printStackTrace();
		}
		return formArray;
	}

	public String getActivationTime() {
		return activationTime;
	}

	public String getAppId() {
		return appId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCreateName() {
		return createName;
	}

	public String getCustomizetabId() {
		return customizetabId;
	}

	public String getFormDesc() {
		return formDesc;
	}

	public String getFormLabel() {
		return formLabel;
	}

	public String getFormLocation() {
		return formLocation;
	}

	public String getId() {
		return id;
	}

	public String getInputLabel() {
		return inputLabel;
	}

	public String getInputLimitLen() {
		return inputLimitLen;
	}

	public String getInputNum() {
		return inputNum;
	}

	public String getInputRequired() {
		return inputRequired;
	}

	public String getInputType() {
		return inputType;
	}

	public String getInputValue() {
		return inputValue;
	}

	public Boolean getIsChange() {
		return isChange;
	}

	public Boolean getIsPRO2WIP() {
		return isPRO2WIP;
	}

	public String getModifyName() {
		return modifyName;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getSequence() {
		return sequence;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Unlike the Boolean getters, this returns a primitive and cannot yield null.
	 */
	public boolean isEnable() {
		return enable;
	}

	public void setActivationTime(String activationTime) {
		this.activationTime = activationTime;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setFormDesc(String formDesc) {
		this.formDesc = formDesc;
	}

	public void setFormLabel(String formLabel) {
		this.formLabel = formLabel;
	}

	public void setFormLocation(String formLocation) {
		this.formLocation = formLocation;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInputLabel(String inputLabel) {
		this.inputLabel = inputLabel;
	}

	public void setInputLimitLen(String inputLimitLen) {
		this.inputLimitLen = inputLimitLen;
	}

	public void setInputNum(String inputNum) {
		this.inputNum = inputNum;
	}

	public void setInputRequired(String inputRequired) {
		this.inputRequired = inputRequired;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

	public void setIsChange(Boolean isChange) {
		this.isChange = isChange;
	}

	public void setIsPRO2WIP(Boolean isPRO2WIP) {
		this.isPRO2WIP = isPRO2WIP;
	}

	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
