/*
 * Holds a listing in three levels: the outer bean, one result object and a list of row records,
 * read through getResult(), getRows() and each row's getters. Rows keep their values as Strings.
 * Four getters turn a null field into "", and the rest return null when the field is unset.
 * Callers must check which case applies before calling methods on a returned value.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class OrderManagResultBean extends BaseBean {
	private OrderManagRowBean result;

	public OrderManagRowBean getResult() {
		return result;
	}

	public void setResult(OrderManagRowBean result) {
		this.result = result;
	}

	public static class OrderManagRowBean implements Serializable {
		private List<OrderManagBean> rows;

		public List<OrderManagBean> getRows() {
			return rows;
		}

		public void setRows(List<OrderManagBean> rows) {
			this.rows = rows;
		}

		public static class OrderManagBean implements Serializable {
			private String id;
			private String Dispatch_id;
			private String CompanyCode;
			private String CompanyName;
			private String ProductName;
			private String Dispatch_Type;
			private String Order_ID;
			private String hospital_id;
			private String hospital_Cname;
			private String Types;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getDispatch_id() {
				// Writes "" into the field itself, so after the first read the field holds ""
				// instead of null. Later reads and serialization then see "" until setDispatch_id
				// stores another value.
				if (Dispatch_id == null) {
					Dispatch_id = "";
				}
				return Dispatch_id;
			}

			public void setDispatch_id(String dispatch_id) {
				this.Dispatch_id = dispatch_id;
			}

			public String getHospital_Cname() {
				// Returns "" for null but leaves the field null, unlike getDispatch_id, which
				// writes the "" back. The same holds for hospital_id, CompanyName and CompanyCode.
				return hospital_Cname == null ? "" : hospital_Cname;
			}

			public void setHospital_Cname(String hospital_Cname) {
				this.hospital_Cname = hospital_Cname;
			}

			public String getTypes() {
				// Types, Order_ID, Dispatch_Type, id and ProductName have no null guard, so an
				// unset field comes back as null.
				return Types;
			}

			public void setTypes(String types) {
				this.Types = types;
			}

			public String getOrder_ID() {
				return Order_ID;
			}

			public void setOrder_ID(String order_ID) {
				this.Order_ID = order_ID;
			}

			public String getHospital_id() {
				return hospital_id == null ? "" : hospital_id;
			}

			public void setHospital_id(String hospital_id) {
				this.hospital_id = hospital_id;
			}

			public String getDispatch_Type() {
				return Dispatch_Type;
			}

			public void setDispatch_Type(String dispatch_Type) {
				this.Dispatch_Type = dispatch_Type;
			}

			public String getCompanyName() {
				return CompanyName == null ? "" : CompanyName;
			}

			public void setCompanyName(String companyName) {
				this.CompanyName = companyName;
			}

			public String getCompanyCode() {
				return CompanyCode == null ? "" : CompanyCode;
			}

			public void setCompanyCode(String companyCode) {
				this.CompanyCode = companyCode;
			}

			public String getProductName() {
				return ProductName;
			}

			public void setProductName(String productName) {
				this.ProductName = productName;
			}

		}
	}
}
