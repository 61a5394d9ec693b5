/*
 * Holds a page of evaluations; each has a member image and name, a float star rating, content, a
 * time, the shared image strings and a list of replies. Each reply has a name, content and time as
 * text. Nothing here replaces a missing image or reply list with an empty one.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * A page of product evaluations.
 */
public class ProductEvaluateResult extends ApiNewResult {
    private List<ProductEvaluateData> data;

    public List<ProductEvaluateData> getData() {
        return data;
    }

    public static class ProductEvaluateData {
        private String memberImage;
        private String memberName;
        private float star;
        private String content;
        private String createTime;
        private List<String> shareImages;
        /**
         * Replies nest under each evaluation as RepliesData, which is static, so it can be built
         * without an outer instance.
         */
        private List<RepliesData> replies;

        public String getMemberImage() {
            return memberImage;
        }

        public String getMemberName() {
            return memberName;
        }

        public float getStar() {
            return star;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<String> getShareImages() {
            return shareImages;
        }

        public List<RepliesData> getReplies() {
            return replies;
        }
    }

    public static class RepliesData {
        private String replyName;
        private String replyContent;
        private String replyTime;

        public String getReplyName() {
            return replyName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
