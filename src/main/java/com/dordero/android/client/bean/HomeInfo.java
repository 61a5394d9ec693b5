/*
 * Gathers the home screen's sections from one reply into five lists: banner, menu, recommended,
 * hot-show and promotions.
 */
package com.dordero.android.client.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home sections.
 */
public class HomeInfo extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerInfo> banner;
        private List<Menu> menu;
        private List<Recommend> recommend;
        private List<Hotshow> hotshow;
        /**
         * promotions is declared as ArrayList while the other four are List, so callers get the
         * concrete type and can use ArrayList methods without a cast.
         */
        private ArrayList<Promotions> promotions;

        public List<BannerInfo> getBanner() {
            return banner;
        }

        public List<Menu> getMenu() {
            return menu;
        }

        public List<Recommend> getRecommend() {
            return recommend;
        }

        public List<Hotshow> getHotshow() {
            return hotshow;
        }

        public ArrayList<Promotions> getPromotions() {
            return promotions;
        }
    }
}
