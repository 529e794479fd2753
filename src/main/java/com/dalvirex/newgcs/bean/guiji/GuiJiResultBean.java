/*
 * Track reply: result lists the recorded points, each with a latitude and a longitude kept as
 * text, so they must be parsed to numbers before they can be used for drawing or measuring.
 */
package com.dalvirex.newgcs.bean.guiji;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The recorded locations of a user, in time order.
 */
public class GuiJiResultBean extends BaseBean {
    private List<GuiJiBean> result;

    public List<GuiJiBean> getResult() {
        return result;
    }

    public void setResult(List<GuiJiBean> result) {
        this.result = result;
    }

    /**
     * The coordinates stay strings exactly as sent; Double.parseDouble throws on an empty value.
     */
    public static class GuiJiBean implements Serializable {
        private String Latitude;
        private String Longitude;

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }
    }
}
