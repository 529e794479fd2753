/*
 * Carries dispatch order records as a list of DispatchBaseOrderBean in a BaseBean subclass. Each
 * record holds order, hospital, dealer, staff, vendor, contact, date, quantity and flag values,
 * every one of them a String. Nothing is validated or converted here, so parsing of dates,
 * quantities and flags is left to the code that reads them.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：DispatchBaseOrderResultBean
 * 类描述：调度基本信息订单
 */
public class DispatchBaseOrderResultBean extends BaseBean {
    /**
     * Null until setResult is called; setResult keeps the caller's list rather than copying it, so
     * later changes to that list show through getResult.
     */
    private List<DispatchBaseOrderBean> result;

    public List<DispatchBaseOrderBean> getResult() {
        return result;
    }

    public void setResult(List<DispatchBaseOrderBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer instance, and Serializable, so records
     * can go through Java serialization; every field starts null and stays so until its setter
     * runs.
     */
    public static class DispatchBaseOrderBean implements Serializable {

        private String hospital_Cname;
        /**
         * Dispatch identifier as text; compare ids with equals, since two equal ids can be
         * different String objects.
         */
        private String Dispatch_ID;
        private String ReturnDate;
        private String SerialNO;
        private String PartNo;
        /**
         * Returned good and bad quantities are strings, for example "3"; arithmetic needs
         * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
         */
        private String Good_Return_Qty;
        private String Bad_Return_Qty;
        private String Order_ID;
        /**
         * This capitalized field is the one that getHospital_Cname and setHospital_Cname read and
         * write.
         */
        private String Hospital_Cname;
        private String Order_Type;
        private String Dealer_Name;
        private String Staff_Name;
        /**
         * Order, need and vendor delivery dates are raw strings with no format enforced here, so
         * any date handling must parse them with a pattern matching the data.
         */
        private String Order_Date;
        private String Need_Date;
        private String VenderDevDate;
        /**
         * Contact person, phone and address are free text with no length or format checks.
         */
        private String Contact_Person;
        private String Contact_Tel;
        private String Contact_Address;
        private String VenderName;
        private String OrderNumber;
        private String Remark;
        private String Hospital_ID;
        /**
         * Order, delivery and return flags are strings that this class gives no meaning to, so any
         * test on them must match the exact text the data holds.
         */
        private String IsOrder;
        private String id;
        private String IsOrderDelivery;
        private String IsOrderReturn;
        private String ProductName;

        public String getReturnDate() {
            return ReturnDate;
        }

        /**
         * Like every setter here, stores the value unchanged, including null or empty text.
         */
        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
        }

        public String getSerialNO() {
            return SerialNO;
        }

        public void setSerialNO(String serialNO) {
            SerialNO = serialNO;
        }

        public String getPartNo() {
            return PartNo;
        }

        public void setPartNo(String partNo) {
            PartNo = partNo;
        }

        public String getGood_Return_Qty() {
            return Good_Return_Qty;
        }

        public void setGood_Return_Qty(String good_Return_Qty) {
            Good_Return_Qty = good_Return_Qty;
        }

        public String getBad_Return_Qty() {
            return Bad_Return_Qty;
        }

        public void setBad_Return_Qty(String bad_Return_Qty) {
            Bad_Return_Qty = bad_Return_Qty;
        }

        public String getOrder_ID() {
            return Order_ID;
        }

        public void setOrder_ID(String order_ID) {
            Order_ID = order_ID;
        }

        public String getHospital_Cname() {
            return Hospital_Cname;
        }

        public void setHospital_Cname(String hospital_Cname) {
            Hospital_Cname = hospital_Cname;
        }

        public String getOrder_Type() {
            return Order_Type;
        }

        public void setOrder_Type(String order_Type) {
            Order_Type = order_Type;
        }

        public String getDealer_Name() {
            return Dealer_Name;
        }

        public void setDealer_Name(String dealer_Name) {
            Dealer_Name = dealer_Name;
        }

        public String getStaff_Name() {
            return Staff_Name;
        }

        public void setStaff_Name(String staff_Name) {
            Staff_Name = staff_Name;
        }

        public String getOrder_Date() {
            return Order_Date;
        }

        public void setOrder_Date(String order_Date) {
            Order_Date = order_Date;
        }

        public String getNeed_Date() {
            return Need_Date;
        }

        public void setNeed_Date(String need_Date) {
            Need_Date = need_Date;
        }

        public String getVenderDevDate() {
            return VenderDevDate;
        }

        public void setVenderDevDate(String venderDevDate) {
            VenderDevDate = venderDevDate;
        }

        public String getContact_Person() {
            return Contact_Person;
        }

        public void setContact_Person(String contact_Person) {
            Contact_Person = contact_Person;
        }

        public String getContact_Tel() {
            return Contact_Tel;
        }

        public void setContact_Tel(String contact_Tel) {
            Contact_Tel = contact_Tel;
        }

        public String getContact_Address() {
            return Contact_Address;
        }

        public void setContact_Address(String contact_Address) {
            Contact_Address = contact_Address;
        }

        public String getVenderName() {
            return VenderName;
        }

        public void setVenderName(String venderName) {
            VenderName = venderName;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            OrderNumber = orderNumber;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getDispatch_ID() {
            return Dispatch_ID;
        }

        public void setDispatch_ID(String dispatch_ID) {
            Dispatch_ID = dispatch_ID;
        }

        public String getHospital_ID() {
            return Hospital_ID;
        }

        public void setHospital_ID(String hospital_ID) {
            Hospital_ID = hospital_ID;
        }

        public String getIsOrder() {
            return IsOrder;
        }

        public void setIsOrder(String isOrder) {
            IsOrder = isOrder;
        }

        public String getId() {
            return id;
        }

        /**
         * this.id is needed because the parameter is also named id; setters such as setReturnDate
         * assign directly because the lowercase parameter name differs from the capitalized field.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getIsOrderDelivery() {
            return IsOrderDelivery;
        }

        public void setIsOrderDelivery(String isOrderDelivery) {
            IsOrderDelivery = isOrderDelivery;
        }

        public String getIsOrderReturn() {
            return IsOrderReturn;
        }

        public void setIsOrderReturn(String isOrderReturn) {
            IsOrderReturn = isOrderReturn;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }
    }
}
