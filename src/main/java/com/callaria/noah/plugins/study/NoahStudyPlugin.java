/*
 * Routes action names received by execute to one abstract handler per study feature, passing the
 * args and callbackContext through unchanged. Concrete subclasses supply every handler, and
 * execute is final, so subclasses cannot alter the routing. Adding an action needs three matching
 * pieces here: a constant, a case and an abstract method. The new method must then be implemented
 * by every concrete subclass.
 */
package com.callaria.noah.plugins.study;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahStudyPlugin extends NoahPlugin {

    /**
     * Action names are matched exactly and case-sensitively by the switch in execute. Each value
     * must equal, character for character, the string the caller sends; renaming one makes that
     * action fall through to the default branch.
     */
    private static final String SHARE_STAGE_REPORT = "shareStageReport";
    private static final String GO_TO_CLASSROOM_QUIZ = "goToClassroomQuiz";
    private static final String GO_FINAL_EXAM_LOOK_PARSE = "goFinalExamLookParse";
    private static final String GO_TO_PLAY_VIDEO = "goToPlayVideo";
    private static final String LOAD_NEXT_QUESTION = "loadNextQuestion";
    private static final String GO_TO_DIAGNOSTIC_OR_FINAL_EXAM = "goToDiagnosticOrFinalExam";
    private static final String SPEAK_EVALUATE =  "speakEvaluate";
    private static final String AUDIO_PLAY = "audioPlay";
    private static final String RECORDING_AUDIO_FROM_NATIVE = "recordingAudioFromNative";
    private static final String CHOOSE_PICTURE_OR_VIDEO_FROM_ALBUM = "choosePictureOrVideoFromAlbum";
    private static final String GO_HOMEWORK_ANALYSIS = "goHomeworkAnalysis";
    private static final String CACHE_AUDIO_LIST = "cacheAudioList";
    private static final String SET_BEGINNER_GUIDE_MARK_FROM_NATIVE = "setBeginnerGuideMarkFromNative";
    private static final String GET_BEGINNER_GUIDE_MARK_FROM_NATIVE = "getBeginnerGuideMarkFromNative";
    private static final String HANDLE_CALENDAR = "handleCalendar";
    private static final String OPEN_MATERIAL = "openMaterial";
    private static final String REFRESH_OFFLINE_CACHE = "refreshOfflineCache";
    private static final String CODE_PRACTICE_AUDIO_RECORD = "codePracticeAudioRecord";
    private static final String SHOW_CORRECT_FEEDBACK_ALERT = "showCorrectFeedbackAlert";
    
    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        // A String switch compares with equals, so a null action throws NullPointerException here
        // rather than reaching default. Each case returns true once its handler returns; since
        // handlers are void, true means only that the action was recognized and dispatched, not
        // that it succeeded.
        switch (action) {
            case SHARE_STAGE_REPORT:
                shareStageReport(args, callbackContext);
                return true;
            case GO_TO_CLASSROOM_QUIZ:
                goToClassroomQuiz(args, callbackContext);
                return true;
            case GO_FINAL_EXAM_LOOK_PARSE:
                goFinalExamLookParse(args, callbackContext);
                return true;
            case GO_TO_PLAY_VIDEO:
                goToPlayVideo(args, callbackContext);
                return true;
            case LOAD_NEXT_QUESTION:
                loadNextQuestion(args, callbackContext);
                return true;
            case GO_TO_DIAGNOSTIC_OR_FINAL_EXAM:
                goToDiagnosticOrFinalExam(args, callbackContext);
                return true;
            case SPEAK_EVALUATE:
                speakEvaluate(args, callbackContext);
                return true;
            case AUDIO_PLAY:
                audioPlay(args, callbackContext);
                return true;
            case RECORDING_AUDIO_FROM_NATIVE:
                recordingAudioFromNative(args, callbackContext);
                return true;
            case CHOOSE_PICTURE_OR_VIDEO_FROM_ALBUM:
                choosePictureOrVideoFromAlbum(args, callbackContext);
                return true;
            case GO_HOMEWORK_ANALYSIS:
                goHomeworkAnalysis(args, callbackContext);
                return true;
            case CACHE_AUDIO_LIST:
                cacheAudioList(args, callbackContext);
                return true;
            case SET_BEGINNER_GUIDE_MARK_FROM_NATIVE:
                setBeginnerGuideMarkFromNative(args, callbackContext);
                return true;
            case GET_BEGINNER_GUIDE_MARK_FROM_NATIVE:
                getBeginnerGuideMarkFromNative(args, callbackContext);
                return true;
            case HANDLE_CALENDAR:
                handleCalendar(args, callbackContext);
                return true;
            case OPEN_MATERIAL:
                openMaterial(args, callbackContext);
                return true;
            case REFRESH_OFFLINE_CACHE:
                refreshOfflineCache(args, callbackContext);
                return true;
            case CODE_PRACTICE_AUDIO_RECORD:
                codePracticeAudioRecord(args, callbackContext);
                return true;
            case SHOW_CORRECT_FEEDBACK_ALERT:
                showCorrectFeedbackAlert(args, callbackContext);
                return true;
            // Unrecognized names are not handled and yield false, leaving the outcome to whatever
            // invoked execute.
            default:
                return false;
        }
    }
    
    /**
     * Each abstract handler runs directly on execute's thread with the caller's args and
     * callbackContext. Any result or failure has to be conveyed by the implementation itself,
     * because execute returns true regardless.
     */
    public abstract void shareStageReport(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void goToClassroomQuiz(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void goFinalExamLookParse(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void goToPlayVideo(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void loadNextQuestion(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void goToDiagnosticOrFinalExam(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void speakEvaluate(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void audioPlay(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void recordingAudioFromNative(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void choosePictureOrVideoFromAlbum(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void goHomeworkAnalysis(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void cacheAudioList(NoahArgs args, CallbackContext callbackContext);
    
    /**
     * The set and get guide-mark actions are dispatched independently; nothing here links them, so
     * any shared value has to be kept by the subclass.
     */
    public abstract void setBeginnerGuideMarkFromNative(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void getBeginnerGuideMarkFromNative(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void handleCalendar(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void openMaterial(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void refreshOfflineCache(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void codePracticeAudioRecord(NoahArgs args, CallbackContext callbackContext);
    
    public abstract void showCorrectFeedbackAlert(NoahArgs args, CallbackContext callbackContext);
}
