/*
 * Carries a list of type entries as the result of a BaseBean subclass, each entry holding a name
 * string and a number string; setResult keeps the caller's list itself and getResult returns it,
 * null until set.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：DispTypeResultBean
 * 类描述：维修类型视图
 */
public class DispTypeResultBean   extends BaseBean {
    private List<DispTypetBean> result;

    public List<DispTypetBean> getResult() {
        return result;
    }

    public void setResult(List<DispTypetBean> result) {
        this.result = result;
    }

    public static class DispTypetBean implements Serializable {
        private String DispTypeName;

        public String getDispTypeName() {
            return DispTypeName;
        }

        public void setDispTypeName(String dispTypeName) {
            DispTypeName = dispTypeName;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        /**
         * Kept as a String like the name, so numeric use needs parsing by the caller; Java allows
         * it to be declared below the accessors that use it.
         */
        private String Number;

    }
}
