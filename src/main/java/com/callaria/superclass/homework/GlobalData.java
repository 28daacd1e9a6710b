/*
 * Holds homework screen state in one shared place: which voice URLs were played, which positions'
 * links were clicked, the current assignment list and detail, a URL-to-local-path audio cache, a
 * comment type and two submit flags. One instance is created when the class loads and is returned
 * by getInstance, while the public constructor lets callers build separate instances that share
 * none of this state.
 */
package com.callaria.superclass.homework;

import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsData;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsDetailData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalData {

    private List<String> voicePlayedList;

    private List<Integer> urlClickList;

    private ClassAssignmentsData classAssignmentsData;

    private ClassAssignmentsDetailData classAssignmentData;

    private HashMap<String, String> audioPathMap;

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static GlobalData instance = new GlobalData();

    private int commentType;

    /**
     * Fills all three collections up front, so the add and cache methods find them ready.
     */
    public GlobalData() {
        voicePlayedList = new ArrayList<>();
        urlClickList = new ArrayList<>();
        audioPathMap = new HashMap<>();
    }

    public static GlobalData getInstance() {
        return instance;
    }

    /**
     * A url is added only if the list does not already hold it, so each URL is kept once, in
     * first-played order. For example, adding a, b, a leaves [a, b].
     */
    public void addVoicePlayed(String url) {
        if (voicePlayedList == null) {
            voicePlayedList = new ArrayList<String>();
            voicePlayedList.add(url);
        } else if (voicePlayedList.size() == 0) {
            voicePlayedList.add(url);
        } else if (!voicePlayedList.contains(url)) {
            voicePlayedList.add(url);
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up here as well.
     */
    public List<String> getVoicePlayedList() {
        return voicePlayedList;
    }

    /**
     * contains boxes the int and Integer compares by value, so repeats are skipped; adding 3, 5, 3
     * leaves [3, 5].
     */
    public void addUrlPosition(int position) {
        if (urlClickList == null) {
            urlClickList = new ArrayList<>();
            urlClickList.add(position);
        } else if (urlClickList.size() == 0) {
            urlClickList.add(position);
        } else if (!urlClickList.contains(position)) {
            urlClickList.add(position);
        }
    }

    public List<Integer> getUrlClickList() {
        return urlClickList;
    }

    /**
     * Empties the list in place, so a list obtained earlier from getUrlClickList also becomes
     * empty.
     */
    public void clearUrlPosition() {
        if (urlClickList != null && urlClickList.size() > 0) {
            urlClickList.clear();
        }
    }

    public void setClassAssignmentsData(ClassAssignmentsData assignmentsData) {
        classAssignmentsData = assignmentsData;
    }

    public ClassAssignmentsData getClassAssignmentsData() {
        return classAssignmentsData;
    }

    public void setClassAssignmentData(ClassAssignmentsDetailData assignmentData) {
        classAssignmentData = assignmentData;
    }

    public ClassAssignmentsDetailData getClassAssignmentData() {
        return classAssignmentData;
    }

    /**
     * A later call with the same url replaces the path stored earlier.
     */
    public void cacheAudioFile(String url, String path) {
        if (audioPathMap == null) {
            audioPathMap = new HashMap<>();
        }
        audioPathMap.put(url, path);
    }

    /**
     * Returns null for a url that was never cached.
     */
    public String getAudioPath(String url) {
        if (audioPathMap == null) {
            return null;
        }
        return audioPathMap.get(url);
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getCommentType() {
        return this.commentType;
    }

    /**
     * Both submit flags start false and change only through their setters.
     */
    private boolean canSubmit;

    private boolean submitWorkStatus;

    public boolean isCanSubmit() {
        return canSubmit;
    }

    public boolean isSubmitWorkStatus() {
        return submitWorkStatus;
    }

    public void setCanSubmit(boolean submitFlag) {
        this.canSubmit = submitFlag;
    }

    public void setSubmitWorkStatus(boolean submitFlag) {
        this.submitWorkStatus = submitFlag;
    }
}
