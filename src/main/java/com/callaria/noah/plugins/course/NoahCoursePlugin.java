/*
 * Routes course-page bridge calls to subclass handlers. execute is final, so subclasses cannot
 * change the routing: they only implement the fourteen abstract methods, one per action string.
 * Each matched action returns true right after its handler runs, whether or not the handler
 * answered; the handler alone decides when and how to reply through callbackContext. Action names
 * must match exactly, case included; anything else returns false and no handler runs.
 */
package com.callaria.noah.plugins.course;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * Course pages: course details, sections, live classes, homework, comments and course services.
 * Sends each action name the page uses to its own abstract handler; unknown actions return false.
 */
public abstract class NoahCoursePlugin extends NoahPlugin {

    /**
     * Action strings as the page sends them; each must stay equal to the page's name, since the
     * switch compares with String.equals and a changed spelling sends the action to default.
     */
    private static final String ACTION_ADJUST_CLAZZ = "adjustClazz";
    private static final String ACTION_APPLY_FOR_REFUND = "applyForRefund";
    private static final String ACTION_BOOK_PROBLEM = "bookProblem";
    private static final String ACTION_EDUCATION_SERVICE = "educationService";
    private static final String ACTION_GO_COMMENT = "goComment";
    private static final String ACTION_JUMP_CLASS = "jumpClass";
    private static final String ACTION_RECOMMEND_COURSE = "recommendCourse";
    private static final String ACTION_SHOW_APP_FAVOURABLE = "showAppFavourable";
    private static final String ACTION_SHOW_ERROR_BOOK_EXERCISE = "showErrorBookExercise";
    private static final String ACTION_SHOW_NATIVE_BOUGHT_COURSE_DETAIL = "showNativeBoughtCourseDetail";
    private static final String ACTION_SHOW_NATIVE_COURSE_DETAIL = "showNativeCourseDetail";
    private static final String ACTION_SHOW_NATIVE_COURSE_SECTION = "showNativeCourseSection";
    private static final String ACTION_SHOW_NATIVE_LIVING = "showNativeLiving";
    private static final String ACTION_SUBMIT_HOMEWORK = "submitHomework";

    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        // A null action throws NullPointerException here, as a String switch does on null.
        switch (action) {
            case ACTION_ADJUST_CLAZZ:
                adjustClazz(args, callbackContext);
                break;
            case ACTION_APPLY_FOR_REFUND:
                applyForRefund(args, callbackContext);
                break;
            case ACTION_BOOK_PROBLEM:
                bookProblem(args, callbackContext);
                break;
            case ACTION_EDUCATION_SERVICE:
                educationService(args, callbackContext);
                break;
            case ACTION_GO_COMMENT:
                goComment(args, callbackContext);
                break;
            case ACTION_JUMP_CLASS:
                jumpClass(args, callbackContext);
                break;
            case ACTION_RECOMMEND_COURSE:
                recommendCourse(args, callbackContext);
                break;
            case ACTION_SHOW_APP_FAVOURABLE:
                showAppFavourable(args, callbackContext);
                break;
            case ACTION_SHOW_ERROR_BOOK_EXERCISE:
                showErrorBookExercise(args, callbackContext);
                break;
            case ACTION_SHOW_NATIVE_BOUGHT_COURSE_DETAIL:
                showNativeBoughtCourseDetail(args, callbackContext);
                break;
            case ACTION_SHOW_NATIVE_COURSE_DETAIL:
                showNativeCourseDetail(args, callbackContext);
                break;
            case ACTION_SHOW_NATIVE_COURSE_SECTION:
                showNativeCourseSection(args, callbackContext);
                break;
            case ACTION_SHOW_NATIVE_LIVING:
                showNativeLiving(args, callbackContext);
                break;
            case ACTION_SUBMIT_HOMEWORK:
                submitHomework(args, callbackContext);
                break;
            // Unknown actions return false without touching the callback.
            default:
                return false;
        }
        // Reached by every matched case; true means the action was recognised, while the handler
        // may answer later or not at all.
        return true;
    }

    /**
     * Called for "adjustClazz"; it must answer callbackContext itself, as execute sends no reply.
     */
    public abstract void adjustClazz(NoahArgs args, CallbackContext callbackContext);

    public abstract void applyForRefund(NoahArgs args, CallbackContext callbackContext);

    public abstract void bookProblem(NoahArgs args, CallbackContext callbackContext);

    public abstract void educationService(NoahArgs args, CallbackContext callbackContext);

    public abstract void goComment(NoahArgs args, CallbackContext callbackContext);

    public abstract void jumpClass(NoahArgs args, CallbackContext callbackContext);

    public abstract void recommendCourse(NoahArgs args, CallbackContext callbackContext);

    public abstract void showAppFavourable(NoahArgs args, CallbackContext callbackContext);

    public abstract void showErrorBookExercise(NoahArgs args, CallbackContext callbackContext);

    /**
     * Called for "showNativeBoughtCourseDetail", distinct from showNativeCourseDetail; the two
     * strings differ only by "Bought", so both constants must stay in step with the page.
     */
    public abstract void showNativeBoughtCourseDetail(NoahArgs args, CallbackContext callbackContext);

    public abstract void showNativeCourseDetail(NoahArgs args, CallbackContext callbackContext);

    public abstract void showNativeCourseSection(NoahArgs args, CallbackContext callbackContext);

    public abstract void showNativeLiving(NoahArgs args, CallbackContext callbackContext);

    /**
     * Called for "submitHomework"; as with every handler here, args arrive unchecked, so reading
     * and validating them is the subclass's job.
     */
    public abstract void submitHomework(NoahArgs args, CallbackContext callbackContext);
}
