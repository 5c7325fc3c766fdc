/*
 * Captures audio for the tuner. start opens the recorder and a worker thread. listen fills fixed
 * blocks, scales them to floats, runs Yin on each, and posts every pitched result to the main
 * looper. release stops everything. The volatile running flag is shared by the worker, the posted
 * callbacks and the caller, so start must come before release.
 */
package com.tallavel.tuner.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.tallavel.tuner.bean.Note;
import com.tallavel.tuner.tarsos.PitchDetectionResult;
import com.tallavel.tuner.tarsos.Yin;

/**
 * Reads the microphone on its own thread, detects the pitch of each buffer and hands each pitched
 * one to the TunerUpdate on the main thread.
 */
public class Tuner {
    /**
     * Also handed to Yin, which divides it by the detected lag to get the pitch.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Detects periods of up to 1024 samples, down to 43 Hz: below the guitar's low E (82.41 Hz).
     */
    private static final int BUFFER_SIZE = 2048;

    private final TunerUpdate tunerUpdate;
    /**
     * Posts go to the main looper, so updateNote runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean running;

    public Tuner(TunerUpdate tunerUpdate) {
        this.tunerUpdate = tunerUpdate;
    }

    public void start() {
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBufferSize, BUFFER_SIZE * 2));
        audioRecord.startRecording();
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listen();
            }
        }, "Tuner");
        thread.start();
    }

    private void listen() {
        // Allocated once per thread and reused for every block.
        short[] samples = new short[BUFFER_SIZE];
        float[] audio = new float[BUFFER_SIZE];
        Yin yin = new Yin(SAMPLE_RATE, BUFFER_SIZE);
        while (running) {
            int read = 0;
            // A read may return fewer samples than asked for, so it repeats until the block is
            // full.
            while (read < BUFFER_SIZE) {
                int count = audioRecord.read(samples, read, BUFFER_SIZE - read);
                // A count of zero or less, or running cleared by release, ends the thread.
                if (count <= 0 || !running) {
                    return;
                }
                read += count;
            }
            for (int i = 0; i < BUFFER_SIZE; i++) {
                // Dividing by 32768 maps the 16-bit range onto -1 up to just under 1.
                audio[i] = samples[i] / 32768f;
            }
            final PitchDetectionResult result = yin.getPitch(audio);
            if (result.isPitched()) {
                final Note note = new Note(result.getPitch());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing reaches the screen once the tuner is released.
                        if (running) {
                            tunerUpdate.updateNote(note, result);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the thread and releases the microphone.
     */
    public void release() {
        // The flag is cleared first so the loop and any callbacks still queued stop. Recording is
        // then stopped, and the thread is joined before the recorder is released, so the read loop
        // has finished first.
        running = false;
        audioRecord.stop();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        audioRecord.release();
    }
}
