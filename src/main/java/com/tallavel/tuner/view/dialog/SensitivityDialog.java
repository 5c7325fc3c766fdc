/*
 * Lets the user pick a sensitivity level on a seek bar and returns it through the builder's
 * positive listener. The seek bar holds a zero-based progress and the label shows that progress
 * plus one. sensitivityNum follows the progress and is what the confirm button reports.
 */
package com.tallavel.tuner.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tallavel.tuner.R;
import com.tallavel.tuner.view.NumberSeekBar;

public class SensitivityDialog extends Dialog {

    public SensitivityDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }

    public static class Builder extends BaseDialog.Builder {

        /**
         * Current seek-bar progress; the only constructor always overwrites this default.
         */
        int sensitivityNum = 4;


        /**
         * sensitivityNum is the starting progress, not the displayed number.
         */
        public Builder(Context context, int sensitivityNum) {
            super(context);
            this.sensitivityNum = sensitivityNum;
        }

        @BindView(R.id.sensitivity_num) TextView num;
        @BindView(R.id.sensitivity_cancel) TextView cancel;
        @BindView(R.id.sensitivity_yes) TextView yes;
        @BindView(R.id.sensitivity_seekbar) NumberSeekBar seekBar;

        @Override
        public int getDialogResId() {
            return R.layout.dialog_sensitivity_dialog;
        }

        @Override
        public void initView(View parent) {

            // The change listener is attached only after this call, so it does not fire for the
            // initial value, and the next line fills the label by hand. Example: sensitivityNum 4
            // sets progress 4 and the label "5".
            seekBar.setProgress(sensitivityNum);

            num.setText(String.valueOf(sensitivityNum + 1));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    num.setText(String.valueOf(progress + 1));

                    // Tracks both user drags and programmatic changes, since fromUser is ignored.
                    sensitivityNum = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen sensitivity is passed in place of the button id
                    positiveListener.onClick(dialog, sensitivityNum);

                    // The listener runs before dismissal and receives the dialog while it is still
                    // showing.
                    dialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel reports nothing, and the chosen progress is dropped with the dialog.
                    dialog.dismiss();
                }
            });


        }
    }
}
