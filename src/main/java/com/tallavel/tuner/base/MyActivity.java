package com.tallavel.tuner.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.tallavel.tuner.BuildConfig;
import com.wangmi.tuiaadscommon.TuiAAdsManager;

/**
 * Base activity: sets the layout from bindView, binds the views, then calls initData before
 * initView, and places the ads that BuildConfig turns on.
 */
public abstract class MyActivity extends FragmentActivity implements MyApplication.IActivity {

    private static final int BANNER_AD_STYLE = 1;
    private static final int INTERSTITIAL_AD_STYLE = 2;

    /**
     * Full screen without a title; must run before super.onCreate.
     */
    protected void hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindView());
        ButterKnife.bind(this);
        initData();
        initView();

        ViewGroup bannerContainer = getBannerViewContainer();
        if (BuildConfig.showBannerView && bannerContainer != null) {
            new TuiAAdsManager().loadTuiAAdWithStyle(BANNER_AD_STYLE, bannerContainer, this);
        }
    }

    /**
     * The container of the banner ad; none unless a subclass gives one.
     */
    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    public void showInterstitialAd() {
        if (BuildConfig.showInterstitialAd) {
            FrameLayout adContainer = new FrameLayout(this);
            new TuiAAdsManager().loadTuiAAdWithStyle(INTERSTITIAL_AD_STYLE, adContainer, this);
            Dialog dialog = new Dialog(this);
            dialog.setContentView(adContainer);
            dialog.show();
        }
    }
}
