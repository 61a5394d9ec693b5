/*
 * Holds tracking for one order: its number and, for each product, a list of steps. Each step is a
 * name and value pair kept as text. The data nests three levels deep, order to product to step, so
 * a screen walks two lists to show everything.
 */
package com.dordero.android.client.bean;

import java.util.List;

/**
 * An order's tracking steps per product.
 */
public class OrderTrackResult extends ApiNewResult {
    private OrderTrackData data;

    public OrderTrackData getData() {
        return data;
    }

    public static class OrderTrackData {
        private String orderSn;
        private List<FlowsProductList> orderWorkFlowsViewProductAs;

        public String getOrderSn() {
            return orderSn;
        }

        public List<FlowsProductList> getOrderWorkFlowsViewProductAs() {
            return orderWorkFlowsViewProductAs;
        }
    }

    public static class FlowsProductList {
        private String productName;
        private List<WorkFlows> workFlowsList;

        public String getProductName() {
            return productName;
        }

        public List<WorkFlows> getWorkFlowsList() {
            return workFlowsList;
        }
    }

    /**
     * Steps carry no index or time field, so the only ordering they have is their position in
     * workFlowsList.
     */
    public static class WorkFlows {
        private String name;
        private String val;

        public String getName() {
            return name;
        }

        public String getVal() {
            return val;
        }
    }
}
