/*
 * Card that shows an expansion section title. initView creates one ExpansionTitleView and keeps
 * it, and bindData later fills it from an ExpansionTitleCardDto. When the DTO's hasMore is true,
 * the view becomes clickable and contentTypeId picks which ExpansionJumpHelper screen a click
 * opens; otherwise the view is made non-clickable. initView must run before bindData, since
 * binding only goes through the stored view.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.title

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper

class ExpansionTitleCard:Card() {
    /**
     * Stays null until initView runs; until then the safe calls in bindData turn binding into a
     * no-op.
     */
    private var mTitleView :ExpansionTitleView?=null
    init {
        setCardCode(10006)
    }
    override fun initView(context: Context): View {
        mTitleView= ExpansionTitleView(context)
        // Assigned on the line above, so it is not null here.
        return mTitleView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Any other data type, including null, leaves the view exactly as its last bind left it.
        if(cardData is ExpansionTitleCardDto){
            // hasMore doubles as the arrow flag, so the arrow shows exactly when the title can be
            // clicked.
            mTitleView?.bindData(cardData.areaName,cardData.signImgUrl,cardData.hasMore)
            if(cardData.hasMore){
                mTitleView?.apply {
                    //contentTypeId = -11 有特殊含义  用来修改 回看标题跳转的逻辑
                    isClickable=true
                    // A contentTypeId with no branch here leaves the view clickable but sets no
                    // new listener.
                    when(cardData.contentTypeId){
                        -11->{
                            setOnClickListenerWithoutEffect {
                                ExpansionJumpHelper.jumpRecentlyLookActivity(it.context)
                            }
                        }

                        12->{
                            setOnClickListenerWithoutEffect {
                                ExpansionJumpHelper.jumpToCourseListActivity(it.context,cardData.contentTypeId,1)
                            }
                        }

                        13->{
                            setOnClickListenerWithoutEffect {
                                ExpansionJumpHelper.jumpToCourseListActivity(it.context,cardData.contentTypeId,3)
                            }
                        }

                        32->{
                            setOnClickListenerWithoutEffect {
                                ExpansionJumpHelper.jumpToSecondAlbumActivity(it.context,cardData.areaId)
                            }
                        }

                        // Both 33 and 34 open the same picture screen, passing two zeros and then
                        // areaId.
                        33,
                        34->{
                            setOnClickListenerWithoutEffect {
                                ExpansionJumpHelper.jumpToPictureHomeActivity(it.context,0,0,cardData.areaId)
                            }
                        }
                    }
                }
            }else{
                // With hasMore false, the bindData call above has already hidden the arrow, and
                // the view also stops taking clicks.
                mTitleView?.isClickable=false
            }
        }

    }
}
