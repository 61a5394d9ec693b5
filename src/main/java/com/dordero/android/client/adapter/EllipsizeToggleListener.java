/*
 * Click handler that toggles an evaluation row's content text between collapsed (ellipsized at the
 * end, at most 3 lines) and expanded (no ellipsis, up to 100 lines), using the TextView's own
 * ellipsize mode as the only state.
 */
package com.dordero.android.client.adapter;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EllipsizeToggleListener implements View.OnClickListener {

    final EvaluateAdapter owner;
    final EvaluateAdapter.ViewHolder holder;

    EllipsizeToggleListener(EvaluateAdapter evaluateAdapter, EvaluateAdapter.ViewHolder holder) {
        this.owner = evaluateAdapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Any mode other than END, including none, counts as expanded, so the click collapses the
        // text.
        if (holder.contentView.getEllipsize() == TextUtils.TruncateAt.END) {
            holder.contentView.setEllipsize(null);
            holder.contentView.setMaxLines(100);
        } else {
            holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
            holder.contentView.setMaxLines(3);
        }

    }
}
