/*
 * Click handler that collapses or expands an evaluation row's content text like
 * EllipsizeToggleListener, and also swaps the row's arrow icon: up while expanded, down while
 * collapsed.
 */
package com.dordero.android.client.adapter;

import android.text.TextUtils;
import android.view.View;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ExpandTextListener implements View.OnClickListener {

    final EvaluateAdapter owner;
    final EvaluateAdapter.ViewHolder holder;

    ExpandTextListener(EvaluateAdapter evaluateAdapter, EvaluateAdapter.ViewHolder holder) {
        this.owner = evaluateAdapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The TextView's ellipsize mode is the only state: END means collapsed, so the click
        // expands to 100 lines; anything else collapses to 3.
        if (holder.contentView.getEllipsize() == TextUtils.TruncateAt.END) {
            holder.contentView.setEllipsize(null);
            holder.arrowView.setImageResource(R.drawable.ic_arrow_up);
            holder.contentView.setMaxLines(100);
        } else {
            holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
            holder.arrowView.setImageResource(R.drawable.ic_arrow_down);
            holder.contentView.setMaxLines(3);
        }

    }
}
