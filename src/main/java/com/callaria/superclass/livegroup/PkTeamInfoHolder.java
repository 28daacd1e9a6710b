/*
 * Mutable view model for one team's row in the PK display. It holds name, icon, class name,
 * summary, contribution and level, plus flags that tell the UI whether to draw the team as winner
 * or loser and whether to play the winner shine and contribution animations. Most setters return
 * this, so a holder can be filled in one chained expression; setFlayContribution returns void and
 * has to be called as a separate statement. Nothing links the winner and loser flags, so both can
 * be true or both false at once, and every boolean starts false.
 */
package com.callaria.superclass.livegroup;

public class PkTeamInfoHolder {
    /**
     * Null until setLevel is called; getLevel then returns the very object that was passed in.
     */
    private BaseLevel mLevel;
    /**
     * 组名
     */
    private String mName;
    /**
     * 组头像地址
     */
    private String mIconUrl;
    /**
     * 所属班级名称
     */
    private String mClassName;
    /**
     * Null and 0 respectively until their setters are called.
     */
    private String mSummary;
    private int mContribution;
    /**
     * ui显示控制，是否为胜利者
     */
    private boolean isWinner;
    /**
     * ui显示控制，是否为失败者
     */
    private boolean isLoser;
    /**
     * 动画效果，显示胜利者时的光线动画开关
     */
    private boolean showWinnerShineAnim;
    /**
     * 动画控制，是否播放贡献度变化动画
     */
    private boolean isFlayContribution;

    public String getClassName() {
        return mClassName;
    }

    public int getContribution() {
        return mContribution;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public BaseLevel getLevel() {
        return mLevel;
    }

    public String getName() {
        return mName;
    }

    public String getSummary() {
        return mSummary;
    }

    public boolean isFlayContribution() {
        return isFlayContribution;
    }

    public boolean isLoser() {
        return isLoser;
    }

    public boolean isShowWinnerShineAnim() {
        return showWinnerShineAnim;
    }

    public boolean isWinner() {
        return isWinner;
    }

    public PkTeamInfoHolder setClassName(final String className) {
        mClassName = className;
        return this;
    }

    public PkTeamInfoHolder setContribution(final int contribution) {
        mContribution = contribution;
        return this;
    }

    public void setFlayContribution(final boolean flayContribution) {
        isFlayContribution = flayContribution;
    }

    public PkTeamInfoHolder setIconUrl(final String iconUrl) {
        mIconUrl = iconUrl;
        return this;
    }

    public PkTeamInfoHolder setLevel(final BaseLevel level) {
        mLevel = level;
        return this;
    }

    public PkTeamInfoHolder setLoser(final boolean loser) {
        isLoser = loser;
        return this;
    }

    public PkTeamInfoHolder setName(final String name) {
        mName = name;
        return this;
    }

    public PkTeamInfoHolder setShowWinnerShineAnim(final boolean showWinnerShineAnim) {
        this.showWinnerShineAnim = showWinnerShineAnim;
        return this;
    }

    public PkTeamInfoHolder setSummary(final String summary) {
        mSummary = summary;
        return this;
    }

    public PkTeamInfoHolder setWinner(final boolean winner) {
        isWinner = winner;
        return this;
    }
}
