/*
 * Drives the tuner's main screen: a three-page pager (ukulele, guitar, settings) with matching
 * tabs, an auto/manual toggle, a light/dark background switch, a rating dialog, ad placement and a
 * live wave view. Start-up runs in this order: initData builds the fragment list and titles,
 * initView wires the pager and tabs, and onCreate restores the light state and asks for
 * permissions. Only when every requested permission is granted is a Tuner started. From then on,
 * each detected note goes through updateView to whichever fragment selectFragment last set as
 * listener. The auto/manual mode lives both in isAuto and in the inverted checked state of
 * autoButton, and every page change pushes it to the new fragment.
 */
package com.tallavel.tuner.activity;

import android.Manifest.permission;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wangmi.tuiaadscommon.TuiAAdsManager;
import com.tallavel.tools.SettingUtils;
import com.tallavel.tuner.R;
import com.tallavel.tuner.base.MyActivity;
import com.tallavel.tuner.base.MyApplication;
import com.tallavel.tuner.bean.Note;
import com.tallavel.tuner.bean.TabBean;
import com.tallavel.tuner.fragment.FragmentViewListener;
import com.tallavel.tuner.fragment.GuitarFragment;
import com.tallavel.tuner.fragment.SettingFragment;
import com.tallavel.tuner.fragment.UkuleleFragment;
import com.tallavel.tuner.tarsos.PitchDetectionResult;
import com.tallavel.tuner.utils.Tuner;
import com.tallavel.tuner.utils.TunerUpdate;
import com.tallavel.tuner.view.WaveLineView;
import com.tallavel.tuner.view.dialog.CommentDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends MyActivity implements MyApplication.IActivity{
    /******************************************** 常量定义 *************************************************/
    private static final String TAG = "MainActivity";
    /**
     * Tab titles, set in initData in the same order as mFragmentList, so pager position i uses
     * mTitles[i].
     */
    private String[] mTitles;
    /**
     * Static, so it is shared by every instance; onCreate assigns it before lightSwitch can write
     * through it.
     */
    private static SharedPreferences sp;

    /******************************************* 全局对象 ********************************************************/
    private FragmentViewListener listener;
    /**
     * Stays null until the permission request succeeds, so onDestroy has to check it.
     */
    private Tuner tuner;

    /******************************************* 控件 ********************************************************/
    @BindView(R.id.main_light)
    ImageView mainLight;//光源
    @BindView(R.id.main_background)
    ViewGroup mainBackground;//背景
    @BindView(R.id.main_waveLineView)
    WaveLineView waveLineView;//频谱图
    @BindView(R.id.main_viewpager)
    ViewPager viewPager;//切换乐器的滑动页面
    /**
     * The checked state is the inverse of isAuto: checked means manual.
     */
    @BindView(R.id.main_auto)
    CheckBox autoButton;//自动与手动按钮
    @BindView(R.id.main_tablayout)
    CommonTabLayout tabLayout;

    //==========================================布局================================================
    @OnClick(R.id.main_go_market)
    void goMarket() {
        //商店评价
        CommentDialog dialog = new CommentDialog.Builder(this)
                //设置提示的内容
                .setHint(R.string.comment_hint)
                //设置不再提示的文本
                .setNoHintAgain(R.string.comment_no_hint)
                //设置反馈事件
                .setFeedbackButton(R.string.comment_feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingUtils.getInstance(MainActivity.this).emailFeedback();
                    }
                })
                //设置评论事件
                .setGoCommentButton(R.string.comment_go_comment, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingUtils.getInstance(MainActivity.this).goToMarket();
                    }
                }).create();

        // Same dialog setup as showCommentDialog, but this button path ends with showOnce rather
        // than show.
        dialog.showOnce();
    }

    /**
     * True means the bright background with the light image hidden; persisted under the key
     * "lightIsOn".
     */
    private boolean lightIsOn = false;
    /**
     * Applies the opposite of the current state, then flips the flag. For example, when the light
     * is on, the background goes dark, the light image shows and false is stored.
     */
    @OnClick(R.id.main_switch)
    void lightSwitch() {
        if (lightIsOn) {
            mainBackground.setBackgroundResource(R.drawable.anbeijing);//背景设为暗
            mainLight.setVisibility(View.VISIBLE);
        } else {
            mainBackground.setBackgroundResource(R.drawable.beijing); //背景设为亮
            mainLight.setVisibility(View.INVISIBLE);
        }
        lightIsOn = !lightIsOn;
        // Written after the flip, so the stored value matches what is now on screen.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("lightIsOn", lightIsOn);
        editor.apply();
        editor.commit();
    }

    /**
     * 设置自动/手动状态
     * @param isAuto 是否自动
     */
    public void setAutoButton(boolean isAuto) {
        // Keeps the checkbox and the field consistent: isAuto true leaves the box unchecked with
        // the auto label.
        autoButton.setChecked(!isAuto);
        this.isAuto = isAuto;
        if(!isAuto){
            autoButton.setText(this.getString(R.string.main_unauto));
        }else {
            autoButton.setText(this.getString(R.string.main_auto));
        }
    }

    /***
     * 显示评论dialog
     */
    public void showCommentDialog(){
        //商店评价
        CommentDialog dialog = new CommentDialog.Builder(this)
                //设置提示的内容
                .setHint(R.string.comment_hint)
                //设置不再提示的文本
                .setNoHintAgain(R.string.comment_no_hint)
                //设置反馈事件
                .setFeedbackButton(R.string.comment_feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingUtils.getInstance(MainActivity.this).emailFeedback();
                    }
                })
                //设置评论事件
                .setGoCommentButton(R.string.comment_go_comment, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingUtils.getInstance(MainActivity.this).goToMarket();
                    }
                }).create();
        // Shows on every call, unlike the showOnce used by the market button.
        dialog.show();
    }
    /**
     * Public, and read again on every page change so the chosen mode survives switching
     * instruments.
     */
    public boolean isAuto = true; //是否自动识别音调并转换显示，否则手动
    /**
     * A CheckBox toggles its checked state before the click listener runs, so checked here means
     * the user has just chosen manual. On the settings page listener is null, so only the field
     * and the label change.
     */
    @OnClick(R.id.main_auto)
    void clickAuto() {
        if (autoButton.isChecked()) {
            autoButton.setText(this.getString(R.string.main_unauto));
            isAuto = false;
            if (listener != null) {
                listener.setAuto(false);
            }
        } else {
            autoButton.setText(this.getString(R.string.main_auto));
            isAuto = true;
            if (listener != null) {
                listener.setAuto(true);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideStatusBar();
        super.onCreate(savedInstanceState);

        // Uses the application context, so the stored values do not depend on this activity
        // instance.
        sp = MyApplication.getAppContext().getSharedPreferences("mainSetting", Context.MODE_PRIVATE);
        // Defaults to false, so a first launch shows the dark background with the light image
        // visible.
        lightIsOn = sp.getBoolean("lightIsOn", false);
        if (lightIsOn) {
            mainBackground.setBackgroundResource(R.drawable.beijing);//背景设为亮
            mainLight.setVisibility(View.INVISIBLE);
        } else {
            mainBackground.setBackgroundResource(R.drawable.anbeijing);//背景设为暗
            mainLight.setVisibility(View.VISIBLE);
        }

        //申请权限，确保录音权限可以成功申请，进而成功调用麦克风
        rxRequestPermissions();

        // The same view as the bound floatContentView field, looked up again here.
        LinearLayout floatContentView = findViewById(R.id.floatContentView);
        TuiAAdsManager tuiAAdsManager = new TuiAAdsManager();
        tuiAAdsManager.loadTuiAAdWithStyle(6,floatContentView,MainActivity.this);

        //获取屏幕的宽和高
        WindowManager wm = this.getWindowManager();
        // Stored for showView and hideView, which recompute the ad margins from these sizes.
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        this.screenHeight = wm.getDefaultDisplay().getHeight();
        Log.d(TAG, "wwww,w=" + screenWidth + ";h=" + screenHeight);
        Log.d(TAG, "wwww,l=" + screenWidth * 3 / 4 + ";r=" + screenWidth / 4);
        // For a 1080x1920 screen the margins work out to left 1080*3/4-25 = 785 and top 1920/24 =
        // 80 pixels.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置推啊展示位置

        lp1.setMargins(screenWidth * 3 / 4 - 25, screenHeight / 24, 0, 0);

        // Matches the placement used by showView, so the ad starts where it sits on the instrument
        // pages.
        floatContentView.setLayoutParams(lp1);

        // The rate prompt is requested once per start; CommentDialog counts the requests.
        showCommentDialog();
    }

    /**
     * 返回banner广告的容器
     */
    @Override
    protected ViewGroup getBannerViewContainer() {
        // Hook for the base class: names the layout container that holds the banner ad.
        return findViewById(R.id.main_banner);
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // tuner is null if the permissions were refused, so release is skipped in that case.
        super.onDestroy();
        if (tuner != null) {
            tuner.release();
        }
    }

    //============================================全局方法========================================================
    /**
     * 更新视图
     *
     * @param newNote 识别到的音符
     */
    private void updateView(Note newNote) {
        // listener is null on the settings page, so notes detected there are dropped.
        if (listener != null)
            listener.setActualFrequency(newNote, waveLineView);
    }

    //=======================================RxJava权限申请===================================
    int screenWidth; //屏幕宽度
    int screenHeight; //屏幕高度
    /**
     * Bound field for the floating ad container, repositioned by showView and hideView.
     */
    @BindView(R.id.floatContentView)
    LinearLayout floatContentView;

    /**
     * With several permissions, RxPermissions.request emits one boolean that is true only when all
     * three are granted. Refusing any of them leaves the tuner unstarted and the wave view idle;
     * errors and completion are ignored.
     */
    private void rxRequestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permission.RECORD_AUDIO,
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean)
                            initFragment();
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 初始化：tuner ; surface
     */
    private void initFragment() {
        // Each detected note is passed on to the current fragment through updateView. The
        // PitchDetectionResult is not used here.
        tuner = new Tuner(new TunerUpdate() {
            @Override
            public void updateNote(final Note newNote, PitchDetectionResult result) {
                MainActivity.this.updateView(newNote);
            }
        });
        tuner.start();
        // Null check before the wave view's speed is set and its animation started.
        if (waveLineView != null) {
            waveLineView.setMoveSpeed(-450);
            waveLineView.startAnim();
        }
    }

    //=================================基类方法重写======================================================
    @Override
    public int bindView() {
        // Layout resource the base class inflates for this screen.
        return R.layout.activity_main;
    }


    @Override
    public void initView() {
        final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // If position differs from the current page, setCurrentItem also fires
                // onPageSelected below, so one tap runs selectFragment twice and adNum goes up by
                // two.
                viewPager.setCurrentItem(position);
                selectFragment(position);
                setAutoButton(isAuto);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The adapter returns the fragments from mFragmentList, so initData must have run before
        // this point.
        viewPager.setAdapter(adapter);

        //============================ 设置TabLayout的背景和文字 ===========================
        for (int i = 0; i < mTitles.length; i++) {
            //各标签使用同一张图片
            mTabEntities.add(new TabBean(mTitles[i], R.mipmap.logo, R.mipmap.logo));
        }
        // Called after mTabEntities is filled, one entry per title.
        tabLayout.setTabData(mTabEntities);
        // Keeps the tabs, the current listener and the mode in step when the user swipes instead
        // of tapping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                selectFragment(position);
                setAutoButton(isAuto);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This is set after the page listener is added, so moving from page 0 to 1 fires
        // onPageSelected. That sets listener to the guitar fragment, keeps the button's mode and
        // counts one toward adNum.
        viewPager.setCurrentItem(1);
    }

    /**
     * Counts page selections; it rolls over at 7 to decide on an interstitial ad.
     */
    int adNum = 0;
    /**
     * Each call advances adNum. On the seventh call it resets to 0 and draws 0, 1 or 2; only a 0
     * (one chance in three) schedules the interstitial 2000 ms later. Calls one to six only count.
     */
    private void selectFragment(int position) {
        adNum += 1;
        if(adNum >=7){
            adNum = 0;
            Random random = new Random();
            int target = random.nextInt(3);
            if(target == 0){
                // A new Handler created here posts back to this thread, so the ad call runs on the
                // thread that selected the page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.showInterstitialAd();
                    }
                },2000);
            }
        }

        // Positions follow mFragmentList: 0 ukulele, 1 guitar, 2 settings. Any other value leaves
        // listener unchanged.
        switch (position) {
            case 0:
                listener = ukuleleFragment;
                showView();
                break;
            case 1:
                listener = guitarFragment;
                showView();
                break;
            case 2:
                // The settings page receives no notes, and the auto button is hidden there.
                listener = null;
                hideView();
                break;
            default:
                break;
        }
        if (listener != null) {
            // The new fragment gets the current button state, with checked meaning manual. Both
            // callers call setAutoButton(isAuto) only after this, so the button keeps that mode.
            listener.setAuto(!autoButton.isChecked());
        }
    }

    /**
     * 显示自动按钮并调整广告位置
     */
    private void showView() {
        // Same margins as onCreate: with a 1080-pixel width the left margin is 785.
        autoButton.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp1 =new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(screenWidth*3/4-25,screenHeight/24,0,0);
        floatContentView.setLayoutParams(lp1);
    }

    /**
     * 隐藏自动按钮并调整广告位置
     */
    private void hideView() {
        // Moves the ad further right: with a 1080-pixel width the left margin is 864+50 = 914.
        autoButton.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp1 =new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(screenWidth*4/5+50,screenHeight/24,0,0);
        floatContentView.setLayoutParams(lp1);
    }
    /**
     * Each fragment is created once with the activity, or is the one restored with it. The adapter
     * hands out these same instances, and selectFragment compares against them.
     */
    private UkuleleFragment ukuleleFragment = new UkuleleFragment();
    /**
     * Replaced in initData by the restored instance of the same type, if there is one.
     */
    private GuitarFragment guitarFragment = new GuitarFragment();
    private SettingFragment settingFragment = new SettingFragment();

    /**
     * Must run before initView, which reads mTitles and the adapter's list.
     */
    @Override
    public void initData() {
        // After a restore the pager shows the fragments Android brought back, so those are used.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // If the manager holds two fragments of one type, the last one it lists is kept.
            if (fragment instanceof UkuleleFragment) ukuleleFragment = (UkuleleFragment) fragment;
            else if (fragment instanceof GuitarFragment) guitarFragment = (GuitarFragment) fragment;
            else if (fragment instanceof SettingFragment) settingFragment = (SettingFragment) fragment;
        }
        // The add order fixes the pager positions that selectFragment's switch relies on.
        mFragmentList.add(ukuleleFragment);
        mFragmentList.add(guitarFragment);
        mFragmentList.add(settingFragment);
        // Titles in the same order as the fragments above.
        mTitles = new String[]{getString(R.string.tab_title_ukulele), getString(R.string.tab_title_guitar),
                getString(R.string.tab_title_setting)};
    }

    /***************************************** 内部类 ********************************************************/
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>(); //导航栏数据集
    /**
     * Holds exactly three fragments once initData has run; the adapter reads from it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Serves the prebuilt fragments instead of creating new ones per position.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages once initData has filled the list.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Requires mTitles to be set, which initData does.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so a page that the adapter destroys and asks for again
            // gets the same fragment object.
            return mFragmentList.get(position);
        }
    }

}
