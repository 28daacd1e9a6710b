/*
 * Holds the playback quality metrics for a reporting cycle: text buffers for timestamps, CPU,
 * memory, resolution, delay, bitrate, packet loss, FPS, buffer and latency samples, plus two
 * key-value maps for teacher-side and student-side measures. Callers write into the public fields
 * directly, and clear resets them so the same object serves the next cycle.
 */
package com.zenberix.livecore.wrapper.model;

import java.util.HashMap;

public class LPCatonCountModel {

    // 核心指标实体类

    public StringBuffer runTimeInfoTs = new StringBuffer();//音频的时间戳的变化

    public StringBuffer runTimeInfoCpu = new StringBuffer();

    public StringBuffer infoCpuUsedSys = new StringBuffer();//cpu系统占比

    public StringBuffer infoCpuUsedApp = new StringBuffer();//cpu应用占比

    public StringBuffer infoRes = new StringBuffer();//分辨率变化数

    public StringBuffer infoDelay = new StringBuffer();

    public StringBuffer infoBr = new StringBuffer();

    /**
     * Values are typed as Object, so the map can hold mixed numbers and strings side by side.
     */
    public HashMap<String, Object> dataReportInfoTeacher = new HashMap<>();//老师端的度量

    public HashMap<String, Object> dataReportInfoStudent = new HashMap<>();//学生端的度量

    /**
     * Not touched by clear, so it keeps the last value assigned to it.
     */
    public long curTime;

    public StringBuffer runTimeInfoMemory = new StringBuffer();//单位kB

    public StringBuffer runTimeInfoVideoPktlost = new StringBuffer();

    public StringBuffer runTimeInfoAudioPktlost = new StringBuffer();

    public StringBuffer runTimeInfoFPS = new StringBuffer();

    public StringBuffer runTimeInfoInitBuffer = new StringBuffer();

    public StringBuffer runTimeInfoVideoBuffer = new StringBuffer();

    public StringBuffer runTimeInfoAudioBuffer = new StringBuffer();

    public StringBuffer runTimeInfoMicDelay = new StringBuffer();

    public StringBuffer latencyTs = new StringBuffer();

    public StringBuffer latencyDuration = new StringBuffer();

    /**
     * Each buffer is emptied in place with delete(0, length) instead of being replaced, so any
     * other holder of the same buffer sees it empty too. Null checks are needed because the public
     * fields can be reassigned to null. Both maps are emptied as well.
     */
    public void clear(){
        if(runTimeInfoTs != null){
            runTimeInfoTs.delete(0, runTimeInfoTs.length());
        }
        if(runTimeInfoCpu != null){
            runTimeInfoCpu.delete(0, runTimeInfoCpu.length());
        }
        if(infoCpuUsedSys != null){
            infoCpuUsedSys.delete(0, infoCpuUsedSys.length());
        }
        if(infoCpuUsedApp != null){
            infoCpuUsedApp.delete(0, infoCpuUsedApp.length());
        }
        if(infoRes != null){
            infoRes.delete(0, infoRes.length());
        }
        if(infoDelay != null){
            infoDelay.delete(0, infoDelay.length());
        }
        if(infoBr != null){
            infoBr.delete(0,infoBr.length());
        }
        if(runTimeInfoMemory != null){
            runTimeInfoMemory.delete(0, runTimeInfoMemory.length());
        }

        if(runTimeInfoVideoPktlost != null){
            runTimeInfoVideoPktlost.delete(0, runTimeInfoVideoPktlost.length());
        }

        if(runTimeInfoAudioPktlost != null){
            runTimeInfoAudioPktlost.delete(0, runTimeInfoAudioPktlost.length());
        }

        if(runTimeInfoFPS != null){
            runTimeInfoFPS.delete(0, runTimeInfoFPS.length());
        }

        if(runTimeInfoInitBuffer != null){
            runTimeInfoInitBuffer.delete(0, runTimeInfoInitBuffer.length());
        }

        if(runTimeInfoVideoBuffer != null){
            runTimeInfoVideoBuffer.delete(0, runTimeInfoVideoBuffer.length());
        }

        if(runTimeInfoAudioBuffer != null){
            runTimeInfoAudioBuffer.delete(0, runTimeInfoAudioBuffer.length());
        }

        if(runTimeInfoMicDelay != null){
            runTimeInfoMicDelay.delete(0, runTimeInfoMicDelay.length());
        }

        if (latencyTs != null) {
            latencyTs.delete(0, latencyTs.length());
        }

        if (latencyDuration != null) {
            latencyDuration.delete(0, latencyDuration.length());
        }

        if(dataReportInfoTeacher != null){
            dataReportInfoTeacher.clear();
        }
        if(dataReportInfoStudent != null){
            dataReportInfoStudent.clear();
        }
    }

}
