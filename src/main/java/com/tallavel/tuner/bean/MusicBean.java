package com.tallavel.tuner.bean;

/**
 * A sound of SoundPoolUtils: its name, a description, its raw resource, the pitch it sounds, the
 * note name, and the id SoundPool gave it when it was loaded.
 */
public class MusicBean {
    private String name;
    private String description;
    private int resId;
    private double frequency;
    private String noteName;
    private int useId;

    public MusicBean(String name, String description, int resId, double frequency, String noteName) {
        this.name = name;
        this.description = description;
        this.resId = resId;
        this.frequency = frequency;
        this.noteName = noteName;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getUseId() {
        return useId;
    }

    public void setUseId(int useId) {
        this.useId = useId;
    }
}
