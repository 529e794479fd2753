/*
 * Carries a list of contract-number entries alongside what BaseBean holds. Both getters of each
 * entry, ID included, return an empty string in place of null, so every read gives callers a
 * non-null value.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ContractNumberResultBean extends BaseBean {

	private List<ContractNumberBean> result;

	public List<ContractNumberBean> getResult() {
		return result;
	}

	public void setResult(List<ContractNumberBean> result) {
		this.result = result;
	}

	public static class ContractNumberBean implements Serializable {
		private String ID;
		private String ContractNumber;

		public String getID() {
			// Stores the fallback in the field instead of only returning it.
			if(ID == null){
				ID = "";
			}
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getContractNumber() {
			if(ContractNumber == null){
				ContractNumber = "";
			}
			return ContractNumber;
		}

		public void setContractNumber(String contractNumber) {
			ContractNumber = contractNumber;
		}

	}
}
