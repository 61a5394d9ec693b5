/*
 * Drives a title bar found under a root view: title, left icon or text, back button, favorite,
 * xiaoneng and right icons, and right text. Each setter does nothing when the root is null, finds
 * the child by id, makes it visible and sets its content. A listener is attached only when one is
 * given, so null leaves any earlier listener in place. Favorite, xiaoneng, right icon, right text
 * and title views are kept in fields once looked up, and the hide and query methods act only on
 * those kept views.
 */
package com.dordero.android.client.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.android.client.R;

public class ProfileHeader {
    private ImageView favoriteIconView;
    private ImageView rightIconView;
    private ImageView xiaonengIconView;
    private TextView rightTextView;
    private View rootView;
    private TextView titleView;
    /**
     * Package-visible so BackClickListener can finish this activity.
     */
    Activity activity;

    public ProfileHeader(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        try {
            // The title starts as the activity's manifest label, read through PackageManager. If
            // the component is not found, the title view keeps its inflated text.
            setTitle(this.activity.getPackageManager().getActivityInfo(this.activity.getComponentName(), 0).loadLabel(this.activity.getPackageManager()).toString());
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    public void setTitleRes(int textRes) {
        setTitle(activity.getString(textRes));
    }

    public void setTitle(String text) {
        if (rootView != null) {
            // Looked up on every call and stored so getTitle can read it. rootView must contain
            // tv_profile_header_title.
            this.titleView = (TextView) rootView.findViewById(R.id.tv_profile_header_title);
            this.titleView.setText(text);
        }
    }


    public void showDefaultBackButton() {
        if (rootView != null) {
            // A null listener makes showBackButton install BackClickListener, which finishes the
            // activity.
            showBackButton(null);
        }
    }

    public void showBackButton(View.OnClickListener listener) {
        if (rootView != null) {
            ImageView leftIconView = (ImageView) rootView.findViewById(R.id.iv_profile_header_left);
            leftIconView.setImageResource(R.drawable.ic_return);
            leftIconView.setVisibility(View.VISIBLE);
            // Unlike the other setters, a null listener here is replaced by the default back
            // handler instead of leaving the old one.
            if (listener != null) {
                leftIconView.setOnClickListener(listener);
            } else {
                leftIconView.setOnClickListener(new BackClickListener(this));
            }
        }
    }

    public void setLeftIcon(int iconRes, View.OnClickListener listener) {
        if (rootView != null) {
            ImageView leftIconView = (ImageView) rootView.findViewById(R.id.iv_profile_header_left);
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setImageResource(iconRes);
            if (listener != null) {
                leftIconView.setOnClickListener(listener);
            }
        }
    }

    /**
     * The left text view is looked up fresh on each call and never stored.
     */
    public void setLeftText(String text, View.OnClickListener listener) {
        if (rootView != null) {
            TextView leftTextView = (TextView) rootView.findViewById(R.id.tv_profile_header_left);
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setText(text);
            if (listener != null) {
                leftTextView.setOnClickListener(listener);
            }
        }
    }

    public void setLeftTextRes(int textRes, View.OnClickListener listener) {
        setLeftText(activity.getString(textRes), listener);
    }

    public void setFavoriteIcon(int iconRes, View.OnClickListener listener) {
        if (rootView != null) {
            if (favoriteIconView == null) {
                favoriteIconView = (ImageView) rootView.findViewById(R.id.iv_profile_header_favorite);
            }
            favoriteIconView.setVisibility(View.VISIBLE);
            favoriteIconView.setImageResource(iconRes);
            if (listener != null) {
                favoriteIconView.setOnClickListener(listener);
            }
        }
    }

    public void hideFavoriteIcon() {
        // Does nothing until setFavoriteIcon has run, since only that method fills
        // favoriteIconView.
        if (rootView != null && favoriteIconView != null) {
            favoriteIconView.setVisibility(View.GONE);
        }
    }

    public void setXiaonengIcon(int iconRes, View.OnClickListener listener) {
        if (rootView != null) {
            if (xiaonengIconView == null) {
                xiaonengIconView = (ImageView) rootView.findViewById(R.id.iv_profile_header_xiaoneng);
            }
            xiaonengIconView.setVisibility(View.VISIBLE);
            xiaonengIconView.setImageResource(iconRes);
            if (listener != null) {
                xiaonengIconView.setOnClickListener(listener);
            }
        }
    }

    public void hideXiaonengIcon() {
        // Has no effect before setXiaonengIcon, the only place this view is found.
        if (rootView != null && xiaonengIconView != null) {
            xiaonengIconView.setVisibility(View.GONE);
        }
    }

    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        if (rootView != null) {
            // Reuses the cached view, which may be one passed in through setRightIconView instead
            // of the layout's own.
            if (rightIconView == null) {
                rightIconView = (ImageView) rootView.findViewById(R.id.iv_profile_header_right);
            }
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageResource(iconRes);
            if (listener != null) {
                rightIconView.setOnClickListener(listener);
            }
        }
    }

    public void hideRightIcon() {
        if (rootView != null && rightIconView != null) {
            rightIconView.setVisibility(View.GONE);
        }
    }

    public void hideRightText() {
        // rightTextView is set only by setRightText, so this does nothing before that call.
        if (rootView != null && rightTextView != null) {
            rightTextView.setVisibility(View.GONE);
        }
    }

    public void showRightIcon() {
        if (rootView != null) {
            // Re-reads the view from the layout on each call, replacing any view given to
            // setRightIconView.
            rightIconView = (ImageView) rootView.findViewById(R.id.iv_profile_header_right);
            rightIconView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String text, View.OnClickListener listener) {
        if (rootView != null) {
            // Looked up on every call and kept for hideRightText and isRightTextVisible.
            rightTextView = (TextView) rootView.findViewById(R.id.tv_profile_header_right);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
            if (listener != null) {
                rightTextView.setOnClickListener(listener);
            }
        }
    }

    public void setRightTextRes(int textRes, View.OnClickListener listener) {
        setRightText(activity.getString(textRes), listener);
    }

    public String getTitle() {
        // Empty string when no title view was ever found, for example with a null root or when the
        // activity label lookup failed.
        return titleView != null ? titleView.getText().toString() : "";
    }

    public boolean isRightIconVisible() {
        // False while the right icon view has not been obtained, even if the layout shows it.
        return rightIconView != null && rightIconView.getVisibility() == View.VISIBLE;
    }

    public boolean isRightTextVisible() {
        return rightTextView != null && rightTextView.getVisibility() == View.VISIBLE;
    }

    public void setFavoriteIconRes(int res) {
        // Only changes the image. It neither looks up the view nor makes it visible, so it needs
        // an earlier setFavoriteIcon.
        if (favoriteIconView != null) {
            favoriteIconView.setImageResource(res);
        }
    }

    public ImageView getFavoriteIcon() {
        return favoriteIconView;
    }

    public ImageView getRightIcon() {
        return rightIconView;
    }

    public void setRightIconView(ImageView rightIconView) {
        // Replaces the cached right icon, so setRightIcon, hideRightIcon and isRightIconVisible
        // act on the given view until showRightIcon looks it up again.
        this.rightIconView = rightIconView;
    }
}
