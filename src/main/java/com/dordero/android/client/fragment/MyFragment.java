/*
 * Shows the account page: it inflates the profile layout, sends every tappable row to one click
 * handler, and switches between a logged-in header (avatar and nickname) and a login/register
 * prompt. The header is refreshed from UserSession each time the fragment starts, and again from
 * the JSON that the login screen returns through onActivityResult. Most rows check the stored user
 * again on each tap and open LoginActivity when no user is saved. onResume and onPause mark the
 * page for Umeng analytics using the same page name.
 */
package com.dordero.android.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.AddressListActivity;
import com.dordero.android.client.activity.ChangePasswordActivity;
import com.dordero.android.client.activity.CouponsActivity;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.activity.MyFavoriteActivity;
import com.dordero.android.client.activity.MyGiftCartActivity;
import com.dordero.android.client.activity.MyInfoActivity;
import com.dordero.android.client.activity.MyOrderListActivity;
import com.dordero.android.client.activity.RegistActivity;
import com.dordero.android.client.activity.SalesSriviceActivity;
import com.dordero.android.client.activity.SettingActivity;
import com.dordero.android.client.base.BaseFragment;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.helper.XiaoNengChat;
import com.dordero.android.client.ui.RoundedImageView;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as the click listener for all thirteen views wired in bindClickListeners, and onClick picks
 * the action by view id. The avatar is registered but has no case, so tapping it only reports the
 * click and creates an unused Intent.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private RoundedImageView avatarImage;
    private LinearLayout loginRegistLayout;
    private TextView loginText, registText, userNameText, orderText, infoText, addressText, favoriteText, changePasswordText, kfsText;
    private TextView salesText, giftCartText, couponsText;
    /**
     * Built in updateUserInfo on every start. onActivityResult reuses it, so it holds a value only
     * after onStart has run at least once.
     */
    private ImageOptions avatarOptions;
    /**
     * Set in onResume and read in onPause, so MobclickAgent.onPageStart and onPageEnd receive the
     * same name.
     */
    private String pageName;
    private ImageView settingIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);

        bindViews(rootView);
        bindClickListeners();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so coming back from another activity reads
        // the stored user again.
        updateUserInfo();
    }

    /**
     * Must run before bindClickListeners, which uses each of these fields.
     */
    private void bindViews(View rootView) {
        avatarImage = (RoundedImageView) rootView.findViewById(R.id.round_user_img);
        loginRegistLayout = (LinearLayout) rootView.findViewById(R.id.linear_my_logn_and_regist);
        loginText = (TextView) rootView.findViewById(R.id.tv_my_login);
        registText = (TextView) rootView.findViewById(R.id.tv_my_regist);
        userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        orderText = (TextView) rootView.findViewById(R.id.tv_my_order);
        infoText = (TextView) rootView.findViewById(R.id.tv_my_info);
        favoriteText = (TextView) rootView.findViewById(R.id.tv_my_favorite);
        changePasswordText = (TextView) rootView.findViewById(R.id.tv_my_change_password);
        kfsText = (TextView) rootView.findViewById(R.id.tv_my_kfs);
        addressText = (TextView) rootView.findViewById(R.id.tv_my_adddress);
        salesText = (TextView) rootView.findViewById(R.id.tv_my_sales);
        giftCartText = (TextView) rootView.findViewById(R.id.tv_my_giftcart);
        couponsText = (TextView) rootView.findViewById(R.id.tv_my_coupons);

        settingIcon = (ImageView) rootView.findViewById(R.id.iv_setting);


    }

    private void bindClickListeners() {
        avatarImage.setOnClickListener(this);
        loginText.setOnClickListener(this);
        registText.setOnClickListener(this);
        orderText.setOnClickListener(this);
        infoText.setOnClickListener(this);
        favoriteText.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);
        kfsText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        salesText.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        giftCartText.setOnClickListener(this);
        couponsText.setOnClickListener(this);
    }

    /**
     * Picks the header from whether UserSession has a saved user. With a user, xUtils loads the
     * avatar by its file id, the login/register row is hidden and the nickname is shown. Without
     * one, the default avatar is shown and the nickname is hidden.
     */
    private void updateUserInfo() {
        // The default avatar drawable is used both while loading and on failure, so a missing or
        // broken file id still shows a placeholder. The loaded image is center-cropped.
        avatarOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.ic_login_avatar)
                .setLoadingDrawableId(R.drawable.ic_login_avatar)
                .setPlaceholderScaleType(ImageView.ScaleType.MATRIX)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        // A new UserSession is created on each call and nothing is cached in the fragment, so
        // every start reflects the user currently stored.
        UserSession userSession = new UserSession(getContext());
        UserModel userModel = userSession.loadUser();

        if (userModel != null) {
            x.image().bind(avatarImage, userModel.getAvatarImageFileId(), avatarOptions);
            loginRegistLayout.setVisibility(View.GONE);
            userNameText.setText(userModel.getNickName());
            userNameText.setVisibility(View.VISIBLE);
        } else {
            avatarImage.setImageResource(R.drawable.ic_login_avatar);
            userNameText.setVisibility(View.GONE);
            loginRegistLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the switch runs.
        VdsAgent.onClick(this, v);
        // All cases share one Intent, and each case only sets its target class.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.tv_my_login:      //登陆
                intent.setClass(getContext(), LoginActivity.class);
                // This is the only case started through the fragment, with request code 0, so the
                // login result comes back to this fragment's onActivityResult. Every other case
                // uses the activity's startActivity and gets no result here.
                startActivityForResult(intent, 0);
                break;

            case R.id.tv_my_regist:
                intent.setClass(getContext(), RegistActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.iv_setting:
                intent.setClass(getContext(), SettingActivity.class);
                getActivity().startActivity(intent);
                break;

            //我的订单
            case R.id.tv_my_order:
                // This login check is repeated for sales, coupons, gift cards, info, address,
                // password and customer service. With no saved user the tap opens LoginActivity
                // without asking for a result, so the header is updated by the next onStart rather
                // than by onActivityResult.
                UserSession userSession = new UserSession(getContext());
                UserModel userModel = userSession.loadUser();
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getContext(), MyOrderListActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            //售后服务
            case R.id.tv_my_sales:
                userSession = new UserSession(getContext());
                userModel = userSession.loadUser();
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getContext(), SalesSriviceActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            //优惠卷
            case R.id.tv_my_coupons:
                userSession = new UserSession(getContext());
                userModel = userSession.loadUser();
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getContext(), CouponsActivity.class);
                    getActivity().startActivity(intent);
                }
                break;


            //礼品卡
            case R.id.tv_my_giftcart:
                userSession = new UserSession(getContext());
                userModel = userSession.loadUser();
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getContext(), MyGiftCartActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            //我的收藏
            case R.id.tv_my_favorite:
                // Favorites opens without a login check, unlike the rows around it.
                intent.setClass(getContext(), MyFavoriteActivity.class);
                getActivity().startActivity(intent);
                break;

            //我的信息
            case R.id.tv_my_info:
                userSession = new UserSession(getContext());
                userModel = userSession.loadUser();
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getContext(), MyInfoActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            //地址管理
            case R.id.tv_my_adddress:
                userSession = new UserSession(getContext());
                userModel = userSession.loadUser();
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getContext(), AddressListActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            //修改密码
            case R.id.tv_my_change_password:
                userSession = new UserSession(getContext());
                userModel = userSession.loadUser();
                // Reads the LoginPlatform preference as a Boolean that defaults to false. When it
                // is true and a user is logged in, the tap starts nothing.
                boolean isPlatformLogin = (Boolean) new PrefsHelper(getContext()).get("LoginPlatform", false);
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    if (!isPlatformLogin) {
                        intent.setClass(getContext(), ChangePasswordActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
                break;

            //客服中心
            case R.id.tv_my_kfs:

                userSession = new UserSession(getContext());
                userModel = userSession.loadUser();
                if (userModel == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // Chat starts only for a logged-in user, and null is passed as the second
                    // constructor argument.
                    XiaoNengChat xiaoNengChat = new XiaoNengChat(getContext(), null);
                    xiaoNengChat.startChat();
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with RESULT_OK is handled. A cancelled login or any other code leaves the
        // header unchanged until the next onStart.
        switch (requestCode) {

            case 0:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Expects the login screen to put the user JSON under the extra key
                        // "result".
                        String result = data.getStringExtra("result");

                        UserModel userModel = parseUser(result);

                        if (userModel != null) {
                            // Makes the same header change as the logged-in branch of
                            // updateUserInfo, using the avatarOptions built during an earlier
                            // onStart.
                            x.image().bind(avatarImage, userModel.getAvatarImageFileId(), avatarOptions);
                            loginRegistLayout.setVisibility(View.GONE);
                            userNameText.setText(userModel.getNickName());
                            userNameText.setVisibility(View.VISIBLE);
                        }

                        break;
                }

                break;

        }

    }

    /**
     * Returns null for an empty string, so the caller keeps the login prompt. Any other string is
     * mapped onto UserModel by JsonUtils.
     */
    public UserModel parseUser(String result) {
        if (result.length() == 0 || result.equals("")) {
            return null;
        }

        UserModel userModel = JsonUtils.fromJson(result, UserModel.class);

        return userModel;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on each resume so the analytics name follows the current resources.
        pageName = getResources().getString(R.string.text_my_page);

        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must pair with onPageStart in onResume and use the same pageName.
        MobclickAgent.onPageEnd(pageName);
    }

}
