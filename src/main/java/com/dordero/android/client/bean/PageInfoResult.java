/*
 * Gathers what the order-writing screen shows and what it needs to place an order. Nested types
 * cover delivery addresses, payment methods, coupons split into usable and unusable, gift cards
 * and products; shipping dates and times are plain string arrays. Every type declared here
 * implements Serializable, so a loaded result can be kept or passed on whole. A new nested type
 * that lacks Serializable would make serialization fail. A few fields are writable so the screen
 * can record choices: the payment default, the coupon and gift card checked flags, and the product
 * subPrice.
 */
package com.dordero.android.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the order-writing screen needs: addresses, shipping slots, pay methods, coupons, gift cards, invoice and products.
 */
public class PageInfoResult extends ApiNewResult implements Serializable {
    private PageInfoData data;

    public PageInfoData getData() {
        return data;
    }

    public static class PageInfoData implements Serializable {
        private List<AddressList> addressList;
        /**
         * shippingDate and shippingTime are two independent arrays; nothing here links an entry in
         * one to an entry in the other, and either may be null.
         */
        private String[] shippingDate;
        private String[] shippingTime;
        private boolean supportCOD;
        private List<PaymentList> paymentList;
        /**
         * orderReductionAmount and underOrderAmount are ints here, while OrderListResult keeps
         * orderReductionAmount as text, so moving the value between the two types needs
         * conversion.
         */
        private int orderReductionAmount;
        private int underOrderAmount;
        private String advance;
        private CouponsMapBean couponsMap;
        private GiftcardMap giftcardMap;
        private String invoiceTitle;
        private String invoiceContent;
        private List<ProductList> productList;

        public List<AddressList> getAddressList() {
            return addressList;
        }

        public String[] getShippingDate() {
            return shippingDate;
        }

        public String[] getShippingTime() {
            return shippingTime;
        }

        public boolean getSupportCOD() {
            return supportCOD;
        }

        public List<PaymentList> getPaymentList() {
            return paymentList;
        }

        public int getOrderReductionAmount() {
            return orderReductionAmount;
        }

        public int getUnderOrderAmount() {
            return underOrderAmount;
        }

        public String getAdvance() {
            return advance;
        }

        public CouponsMapBean getCouponsMap() {
            return couponsMap;
        }

        public GiftcardMap getGiftcardMap() {
            return giftcardMap;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public List<ProductList> getProductList() {
            return productList;
        }
    }

    /**
     * isDefault is an int here but a boolean in PaymentList, so the default address is found by
     * comparing a number, not by testing a flag.
     */
    public static class AddressList implements Serializable {
        private int isDefault;
        private String consignee;
        private String mobile;
        private String regionName;
        private String address;
        private int regionId;

        public int getIsDefault() {
            return isDefault;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getAddress() {
            return address;
        }

        public int getRegionId() {
            return regionId;
        }
    }

    public static class PaymentList implements Serializable {
        private String paymentName;
        private String paymentCode;
        private String paymentDescription;
        private boolean isDefault;

        public String getPaymentName() {
            return paymentName;
        }

        public String getPaymentCode() {
            return paymentCode;
        }

        public String getPaymentDescription() {
            return paymentDescription;
        }

        public boolean isDefault() {
            return isDefault;
        }

        /**
         * This is the only setter in PaymentList, and nothing here keeps just one entry marked as
         * default; switching payment means clearing the old flag and setting the new one.
         */
        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * CouponsMapBean is an inner class, so it holds a hidden reference to its enclosing
     * PageInfoResult, and serialization writes that too; this works because PageInfoResult itself
     * implements Serializable.
     */
    public class CouponsMapBean implements Serializable {
        private List<AvailableBean> available;
        private List<UnavailableBean> unavailable;

        public List<AvailableBean> getAvailable() {
            return available;
        }

        public List<UnavailableBean> getUnavailable() {
            return unavailable;
        }

        /**
         * AvailableBean is static, so it needs no outer instance. couponValue is a double while
         * minOrderAmount stays text, so checking a coupon's threshold against an order total means
         * parsing minOrderAmount first.
         */
        public static class AvailableBean implements Serializable {
            private double couponValue;
            private String couponSn;
            private String minOrderAmount;
            private String category;
            private String startTime;
            private String endTime;
            private boolean checked;

            public double getCouponValue() {
                return couponValue;
            }

            public String getCouponSn() {
                return couponSn;
            }

            public String getMinOrderAmount() {
                return minOrderAmount;
            }

            public String getCategory() {
                return category;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        /**
         * Unusable coupons carry every coupon field, including the checked flag, and add a reason
         * text; code that handles either list can treat both as AvailableBean.
         */
        public static class UnavailableBean extends AvailableBean {
            private String reason;

            public String getReason() {
                return reason;
            }
        }
    }

    /**
     * GiftcardMap is also an inner class, with the same hidden reference to PageInfoResult. Its
     * list reuses OrderGiftResult.DataBean, so the checked flag on these cards uses that type's
     * setter.
     */
    public class GiftcardMap implements Serializable {
        /**
         * totalNum is separate from the list, and nothing here keeps it equal to the size of
         * giftcardList.
         */
        private int totalNum;
        private List<OrderGiftResult.DataBean> giftcardList;

        public int getTotalNum() {
            return totalNum;
        }

        public List<OrderGiftResult.DataBean> getGiftcardList() {
            return giftcardList;
        }
    }

    /**
     * Shared with OrderListResult. price is a double and subPrice is text, and subPrice is the
     * only field with a setter, so it can be replaced after the list arrives.
     */
    public static class ProductList implements Serializable {
        private String productId;
        private int number;
        private double price;
        private String productName;
        private String imageUrl;
        private String productActivityInfo;
        private int stockStatus;
        private String subPrice;

        public String getProductId() {
            return productId;
        }

        public int getNumber() {
            return number;
        }

        public double getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProductActivityInfo() {
            return productActivityInfo;
        }

        public int getStockStatus() {
            return stockStatus;
        }

        public String getSubPrice() {
            return subPrice;
        }

        public void setSubPrice(String subPrice) {
            this.subPrice = subPrice;
        }
    }
}
