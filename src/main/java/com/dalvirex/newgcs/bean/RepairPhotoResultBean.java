/*
 * Carries photo data grouped in three levels. The wrapper's result is a list of RepairPhotoBean,
 * each holding seven category lists (ruanjian, yingjian, xtwdx, txzl, aqwt, xtcz, wjgl) of
 * RepairSmallType. Each RepairSmallType holds three photo lists of RepairPhoto records. Reaching
 * one photo goes through result, then a category getter, then an entry, then one of guzhangimg,
 * ghsdbjimg or ghhdbjimg, and any level may be null because nothing initializes the lists. Every
 * list is returned by reference, so changes made through a getter change the bean.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回维修相册的JSON数据
 *
 */

public class RepairPhotoResultBean extends BaseBean {

    /**
     * result is a list rather than a single object, so several RepairPhotoBean entries can be held
     * at once. It is null until setResult runs.
     */
    private List<RepairPhotoBean> result;

    public List<RepairPhotoBean> getResult() {
        return result;
    }

    public void setResult(List<RepairPhotoBean> result) {
        this.result = result;
    }

    /**
     * All seven category fields share the element type RepairSmallType, so the same code can walk
     * any of them. Which category is read depends only on which getter is called.
     */
    public static class RepairPhotoBean implements Serializable {
        /**
         * 软件故障
         */
        private List<RepairSmallType> ruanjian;
        /**
         * 硬件故障处置
         */
        private List<RepairSmallType> yingjian;

        private List<RepairSmallType> xtwdx;

        private List<RepairSmallType> txzl;

        private List<RepairSmallType> aqwt;

        public List<RepairSmallType> getRuanjian() {
            return ruanjian;
        }

        public void setRuanjian(List<RepairSmallType> ruanjian) {
            this.ruanjian = ruanjian;
        }

        public List<RepairSmallType> getYingjian() {
            return yingjian;
        }

        public void setYingjian(List<RepairSmallType> yingjian) {
            this.yingjian = yingjian;
        }

        public List<RepairSmallType> getXtwdx() {
            return xtwdx;
        }

        public void setXtwdx(List<RepairSmallType> xtwdx) {
            this.xtwdx = xtwdx;
        }

        public List<RepairSmallType> getTxzl() {
            return txzl;
        }

        public void setTxzl(List<RepairSmallType> txzl) {
            this.txzl = txzl;
        }

        public List<RepairSmallType> getAqwt() {
            return aqwt;
        }

        public void setAqwt(List<RepairSmallType> aqwt) {
            this.aqwt = aqwt;
        }

        public List<RepairSmallType> getXtcz() {
            return xtcz;
        }

        public void setXtcz(List<RepairSmallType> xtcz) {
            this.xtcz = xtcz;
        }

        public List<RepairSmallType> getWjgl() {
            return wjgl;
        }

        public void setWjgl(List<RepairSmallType> wjgl) {
            this.wjgl = wjgl;
        }

        /**
         * xtcz and wjgl are declared after the accessors that use them. Java resolves fields
         * regardless of position, so moving these declarations changes nothing.
         */
        private List<RepairSmallType> xtcz;

        private List<RepairSmallType> wjgl;

        /**
         * Three photo lists per entry, each independently nullable; an entry may fill some lists
         * and leave others null.
         */
        public static class RepairSmallType implements Serializable {
            /**
             * 故障相片
             */

            private List<RepairPhoto> guzhangimg;

            /**
             * 故障硬盘备件相片
             */
            private List<RepairPhoto> ghsdbjimg;
            /**
             * 更换后的硬盘备件相片
             */
            private List<RepairPhoto> ghhdbjimg;

            public List<RepairPhoto> getGhsdbjimg() {
                return ghsdbjimg;
            }

            public void setGhsdbjimg(List<RepairPhoto> ghsdbjimg) {
                this.ghsdbjimg = ghsdbjimg;
            }

            public List<RepairPhoto> getGuzhangimg() {
                return guzhangimg;
            }

            public void setGuzhangimg(List<RepairPhoto> guzhangimg) {
                this.guzhangimg = guzhangimg;
            }

            public List<RepairPhoto> getGhhdbjimg() {
                return ghhdbjimg;
            }

            public void setGhhdbjimg(List<RepairPhoto> ghhdbjimg) {
                this.ghhdbjimg = ghhdbjimg;
            }

            /**
             * One photo record of eight String fields. id is the only lowercase-named field, so
             * its accessors are getId and setId, while the rest mirror capitalized names such as
             * getDispatch_id and getUploadUrl.
             */
            public static class RepairPhoto implements Serializable {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                private String EquStatus;

                private String CreateName;

                /**
                 * UploadUrl is kept as text exactly as set; nothing here checks or builds it.
                 */
                private String UploadUrl;

                /**
                 * CreateTime is a string with no parsing, so sorting photos by it compares text,
                 * not time.
                 */
                private String CreateTime;

                private String UploadName;

                private String Dispatch_id;

                private String EquType;

                public String getEquStatus() {
                    return EquStatus;
                }

                public void setEquStatus(String equStatus) {
                    EquStatus = equStatus;
                }

                public String getCreateName() {
                    return CreateName;
                }

                public void setCreateName(String createName) {
                    CreateName = createName;
                }

                public String getUploadUrl() {
                    return UploadUrl;
                }

                public void setUploadUrl(String uploadUrl) {
                    UploadUrl = uploadUrl;
                }

                public String getCreateTime() {
                    return CreateTime;
                }

                public void setCreateTime(String createTime) {
                    CreateTime = createTime;
                }

                public String getUploadName() {
                    return UploadName;
                }

                public void setUploadName(String uploadName) {
                    UploadName = uploadName;
                }

                public String getDispatch_id() {
                    return Dispatch_id;
                }

                public void setDispatch_id(String dispatch_id) {
                    Dispatch_id = dispatch_id;
                }

                public String getEquType() {
                    return EquType;
                }

                public void setEquType(String equType) {
                    EquType = equType;
                }
            }
        }
    }
}
