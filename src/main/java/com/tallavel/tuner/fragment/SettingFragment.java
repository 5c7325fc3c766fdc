/*
 * A settings page with three rows, each opening a dialog. The standard-pitch dialog and the
 * sensitivity dialog start from the current TunerUtils values and write the choice back to that
 * singleton, where the tuning pages read it.
 */
package com.tallavel.tuner.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallavel.tuner.R;
import com.tallavel.tuner.utils.TunerUtils;
import com.tallavel.tuner.view.dialog.AboutDialog;
import com.tallavel.tuner.view.dialog.SensitivityDialog;
import com.tallavel.tuner.view.dialog.StandedDialog;

/**
 * 设置页：标准音、灵敏度、关于
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // All three rows share this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.setting_standard).setOnClickListener(this);
        view.findViewById(R.id.setting_sensitivity).setOnClickListener(this);
        view.findViewById(R.id.setting_about).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_standard:
                // The dialog opens at the current standard. The listener saves the new value and
                // must dismiss the dialog itself.
                new StandedDialog.Builder(getActivity(), TunerUtils.getInstance().getStandard())
                        .setListener(new StandedDialog.StandedListener() {
                            @Override
                            public void setStanded(Dialog dialog, float freq) {
                                TunerUtils.getInstance().setStandard(freq);
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.setting_sensitivity:
                // Seeded with the stored sensitivity. GuitarFragment reads it again for every
                // note, so a new value applies from the next note heard.
                new SensitivityDialog.Builder(getActivity(), TunerUtils.getInstance().getSensitivity())
                        .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog hands the chosen value in place of the button id.
                                TunerUtils.getInstance().setSensitivity(which);
                            }
                        }).create().show();
                break;
            case R.id.setting_about:
                // The about dialog takes no input and saves nothing.
                new AboutDialog.Builder(getActivity()).create().show();
                break;
            default:
                break;
        }
    }
}
