/*
 * Connects the sensitivity layout's number label, cancel and confirm buttons and seek bar to the
 * fields of a SensitivityDialog.Builder, and nulls them again on unbind. ButterKnife.bind in
 * BaseDialog.Builder.create finds this class through the builder's class.
 */
package com.tallavel.tuner.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavel.tuner.R;
import com.tallavel.tuner.view.NumberSeekBar;

public class SensitivityDialog$Builder_ViewBinding implements Unbinder {
  private SensitivityDialog.Builder target;

  @UiThread
  public SensitivityDialog$Builder_ViewBinding(SensitivityDialog.Builder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type, so the
    // layout must contain all four views.
    target.num = Utils.findRequiredViewAsType(source, R.id.sensitivity_num, "field 'num'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.sensitivity_cancel, "field 'cancel'", TextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.sensitivity_yes, "field 'yes'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'seekBar'", NumberSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensitivityDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.cancel = null;
    target.yes = null;
    target.seekBar = null;
  }
}
