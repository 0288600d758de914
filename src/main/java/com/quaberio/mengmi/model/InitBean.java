package com.quaberio.mengmi.model;

public class InitBean {
    private int audio_profile;

    public int getAudio_profile() {
        return audio_profile;
    }
}
