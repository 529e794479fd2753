/*
 * Carries return records for dispatch orders as a list of DispatchBaseOrder_BackBean in a BaseBean
 * subclass; each record pairs a dispatch id, product, part number and serial number with a return
 * date and good and bad return quantities, all as strings.
 */
package com.dalvirex.newgcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：DispatchBaseOrder_BackResultBean
 * 类描述：调度订单返回信息
 */
public class DispatchBaseOrder_BackResultBean extends BaseBean {
    /**
     * Stored by reference, not copied, and null until setResult is called.
     */
    private List<DispatchBaseOrder_BackBean> result;

    public List<DispatchBaseOrder_BackBean> getResult() {
        return result;
    }

    public void setResult(List<DispatchBaseOrder_BackBean> result) {
        this.result = result;
    }


    public static class DispatchBaseOrder_BackBean implements Serializable {


        /**
         * Unlike in DispatchBaseOrderBean, here the lowercase hospital_Cname is the field that
         * getHospital_Cname and setHospital_Cname use, so code copying between the two classes
         * should go through the accessors rather than field names.
         */
        private String hospital_Cname;

        private String Dispatch_ID;
        private String ProductName;
        private String ReturnDate;
        private String PartNo;
        /**
         * Quantities are text: "2" good and "1" bad add up to 3 only after Integer.parseInt on
         * each.
         */
        private String Good_Return_Qty;
        private String Bad_Return_Qty;
        private String SerialNO;

        public String getDispatch_ID() {
            return Dispatch_ID;
        }

        public void setDispatch_ID(String dispatch_ID) {
            Dispatch_ID = dispatch_ID;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getHospital_Cname() {
            return hospital_Cname;
        }

        /**
         * this. is required here because the parameter has the same name as the field.
         */
        public void setHospital_Cname(String hospital_Cname) {
            this.hospital_Cname = hospital_Cname;
        }

        public String getReturnDate() {
            return ReturnDate;
        }

        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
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

        public String getSerialNO() {
            return SerialNO;
        }

        public void setSerialNO(String serialNO) {
            SerialNO = serialNO;
        }
    }
}
