/*
 * Decodes chunks of MP3 data to PCM with a MediaCodec decoder and streams the PCM to an AudioTrack
 * fixed at 44100 Hz, stereo, 16-bit. prepare must run first to create and start both objects. Each
 * playAudio call then queues one chunk and drains whatever decoded output is ready. stop releases
 * both objects and does nothing when called again. Exceptions in each step are logged rather than
 * thrown.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player.v2;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.ixtavan.common_library.utils.XLog;

import java.nio.ByteBuffer;

public class Mp3Player {
  private MediaCodec mediaCodec;
  private AudioTrack audioTrack;
  /**
   * Set only once prepare gets through every step; stop relies on it to release resources only
   * once.
   */
  private boolean isPlaying = false;

  public void prepare() {
    try {
      mediaCodec = MediaCodec.createDecoderByType("audio/mpeg");
      MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mpeg", 44100, 2);
      mediaCodec.configure(mediaFormat, null, null, 0);
      mediaCodec.start();
      int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
      audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
              bufferSize, AudioTrack.MODE_STREAM);
      audioTrack.play();
      isPlaying = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void playAudio(byte[] audioData){
    // If prepare failed or was never called, mediaCodec is null here and the exception is logged
    // by the catch below.
    XLog.d("Mp3Player","playAudio -> " + audioData.length);
    try {
      // 输入数据到解码器
      int inputIndex = mediaCodec.dequeueInputBuffer(10000);
      if (inputIndex >= 0) {
        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputIndex);
        if (inputBuffer != null) {
          inputBuffer.clear();
          inputBuffer.put(audioData);
          mediaCodec.queueInputBuffer(inputIndex, 0, audioData.length, 0, 0);
        }
      }

      // 获取解码后的数据
      MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
      // The first drain waits 10 ms and later ones poll with timeout 0, so the loop ends as soon
      // as no output is ready. Negative status codes such as a format change also end the loop.
      int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
      while (outputIndex >= 0) {
        ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputIndex);
        if (outputBuffer != null) {
          byte[] pcmData = new byte[bufferInfo.size];
          outputBuffer.get(pcmData);
          // A MODE_STREAM track blocks on write until the PCM fits in its buffer, which paces the
          // caller to playback speed.
          audioTrack.write(pcmData, 0, pcmData.length);
        }
        mediaCodec.releaseOutputBuffer(outputIndex, false);
        outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
      }
    }catch (Exception e){
      XLog.d("Mp3Player","error -> " + e.getMessage());
      e.printStackTrace();
    }
  }
  public void stop(){
    try {
      if (isPlaying) {
        isPlaying = false;
        if (mediaCodec != null) {
          mediaCodec.stop();
          mediaCodec.release();
          mediaCodec = null;
        }
        if (audioTrack != null) {
          audioTrack.stop();
          audioTrack.release();
          audioTrack = null;
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

}
