/*
 * Holds one comment-statistics record: GoodComments keeps three counts and four rates as ints.
 * Each is read and written by its own getter and setter, and nothing is derived from anything
 * else.
 */
package com.dordero.android.client.bean;

/**********************
 * 好评率
 */

public class GoodCommentsResult  extends ApiNewResult {

    public GoodComments data;

    public GoodComments getData() {
        return data;
    }

    public void setData(GoodComments data) {
        this.data = data;
    }
    public class GoodComments{
        /**
         * Rates are stored, not computed: with goodCount 3 and badCount 1, goodRate stays whatever
         * was set, or 0 if it was never set. Being ints, these fields hold whole numbers only, and
         * each reads 0 until set, so a missing value and zero look alike.
         */
        private int badCount;
        private int badRate;
        private int commentsRate;
        private int goodCount;
        private int goodRate;
        private int mediumCount;
        private int mediumRate;

        public int getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public int getGoodRate() {
            return goodRate;
        }

        public void setGoodRate(int goodRate) {
            this.goodRate = goodRate;
        }

        public int getMediumCount() {
            return mediumCount;
        }

        public void setMediumCount(int mediumCount) {
            this.mediumCount = mediumCount;
        }

        public int getMediumRate() {
            return mediumRate;
        }

        public void setMediumRate(int mediumRate) {
            this.mediumRate = mediumRate;
        }

        public int getBadCount() {
            return badCount;
        }

        public void setBadCount(int badCount) {
            this.badCount = badCount;
        }

        public int getBadRate() {
            return badRate;
        }

        public void setBadRate(int badRate) {
            this.badRate = badRate;
        }

        public int getCommentsRate() {
            return commentsRate;
        }

        public void setCommentsRate(int commentsRate) {
            this.commentsRate = commentsRate;
        }
    }
}
