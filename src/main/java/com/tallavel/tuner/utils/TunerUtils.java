/*
 * Holds the tuner's reference frequency (default 440) and sensitivity (default 4), and derives
 * open-string target frequencies for guitar and ukulele from that reference. The lazily built
 * singleton's constructor opens a private preferences file and loads both values into static
 * fields. Each setter updates its field and writes the value back, so getInstance must have run
 * before any setter is called. The frequency getters read the current reference on every call, so
 * changing it moves all targets at once.
 */
package com.tallavel.tuner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallavel.tuner.base.MyApplication;

public class TunerUtils {

    /**
     * These are static, and the constructor overwrites them with the stored preference values.
     */
    private static int sensitivity = 4;
    private static float standard = 440;
    private static SharedPreferences sp;

    public int getSensitivity() {
        return sensitivity;
    }

    public float getStandard() {
        return standard;
    }

    /**
     * Writes under key sensitivityNum, the same key the constructor reads at startup.
     */
    public void setSensitivity(int sensitivityTemp) {
        TunerUtils.sensitivity = sensitivityTemp;


        SharedPreferences.Editor editor = sp.edit();


        editor.putInt("sensitivityNum", sensitivityTemp);

        editor.apply();
        editor.commit();
    }

    /**
     * Writes under key standard. Targets from the getters change at once because they read this
     * field.
     */
    public void setStandard(float standardTemp) {
        TunerUtils.standard = standardTemp;

        SharedPreferences.Editor editor = sp.edit();

        editor.putFloat("standard", standardTemp);
        editor.apply();
        editor.commit();
    }

    private static volatile TunerUtils singleton;

    private TunerUtils() {
        sp = MyApplication.getAppContext().getSharedPreferences("standardFrequencies", Context.MODE_PRIVATE);
        // Missing keys fall back to 440 and 4, matching the field initializers.
        standard = sp.getFloat("standard", 440);
        sensitivity = sp.getInt("sensitivityNum", 4);
    }

    public static TunerUtils getInstance() {
        if (singleton == null) {
            synchronized (TunerUtils.class) {
                if (singleton == null) {
                    singleton = new TunerUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * Divides the reference by 2^(n/12), where n is the semitones below it. With 440, index 0
     * gives 329.63, 1 gives 246.94, 2 gives 196.00, 3 gives 146.83, 4 gives 110.00 and 5 gives
     * 82.41. Any other index returns 0.
     */
    public double getGuitarFrequencies(int num) {
        //根据标准音计算出各调音点的频率
        double d = 0;
        switch (num) {
            case 0:
                d = standard / Math.pow(2, 5.0 / 12);
                break;
            case 1:
                d = standard / Math.pow(2, 10.0 / 12);
                break;
            case 2:
                d = standard / Math.pow(2, 14.0 / 12);
                break;
            case 3:
                d = standard / Math.pow(2, 19.0 / 12);
                break;
            case 4:
                d = standard / Math.pow(2, 24.0 / 12);
                break;
            case 5:
                d = standard / Math.pow(2, 29.0 / 12);
                break;

        }
        return d;
    }

    /**
     * Uses the same formula for ukulele strings. With 440, index 0 gives 440.00, 1 gives 329.63, 2
     * gives 261.63 and 3 gives 392.00, only two semitones down. Other indices return 0.
     */
    public double getUkuleleFrequencies(int num) {
        //根据标准音计算出各调音点的频率
        double d = 0;
        switch (num) {
            case 0:
                d = standard / Math.pow(2, 0.0 / 12);
                break;
            case 1:
                d = standard / Math.pow(2, 5.0 / 12);
                break;
            case 2:
                d = standard / Math.pow(2, 9.0 / 12);
                break;
            case 3:
                d = standard / Math.pow(2, 2.0 / 12);
                break;

        }
        return d;
    }
}
