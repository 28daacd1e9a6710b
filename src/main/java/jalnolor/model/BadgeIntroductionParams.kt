/*
 * Mutable holder for badge-introduction data: a poster template type, defaulting to -1, plus user
 * id, badge id, nickname and avatar strings that default to empty.
 */
package jalnolor.model

data class BadgeIntroductionParams(
    /**
     * Description : 模板类型：
     *                    -1：可配置幻灯片轮播图类型
     *                    0：个人用户勋章样式
     *                    1：班级用户勋章样式
     *                    2：园所用户勋章样式
     *                    3: 教研员勋章样式
     */
    var posterType: Int = -1,
    var userId: String = "",
    var badgeId: String = "",
    var nickName: String = "",
    var userAvatar: String = ""
)
