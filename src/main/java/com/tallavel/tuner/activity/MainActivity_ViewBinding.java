/*
 * Connects MainActivity's annotated fields and click methods to views found by id under a root
 * view. It assigns seven view fields and attaches debounced click listeners that call clickAuto,
 * goMarket and lightSwitch. The three clickable views are kept so that unbind can detach their
 * listeners. unbind then clears the activity's fields and drops the target, and a second unbind
 * throws.
 */
package com.tallavel.tuner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.tallavel.tuner.R;
import com.tallavel.tuner.view.WaveLineView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what the double-unbind check tests.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View view2131624112;

  private View view2131624108;

  private View view2131624110;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.main_auto, "field 'autoButton' and method 'clickAuto'");
    // Casts the found view to CheckBox, naming the field in the error if the type does not match.
    target.autoButton = Utils.castView(view, R.id.main_auto, "field 'autoButton'", CheckBox.class);
    view2131624112 = view;
    // The debouncing listener drops rapid repeat clicks before calling clickAuto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAuto();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'tabLayout'", CommonTabLayout.class);
    target.waveLineView = Utils.findRequiredViewAsType(source, R.id.main_waveLineView, "field 'waveLineView'", WaveLineView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    target.floatContentView = Utils.findRequiredViewAsType(source, R.id.floatContentView, "field 'floatContentView'", LinearLayout.class);
    target.mainBackground = Utils.findRequiredViewAsType(source, R.id.main_background, "field 'mainBackground'", ViewGroup.class);
    target.mainLight = Utils.findRequiredViewAsType(source, R.id.main_light, "field 'mainLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_go_market, "method 'goMarket'");
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_switch, "method 'lightSwitch'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lightSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so the released views are not reached through it.
    target.autoButton = null;
    target.tabLayout = null;
    target.waveLineView = null;
    target.viewPager = null;
    target.floatContentView = null;
    target.mainBackground = null;
    target.mainLight = null;

    // Detaches each click listener so these views no longer call back into the activity.
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
  }
}
