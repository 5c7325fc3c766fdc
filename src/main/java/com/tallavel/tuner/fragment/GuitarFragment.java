/*
 * A tuning page for a set of strings. It inflates the layout, makes each string view tappable, and
 * turns each heard note into a cents offset on the pointer view. The index `target` is the shared
 * state: in auto mode each note moves it to the nearest string, while a tap fixes it, plays that
 * string's sound and switches to manual, also telling MainActivity to update its auto button.
 * Subclasses change the layout, the names and the pitches through the three protected getters, and
 * the number of names sets how many string views are looked up.
 */
package com.tallavel.tuner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallavel.tuner.R;
import com.tallavel.tuner.activity.MainActivity;
import com.tallavel.tuner.bean.Note;
import com.tallavel.tuner.utils.SoundPoolUtils;
import com.tallavel.tuner.utils.TunerUtils;
import com.tallavel.tuner.view.FrequencyPointerView;
import com.tallavel.tuner.view.WaveLineView;

/**
 * 吉他调音页：六根弦。UkuleleFragment 继承它，换成四根弦。
 * In auto mode each note is measured against the nearest string, in manual mode against the
 * string last tapped.
 */
public class GuitarFragment extends Fragment implements FragmentViewListener {
    /**
     * Indexed by string number, so a page can have at most six strings.
     */
    private static final int[] STRING_IDS = new int[] {R.id.string_1, R.id.string_2, R.id.string_3,
            R.id.string_4, R.id.string_5, R.id.string_6};

    private FrequencyPointerView pointerView;
    private View[] stringViews;
    private boolean isAuto = true;
    /**
     * The string number used both for the highlight and for getStringFrequency; it starts at the
     * first string.
     */
    private int target = 0;

    protected int getLayoutId() {
        return R.layout.fragment_guitar;
    }

    protected String[] getStringNames() {
        return SoundPoolUtils.GUITAR_STANDARD_NAME;
    }

    protected double getStringFrequency(int num) {
        return TunerUtils.getInstance().getGuitarFrequencies(num);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        pointerView = view.findViewById(R.id.frequency_pointer);
        // The count comes from the names, so the layout must hold a view for each of the first
        // that many ids.
        stringViews = new View[getStringNames().length];
        for (int i = 0; i < stringViews.length; i++) {
            // The anonymous listener needs a final copy of the loop index.
            final int num = i;
            stringViews[i] = view.findViewById(STRING_IDS[i]);
            stringViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickString(num);
                }
            });
        }
        // Highlights the starting target before the page is shown.
        markTarget();
        return view;
    }

    /**
     * 点击琴弦：设为目标，播放标准音，切换到手动
     */
    private void clickString(int num) {
        // Target is set before markTarget so the tapped string is the one highlighted, and auto is
        // cleared so the next note doesn't move it away.
        target = num;
        isAuto = false;
        markTarget();
        SoundPoolUtils.getInstance(getActivity().getApplicationContext()).playSound(getStringNames()[num]);
        ((MainActivity) getActivity()).setAutoButton(false);
    }

    private void markTarget() {
        for (int i = 0; i < stringViews.length; i++) {
            stringViews[i].setSelected(i == target);
        }
    }

    @Override
    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    @Override
    public void setActualFrequency(Note note, WaveLineView waveLineView) {
        // Notes that arrive before onCreateView has run are dropped.
        if (pointerView == null) {
            return;
        }
        double frequency = note.getFrequency();
        if (isAuto) {
            target = nearestString(frequency);
            markTarget();
        }
        // Example: 333 Hz against E4 at 329.63 Hz gives 1200·log2(1.0102), about +17.6 cents, so
        // the note is sharp.
        float cents = (float) cents(frequency, target);
        pointerView.showUnChecked(cents);
        // The tolerance is the number the sensitivity dialog shows: the stored value plus one.
        if (Math.abs(cents) <= TunerUtils.getInstance().getSensitivity() + 1) {
            // Example: a stored sensitivity of 2 accepts up to 3 cents either way.
            pointerView.completeTuner();
        }
    }

    /**
     * 与第 num 根弦相差的音分
     */
    private double cents(double frequency, int num) {
        // Positive when sharp and negative when flat; one octave above the string gives +1200.
        return 1200 * Math.log(frequency / getStringFrequency(num)) / Math.log(2);
    }

    /**
     * Distance is measured in absolute cents, a pitch ratio, not in Hz. On a tie the lower string
     * number wins. Example: at standard guitar pitches, 150 Hz is about 37 cents from D3 and about
     * 463 from G3, so D3 is chosen.
     */
    private int nearestString(double frequency) {
        int nearest = 0;
        double nearestDistance = Math.abs(cents(frequency, 0));
        for (int i = 1; i < stringViews.length; i++) {
            double distance = Math.abs(cents(frequency, i));
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
