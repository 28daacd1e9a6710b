/*
 * Defines what a PK team member panel needs: a RecyclerView adapter and layout manager for the
 * members, a title and its background, and a hook to load a given team's members.
 */
package com.callaria.superclass.livegroup;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePkMembersAdapter extends BaseObservableAdapter<IObservable> {
    /**
     * 获取Pk队伍成员适配器
     */
    public abstract RecyclerView.Adapter getMembersAdapter();

    /**
     * 获取Pk队伍成员列表管理器
     */
    public abstract RecyclerView.LayoutManager getMembersLayoutManager();

    /**
     * 获取标题
     */
    public abstract String getTitle();

    /**
     * 获取标题背景
     */
    public abstract Drawable getTitleBackground();

    /**
     * 更新PK成员
     */
    public abstract void updateMembers(PkTeam team);
}
