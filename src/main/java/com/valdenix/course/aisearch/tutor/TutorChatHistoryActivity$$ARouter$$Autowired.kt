package com.valdenix.course.aisearch.tutor

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter looks this class up by name to inject the activity's @Autowired fields (the annotation processor's output,
// which the first commit lacks for this screen): roomId from the "roomId" extra, as TutorRecordCard's route gives it.
public class `TutorChatHistoryActivity$$ARouter$$Autowired` : ISyringe {

  override fun inject(target: Any?) {
    val substitute: TutorChatHistoryActivity = target as TutorChatHistoryActivity
    // Without the key (or extras) roomId keeps its field default.
    substitute.roomId = substitute.intent.extras?.getString("roomId", substitute.roomId) ?: substitute.roomId
  }
}
