/*
 * Every page callback here defaults to a no-op, and finishWithoutConfirm runs releaseBeforeFinish
 * before pureSuperFinish.
 */
package com.baijiahulian.live.ui;

public interface LivePageCallback {
    default void onFlowFragmentCreate(){

    }

    default void flexibleGroupFail(){

    }

    default void releaseBeforeFinish(){

    }

    default void pureSuperFinish(){

    }

    default void finishWithoutConfirm(){
        releaseBeforeFinish();
        pureSuperFinish();
    }
}
