/*
 * Shows a rate-or-feedback prompt a limited number of times and lets the user opt out for good.
 * The request counter and the opt-out flag both live in a private SharedPreferences file. The
 * constructor loads them, show() decides whether to display and advances the counter, and the
 * builder's click handlers write the flag. noOpenAgain is static, so every instance in the process
 * shares it, and it is reloaded from storage whenever a dialog is constructed. showOnce bypasses
 * all of this.
 */
package com.tallavel.tuner.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallavel.tuner.R;

public class CommentDialog extends Dialog {

    /**
     * Set to true by any of three text buttons. Once true, show() neither displays nor counts.
     */
    private static boolean noOpenAgain = false;

    /**
     * Number of earlier show() calls made while not opted out, as read from storage.
     */
    private int startNum = 0;


    private SharedPreferences sp;


    public CommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);


        sp = context.getSharedPreferences("commentDialog", Context.MODE_PRIVATE);

        noOpenAgain = sp.getBoolean("noOpenAgain", false);
        startNum = sp.getInt("startNum", 0);
    }

    @Override
    public void show() {
        // Trace from a fresh store: calls that see startNum 0, 1 and 2 stay hidden, calls that see
        // 3, 4 and 5 display, and later calls only keep counting. The count is checked before it
        // is incremented.
        if(!noOpenAgain) {
            // Only shown on the third to fifth request
            if(startNum >= 3 && startNum <= 5) {
                super.show();
            }

            // The counter grows even on calls that display nothing, so the window above is
            // measured in calls, not in displays.
            startNum ++;



            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("startNum", startNum);
            // commit writes synchronously and returns once the value is stored, so the next dialog
            // constructed reads the new count.
            editor.commit();
        }
    }

    /**
     * Ignores both the opt-out flag and the counter, and leaves the stored count unchanged.
     */
    public void showOnce() {
        super.show();
    }



    public static class Builder {


        private Context context;
        private DialogInterface.OnClickListener feedbackButtonClickListener;
        private DialogInterface.OnClickListener goCommentButtonClickListener;
        private View contentView;
        private String hint;
        private String noHintAgain;
        private String feedback;
        private String goComment;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }
        public Builder setHint(int hint) {
            this.hint = (String)context.getText(hint);
            return this;
        }

        public Builder setNoHintAgain(int noHintAgain) {
            this.noHintAgain = (String) context.getText(noHintAgain);
            return this;
        }

        public Builder setNoHintAgain(String noHintAgain) {
            this.noHintAgain = noHintAgain;
            return this;
        }

        public Builder setFeedback(int feedback) {
            this.feedback = (String) context.getText(feedback);
            return this;
        }

        public Builder setFeedback(String feedback) {
            this.feedback = feedback;
            return this;
        }

        public Builder setGoComment(int goComment) {
            this.goComment = (String) context.getText(goComment);
            return this;
        }

        public Builder setGoComment(String goComment) {
            this.goComment = goComment;
            return this;
        }

        public Builder setFeedbackButton(int feedback, DialogInterface.OnClickListener listener) {
            this.feedback = (String) context.getText(feedback);
            feedbackButtonClickListener = listener;
            return this;
        }

        public Builder setFeedbackButton(String feedback, DialogInterface.OnClickListener listener) {
            this.feedback = feedback;
            feedbackButtonClickListener = listener;
            return this;
        }

        public Builder setGoCommentButton(int goComment, DialogInterface.OnClickListener listener) {
            this.goComment = (String) context.getText(goComment);
            goCommentButtonClickListener = listener;
            return this;
        }

        public Builder setGoCommentButton(String goComment, DialogInterface.OnClickListener listener) {
            this.goComment = goComment;
            goCommentButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a new dialog on each call, and any text not set is null, which TextView.setText
         * shows as empty. Texts are copied into the views here. The click handlers, however, read
         * the listener fields only when clicked, so a listener set after create still takes
         * effect.
         */
        public CommentDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            final CommentDialog dialog = new CommentDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_comment_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));




            TextView hintText = layout.findViewById(R.id.comment_hint);

            hintText.setText(hint);




            TextView noHintAgainText = layout.findViewById(R.id.comment_no_hint);

            noHintAgainText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates both the static copy read by show() in this process and the stored
                    // copy read by future constructors.
                    noOpenAgain = true;

                    SharedPreferences.Editor editor = dialog.sp.edit();
                    editor.putBoolean("noOpenAgain", true);

                    editor.commit();



                    dialog.dismiss();
                }
            });

            noHintAgainText.setText(noHintAgain);

            ImageView closeButton = layout.findViewById(R.id.comment_close);

            // The close icon only dismisses. Unlike the text buttons, it leaves the opt-out flag
            // untouched, so the prompt can return on later counts.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            TextView feedbackTextView = layout.findViewById(R.id.comment_feedback);

            feedbackTextView.setText(feedback);

            feedbackTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sets both flags, like no hint again.
                    noOpenAgain = true;
                    SharedPreferences.Editor editor = dialog.sp.edit();
                    editor.putBoolean("noOpenAgain", true);
                    editor.commit();



                    // The dialog is dismissed before the caller's listener runs, and for feedback
                    // that listener receives BUTTON_NEGATIVE.
                    dialog.dismiss();
                    feedbackButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });



            TextView goCommentTextView = layout.findViewById(R.id.comment_go_comment);

            goCommentTextView.setText(goComment);

            goCommentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    noOpenAgain = true;
                    SharedPreferences.Editor editor = dialog.sp.edit();
                    editor.putBoolean("noOpenAgain", true);
                    editor.commit();


                    // Go-comment reports BUTTON_POSITIVE, so a single listener can tell the two
                    // actions apart by its which argument.
                    dialog.dismiss();
                    goCommentButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });


            dialog.setContentView(layout);
            return dialog;
        }

    }
}
