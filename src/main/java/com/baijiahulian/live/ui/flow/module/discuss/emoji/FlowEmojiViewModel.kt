/*
 * Holds the emoji data for a discussion emoji panel: a default list, plus per-category lists built
 * from sticker sets. initData is the entry point. It stores the default list reordered for a
 * two-row grid, then, when the sticker map is non-empty, rebuilds the category maps, keys and
 * image urls through transformEmojiMap. The key list and the url list are appended in the same
 * loop, so index i of each refers to the same category. The nullable getters return a fresh empty
 * collection instead of null.
 */
package com.baijiahulian.live.ui.flow.module.discuss.emoji

import androidx.lifecycle.ViewModel
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.zenberix.livecore.models.LPExpressionModel
import com.zenberix.livecore.models.imodels.IExpressionModel

class FlowEmojiViewModel : ViewModel() {

    /**
     * EMOJI列表
     */
    var emojiList: List<IExpressionModel>? = null
        get() = field ?: ArrayList()

    /**
     * EMOJI分类列表
     */
    var emojiLists: HashMap<String, List<IExpressionModel>>? = null
        get() = field ?: HashMap()

    /**
     * EMOJI分类key列表
     */
    var emojiListsKey: MutableList<String>? = null
        get() = field ?: ArrayList()

    /**
     * emoji url 列表
     */
    var emojiListsUrl: MutableList<String>? = null
        get() = field ?: ArrayList()

    /**
     * 几行
     */
    val rouCount = 2

    /**
     * emoji 页数
     */
    val pageCount: Int get() {
        // One page for the default list plus one per category, so three categories give 4 pages.
        return 1 + (emojiLists?.size ?: 0)
    }

    /**
     * emoji key 列表
     */
    val listsKey: List<String> get() {
        return emojiListsKey ?: ArrayList()
    }

    /**
     * EMOJI转换 排序
     * @param modelList 默认emoji列表
     */
    private fun transformEmojiList(modelList: List<IExpressionModel>?): List<IExpressionModel> {
        // Reorders items so that a grid filled row by row shows the first half on the top row and
        // the rest below. For 5 items rouLimit is 3 and the result is 0,3,1,4,2. For 4 items
        // rouLimit is 2 and the result is 0,2,1,3.
        val newList: MutableList<IExpressionModel> = ArrayList()
        modelList?.let {
            val size = modelList.size
            if (size == 0) {
                return ArrayList()
            }
            val rouLimit = (size + 1) / 2
            val widthLimit = rouLimit - 1
            for (i in 0 until widthLimit) {
                newList.add(modelList[i])
                newList.add(modelList[i + rouLimit])
            }
            newList.add(modelList[widthLimit])
            // With an even count the second row holds as many items as the first, so its last item
            // has not been added yet.
            if (size % 2 == 0) {
                newList.add(modelList[size - 1])
            }
        }
        return newList
    }

    /**
     * 转换emoji表to emoji分类 列表
     * @param modelMap 默认emoji列表对应的map
     */
    private fun transformEmojiMap(modelMap: Map<String, LiveSDKWithUI.Sticker>, callback: ((emojiList: List<LPExpressionModel>) -> Unit)?) {
        emojiLists = HashMap()
        emojiListsKey = ArrayList()
        emojiListsUrl = ArrayList()
        for (key in modelMap.keys) {
            val list: MutableList<IExpressionModel> = ArrayList()
            val listAll: MutableList<LPExpressionModel> = ArrayList()
            val emojiItemList = modelMap[key]!!.emojiItems
            for (j in 0 until emojiItemList.size) {
                val model = LPExpressionModel()
                model.name = modelMap[key]!!.emojiItems[j].name
                model.url = modelMap[key]!!.emojiItems[j].imageUrl
                model.key = modelMap[key]!!.emojiItems[j].key
                model.text = modelMap[key]!!.emojiItems[j].text
                model.nameEn = modelMap[key]!!.emojiItems[j].nameEn
                list.add(model)
                listAll.add(model)
            }
            val emojiChildList = transformEmojiList(list)
            // The callback runs once per category, with that category's items in their original
            // order.
            callback?.let { callback.invoke(listAll) }
            emojiLists!![key] = emojiChildList
            emojiListsKey!!.add(key)
            emojiListsUrl!!.add(modelMap[key]!!.imageUrl)
        }
    }

    /**
     * 初始化emoji数据
     * @param list emoji列表
     * @param emojiMap emoji分类 列表
     */
    fun initData(list: List<IExpressionModel>?, emojiMap: Map<String, LiveSDKWithUI.Sticker>, callback: ((emojiList: List<LPExpressionModel>) -> Unit)?) {
        this.emojiList = list
        this.emojiList?.let {
            if (it.isNotEmpty()) {
                emojiList = transformEmojiList(emojiList)
            }
        }
        // An empty map leaves any earlier category data untouched.
        if (emojiMap.isNotEmpty()) {
            transformEmojiMap(emojiMap, callback)
        }
    }

}
