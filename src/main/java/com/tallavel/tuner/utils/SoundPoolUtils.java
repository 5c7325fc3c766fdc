/*
 * Loads twelve short audio clips into one SoundPool and plays them by list index or by name: six
 * guitar strings, four ukulele strings and two ticks. The private constructor fills the shared
 * static list, then creates the pool and loads each clip. Each sound ID that load returns is
 * stored back on its MusicBean, and playSound reads it from there. The pool and list are static
 * and shared by the single lazily built instance. cleanUpIfEnd releases the pool and empties the
 * list, and the next getInstance rebuilds both.
 */
package com.tallavel.tuner.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.tallavel.tuner.R;
import com.tallavel.tuner.bean.MusicBean;
import com.tallavel.tuner.bean.Note;

import java.util.ArrayList;
import java.util.List;

public class SoundPoolUtils {
    private Context context;
    static SoundPool soundPool;
    /**
     * initList fixes the index order: 0-5 are guitar strings, 6-9 ukulele strings and 10-11 ticks.
     * playSound(int) depends on this order.
     */
    private static List<MusicBean> soundList = new ArrayList<MusicBean>();

    /**
     * Returns the shared list field itself, so callers holding it see it empty after cleanUpIfEnd
     * until a new instance refills it.
     */
    public static List<MusicBean> getSoundList() {
        return soundList;
    }

    /**
     * 吉他标准调音名称
     */
    public static String[] GUITAR_STANDARD_NAME =
            new String[] {"g1e5", "g2b5", "g3g5", "g4d5", "g5a5", "g6e5"};
    /**
     * 尤克里里标准调音名称
     */
    public static String[] UKULELE_STANDARD_NAME =
            new String[] {"u1a5", "u2e5", "u3c5", "u4g5"};

    private static volatile SoundPoolUtils singleton;

    private SoundPoolUtils(Context context) {
        this.context = context;
        initList();
        initSound();
    }

    /**
     * Double-checked locking on the volatile field builds one instance. The context is used only
     * by the call that constructs it; later arguments are ignored.
     */
    public static SoundPoolUtils getInstance(Context context) {
        if (singleton == null) {
            synchronized (SoundPoolUtils.class) {
                if (singleton == null) {
                    singleton = new SoundPoolUtils(context);
                }
            }
        }
        return singleton;
    }

    /**
     * 实例化音乐集合
     */
    private void initList() {
        // The list is static, so clearing it first keeps a rebuild from appending a second set of
        // twelve entries.
        soundList.clear();

        // Each guitar entry pairs a name from GUITAR_STANDARD_NAME with the same index of
        // Note.GUITAR_STANDARD_FREQUENCIES, so both arrays must keep the string order E, B, G, D,
        // A, E.
        soundList.add(new MusicBean(GUITAR_STANDARD_NAME[0],
                "standard guiter 1 sound",
                R.raw.g1e5,
                Note.GUITAR_STANDARD_FREQUENCIES[0],
                "E"));
        soundList.add(new MusicBean(GUITAR_STANDARD_NAME[1],
                "standard guiter 2 sound",
                R.raw.g2b5,
                Note.GUITAR_STANDARD_FREQUENCIES[1],
                "B"));
        soundList.add(new MusicBean(GUITAR_STANDARD_NAME[2],
                "standard guiter 3 sound",
                R.raw.g3g5,
                Note.GUITAR_STANDARD_FREQUENCIES[2],
                "G"));
        soundList.add(new MusicBean(GUITAR_STANDARD_NAME[3],
                "standard guiter 4 sound",
                R.raw.g4d5,
                Note.GUITAR_STANDARD_FREQUENCIES[3],
                "D"));
        soundList.add(new MusicBean(GUITAR_STANDARD_NAME[4],
                "standard guiter 5 sound",
                R.raw.g5a5,
                Note.GUITAR_STANDARD_FREQUENCIES[4],
                "A"));
        soundList.add(new MusicBean(GUITAR_STANDARD_NAME[5],
                "standard guiter 6 sound",
                R.raw.g6e5,
                Note.GUITAR_STANDARD_FREQUENCIES[5],
                "E"));


        // Ukulele entries follow the same index pairing with UKULELE_STANDARD_NAME and
        // Note.UKULELE_STANDARD_FREQUENCIES, in the order A, E, C, G.
        soundList.add(new MusicBean(UKULELE_STANDARD_NAME[0],
                "standard Ukulele 1 sound",
                R.raw.u1a5,
                Note.UKULELE_STANDARD_FREQUENCIES[0],
                "A"));
        soundList.add(new MusicBean(UKULELE_STANDARD_NAME[1],
                "standard Ukulele 2 sound",
                R.raw.u2e5,
                Note.UKULELE_STANDARD_FREQUENCIES[1],
                "E"));
        soundList.add(new MusicBean(UKULELE_STANDARD_NAME[2],
                "standard Ukulele 3 sound",
                R.raw.u3c5,
                Note.UKULELE_STANDARD_FREQUENCIES[2],
                "C"));
        soundList.add(new MusicBean(UKULELE_STANDARD_NAME[3],
                "standard Ukulele 4 sound",
                R.raw.u4g5,
                Note.UKULELE_STANDARD_FREQUENCIES[3],
                "G"));

        // Tick clips carry frequency 0 and reuse their name as the note label.
        soundList.add(new MusicBean("tick1",
                "tick sound 1",
                R.raw.tick1,
                0,
                "tick1"));

        soundList.add(new MusicBean("tick2",
                "tick sound 2",
                R.raw.tick2,
                0,
                "tick2"));
    }

    private void initSound() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // This is the builder path for API 21 and up. Max streams equals the list size (12),
            // so every loaded clip could sound at the same time.
            SoundPool.Builder builder = new SoundPool.Builder();
//传入音频数量
            builder.setMaxStreams(soundList.size());
//AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
//设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             */
            soundPool = new SoundPool(soundList.size(), AudioManager.STREAM_MUSIC, 0);
        }

//初始化声音
        for (int i = 0; i < soundList.size(); i++) {
            //读取音频文件Id
            int id = soundPool.load(context, soundList.get(i).getResId(), 1);
            // SoundPool.load returns a sound ID, not a stream ID. That ID is the key playSound
            // must pass to play.
            soundList.get(i).setUseId(id);
        }
    }

    /**
     * Plays the clip at list position sound once, at full volume, using the index order described
     * on soundList.
     */
    public void playSound(int sound) {
        //播放音频文件 int soundID 播放声音的索引
        // int leftVolume,int rightVolume 左右音量大小
        //int priority 声音的播放优先级，可自定义
        // int loop 是否循环，0为不循环，-1循环
        //float rate播放的速率，范围0.5-2.0(0.5为一半速率，1.0为正常速率，2.0为两倍速率)
        soundPool.play(soundList.get(sound).getUseId(), 1, 1, 1, 0, 1.0f);
    }

    /**
     * Scans the whole list and plays every entry whose name matches. The names set in initList are
     * distinct, so at most one clip plays, and an unknown name plays nothing.
     */
    public void playSound(String name) {
        for (MusicBean temp : soundList) {
            if (temp
                    .getName().equals(name)) {
                soundPool.play(temp.getUseId(), 1, 1, 1, 0, 1.0f);
            }
        }
    }

    /**
     * Releases the pool's native resources. The list is left empty and the singleton is dropped,
     * so the next getInstance builds a new pool.
     */
    public void cleanUpIfEnd() {
        context = null;
        // This also empties the list that getSoundList handed out earlier, since it is the same
        // static object.
        soundList.clear();
        singleton = null;
        soundPool.release();
        soundPool = null;
    }
}
