/*
 * Holds a list of BusinessTypeID and BusinessType pairs. Both getters turn null into an empty
 * string, so callers can use the values without null checks, though the result list itself may
 * still be null.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class YeWuLeiXingListResultBean extends BaseBean {

    private List<YeWuLeiXingBean> result;

    public List<YeWuLeiXingBean> getResult() {
        return result;
    }

    public void setResult(List<YeWuLeiXingBean> result) {
        this.result = result;
    }

    public static class YeWuLeiXingBean implements Serializable {
        private String BusinessTypeID;
        private String BusinessType;

        public String getBusinessTypeID() {
            // Calling the setter with null restores null, which the next read again replaces with
            // "". The stored field can therefore flip between null and "" depending on call order.
            if (BusinessTypeID == null) {
                BusinessTypeID = "";
            }
            return BusinessTypeID;
        }

        public void setBusinessTypeID(String businessTypeID) {
            BusinessTypeID = businessTypeID;
        }

        public String getBusinessType() {
            if (BusinessType == null) {
                BusinessType = "";
            }
            return BusinessType;
        }

        public void setBusinessType(String businessType) {
            BusinessType = businessType;
        }
    }
}
