/*
 * Holds the gift cards that an order answer lists as usable, on top of the success and message
 * envelope of ApiNewResult. Each card carries its balance, password and add time; checked is the
 * only field with a setter, so callers can mark cards after parsing.
 */
package com.dordero.android.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The gift cards usable for an order.
 */
public class OrderGiftResult extends ApiNewResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a card or a list of cards can be put in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        private String addTime;
        private double balance;
        private String cardPassword;
        private boolean checked;

        public String getAddTime() {
            return addTime;
        }

        public double getBalance() {
            return balance;
        }

        public String getCardPassword() {
            return cardPassword;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
