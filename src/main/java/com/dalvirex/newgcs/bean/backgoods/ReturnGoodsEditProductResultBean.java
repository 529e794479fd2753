/*
 * Carries a list of per-product return records in result, under a class that extends BaseBean.
 * Each Serializable item holds the names of the returner and creator, a contact phone, courier
 * company and express number, and the product name, number and ID. It also holds model and serial
 * numbers, a price, total, good and bad return quantities, a status code and name, a return date,
 * a remark and a dispatch order ID. Fields are Strings declared in scattered order among their
 * accessors, and only getId supplies a default, turning null into "0".
 */
package com.dalvirex.newgcs.bean.backgoods;

import com.dalvirex.newgcs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ReturnGoodsEditProductResultBean extends BaseBean {

    /**
     * Null until set, with no default applied.
     */
    private List<ReturnGoodsEditProductBean> result;

    public List<ReturnGoodsEditProductBean> getResult() {
        return result;
    }

    public void setResult(List<ReturnGoodsEditProductBean> result) {
        this.result = result;
    }

    public static class ReturnGoodsEditProductBean implements Serializable {
        private String ReturnUserName;
        private String CreateName;

        private String ExpressNo;

        private String Qty;

        private String ReturnContactTel;
        /**
         * Good_Return_Qty, Bad_Return_Qty and Qty are stored separately. Nothing here checks that,
         * for example, good "3" plus bad "2" equals Qty "5".
         */
        private String Good_Return_Qty;

        public String getGood_Return_Qty() {
            return Good_Return_Qty;
        }

        public void setGood_Return_Qty(String good_Return_Qty) {
            Good_Return_Qty = good_Return_Qty;
        }

        /**
         * Reads ReturnStatusCode, which is declared just below. Java resolves instance fields
         * regardless of declaration order, so accessors may sit anywhere in the class.
         */
        public String getReturnStatusCode() {
            return ReturnStatusCode;
        }

        public void setReturnStatusCode(String returnStatusCode) {
            ReturnStatusCode = returnStatusCode;
        }

        private String ReturnStatusCode;


        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String createName) {
            CreateName = createName;
        }


        /**
         * ReturnRealName, ReturnUserName and CreateName are independent fields, each with its own
         * accessors.
         */
        private String ReturnRealName;

        //Product_Name
        private String Product_Name;
        //Price
        private String Price;
        //ProductID
        private String ProductID;

        public String getProduct_Name() {
            return Product_Name;
        }

        public void setProduct_Name(String product_Name) {
            Product_Name = product_Name;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }


        public String getExpressNo() {
            return ExpressNo;
        }

        public void setExpressNo(String expressNo) {
            ExpressNo = expressNo;
        }

        //Product_NO, ReturnDate, Remark,
        private String Product_NO;
        private String ReturnDate;
        private String Remark;

        /**
         * Product_NO and ProductID are distinct values, so setting one leaves the other unchanged.
         */
        public String getProduct_NO() {
            return Product_NO;
        }

        public void setProduct_NO(String product_NO) {
            Product_NO = product_NO;
        }

        public String getReturnDate() {
            return ReturnDate;
        }

        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }



        private String ReturnNo;

        public String getReturnNo() {
            return ReturnNo;
        }

        public void setReturnNo(String returnNo) {
            ReturnNo = returnNo;
        }

        public String getQty() {
            return Qty;
        }

        public void setQty(String qty) {
            Qty = qty;
        }

        private String DispOrderID;


        public String getDispOrderID() {
            return DispOrderID;
        }

        public void setDispOrderID(String dispOrderID) {
            DispOrderID = dispOrderID;
        }


        public String getReturnUserName() {
            return ReturnUserName;
        }

        public void setReturnUserName(String returnUserName) {
            ReturnUserName = returnUserName;
        }

        private String id;
        //快递公司
        private String CourierCompany;

        /**
         * Replaces a null id with "0" and stores it, so after the first call the field itself
         * holds "0". An id explicitly set to "0" cannot be told apart from one never set.
         */
        public String getId() {
            if(id==null){
                id = "0";
            }
            return id;
        }

        /**
         * Accepts null, which the next getId call turns into "0". this. is needed because the
         * parameter shares the field's name.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getCourierCompany() {
            return CourierCompany;
        }

        public void setCourierCompany(String courierCompany) {
            CourierCompany = courierCompany;
        }

        public String getReturnContactTel() {
            return ReturnContactTel;
        }

        public void setReturnContactTel(String returnContactTel) {
            ReturnContactTel = returnContactTel;
        }
        //ModelNO
        private String ModelNO;
        /**
         * The status name is independent of ReturnStatusCode, so setting one does not update the
         * other.
         */
        private String ReturnStatusName;
        //SerialNO
        private String SerialNO;

        public String getModelNO() {
            return ModelNO;
        }

        public void setModelNO(String modelNO) {
            ModelNO = modelNO;
        }

        public String getReturnStatusName() {
            return ReturnStatusName;
        }

        public void setReturnStatusName(String returnStatusName) {
            ReturnStatusName = returnStatusName;
        }

        public String getSerialNO() {
            return SerialNO;
        }

        public void setSerialNO(String serialNO) {
            SerialNO = serialNO;
        }

        public String getReturnRealName() {
            return ReturnRealName;
        }

        public void setReturnRealName(String returnRealName) {
            ReturnRealName = returnRealName;
        }

        /**
         * Like Good_Return_Qty, this is held as a string that must be parsed before any
         * arithmetic.
         */
        private String Bad_Return_Qty;

        public String getBad_Return_Qty() {
            return Bad_Return_Qty;
        }

        public void setBad_Return_Qty(String bad_Return_Qty) {
            Bad_Return_Qty = bad_Return_Qty;
        }
    }
}
