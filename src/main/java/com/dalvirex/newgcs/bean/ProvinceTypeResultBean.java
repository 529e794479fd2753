/*
 * Province dictionary reply: result pairs each province's shown name with its code. The entries
 * are Serializable, so they can go into an Intent or a Bundle.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The province dictionary (AddDispatchApp GetProvinceList).
 */
public class ProvinceTypeResultBean extends BaseBean {
    private List<ProvinceTypeBean> result;

    public List<ProvinceTypeBean> getResult() {
        return result;
    }

    public void setResult(List<ProvinceTypeBean> result) {
        this.result = result;
    }

    /**
     * The capitalized fields match the JSON keys ProvinceName and ProvinceCode, which Gson maps to
     * fields by name.
     */
    public static class ProvinceTypeBean implements Serializable {
        private String ProvinceName;
        private String ProvinceCode;

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String provinceName) {
            ProvinceName = provinceName;
        }

        public String getProvinceCode() {
            return ProvinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            ProvinceCode = provinceCode;
        }
    }
}
