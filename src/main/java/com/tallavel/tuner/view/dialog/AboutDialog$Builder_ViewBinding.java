/*
 * Binds the about_yes view of an inflated layout into an AboutDialog.Builder and clears it again
 * on unbind. ButterKnife.bind in BaseDialog.Builder.create finds this class for that builder.
 */
package com.tallavel.tuner.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavel.tuner.R;

public class AboutDialog$Builder_ViewBinding implements Unbinder {
  private AboutDialog.Builder target;

  @UiThread
  public AboutDialog$Builder_ViewBinding(AboutDialog.Builder target, View source) {
    this.target = target;

    target.about_yes = Utils.findRequiredViewAsType(source, R.id.about_yes, "field 'about_yes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDialog.Builder target = this.target;
    // A second unbind throws, because the first one dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.about_yes = null;
  }
}
