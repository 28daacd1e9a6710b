/*
 * Picture answer option: refresh loads the file into the picture image view, a right answer
 * bounces the whole item and plays the ChoiceRightView animation, and a wrong answer shakes the
 * item sideways. The animations only start here; playRightAnim returns true at once without
 * waiting for them to end.
 */
package com.ixtavan.commonview.question.answerview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.widget.commonview.R
import com.bumptech.glide.Glide
import java.io.File

class AnswerPictureItemView(itemView: View) : BaseAnswerItemView(itemView) {

    override suspend fun playRightAnim(): Boolean {
        super.playRightAnim()
        playSelfRightAnim(itemView)
        val choiceRightView = itemView.findViewById<ChoiceRightView>(R.id.choiceRightView)
        choiceRightView.playAnim()
        return true
    }


    /**
     * Scales the view in X and Y together over 400 ms, overshooting to 110%, dipping to 95%, then
     * settling through 102.5% back to 100%.
     */
    private fun playSelfRightAnim(view: View) {
        val scaleAnimSetX: AnimatorSet = AnimatorSet()
        val scaleAnimX: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 0.95f, 1.025f, 1f)
        val scaleAnimY: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 0.95f, 1.025f, 1f)

        scaleAnimX.setDuration(400)
        scaleAnimY.setDuration(400)


        // The interpolator is set on the set, which applies it to both child animators.
        scaleAnimSetX.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        scaleAnimSetX.play(scaleAnimX).with(scaleAnimY)
        scaleAnimSetX.start()
    }

    override fun refresh(word: String?, path: File?) {
        super.refresh(word, path)
        // The file is loaded without a null or existence check.
        val pictureImage: ImageView = itemView.findViewById(R.id.pictureImage)
        Glide.with(itemView.context)
            .load(path)
            .into(pictureImage)

    }

    override fun playErrorAnim() {
        super.playErrorAnim()
        // If shakeDis is 10 px, the view moves through 20, -40, 30, -20, 10 and 0 px over 500 ms.
        val shakeDis: Int = itemView.context.resources.getDimensionPixelOffset(com.ixtavan.common_library.R.dimen.dp_5)
        ObjectAnimator.ofFloat(itemView, "translationX", shakeDis * 2f
                , -shakeDis * 4f
                , shakeDis * 3f
                , -shakeDis * 2f
                , shakeDis * 1f
                , 0f).apply {
            setDuration(500)
            interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
            start()
        }
    }

}
