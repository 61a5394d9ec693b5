/*
 * Loads product images. It reads the product id from the mProductId argument, inflates the image
 * layout, prepares Universal Image Loader options, and starts an ApiService request whose callback
 * is the ProductImgResponseListener built around this fragment. setListViewHeight sizes a ListView
 * to the total height of its items, and onDestroy recycles the bitmaps of any ImageViews held in
 * imageViews.
 */
package com.dordero.android.client.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.ImageListAdapter;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.widgets.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ProductImgFragment extends BaseFragment{
    Context context;
    private MyListView listView;

    private View rootView;

    private String productId = "";

    List<ImageView> imageViews = new ArrayList<>();

    private ImageListAdapter imageAdapter;

    ResultCallback responseListener;

    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    String[] imageUrls;

    LinearLayout imageContainer;

    public ProductImgFragment() {
        responseListener = new ProductImgResponseListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Inflation, setup and the request all happen only when the base class returns no view.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_productimg, container, false);

            initViews();

            ApiService apiRequest = new ApiService(context, responseListener, true);
            apiRequest.fetchBrandInfo(productId);
        }
        return rootView;
    }

    private void initViews() {
        imageContainer = (LinearLayout) rootView.findViewById(R.id.fragment_productimg_lay);
        context = getActivity();

        Bundle bundle = getArguments();
        if(bundle != null){
            productId = bundle.getString("mProductId");
        }

        // Turns off the memory cache and keeps the disk cache. RGB_565 uses 2 bytes per pixel
        // instead of 4, and empty or failed URIs show the default home icon.
        imageOptions =new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.home_icon_default)
                .showImageOnFail(R.drawable.home_icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 设置ListView大小
     */
    public void setListViewHeight(ListView listView) {
        // Adds each row's measured height to the dividers between rows: three 100 px rows with a 2
        // px divider give 300 + 2 × 2 = 304 px. An empty adapter gives minus one divider height.
        if(null != listView) {
            ListAdapter adapter = listView.getAdapter();
            if(null != adapter) {
                int totalHeight = 0;
                for(int i = 0; i < adapter.getCount(); i++) {
                    View listItem = adapter.getView(i, null, listView);
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                    // height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
                listView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (ImageView imageView : imageViews) {
            if(imageView != null && imageView.getDrawable() != null) {
                // Each non-null drawable is cast to BitmapDrawable. The bitmap is taken before the
                // view is cleared, and the view is cleared before the bitmap is recycled, so the
                // view no longer refers to the recycled bitmap.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageDrawable(null);
                imageView.setBackgroundDrawable(null);
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
