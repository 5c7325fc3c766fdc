/*
 * Edits a number in a text field and hands it to a StandedListener on confirm. The builder's
 * standed field is the single working value. The constructor seeds it, the text watcher updates it
 * on each parseable edit, the reset button sets it back to 440, and the confirm button passes it
 * on.
 */
package com.tallavel.tuner.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tallavel.tuner.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StandedDialog extends BaseDialog{

    public StandedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }

    public static class Builder extends BaseDialog.Builder{

        /**
         * Working value. 440 is both the reset value and the value that leaves the field empty
         * when the dialog opens.
         */
        float standed = 440;

        public StandedDialog.Builder setListener(StandedDialog.StandedListener listener) {
            this.listener = listener;

            return this;
        }

        public Builder(Context context, float standed) {
            super(context);
            this.standed = standed;
        }
        /**
         * Must be set before confirm is pressed; only the click handler reads it.
         */
        StandedDialog.StandedListener listener;

        @BindView(R.id.standed_zero) TextView zero;
        @BindView(R.id.standed_cancel) TextView cancel;
        @BindView(R.id.standed_yes) TextView yes;
        @BindView(R.id.standed_edit) EditText editText;

        @Override
        public int getDialogResId() {
            return R.layout.dialog_standed_layout;
        }

        @Override
        public void initView(View parent) {
            // Locale.US fixes the decimal separator to a period, which Float.parseFloat accepts.
            // For example, 442.5 becomes "442.50" and 0.5 becomes "0.50". The cursor is then moved
            // to the end of the text.
            if(standed != 440) {
                DecimalFormat fnum  =   new   DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                editText.setText(fnum.format(standed));
                editText.setSelection(editText.length());
            }

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field leaves standed at its last parsed value rather than
                    // resetting it.
                    if(s != null && s.length() != 0) {
                        try {
                            standed = Float.parseFloat(String.valueOf(s));
                        } catch (NumberFormatException e) {
                            // Incomplete input such as "." keeps the previous value
                        }
                    }
                }
            });

            zero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    standed = 440;

                    DecimalFormat fnum  =   new   DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                    // Setting the text triggers afterTextChanged, which parses "440.00" back to
                    // 440, so the field and the value agree.
                    editText.setText(fnum.format(standed));
                }
            });

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here; the listener receives it along with the
                    // current value.
                    listener.setStanded(dialog,standed);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });



        }
    }


    public interface StandedListener{
        /**
         * Receives the dialog, still showing, and the value held in standed at the time of the
         * click.
         */
        void setStanded(Dialog dialog, float freq);
    }
}
