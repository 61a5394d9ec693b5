/*
 * Fills the summary header of EvaluateActivity from the comments reply. The rating bar gets the
 * overall comment rate, and each of the good, medium and low rates is written both as a percent
 * label and as a bar value. A failed reply only shows the server's message, and a parse error only
 * prints a trace.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.GoodCommentsResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Evaluation summary reply: fills the overall score and the good, medium and low rates (texts and
 * bars, in percent) above the tabs.
 */
class EvaluateResponseCallback implements ResultCallback {
    final EvaluateActivity activity;

    EvaluateResponseCallback(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            GoodCommentsResult commentsResult = JsonUtils.fromJson((String) result, GoodCommentsResult.class);
            if (commentsResult.isSuccess()) {
                GoodCommentsResult.GoodComments rates = commentsResult.getData();
                // setRating receives the overall rate as the server sends it.
                activity.ratingBar.setRating(rates.getCommentsRate());
                // Rates are used as whole percentages: a good rate of 95 becomes the text 95% and
                // the bar progress 95.
                activity.goodRateText.setText(rates.getGoodRate() + "%");
                // The good rate appears in two labels, both set from the same value.
                activity.goodRateLeftText.setText(rates.getGoodRate() + "%");
                activity.mediumRateText.setText(rates.getMediumRate() + "%");
                activity.lowRateText.setText(rates.getBadRate() + "%");
                activity.goodRateBar.setProgress(rates.getGoodRate());
                activity.mediumRateBar.setProgress(rates.getMediumRate());
                activity.lowRateBar.setProgress(rates.getBadRate());
            } else {
                VdsAgent.showToast(Toast.makeText(activity.context, commentsResult.getMessage(), Toast.LENGTH_SHORT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
