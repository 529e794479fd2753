/*
 * Carries a list of storage entries beside what BaseBean holds, each with a StorageID and
 * StorageName. Both getters turn null into an empty string, so entries read from the list never
 * yield null for either field.
 */
package com.dalvirex.newgcs.bean.dictionary;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StorageResultBean extends BaseBean {

	private List<StorageBean> result;

	public List<StorageBean> getResult() {
		return result;
	}

	public void setResult(List<StorageBean> result) {
		this.result = result;
	}

	public static class StorageBean implements Serializable {
		private String StorageID;
		private String StorageName;

		public String getStorageID() {
			// The fallback is stored, not only returned.
			if(StorageID == null){
				StorageID = "";
			}
			return StorageID;
		}

		public void setStorageID(String storageID) {
			StorageID = storageID;
		}

		public String getStorageName() {
			if(StorageName == null){
				StorageName = "";
			}
			return StorageName;
		}

		public void setStorageName(String storageName) {
			StorageName = storageName;
		}

	}
}
