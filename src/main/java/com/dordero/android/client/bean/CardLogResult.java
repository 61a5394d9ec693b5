/*
 * Describes one gift card: its type, number, amount, balance, integer status and add time, plus
 * the list of uses logged against it. Each log entry records a time, an amount and an order
 * number. Amounts and times are all text, so any sum or date handling needs parsing by the caller
 * first.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * A gift card and its use.
 */
public class CardLogResult extends ApiNewResult {
    private CardLogData data;

    public CardLogData getData() {
        return data;
    }

    public static class CardLogData {
        private int giftCardType;
        private String cardNumber;
        private String amount;
        private String balance;
        private int status;
        private String addTime;
        private List<CardLogList> giftCardLogs;

        public int getGiftCardType() {
            return giftCardType;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getBalance() {
            return balance;
        }

        public int getStatus() {
            return status;
        }

        public String getAddTime() {
            return addTime;
        }

        public List<CardLogList> getGiftCardLogs() {
            return giftCardLogs;
        }
    }

    /**
     * One logged use of the card; its orderSn is text like the orderSn in
     * OrderListResult.OrderListData, so the two can be matched by string comparison.
     */
    public static class CardLogList {
        private String addTime;
        private String amount;
        private String orderSn;

        public String getAddTime() {
            return addTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrderSn() {
            return orderSn;
        }
    }
}
