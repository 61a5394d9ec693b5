/*
 * Runs a full-screen, five-page swipeable introduction. A ViewPager gets one fragment per welcome
 * layout from the adapter, and a transformer fades and shifts each page's contents while it moves.
 * A row of dot images marks the current page. The skip, next and done buttons and the page-change
 * listener are objects that each receive this activity. Back steps to the previous page and leaves
 * the screen only from the first page.
 */
package com.dordero.android.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.fragment.ProductTourFragment;
import com.umeng.analytics.MobclickAgent;

public class GuideTourActivity extends BaseActivity {

    /**
     * Used by the adapter's count and by the indicator loops; adding a page also needs a new case
     * in getItem.
     */
    private static final int PAGE_COUNT = 5;

    Button skipButton;

    ImageButton nextButton;

    ViewPager pager;

    private LinearLayout indicatorLayout;

    Button doneButton;

    boolean enabled = true;

    private PagerAdapter adapter;
    
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The full-screen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide_tour);

        skipButton = Button.class.cast(findViewById(R.id.btn_skip));
        skipButton.setOnClickListener(new GuideTourFinishListener(this));

        nextButton = ImageButton.class.cast(findViewById(R.id.ibtn_next));
        nextButton.setOnClickListener(new GuideTourNextClickListener(this));

        doneButton = Button.class.cast(findViewById(R.id.btn_done));
        doneButton.setOnClickListener(new GuideTourSkipListener(this));

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new ProductTourAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The first argument true asks the pager to draw pages in reverse order while the
        // transformer runs.
        pager.setPageTransformer(true, new ParallaxTransformer());
        pager.addOnPageChangeListener(new GuideTourPageChangeListener(this));

        initIndicators();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that holds this activity, so the pager no longer calls back into a
        // destroyed screen.
        if (pager != null)
            pager.clearOnPageChangeListeners();
    }

    /**
     * position is the page's offset from the centre in page widths: 0 is fully shown, and -1 or 1
     * is one page off to the left or right.
     */
    public class ParallaxTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            View welcomeFragment = view.findViewById(R.id.welcome_fragment);
            View welcome01 = view.findViewById(R.id.welcome_01);
            View welcome02 = view.findViewById(R.id.welcome_02);
            View welcome03 = view.findViewById(R.id.welcome_03);
            View welcome04 = view.findViewById(R.id.welcome_04);

            // For -1 < position < 1 the page is shifted by the opposite of the pager's own slide,
            // so the page stays still while only its inner views move. With pageWidth 1080 and
            // position 0.5 the shift is -540.
            if (0 <= position && position < 1) {
                ViewHelper.setTranslationX(view, pageWidth * -position);
            }
            if (-1 < position && position < 0) {
                ViewHelper.setTranslationX(view, pageWidth * -position);
            }

            // Pages off screen and the centred page are left untouched; only pages that are partly
            // moved are animated.
            if (position <= -1 || position >= 1) {

            } else if (position == 0) {

            } else {

                // Opacity falls off linearly with distance; at position 0.5 the views are drawn at
                // alpha 0.5.
                if (welcomeFragment != null) {
                    ViewHelper.setAlpha(welcomeFragment, 1 - Math.abs(position));
                }

                if (welcome01 != null) {
                    // pageWidth / 2 is integer division; with width 1080 and position 0.5 each
                    // welcome view is moved 270 pixels, in the same direction as the swipe.
                    ViewHelper.setTranslationX(welcome01, (pageWidth / 2) * position);
                    ViewHelper.setAlpha(welcome01, 1 - Math.abs(position));
                }

                if (welcome02 != null) {
                    ViewHelper.setTranslationX(welcome02, (pageWidth / 2) * position);
                    ViewHelper.setAlpha(welcome02, 1 - Math.abs(position));
                }

                if (welcome03 != null) {
                    ViewHelper.setTranslationX(welcome03, (pageWidth / 2) * position);
                    ViewHelper.setAlpha(welcome03, 1 - Math.abs(position));
                }

                if (welcome04 != null) {
                    ViewHelper.setTranslationX(welcome04, (pageWidth / 2) * position);
                    ViewHelper.setAlpha(welcome04, 1 - Math.abs(position));
                }
            }
        }
    }

    private class ProductTourAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public ProductTourAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ProductTourFragment fragment = null;
            // Positions 0 to 4 map to the five welcome layouts; any other position returns null,
            // but getCount keeps requests within 0 to 4.
            switch (position) {
                case 0:
                    fragment = ProductTourFragment.newInstance(R.layout.welcome_fragment01);
                    break;
                case 1:
                    fragment = ProductTourFragment.newInstance(R.layout.welcome_fragment02);
                    break;
                case 2:
                    fragment = ProductTourFragment.newInstance(R.layout.welcome_fragment03);
                    break;
                case 3:
                    fragment = ProductTourFragment.newInstance(R.layout.welcome_fragment04);
                    break;
                case 4:
                    fragment = ProductTourFragment.newInstance(R.layout.welcome_fragment05);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    private void initIndicators() {
        this.indicatorLayout = LinearLayout.class.cast(findViewById(R.id.llyt_circles));

        // Converts 5dp to pixels and rounds to the nearest pixel: at density 2.0 this gives 10.5,
        // truncated to 10.
        int p5dp = (int) ((getResources().getDisplayMetrics().density * 5f) + 0.5f);
        // Attach an indicator for every page but the last
        for (int i = 0; i < PAGE_COUNT - 1; i++) {
            ImageView img = new ImageView(this);
            img.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            img.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            img.setAdjustViewBounds(true);
            img.setPadding(p5dp, 0, p5dp, 0);
            indicatorLayout.addView(img);
        }
        // Select the first indicator
        updateIndicators(0);
    }

    void updateIndicators(int position) {
        // Only four dots exist, so on the last page (position 4) no index equals 4 and every dot
        // becomes transparent.
        if (position < PAGE_COUNT) {
            for (int i = 0; i < PAGE_COUNT - 1; i++) {
                ImageView img = (ImageView) indicatorLayout.getChildAt(i);
                if (i == position) {
                    // The current dot is tinted with the refresh text colour and the others are
                    // cleared to transparent; getChildAt relies on the dots being the layout's
                    // only children.
                    img.setColorFilter(getResources().getColor(R.color.text_color_pullto_refresh));
                } else {
                    img.setColorFilter(getResources().getColor(android.R.color.transparent));
                }
            }
        }
    }

    final void exitWithFade() {
        finish();
        // Must come right after finish() so that the fade animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
    
    @Override
    public void onBackPressed() {
        // Back leaves the activity only from page 0; from any later page it moves one page back,
        // e.g. from page 3 to page 2.
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The page name is kept so that onPause ends the same analytics page.
        pageName = getResources().getString(R.string.text_guidetour_page);
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
