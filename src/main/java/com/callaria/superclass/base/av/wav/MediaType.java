package com.callaria.superclass.base.av.wav;

/**
 * Audio formats. WAV_TO_MP3 marks wav audio transcoded to mp3.
 */
public enum MediaType {
    /**
     * AAC 格式
     */
    AAC,

    /**
     * AMR 格式
     */
    AMR,

    /**
     * mp3 格式
     */
    MP3,

    /**
     * wav 转码为 mp3 格式
     */
    WAV_TO_MP3,

    /**
     * wav 格式
     */
    WAV
}
