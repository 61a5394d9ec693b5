/*
 * Shows a small popup menu with search, cart and home entries beside a given view. The first show
 * call inflates the layout, wraps it in a focusable PopupWindow and attaches one listener per
 * entry, and later calls reuse that window. Each listener reads this object's context and window,
 * starts its activity and dismisses the window.
 */
package com.dordero.android.client.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.growingio.android.sdk.agent.VdsAgent;

public class SaleMorePopup {

    Context context;
    LayoutInflater inflater ;
    PopupWindow window;

    public SaleMorePopup(Context context) {
        this.context = context;
    }

    public void show(View fromView) {
        View view;
        if(window==null) {
            view = LayoutInflater.from(context).inflate(R.layout.pup_sale_more, null);
            window = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            initListeners(view);
        }
        // 使其聚集
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        window.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        fromView.getLocationOnScreen(location);

        // The popup's top-left corner goes to the anchor's top-right corner on screen; an anchor
        // at (20, 100) that is 80 px wide gives (100, 100).
        int x = location[0] + fromView.getWidth();
        int y = location[1];

        // Gravity 0 with absolute screen coordinates, shown through VdsAgent instead of calling
        // window.showAtLocation directly.
        VdsAgent.showAtLocation(window, fromView, 0, x, y);
    }

    /**
     * Each listener dismisses popup.window when clicked, which works because window is assigned
     * just before this method is called.
     */
    private void initListeners(View view) {
        TextView search = (TextView)view.findViewById(R.id.tv_sales_search);
        TextView shopCar = (TextView)view.findViewById(R.id.tv_sales_shopcar);
        TextView home = (TextView)view.findViewById(R.id.tv_sales_home);
        search.setOnClickListener(new SearchClickListener(this));
        shopCar.setOnClickListener(new CartClickListener(this));
        home.setOnClickListener(new HomeClickListener(this));
    }

}
