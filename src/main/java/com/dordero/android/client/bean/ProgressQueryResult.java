/*
 * Holds a list of progress entries. Each DataBean has product details, a repairSn, a status string
 * and one nested RepairsInfoBean with payment, handling and refund fields. Accessors only store
 * and return values, and nothing converts times, statuses or amounts. Fields that appear at both
 * levels, such as count, productId and repairSn, are stored separately and are never kept in step.
 */
package com.dordero.android.client.bean;

import java.io.Serializable;
import java.util.List;

/**************************
 * 进度查询
 */
public class ProgressQueryResult extends ApiNewResult {

    /**
     * Null until setData runs; getData returns the same list object, so changes made through it
     * change this result.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Non-static and, unlike RepairsInfoBean, not Serializable. A DataBean is created as
     * result.new DataBean() and holds a hidden reference to its ProgressQueryResult.
     */
    public class DataBean {
        private String imgUrl;
        private String productFullName;
        private int count;
        private String repairSn;
        /**
         * Times here and in RepairsInfoBean are plain ints that read 0 until set; an int tops out
         * at 2147483647, so no larger value can be held.
         */
        private int addTime;
        private int productId;
        /**
         * May be null; getRepairsInfo returns this same object, not a copy.
         */
        private RepairsInfoBean repairsInfo;
        /**
         * A String status, while RepairsInfoBean keeps handleStatus and paymentStatus as ints; no
         * mapping between them exists here.
         */
        private String repairsStatus;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getProductFullName() {
            return productFullName;
        }

        public void setProductFullName(String productFullName) {
            this.productFullName = productFullName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getRepairSn() {
            return repairSn;
        }

        public void setRepairSn(String repairSn) {
            this.repairSn = repairSn;
        }

        public int getAddTime() {
            return addTime;
        }

        public void setAddTime(int addTime) {
            this.addTime = addTime;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public RepairsInfoBean getRepairsInfo() {
            return repairsInfo;
        }

        public void setRepairsInfo(RepairsInfoBean repairsInfo) {
            this.repairsInfo = repairsInfo;
        }

        public String getRepairsStatus() {
            return repairsStatus;
        }

        public void setRepairsStatus(String repairsStatus) {
            this.repairsStatus = repairsStatus;
        }
    }

    /**
     * Serializable yet a non-static inner class, so serializing it also writes its hidden
     * reference to the enclosing ProgressQueryResult. That object must then be serializable too,
     * or NotSerializableException is thrown.
     */
    public class RepairsInfoBean implements Serializable {
        private String paymentName;
        private int count;
        private String reason;
        private int paymentTime;
        private String repairSn;
        private int paymentStatus;
        private String descriptions;
        private int handleTime;
        private int productId;
        private int handleStatus;
        /**
         * An int id, while repairSn is a String; the two are set independently.
         */
        private int id;
        /**
         * A double that reads 0.0 until set, so its values follow binary floating point: adding
         * 0.1 and 0.2 gives 0.30000000000000004.
         */
        private double refundAmount;
        private int typeActual;
        private int orderProductId;
        private int finishTime;
        private String handleRemark;
        private int addTime;

        public String getPaymentName() {
            return paymentName;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(int paymentTime) {
            this.paymentTime = paymentTime;
        }

        public String getRepairSn() {
            return repairSn;
        }

        public void setRepairSn(String repairSn) {
            this.repairSn = repairSn;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public int getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(int handleTime) {
            this.handleTime = handleTime;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public int getTypeActual() {
            return typeActual;
        }

        public void setTypeActual(int typeActual) {
            this.typeActual = typeActual;
        }

        public int getOrderProductId() {
            return orderProductId;
        }

        public void setOrderProductId(int orderProductId) {
            this.orderProductId = orderProductId;
        }

        public int getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(int finishTime) {
            this.finishTime = finishTime;
        }

        public String getHandleRemark() {
            return handleRemark;
        }

        public void setHandleRemark(String handleRemark) {
            this.handleRemark = handleRemark;
        }

        public int getAddTime() {
            return addTime;
        }

        public void setAddTime(int addTime) {
            this.addTime = addTime;
        }
    }
}
