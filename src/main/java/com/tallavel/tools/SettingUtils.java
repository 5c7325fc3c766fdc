/*
 * Keeps one shared helper tied to the most recently supplied Activity, which it uses to open an
 * email composer for feedback or the app's store listing. Callers get it through getInstance,
 * which sets mActivity before either action runs.
 */
package com.tallavel.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class SettingUtils {
    /**
     * Volatile so that the double-checked creation below hands other threads a fully built
     * instance.
     */
    private static volatile SettingUtils singleton;
    private Activity mActivity;
    private static String feedbackEmail = "feedback@support.example";

    private SettingUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only the first call creates the instance; each call hands it the Activity passed, which the
     * methods then use.
     */
    public static SettingUtils getInstance(Activity activity) {

        if (singleton == null) {
            synchronized (SettingUtils.class) {
                if (singleton == null) {
                    singleton = new SettingUtils(activity);
                }
            }
        }
        // Runs outside the lock on every call, so whichever caller ran last decides the Activity
        // used.
        singleton.mActivity = activity;
        return singleton;
    }


    public void emailFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
        emailIntent.setData(Uri.parse("mailto:" + feedbackEmail));

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to: " + mActivity.getPackageName());
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mActivity.getString(R.string.setting_email_text));
        mActivity.startActivity(Intent.createChooser(emailIntent, mActivity.getString(R.string.setting_email_choose)));
    }


    public void goToMarket() {
        Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, mActivity.getString(R.string.setting_market_error), Toast.LENGTH_SHORT).show();
        }
    }

}
