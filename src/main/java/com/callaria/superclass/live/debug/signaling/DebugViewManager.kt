/*
 * Builds a fixed set of prepared signaling command models and shows them as a tappable list docked
 * on the right edge of an Activity, passing the tapped model to one registered callback. When the
 * object is first accessed, its init block fills `list` with one ItemDataInfo per button label,
 * each model built by createLPCommonModel. showOrHideDebugView toggles a RecyclerView over the
 * Activity's content view, uses `list` as the adapter's data, and tracks visibility in isShown. A
 * listener must be set before any item is tapped, because the click handler calls the lateinit
 * `listener` directly.
 */
package com.callaria.superclass.live.debug.signaling

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.live.debug.signaling.adapter.DebugListAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenberix.livecore.models.LPCommendModel

/**
 * 管理测试信令的view
 *
 */
object DebugViewManager {

    /**
     * These key strings are mutable, but the models in `list` copy their values when init runs, so
     * reassigning a key later does not change entries that already exist.
     */
    var pk = "live_pk"
    var checkIn = "checkIn"
    var rank = "rank"
    var redPacket = "iframe_operation_redEnvelope"
    var survey = "iframe_operation_survey"
    var preClassQuiz = "iframe_operation_preClassQuiz"
    var selectionCard = "iframe_operation_selectionCard"
    var interactiveQuiz = "iframe_operation_interactiveQuiz"
    var voiceQuiz = "iframe_operation_voiceQuiz"
    var praise = "iframe_operation_praise"
    /**
     * This must stay declared above the init block: Kotlin runs property initializers and init
     * blocks in source order, so addButView needs the list to exist before init fills it.
     */
    var list : MutableList<ItemDataInfo> = ArrayList()
    /**
     * A new RecyclerView is assigned on each show, and hiding removes the one from the most recent
     * show, so shows and hides have to alternate.
     */
    private lateinit var recycleView : RecyclerView
    /**
     * Reading this before setOnDebugItemClickListener has been called throws
     * UninitializedPropertyAccessException, which would happen on the first tap if no listener was
     * set.
     */
    lateinit var listener : (LPCommendModel) -> Unit

     /**
      * Runs once, when DebugViewManager is first accessed, so the list is filled before any call
      * to showOrHideDebugView.
      */
     init {
      initDebugViewList()
    }

    /**
     * Appends in call order, so the order of the calls in initDebugViewList sets each entry's
     * adapter position, and that position is how a click finds its model.
     */
    private fun addButView(
        name: String,
        lpCommendModel: LPCommendModel
    ) {
        list.add(ItemDataInfo(name, lpCommendModel))
    }

    /**
     * Adds seven entries with the same room, group, cache and open-operation settings; only the
     * label, key and data payload differ from one entry to the next.
     */
    private fun initDebugViewList() {
        addButView(
            "语音评测", createLPCommonModel(
                voiceQuiz,
                "{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"}",
                "6006010575018883",
                "60060105750864673",
                "open",
                true,
                false,
                3617249,
                "{\"_uuid\":\"320672e3-2b5c-4202-9c8e-840ca411f597\",\"class_id\":\"6006010575018883\",\"groups\":[],\"key\":\"iframe_operation_voiceQuiz\",\"message_type\":\"broadcast_receive\",\"user_id\":\"162596\",\"value\":{\"data\":{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"},\"from\":\"acme\",\"operation\":\"open\"}}",
                "userNumber=1437265&subRoomNumber=60060105750864673&roomNumber=6006010575018883&role=student&client=android&iframeWidth=&iframeHeight=&type=live"
            )
        )
        addButView(
            "随堂测", createLPCommonModel(
                survey,
                "{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"}",
                "6006010575018883",
                "60060105750864673",
                "open",
                true,
                false,
                3617249,
                "{\"_uuid\":\"320672e3-2b5c-4202-9c8e-840ca411f597\",\"class_id\":\"6006010575018883\",\"groups\":[],\"key\":\"iframe_operation_voiceQuiz\",\"message_type\":\"broadcast_receive\",\"user_id\":\"162596\",\"value\":{\"data\":{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"},\"from\":\"acme\",\"operation\":\"open\"}}",
                "userNumber=1437265&subRoomNumber=60060105750864673&roomNumber=6006010575018883&role=student&client=android&iframeWidth=&iframeHeight=&type=live"
            )
        )
        addButView(
            "打开互动课件", createLPCommonModel(
                interactiveQuiz,
                "{\"quizItemId\":\"20719528348485120\",\"lessonId\":\"5338430663952384\",\"curClassType\":1,\"coursewareOpenRecordNumber\":\"21830987475589632\",\"cocosModuleVersion\":\"58\"}",
                "6007120394631641",
                "60071203946989521",
                "open",
                true,
                false,
                3617249,
                "{\"_uuid\":\"320672e3-2b5c-4202-9c8e-840ca411f597\",\"class_id\":\"6007120394631641\",\"groups\":[],\"key\":\"iframe_operation_voiceQuiz\",\"message_type\":\"broadcast_receive\",\"user_id\":\"162596\",\"value\":{\"data\":{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"},\"from\":\"acme\",\"operation\":\"open\"}}",
                "userNumber=1437265&subRoomNumber=60071203946989521&roomNumber=6007120394631641&role=student&client=android&iframeWidth=&iframeHeight=&type=live"
            )
        )
        addButView(
            "选项卡", createLPCommonModel(
                selectionCard,
                "{\"answerSheetNumber\":\"5463211000511488\",\"tabCount\":4,\"tabType\":1,\"questionType\":0,\"isSingle\":\"false\",\"answers\":\"24\",\"selType\":1,\"curClassType\":1}",
                "6007120394631641",
                "60071203946989521",
                "open",
                true,
                false,
                3617249,
                "{\"_uuid\":\"320672e3-2b5c-4202-9c8e-840ca411f597\",\"class_id\":\"6007120394631641\",\"groups\":[],\"key\":\"iframe_operation_voiceQuiz\",\"message_type\":\"broadcast_receive\",\"user_id\":\"162596\",\"value\":{\"data\":{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"},\"from\":\"acme\",\"operation\":\"open\"}}",
                "userNumber=1437265&subRoomNumber=60071203946989521&roomNumber=6007120394631641&role=student&client=android&iframeWidth=&iframeHeight=&type=live"
            )
        )

        addButView(
            "打开红包", createLPCommonModel(
                redPacket,
                "{\"redEvelopeId\":5457765042089472,\"sendType\":\"redEnvelope\",\"curClassType\":1}",
                "6007120394631641",
                "60071203946989521",
                "open",
                true,
                false,
                3617249,
                "{\"_uuid\":\"320672e3-2b5c-4202-9c8e-840ca411f597\",\"class_id\":\"6007120394631641\",\"groups\":[],\"key\":\"iframe_operation_voiceQuiz\",\"message_type\":\"broadcast_receive\",\"user_id\":\"162596\",\"value\":{\"data\":{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"},\"from\":\"acme\",\"operation\":\"open\"}}",
                "userNumber=1437265&subRoomNumber=60071203946989521&roomNumber=6007120394631641&role=student&client=android&iframeWidth=&iframeHeight=&type=live"
            )
        )

        addButView(
            "表扬", createLPCommonModel(
                praise,
                "{\"praiseType\":3,\"praiseNumber\":\"6907854430717440\"}",
                "6007120394631641",
                "60071203946989521",
                "open",
                true,
                false,
                3617249,
                "{\"_uuid\":\"320672e3-2b5c-4202-9c8e-840ca411f597\",\"class_id\":\"6007120394631641\",\"groups\":[],\"key\":\"iframe_operation_voiceQuiz\",\"message_type\":\"broadcast_receive\",\"user_id\":\"162596\",\"value\":{\"data\":{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"},\"from\":\"acme\",\"operation\":\"open\"}}",
                "userNumber=1437265&subRoomNumber=60071203946989521&roomNumber=6007120394631641&role=student&client=android&iframeWidth=&iframeHeight=&type=live"
            )
        )

        addButView(
            "签到", createLPCommonModel(
                checkIn,
                "{\"praiseType\":3,\"praiseNumber\":\"6907854430717440\"}",
                "6007120394631641",
                "60071203946989521",
                "open",
                true,
                false,
                3617249,
                "{\"_uuid\":\"320672e3-2b5c-4202-9c8e-840ca411f597\",\"class_id\":\"6007120394631641\",\"groups\":[],\"key\":\"iframe_operation_voiceQuiz\",\"message_type\":\"broadcast_receive\",\"user_id\":\"162596\",\"value\":{\"data\":{\"curClassType\":1,\"idx\":\"11\",\"voiceId\":\"616\",\"voiceItemId\":\"2344\"},\"from\":\"acme\",\"operation\":\"open\"}}",
                "userNumber=1437265&subRoomNumber=60071203946989521&roomNumber=6007120394631641&role=student&client=android&iframeWidth=&iframeHeight=&type=live"
            )
        )
    }


    /**
     * Replaces any earlier callback; only one listener is held at a time.
     */
    fun setOnDebugItemClickListener(l: (LPCommendModel) -> Unit) {
        this.listener = l
    }
    /**
     * Returns a new model on each call; classId, value and iframeUrl are always set to empty
     * strings, and every other field comes straight from the arguments.
     */
    fun createLPCommonModel(
        key: String,
        data: String,
        roomNumber: String,
        subRoomNumber: String,
        action: String,
        isParentRoom: Boolean,
        isCache: Boolean,
        groupId: Int,
        iFrameData: String,
        publicParams: String
    ): LPCommendModel {

        val info = LPCommendModel()
        info.classId = ""
        info.value = ""
        info.key = key
        info.data = data
        info.iframeUrl = ""
        info.publicParams = publicParams
        info.roomNum = roomNumber
        info.subRoomNum = subRoomNumber
        info.groupId = groupId
        // Gson throws a JsonSyntaxException on malformed text and an IllegalStateException if the
        // text is not a JSON object; because this runs during init, such a failure would stop the
        // whole object from initializing.
        val jsonData: JsonObject = JsonParser().parse(iFrameData).asJsonObject
        info.iFrameData = jsonData

        info.isCache = isCache
        info.isParentRoom = isParentRoom
        info.operation = action
        return info
    }

    /**
     * Declared below the init block but not used by it, so it starts as false; it records whether
     * the list is currently attached.
     */
    private var isShown = false
    /**
     * 显示或隐藏测试的Debug View
     *
     */
    fun showOrHideDebugView(mActivity: Activity){
        // This is the Activity's content FrameLayout; the `?.` calls below make the add or remove
        // step do nothing if it is not found.
        val rootView = mActivity.findViewById<ViewGroup>(android.R.id.content)
        // Each call flips the state: the first call attaches the list, the next removes it, and so
        // on.
        if (!isShown) {
            // A new view and a new adapter are made on each show, and both use the same shared
            // `list`, so every entry added so far appears.
            recycleView = RecyclerView(mActivity)
            // The panel is 200dp wide, converted to pixels for this Activity, and fills the
            // parent's height.
            val layoutParams = FrameLayout.LayoutParams(
                DisplayUtils.dp2px(mActivity, 200f),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // Docks the panel to the right edge so it overlays the screen without covering the
                // full width.
                gravity = Gravity.RIGHT
            }
            recycleView.layoutParams = layoutParams
            // The color is an #AARRGGBB string, so the leading byte sets partial transparency and
            // the screen stays visible behind the list.
            recycleView.setBackgroundColor(Color.parseColor("#77989897"))
            recycleView.layoutManager = LinearLayoutManager(mActivity)
            val adapter = DebugListAdapter(mActivity, list)
            recycleView.adapter = adapter


            // The position indexes the shared list, and `listener` is read when the click happens,
            // so a callback set after showing is still the one that receives the model.
            adapter.setItemOnClickListener{_, position ->
               listener(list[position].lpCommendModel)
            }

            // The same params are passed again here, so the panel keeps its 200dp width and right
            // gravity inside the content FrameLayout.
            rootView?.addView(recycleView, layoutParams)
            // The flag changes even when rootView is null, so the next call takes the hide branch
            // whether or not a view was added.
            isShown = true
        } else {
            // Removes the RecyclerView instance made by the most recent show.
            rootView?.removeView(recycleView)
            isShown = false
        }
    }

    /**
     * Pairs a button label with the model that is handed to the listener when that row is tapped.
     */
    class ItemDataInfo(var name: String, var lpCommendModel: LPCommendModel) {

    }
}
