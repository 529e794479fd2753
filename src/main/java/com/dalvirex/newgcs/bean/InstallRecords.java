/*
 * Plain holder for three Strings, each set and returned unchanged by its own accessor pair; unlike
 * the other beans shown it neither extends BaseBean nor implements Serializable, and every field
 * starts null.
 */
package com.dalvirex.newgcs.bean;

public class InstallRecords {

    private String verCode;//App的版本号
    private String apkUrl;//App的下载地址
    private String apkdescribe;//App的描述

    public String getApkdescribe() {
        return apkdescribe;
    }

    public void setApkdescribe(String apkdescribe) {
        this.apkdescribe = apkdescribe;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
