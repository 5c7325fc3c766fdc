/*
 * Builds dialogs from a layout chosen by a subclass, which supplies the layout id and wires its
 * views in initView. create inflates that layout, binds the annotated fields, and returns a themed
 * dialog with the chosen cancel behaviour. Setters store options on the builder and return it for
 * chaining. create reads the theme, cancelable flag and cancel listener; other stored values are
 * for subclasses, as SensitivityDialog reads positiveListener. The dialog field is shared state
 * that create assigns before initView, so handlers wired there can dismiss it.
 */
package com.tallavel.tuner.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tallavel.tuner.R;

import java.util.HashMap;
import java.util.Map;

public class BaseDialog extends Dialog {


    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }



    public static abstract class Builder {

        protected Context context;
        protected BaseDialog dialog;
        protected CharSequence title;
        protected View centerView;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected DialogInterface.OnClickListener positiveListener, negativeListener;
        protected ViewGroup.LayoutParams centerLP;
        protected Map<String, View> viewMap;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called before create.
         */
        protected boolean cancelable = true;
        protected DialogInterface.OnCancelListener cancelListener;

        /**
         * Default theme. setTheme only takes effect if called before create, which passes the
         * theme to the dialog constructor.
         */
        protected int theme = R.style.Dialog;

        public Builder(Context context) {
            this.centerLP = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            this.context = context;
            this.viewMap = new HashMap<>();
        }

        public Context getContext() {
            return context;
        }



        public Builder setCancelable(boolean b){
            cancelable = b;

            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }


        public Builder setTitle(CharSequence title){
            this.title = title;

            return this;
        }

        public Builder setTitle(int textId){
            // The int overloads resolve the string resource through the context right away, so a
            // bad id fails in the setter, not in create.
            this.title = getContext().getString(textId);

            return this;
        }


        public Builder setCenterView(View centerView){
            this.centerView = centerView;

            return this;
        }

        public Builder setCenterView(int resId){
            centerView = View.inflate(getContext(), resId, null);

            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener){
            this.positiveText = getContext().getString(textId);
            positiveListener = listener;

            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener){
            this.positiveText = text;
            positiveListener = listener;

            return this;
        }


        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener){
            this.negativeText = getContext().getString(textId);
            negativeListener = listener;

            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener){
            this.negativeText = text;
            negativeListener = listener;

            return this;
        }



        /**
         * Each call makes a new BaseDialog and rebinds the builder's fields to a fresh layout,
         * replacing the dialog stored by any earlier call. The result is always a plain
         * BaseDialog, whichever Builder subclass runs it.
         */
        public BaseDialog create(){
            LayoutInflater layoutInflater
                    = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new BaseDialog(context, theme);

            View layout = layoutInflater.inflate(getDialogResId(), null);

            // Binding must come before initView, which reads the annotated fields. ButterKnife
            // picks the generated binding for the builder's runtime class, and a missing required
            // view fails here.
            ButterKnife.bind(this, layout);


            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // dialog is assigned by now, so handlers wired in initView can dismiss it.
            initView(layout);

            dialog.setContentView(layout);
            // With false, the back key no longer cancels, so the cancel listener runs only if code
            // cancels the dialog.
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);

            return dialog;
        }





        public abstract void initView(View parent);



        public abstract int getDialogResId();
    }
}
