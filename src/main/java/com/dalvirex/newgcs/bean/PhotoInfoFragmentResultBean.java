/*
 * Holds photo records one level shallower than the other result beans: result is the list of
 * records itself, with no rows wrapper. A caller reads getResult() and then each record's getters.
 * Every record field is a String with plain accessors, so an unset field reads back as null.
 * Nothing validates or links the upload, audit and refusal fields to each other.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoInfoFragmentResultBean extends BaseBean {

	/**
	 * Declared public, so callers can read or replace it directly without the accessors. getResult
	 * returns this same list, not a copy.
	 */
	public List<PhotoInfoFragmentBean> result;

	public List<PhotoInfoFragmentBean> getResult() {
		return result;
	}

	public void setResult(List<PhotoInfoFragmentBean> result) {
		this.result = result;
	}

	/**
	 * Static nested and Serializable, so a record can be serialized without the outer bean.
	 */
	public static class PhotoInfoFragmentBean implements Serializable {
		private String id;
		private String Dispatch_id;
		/**
		 * UploadUrl and UploadName are stored as given. Nothing checks the URL's form or that the
		 * name matches it.
		 */
		private String UploadUrl;
		private String UploadName;
		private String EquType;
		private String EquStatus;
		private String CreateName;
		private String CreateTime;
		private String AuditUserName;
		private String AuditUserRealName;
		/**
		 * AuditCode, AuditDate, RefuseReason and RefuseCategory are independent. Changing the code
		 * does not clear or set the refusal fields.
		 */
		private String AuditCode;
		private String AuditDate;
		private String RefuseReason;
		private String RefuseCategory;
		/**
		 * Separate from CreateTime, and also text with no format check.
		 */
		private String AuditCreateTime;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getDispatch_id() {
			return Dispatch_id;
		}

		public void setDispatch_id(String dispatch_id) {
			this.Dispatch_id = dispatch_id;
		}

		public String getUploadUrl() {
			return UploadUrl;
		}

		public void setUploadUrl(String uploadUrl) {
			this.UploadUrl = uploadUrl;
		}

		public String getUploadName() {
			return UploadName;
		}

		public void setUploadName(String uploadName) {
			this.UploadName = uploadName;
		}

		public String getEquType() {
			return EquType;
		}

		public void setEquType(String equType) {
			this.EquType = equType;
		}

		public String getEquStatus() {
			return EquStatus;
		}

		public void setEquStatus(String equStatus) {
			this.EquStatus = equStatus;
		}

		public String getCreateName() {
			return CreateName;
		}

		public void setCreateName(String createName) {
			this.CreateName = createName;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			this.CreateTime = createTime;
		}

		public String getAuditUserName() {
			return AuditUserName;
		}

		public void setAuditUserName(String auditUserName) {
			this.AuditUserName = auditUserName;
		}

		public String getAuditUserRealName() {
			return AuditUserRealName;
		}

		public void setAuditUserRealName(String auditUserRealName) {
			this.AuditUserRealName = auditUserRealName;
		}

		public String getAuditCode() {
			return AuditCode;
		}

		public void setAuditCode(String auditCode) {
			this.AuditCode = auditCode;
		}

		public String getAuditDate() {
			return AuditDate;
		}

		public void setAuditDate(String auditDate) {
			this.AuditDate = auditDate;
		}

		public String getRefuseReason() {
			return RefuseReason;
		}

		public void setRefuseReason(String refuseReason) {
			this.RefuseReason = refuseReason;
		}

		public String getRefuseCategory() {
			return RefuseCategory;
		}

		public void setRefuseCategory(String refuseCategory) {
			this.RefuseCategory = refuseCategory;
		}

		public String getAuditCreateTime() {
			return AuditCreateTime;
		}

		public void setAuditCreateTime(String auditCreateTime) {
			this.AuditCreateTime = auditCreateTime;
		}

	}
}
