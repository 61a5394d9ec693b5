/*
 * Toggles the current product's favourite state. Guests are sent to LoginActivity; otherwise a
 * remove or add request is sent depending on the activity's favorite flag, and the heart icon
 * starts spinning while the request runs.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FavoriteClickListener implements View.OnClickListener {
    final ProductDetailNativeActivity activity;

    FavoriteClickListener(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.activity.user == null) {
            Intent intent = new Intent(view.getContext(), LoginActivity.class);
            this.activity.startActivity(intent);
            return;
        }
        // The flag is not changed here; it holds the state before the tap, so the request goes the
        // opposite way.
        if (this.activity.favorite) {
            this.activity.detailRequest.removeFavorite(this.activity.memberId, this.activity.productId);
            // The spin starts only if none is running, so quick repeat taps do not restart it;
            // StockFavoriteCallback clears it when a response arrives.
            if (this.activity.favoriteImage.getAnimation() == null) {
                this.activity.favoriteImage.startAnimation(this.activity.rotateAnimation);
            }
        } else {
            this.activity.detailRequest.addFavorite(this.activity.memberId, this.activity.productId);
            if (this.activity.favoriteImage.getAnimation() == null) {
                this.activity.favoriteImage.startAnimation(this.activity.rotateAnimation);
            }
        }
    }
}
