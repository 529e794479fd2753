/*
 * Holds a list of name-and-code pairs whose getters never return null, because a missing value is
 * replaced by an empty string on first read.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class SupportTypeResultBean extends BaseBean {

    private List<SupportTypeBean> result;

    public List<SupportTypeBean> getResult() {
        return result;
    }

    public void setResult(List<SupportTypeBean> result) {
        this.result = result;
    }

    public static class SupportTypeBean implements Serializable {
        private String SurpportTypeName;
        private String SurpportTypeCode;

        public String getSurpportTypeName() {
            // The getter writes "" back into the field, so reading has a side effect. After one
            // call the field is no longer null, and later reads or serialization see "" instead.
            if (SurpportTypeName == null) {
                SurpportTypeName = "";
            }
            return SurpportTypeName;
        }

        public void setSurpportTypeName(String surpportTypeName) {
            SurpportTypeName = surpportTypeName;
        }

        public String getSurpportTypeCode() {
            if (SurpportTypeCode == null) {
                SurpportTypeCode = "";
            }
            return SurpportTypeCode;
        }

        public void setSurpportTypeCode(String surpportTypeCode) {
            SurpportTypeCode = surpportTypeCode;
        }
    }
}
