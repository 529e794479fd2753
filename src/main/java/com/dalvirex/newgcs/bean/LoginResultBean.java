/*
 * Holds the UserVerify reply: the status fields inherited from BaseBean plus result, a list of
 * signed-in user records. The user records are Serializable, so one can be put into an Intent or a
 * Bundle as an extra.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

public class LoginResultBean extends BaseBean {
    /**
     * Stays null when the reply has no result key; the signed-in user is read from this list, not
     * from a single object.
     */
    private List<LoginBean> result;

    public List<LoginBean> getResult() {
        return result;
    }

    public void setResult(List<LoginBean> result) {
        this.result = result;
    }

    /**
     * The signed-in user as UserVerify returns it.
     */
    public static class LoginBean implements Serializable {
        /**
         * The field names start with capitals to match the reply's JSON keys, because Gson maps
         * keys to fields by name; a renamed field would stay null after parsing.
         */
        private String Name;
        private String UserId;
        private String Power;
        private String Job;
        private String Tel;
        private String CompanyCode;
        private String CompanyName;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getPower() {
            return Power;
        }

        public void setPower(String power) {
            Power = power;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String job) {
            Job = job;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(String companyCode) {
            CompanyCode = companyCode;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }
    }
}
