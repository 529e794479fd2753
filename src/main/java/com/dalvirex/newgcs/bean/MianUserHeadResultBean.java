/*
 * Wraps a single record of four String fields in result; getResult returns null until setResult is
 * called, and each field getter returns its value as stored, null when unset.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;

public class MianUserHeadResultBean extends BaseBean {
    private MianUserHeadBean result;

    public MianUserHeadBean getResult() {
        return result;
    }

    public void setResult(MianUserHeadBean result) {
        this.result = result;
    }

    public static class MianUserHeadBean implements Serializable{
        private String RealName;
        private String DeptName;
        private String UserId;
        /**
         * Kept under that exact name with the accessor pair getParth and setParth; its content is
         * stored without any check.
         */
        private String Parth;

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getDeptName() {
            return DeptName;
        }

        public void setDeptName(String deptName) {
            DeptName = deptName;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getParth() {
            return Parth;
        }

        public void setParth(String parth) {
            Parth = parth;
        }
    }
}
