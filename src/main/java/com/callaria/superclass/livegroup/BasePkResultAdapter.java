/*
 * Defines the data for a PK result view: win and fail flags, a title, both teams' info, whether to
 * show members, and the RecyclerView pieces and refresh hook for the contribution list. isWin and
 * isFail are separate abstract methods, so each subclass decides both values itself.
 */
package com.callaria.superclass.livegroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePkResultAdapter extends BaseObservableAdapter<IObservable> {

    /**
     * 是否展示成员
     */
    public abstract boolean isShowMembers();

    /**
     * 是否胜利
     */
    public abstract boolean isWin();

    /**
     * 是否失败
     */
    public abstract boolean isFail();

    /**
     * 获取标题
     */
    public abstract String getTitle();

    /**
     * 获取自我方PK队伍信息
     */
    public abstract PkTeamInfoHolder getSelfTeamInfo();

    /**
     * 获取对手PK队伍信息
     */
    public abstract PkTeamInfoHolder getOpponentTeamInfo();

    /**
     * 获取贡献度条数
     */
    public abstract int getContributionCount();

    /**
     * 获取贡献度条成员适配器
     */
    public abstract RecyclerView.Adapter getMembersViewAdapter();

    /**
     * 更新PK贡献成员
     */
    public abstract void updatePkContributionMembers();

    /**
     * 获取贡献度条成员的LayoutManager
     */
    public abstract RecyclerView.LayoutManager getMembersLayoutManager();
}
