/*
 * Business unit dictionary reply: result holds id and name pairs, and the error and message fields
 * come from BaseBean.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The business unit (事业部) dictionary (AddDispatchApp GetBUList).
 */
public class ShiyebuResultBean extends BaseBean {
    private List<ShiyebuBean> result;

    public List<ShiyebuBean> getResult() {
        return result;
    }

    public void setResult(List<ShiyebuBean> result) {
        this.result = result;
    }

    /**
     * Unlike the province dictionary, the keys of this one are the lower-case id and name.
     */
    public static class ShiyebuBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
