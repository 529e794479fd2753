/*
 * Wraps a single row container rather than a list: result holds a DispatchBaseOrder_ProductRowBean
 * whose rows list carries order product lines, each with an order id, product number, product name
 * and quantity as strings. Reading a line goes through getResult().getRows().get(i), and either
 * getter returns null if its value was never set.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：DispatchBaseOrder_ProductResultBean
 * 类描述：调度订货头信息
 */
public class DispatchBaseOrder_ProductResultBean extends BaseBean {
    private DispatchBaseOrder_ProductRowBean result;

    public DispatchBaseOrder_ProductRowBean getResult() {
        return result;
    }

    public void setResult(DispatchBaseOrder_ProductRowBean result) {
        this.result = result;
    }

    public static class DispatchBaseOrder_ProductRowBean implements Serializable {

        /**
         * Stored by reference and not copied; left unset it stays null, so callers must check it
         * before calling get or size.
         */
        private List<DispatchBaseOrder_ProductBean> rows;

        public List<DispatchBaseOrder_ProductBean> getRows() {
            return rows;
        }

        public void setRows(List<DispatchBaseOrder_ProductBean> rows) {
            this.rows = rows;
        }

        public static class DispatchBaseOrder_ProductBean implements Serializable{
            private String Order_ID;
            private String Product_NO;
            private String Product_Name;
            /**
             * Quantity as text; parse it before any arithmetic.
             */
            private String Qty;


            public String getOrder_ID() {
                return Order_ID;
            }

            public void setOrder_ID(String order_ID) {
                Order_ID = order_ID;
            }

            public String getProduct_NO() {
                return Product_NO;
            }

            public void setProduct_NO(String product_NO) {
                Product_NO = product_NO;
            }

            public String getProduct_Name() {
                return Product_Name;
            }

            public void setProduct_Name(String product_Name) {
                Product_Name = product_Name;
            }

            public String getQty() {
                return Qty;
            }

            public void setQty(String qty) {
                Qty = qty;
            }

        }

    }
}
