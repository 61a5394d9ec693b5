/*
 * Holds one stock-check answer: a StockDate with an expected-time string and three Boolean flags,
 * reached through getData.
 */
package com.dordero.android.client.bean;

/****************************
 * 直接请求  新判断商品是否有货
 */

public class CheckStockResult extends ApiNewResult{

    public StockDate data;

    public StockDate getData() {
        return data;
    }

    public void setData(StockDate data) {
        this.data = data;
    }
    /**
     * Inner class, so it can only be created with an enclosing CheckStockResult.
     */
    public class StockDate{
        private String expectTime  ;
        /**
         * Boolean wrappers are null when unset; unboxing a null one, as in if (getHasStock()),
         * throws NullPointerException, so test for null first.
         */
        private Boolean hasStock  ;
        private Boolean minisite ;
        private Boolean supportCOD   ;

        public String getExpectTime() {
            return expectTime;
        }

        public void setExpectTime(String expectTime) {
            this.expectTime = expectTime;
        }

        public Boolean getHasStock() {
            return hasStock;
        }

        public void setHasStock(Boolean hasStock) {
            this.hasStock = hasStock;
        }

        public Boolean getSupportCOD() {
            return supportCOD;
        }

        public void setSupportCOD(Boolean supportCOD) {
            this.supportCOD = supportCOD;
        }

        public Boolean getMinisite() {
            return minisite;
        }

        public void setMinisite(Boolean minisite) {
            this.minisite = minisite;
        }
    }
}
