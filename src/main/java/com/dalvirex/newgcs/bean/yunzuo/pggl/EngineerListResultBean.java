/*
 * Models a response whose result wraps a rows list of EngineerBean entries, each holding a
 * LoginID, Name and EmpName as strings. Both result and rows are null until set.
 */
package com.dalvirex.newgcs.bean.yunzuo.pggl;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class EngineerListResultBean extends BaseBean {
    private EngineerResultBean result;

    public EngineerResultBean getResult() {
        return result;
    }

    public void setResult(EngineerResultBean result) {
        this.result = result;
    }

    public static class EngineerResultBean implements Serializable {
        /**
         * The setter stores the caller's list rather than a copy, so later changes to that list
         * show through getRows.
         */
        private List<EngineerBean> rows;

        public List<EngineerBean> getRows() {
            return rows;
        }

        public void setRows(List<EngineerBean> rows) {
            this.rows = rows;
        }

        public static class EngineerBean implements Serializable {
            private String LoginID;
            /**
             * Name and EmpName are separate fields, and setting one leaves the other untouched. A
             * caller that needs a display name may therefore have to check both and handle null in
             * each.
             */
            private String Name;
            private String EmpName;

            public String getLoginID() {
                return LoginID;
            }

            public void setLoginID(String loginID) {
                LoginID = loginID;
            }

            public String getEmpName() {
                return EmpName;
            }

            public void setEmpName(String empName) {
                EmpName = empName;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }
        }
    }
}
