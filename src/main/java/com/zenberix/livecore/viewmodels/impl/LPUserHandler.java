/*
 * Keeps sets of online students and assistants and publishes a combined online-user list to a
 * subject. Callers put user-in, user-out and clear messages on a blocking deque, and a background
 * thread started by the constructor takes them in order, updates the sets, and republishes the
 * list after each one. Because the sets change only on that thread, the callers' enqueue methods
 * never block. destroy() interrupts the thread and empties both sets, and the getters return the
 * live sets themselves.
 */
package com.zenberix.livecore.viewmodels.impl;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IUserModel;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

class LPUserHandler {

    /**
     * what holds one of the InnerThread.WHAT_* codes; userModel stays null for a clear message.
     */
    private final static class Message {
        int what;
        LPUserModel userModel;
    }

    private final Set<LPUserModel> studentList;

    private final Set<LPUserModel> assistantList;

    private InnerThread mInnerThread;

    private PublishSubject<List<IUserModel>> mOnlineUserList;

    private LinkedBlockingDeque<Message> mMessagesQueue = new LinkedBlockingDeque<>();

    private LPUserModel currentUser;

    private LPUserModel teacherUser;

    public LPUserHandler(LPUserModel currentUser, LPUserModel mTeacherUser, PublishSubject<List<IUserModel>> mOnlineUserList) {

        studentList = Collections.synchronizedSet(new HashSet<LPUserModel>());

        assistantList = Collections.synchronizedSet(new HashSet<LPUserModel>());

        this.mOnlineUserList = mOnlineUserList;

        this.currentUser = currentUser;

        this.teacherUser = mTeacherUser;

        start();
    }

    /**
     * The list is ordered as teacher (unless the current user is the teacher), then assistants,
     * then the current user (unless they are the teacher), then students without the current user.
     * Example: a current student S1, teacher T, assistant A, and students {S1, S2} give [T, A, S1,
     * S2]; order within each set follows HashSet iteration.
     */
    private synchronized void notifyListChange() {
        List<IUserModel> list = new ArrayList<>();

        if (teacherUser != null && currentUser.type != LPConstants.LPUserType.Teacher) {
            list.add(teacherUser);
        }

        list.addAll(assistantList);

        if (currentUser.type != LPConstants.LPUserType.Teacher) {
            list.add(currentUser);
        }

        //student filter self
        studentList.remove(currentUser);

        list.addAll(studentList);

        mOnlineUserList.onNext(list);
    }

    private void start() {
        // Only a thread that has already been started is interrupted before it is replaced by a
        // new one.
        if (mInnerThread != null && mInnerThread.getState() != Thread.State.NEW) {
            mInnerThread.interrupt();
        }
        mInnerThread = new InnerThread();
        mInnerThread.start();
    }

    /**
     * Interrupting wakes the thread from take(), which ends its loop; messages still queued at
     * that point are never processed.
     */
    public void destroy() {
        if (mInnerThread != null) {
            mInnerThread.interrupt();
        }
        studentList.clear();
        assistantList.clear();
    }

    public Set<LPUserModel> getAssistantList() {
        return assistantList;
    }

    public Set<LPUserModel> getStudentList() {
        return studentList;
    }

    /**
     * The deque is unbounded, so offer returns at once, and the sets change later on the worker
     * thread.
     */
    public void sendMsgClearCache() {
        Message msg = new Message();
        msg.what = InnerThread.WHAT_USER_CLEAR;
        mMessagesQueue.offer(msg);
    }

    public void sendMsgUserIn(LPUserModel lpUserModel) {
        Message msg = new Message();
        msg.what = InnerThread.WHAT_USER_IN;
        msg.userModel = lpUserModel;
        mMessagesQueue.offer(msg);
    }

    public void sendMsgUserOut(LPUserModel lpUserModel) {
        Message msg = new Message();
        msg.what = InnerThread.WHAT_USER_OUT;
        msg.userModel = lpUserModel;
        mMessagesQueue.offer(msg);
    }

    /**
     * The new teacher shows up in the published list only after the next message is processed.
     */
    public void setTeacherUser(LPUserModel mTeacherUser) {
        this.teacherUser = mTeacherUser;
    }

    private class InnerThread extends Thread {

        final static int WHAT_USER_IN = 0;
        final static int WHAT_USER_OUT = 1;
        final static int WHAT_USER_CLEAR = 2;

        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    // take() blocks until a message arrives and throws InterruptedException when
                    // the thread is interrupted.
                    Message msg = mMessagesQueue.take();
                    if (msg == null) {
                        continue;
                    }
                    switch (msg.what) {
                        case WHAT_USER_CLEAR:
                            studentList.clear();
                            assistantList.clear();
                            break;
                        case WHAT_USER_IN:
                            // Students and visitors go to studentList, and assistants other than
                            // the current user go to assistantList; users of other types are not
                            // stored, but the list is still republished.
                            if (msg.userModel.getType() == LPConstants.LPUserType.Student ||
                                    msg.userModel.getType() == LPConstants.LPUserType.Visitor) {
                                studentList.add(msg.userModel);
                            } else if (msg.userModel.getType() == LPConstants.LPUserType.Assistant && !currentUser.getUserId().equals(msg.userModel.getUserId())) {
                                assistantList.add(msg.userModel);
                            }
                            break;
                        case WHAT_USER_OUT:
                            // The user is removed from both sets because the message carries no
                            // hint of which set holds it.
                            studentList.remove(msg.userModel);
                            assistantList.remove(msg.userModel);
                            break;
                    }
                    // Runs after every message, including clears and ignored types, so subscribers
                    // get a fresh list each time.
                    notifyListChange();
                } catch (InterruptedException e) {
                    // interrupted: stop the thread
                    break;
                }
            }
        }
    }
}
