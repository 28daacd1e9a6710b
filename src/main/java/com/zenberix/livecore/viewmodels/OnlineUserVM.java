package com.zenberix.livecore.viewmodels;

import androidx.annotation.Nullable;

import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.imodels.IUserInModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserCountModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

/**
 * 师生在线/离线信息ViewModel
 * 内置管理在线师生状态，
 * 对需求端直接提供在线用户列表（user ma)，
 * 离线无需处理操作，除必要提示
 */
public interface OnlineUserVM {

    /**
     * 获取在线用户数 int.
     *
     * @return the online user count
     */
    int getUserCount();

    /**
     * 根据给定position返回用户
     *
     * @param position the position
     * @return the user
     */
    IUserModel getUser(int position);

    /**
     * 获取在线学习用户数 int.
     *
     * @return the studying count
     */
    int getStudyingCount();

    /**
     * 获取in监听
     */
    Observable<IUserInModel> getObservableOfUserIn();

    /**
     * 获取out监听
     */
    Observable<String> getObservableOfUserOut();

    /**
     * 获取在线用户监听
     */
    Flowable<List<IUserModel>> getObservableOfOnlineUser();

    /**
     * callback 用户数量变化
     */
    Flowable<LPResRoomUserCountModel> getObservableOfUserCountChange();

    /**
     * Load more user.
     */
    //加载更多用户
    void loadMoreUser();

    /**
     * 通过 id 获取用户
     *
     * @param id the id
     * @return the user by id
     */
    IUserModel getUserById(String id);

    /**
     * 根据用户号码获取用户
     *
     * @param number the number
     * @return the user by user number
     */
    IUserModel getUserByUserNumber(String number);

    //通过 userId 获取用户
    IUserModel getUserByUserId(String userId);

    /**
     * Gets online student user list.
     *
     * @return the online student user list
     */
    @Nullable
    List<LPUserModel> getOnlineStudentUserList();

    /**
     * Destroy.
     */
    //销毁
    void destroy();

}
