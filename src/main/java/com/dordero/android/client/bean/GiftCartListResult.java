/*
 * Lists the member's gift cards together with a total count. Each card has add time, amount,
 * balance and number as text and an integer status.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * My gift cards.
 */
public class GiftCartListResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GiftCartListData> giftCardList;
        /**
         * totalNum is its own field, and nothing here keeps it equal to the size of giftCardList.
         */
        private int totalNum;

        public List<GiftCartListData> getGiftCardList() {
            return giftCardList;
        }

        public int getTotalNum() {
            return totalNum;
        }
    }

    public static class GiftCartListData {
        private String addTime;
        private String amount;
        private String balance;
        private String cardNumber;
        private int status;

        public String getAddTime() {
            return addTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getBalance() {
            return balance;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public int getStatus() {
            return status;
        }
    }
}
