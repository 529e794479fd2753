/*
 * Nests a goods-line list two levels deep: BackGoodsResultBean.result holds an
 * OrderGoodsBySerialNoRowsBean, whose rows list holds BackGoodsBean items. Each item carries
 * order, delivery, serial, product and model identifiers, selling and quoted prices, and several
 * quantity counts. Its getters and setters apply no defaults. The outer class extends BaseBean,
 * and both nested classes implement Serializable.
 */
package com.dalvirex.newgcs.bean.backgoods;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BackGoodsResultBean extends BaseBean {

    /**
     * Null until set. Reaching an item takes getResult().getRows().get(i), and either of the first
     * two steps can return null.
     */
    private OrderGoodsBySerialNoRowsBean result;

    public OrderGoodsBySerialNoRowsBean getResult() {
        return result;
    }

    public void setResult(OrderGoodsBySerialNoRowsBean result) {
        this.result = result;
    }
    public static class OrderGoodsBySerialNoRowsBean implements Serializable{

        /**
         * May be null or empty, and no getter here substitutes an empty list.
         */
        private List<BackGoodsBean> rows;

        public List<BackGoodsBean> getRows() {
            return rows;
        }

        public void setRows(List<BackGoodsBean> rows) {
            this.rows = rows;
        }
        /**
         * Every field is a String, quantities and prices included. For example, goodnum "3" and
         * badnum "1" must be parsed before they add up to 4, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        public static class BackGoodsBean  implements Serializable{

            //ProductName   产品名称
            //Oid           订单编号
            //noteid        订单某行记录的编号
            //SellingPrice  售价
            private String ProductName;
            private String Oid;
            private String noteid;
            private String SellingPrice;

            /**
             * Stored exactly as set. Nothing here keeps needQty, Qty, Qty_Amount, goodnum and
             * badnum consistent with one another.
             */
            private String needQty;

            public String getNeedQty() {
                return needQty;
            }

            public void setNeedQty(String needQty) {
                this.needQty = needQty;
            }

            //报价
            private String QuotedPrice;

            /**
             * Returns the quoted price as stored. It is neither derived from nor checked against
             * SellingPrice.
             */
            public String getQuotedPrice() {
                return QuotedPrice;
            }

            public void setQuotedPrice(String quotedPrice) {
                QuotedPrice = quotedPrice;
            }

            //货物总数
            private String Qty_Amount;

            public String getQty_Amount() {
                return Qty_Amount;
            }

            public void setQty_Amount(String qty_Amount) {
                Qty_Amount = qty_Amount;
            }

            private String Serial_NO;

            public String getSerial_NO() {
                return Serial_NO;
            }

            public void setSerial_NO(String serial_NO) {
                Serial_NO = serial_NO;
            }

            private String Order_ID;

            /**
             * Oid and Order_ID are separate fields, so setting one leaves the other unchanged.
             */
            public String getOrder_ID() {
                return Order_ID;
            }

            public void setOrder_ID(String order_ID) {
                Order_ID = order_ID;
            }

            public String getProductName() {
                return ProductName;
            }

            /**
             * ProductName and productName differ only in case, and Java names are case-sensitive,
             * so the bare assignment reaches the field. Giving the parameter the field's exact
             * name would shadow the field and make this assignment do nothing.
             */
            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getOid() {
                return Oid;
            }

            public void setOid(String oid) {
                Oid = oid;
            }

            public String getNoteid() {
                return noteid;
            }

            /**
             * The parameter has the field's exact name, so this. is needed; without it the
             * parameter would be assigned to itself and noteid would stay unchanged.
             */
            public void setNoteid(String noteid) {
                this.noteid = noteid;
            }

            public String getSellingPrice() {
                return SellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                SellingPrice = sellingPrice;
            }

            //送货单ID
            private String Delivery_ID;
            //产品ID
            private String Product_ID;
            //数量
            private String Qty;

            public String getDelivery_ID() {
                return Delivery_ID;
            }

            public void setDelivery_ID(String delivery_ID) {
                Delivery_ID = delivery_ID;
            }

            public String getProduct_ID() {
                return Product_ID;
            }

            public void setProduct_ID(String product_ID) {
                Product_ID = product_ID;
            }

            public String getQty() {
                return Qty;
            }

            public void setQty(String qty) {
                Qty = qty;
            }

            //产品编号
            private String PartNo;
            //产品型号id
            private String Pid;
            //产品型号名
            private String xinghao;
            //好数量
            private String goodnum;
            //坏数量
            private String badnum;

            public String getPartNo() {
                return PartNo;
            }

            public void setPartNo(String partNo) {
                PartNo = partNo;
            }

            public String getPid() {
                return Pid;
            }

            public void setPid(String pid) {
                Pid = pid;
            }

            public String getXinghao() {
                return xinghao;
            }

            public void setXinghao(String xinghao) {
                this.xinghao = xinghao;
            }

            public String getGoodnum() {
                return goodnum;
            }

            public void setGoodnum(String goodnum) {
                this.goodnum = goodnum;
            }

            public String getBadnum() {
                return badnum;
            }

            public void setBadnum(String badnum) {
                this.badnum = badnum;
            }

        }
    }
}
