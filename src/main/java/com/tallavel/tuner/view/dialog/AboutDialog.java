/*
 * Supplies the layout id and click behaviour for an about dialog built through BaseDialog.Builder,
 * where tapping the about_yes view dismisses it.
 */
package com.tallavel.tuner.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tallavel.tuner.R;

public class AboutDialog extends BaseDialog {


    public AboutDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }

    public static class Builder extends BaseDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @BindView(R.id.about_yes) TextView about_yes;


        @Override
        public int getDialogResId() {
            return R.layout.dialog_about_layout;
        }

        @Override
        public void initView(View parent) {
            // about_yes is already bound and dialog already assigned here, because create binds
            // the views and stores the dialog before it calls initView.
            about_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
