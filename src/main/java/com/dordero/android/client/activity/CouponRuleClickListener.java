package com.dordero.android.client.activity;

/**
 * Header "rules" on the coupon picker: shows the same coupon rules as CouponsRulesClickListener.
 */
class CouponRuleClickListener extends CouponsRulesClickListener {

    CouponRuleClickListener(UseCouponsActivity activity) {
        super(activity);
    }
}
