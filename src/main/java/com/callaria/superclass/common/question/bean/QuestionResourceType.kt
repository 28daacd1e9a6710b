/*
 * Lists the Int codes for resource kinds: the user's own answer, the asset subtypes found in
 * question content, several question JSON formats, and mixed text-image content. Each code from 0
 * to 9 is distinct.
 */
package com.callaria.superclass.common.question.bean

object QuestionResourceType {
    const val MY_ANSWER = 0      //我的作答资源
    const val IMAGE = 1          //题目json中content，asset类型资源的具体子类型,image
    const val VOICE = 2          //题目json中content，asset类型资源的具体子类型,voice
    const val TEXT = 3          //题目json中content，asset类型资源的具体子类型,word
    const val VIDEO = 4          //题目json中content，asset类型资源的具体子类型,video
    const val TK_JSON = 5        //触控课json
    const val COMMON_JSON = 6    //通用题json，包括行测，申论
    const val QUIZ = 7           //小课堂试题组
    const val EIGHT = 8          //八大难点题目json
    const val TEXT_IMAGE_MIX = 9 //图文混排
}
