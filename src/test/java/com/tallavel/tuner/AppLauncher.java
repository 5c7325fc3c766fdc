package com.tallavel.tuner;

import android.graphics.Bitmap;
import android.view.View;

import com.tallavel.tuner.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's part, not a test: starts the launcher activity with MyApplication as Android would,
 * grants the permissions it asks for as a user would, feeds the microphone from the 16-bit mono
 * WAV file named by -Dwav (silence when none is named), runs a few seconds, and writes a PNG of
 * the screen. Run it with: mvn -q test -Dtest=AppLauncher [-Dwav=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        final short[] samples = readWav(System.getProperty("wav"));
        final int wavRate = sampleRate;
        // The microphone records at 44100 Hz; the file's own rate is kept.
        TunerTestSupport.feed(n -> {
            int index = (int) (n * wavRate / TunerTestSupport.SAMPLE_RATE);
            return index < samples.length ? samples[index] : 0;
        });

        ActivityController<MainActivity> controller = TunerTestSupport.start();
        MainActivity activity = controller.get();
        TunerTestSupport.grantAsUser(activity);
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            TunerTestSupport.idleFor(20);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        controller.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    private int sampleRate;

    /**
     * The samples of a 16-bit mono PCM WAV file, and its rate in sampleRate; none for no file.
     */
    private short[] readWav(String path) throws Exception {
        if (path == null || path.isEmpty()) {
            return new short[0];
        }
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
        wav.position(12);
        while (wav.remaining() >= 8) {
            String id = new String(new byte[] {wav.get(), wav.get(), wav.get(), wav.get()}, "US-ASCII");
            int length = wav.getInt();
            if (id.equals("fmt ")) {
                sampleRate = wav.getInt(wav.position() + 4);
            } else if (id.equals("data")) {
                short[] samples = new short[Math.min(length, wav.remaining()) / 2];
                wav.asShortBuffer().get(samples);
                return samples;
            }
            wav.position(wav.position() + length + (length & 1));
        }
        throw new IllegalArgumentException("No data in " + path);
    }
}
