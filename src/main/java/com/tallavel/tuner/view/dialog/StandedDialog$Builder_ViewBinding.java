/*
 * Connects the reference layout's edit field and its cancel, confirm and reset buttons to a
 * StandedDialog.Builder, and clears them on unbind. ButterKnife.bind in BaseDialog.Builder.create
 * reaches this class through the builder's class.
 */
package com.tallavel.tuner.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavel.tuner.R;

public class StandedDialog$Builder_ViewBinding implements Unbinder {
  private StandedDialog.Builder target;

  @UiThread
  public StandedDialog$Builder_ViewBinding(StandedDialog.Builder target, View source) {
    this.target = target;

    // The view must be an EditText with this id; a wrong type or a missing id throws here.
    target.editText = Utils.findRequiredViewAsType(source, R.id.standed_edit, "field 'editText'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.standed_cancel, "field 'cancel'", TextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.standed_yes, "field 'yes'", TextView.class);
    target.zero = Utils.findRequiredViewAsType(source, R.id.standed_zero, "field 'zero'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandedDialog.Builder target = this.target;
    // Only one unbind is allowed per binding, and a second call throws because target has been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.cancel = null;
    target.yes = null;
    target.zero = null;
  }
}
