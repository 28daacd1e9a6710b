/*
 * Keeps the user's chosen subjects, the interested-subject bean, an availability flag and
 * exam-area mappings in local preferences, serialized with Gson. List and bean values are written
 * to both SharedPreferencesHelper and Storage.commonPrefs. Reads try SharedPreferencesHelper first
 * and fall back to Storage.commonPrefs when that copy is null or blank. Blank or unparsable data
 * gives an empty list or a new SubjectsInterestedBean instead of an exception. When
 * BaseLibRockHelper.isFixSubjectIdZero() is on, parsed subject lists pass through
 * filterSubjectList, which rebuilds entries left with id 0 and a blank name from the raw JSON.
 */
package com.valdenix.subject.repository

import android.util.Log
import androidx.annotation.Keep
import com.valdenix.subject.SubjectRockParamManager
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.bean.SubjectsInterestedBean
import com.valdenix.subject.util.trackSubject
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.BaseLibRockHelper
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.SharedPreferencesHelper
import com.callaria.superclass.base.storage.v2.Storage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

@Keep
class SubjectLocalDataSource {

    companion object {
        private const val KEY_INTERESTED_BEAN = "key_interested_bean"
        /**
         * The key comes from IAppContext.get() and stays fixed once the companion object has been
         * initialised.
         */
        private val KEY_INTERESTED_SUBJECTS = IAppContext.get().localSubjectListKey()
        private val KEY_GONGKAO_INTERESTED_SUBJECTS = "interested_subjects_gongkao"
        private const val KEY_SUBJECT_AVAILABLE = "subject_available"
    }

    /**
     * One Gson instance is created on first use and reused for every read and write.
     */
    private val gson by lazy { Gson() }

    fun saveInterestedSubjects(subjects: List<Subject>) {
        SharedPreferencesHelper.getInstance(Env.getApplicationContext())
            .put(KEY_INTERESTED_SUBJECTS, gson.toJson(subjects))
            .apply()
        // Writing the same JSON here gives getInterestedSubjects its fallback copy when the first
        // store returns null or blank.
        Storage.commonPrefs.putString(KEY_INTERESTED_SUBJECTS, gson.toJson(subjects))
        // Only this list is handed to SubjectRockParamManager; the gongkao list is not.
        SubjectRockParamManager.storageSubjects(subjects)
    }

    fun getInterestedSubjects(): List<Subject> {
        val stringValue = SharedPreferencesHelper.getInstance(Env.getApplicationContext())
            .get(KEY_INTERESTED_SUBJECTS, "")
            .run {
                if (this== null || this.isBlank()) {
                    Storage.commonPrefs.getString(KEY_INTERESTED_SUBJECTS, "")
                }else {
                    this
                }
            }

        // When both stores are empty, the result is no subjects, and no empty string is ever
        // parsed.
        if (stringValue == null || stringValue.isBlank()) {
            return emptyList()
        }
        // trackSubject receives the raw stored JSON on every read that finds data.
        trackSubject("getFromSp:$stringValue")
        try {
            val beanList =
                gson.fromJson<List<Subject>>(stringValue, object : TypeToken<List<Subject>>() {}.type)
            // With the switch off, Gson's list is returned as it is, including any entries with
            // subjectId 0.
            if(BaseLibRockHelper.isFixSubjectIdZero()){
                return filterSubjectList(beanList,stringValue)
            }
            return beanList
        } catch (e: Exception) {
            // Any parse failure, such as malformed JSON, is logged and treated as no saved
            // subjects.
            Log.e("Subjects", e.stackTraceToString())
            return emptyList()
        }

    }

    /**
     * Index i of subjects must match element i of the raw JSON array for a repaired entry to land
     * in the right slot. If no entry needs repair, the original list instance is returned
     * unchanged.
     */
    private fun filterSubjectList(
        subjects: List<Subject>,
        jsonStr: String
    ): List<Subject> {
        try {
            val filterList = mutableListOf<Subject>()
            filterList.addAll(subjects)
            //保持数组顺序
            var jsonArray: JSONArray? = null
            subjects.forEachIndexed { index, subject ->
                if (subject.subjectId == 0L && subject.name.isBlank()) {
                    if (jsonArray == null) {
                        //当有科目ID == 0，才new JSONArray，提高性能
                        jsonArray = JSONArray(jsonStr)
                    }
                    val jsonObject = jsonArray?.get(index)
                    if (jsonObject is JSONObject) {
                        // An object with more than three keys keeps its Gson result and is only
                        // reported to Tracker.
                        if (jsonObject.length() <= 3) {
                            filterList[index] = generateSubjectFromJsonObject(jsonObject)
                        } else {
                            Tracker.d("品类字段超过最大限制")
                                .trackToBizTable()
                        }
                    }
                }
            }
            // The copied list is returned only when at least one entry caused the JSONArray to be
            // parsed.
            return if (jsonArray != null) filterList.toList() else subjects
        } catch (e: Exception) {
            // Any JSON error, such as an index out of range, is reported, and the unfiltered list
            // is returned.
            Tracker.e(e).trackToBizTable()
            return subjects
        }
    }

    /**
     * Ignores key names: each Long or Int value becomes subjectId and each String value becomes
     * name, and later keys overwrite earlier ones in iteration order. Other types, such as Double
     * or nested objects, are skipped. Example: {"x":12,"y":"Math"} gives Subject(12, "Math").
     */
    private fun generateSubjectFromJsonObject(
        jsonObject: JSONObject
    ): Subject {
        var subjectId: Long = 0
        var name: String = ""
        jsonObject.keys().forEach { k ->
            jsonObject.opt(k)?.run {
                when (this) {
                    is Long -> {
                        subjectId = this
                    }

                    is Int -> {
                        subjectId = this.toLong()
                    }

                    is String -> {
                        name = this
                    }
                }
            }
        }
        return Subject(subjectId, name)
    }


    /**
     * Stored in both stores like the subject lists, but no id-zero repair applies when it is read
     * back.
     */
    fun saveInterestedSubjectsInterestedBean(bean: SubjectsInterestedBean) {
        SharedPreferencesHelper.getInstance(Env.getApplicationContext())
            .put(KEY_INTERESTED_BEAN, gson.toJson(bean))
            .apply()
        Storage.commonPrefs.putString(KEY_INTERESTED_BEAN, gson.toJson(bean))
    }

    /**
     * Uses the same two-store fallback as getInterestedSubjects, but empty or failed reads return
     * a new default SubjectsInterestedBean.
     */
    fun getInterestedSubjectsInterestedBean(): SubjectsInterestedBean {
        val stringValue = SharedPreferencesHelper.getInstance(Env.getApplicationContext())
            .get(KEY_INTERESTED_BEAN, "")
            .run {
                if (this== null || this.isBlank()) {
                    Storage.commonPrefs.getString(KEY_INTERESTED_BEAN, "")
                }else {
                    this
                }
            }

        if (stringValue == null || stringValue.isBlank()) {
            return SubjectsInterestedBean()
        }
        trackSubject("getFromSp:$stringValue")
        try {
            return gson.fromJson(stringValue, SubjectsInterestedBean::class.java)
        } catch (e: Exception) {
            Log.e("SubjectsInterestedBean", e.stackTraceToString())
            return SubjectsInterestedBean()
        }
    }

    /**
     * The flag lives only in SharedPreferencesHelper, so there is no fallback, and it is false if
     * never saved. The cast assumes the helper returns a Boolean for a Boolean default.
     */
    fun isAvailableFlag() = SharedPreferencesHelper.getInstance(Env.getApplicationContext())
        .get(KEY_SUBJECT_AVAILABLE, false) as Boolean

    fun saveAvailableFlag(available: Boolean){
        SharedPreferencesHelper.getInstance(Env.getApplicationContext())
            .put(KEY_SUBJECT_AVAILABLE, available)
            .apply()
    }

    /**
     * Unlike saveInterestedSubjects, this does not pass the list to SubjectRockParamManager.
     */
    fun saveGongKaoInterestedSubjects(subjects: List<Subject>) {
        SharedPreferencesHelper.getInstance(Env.getApplicationContext())
            .put(KEY_GONGKAO_INTERESTED_SUBJECTS, gson.toJson(subjects))
            .apply()
        Storage.commonPrefs.putString(KEY_GONGKAO_INTERESTED_SUBJECTS, gson.toJson(subjects))
    }

    /**
     * Works like getInterestedSubjects under the gongkao key, including the optional id-zero
     * repair.
     */
    fun getGongKaoInterestedSubjects(): List<Subject> {
        val stringValue = SharedPreferencesHelper.getInstance(Env.getApplicationContext())
            .get(KEY_GONGKAO_INTERESTED_SUBJECTS, "")
            .run {
                if (this== null || this.isBlank()) {
                    Storage.commonPrefs.getString(KEY_GONGKAO_INTERESTED_SUBJECTS, "")
                }else {
                    this
                }
            }

        if (stringValue == null || stringValue.isBlank()) {
            return emptyList()
        }
        trackSubject("getFromSp:$stringValue")
        try {
            val beanList =
                gson.fromJson<List<Subject>>(stringValue, object : TypeToken<List<Subject>>() {}.type)
            if(BaseLibRockHelper.isFixSubjectIdZero()){
                return filterSubjectList(beanList, stringValue)
            }
            return beanList
        } catch (e: Exception) {
            Log.e("Subjects", e.stackTraceToString())
            return emptyList()
        }

    }

    /**
     * 存储考试类型ID和教研ID的关联
     */
    fun saveGongKaoJiaoYanSubjects(subjectId: String, examAreaId: String, jiaoYanCategoryId: String) {
        // The key joins both ids: subjectId "5" and examAreaId "7" give
        // gongkao_jiaoyan_subjects5_7. It is stored only in Storage.commonPrefs.
        Storage.commonPrefs.putString("gongkao_jiaoyan_subjects${subjectId}_$examAreaId", jiaoYanCategoryId)
    }

    /**
     * 获取考试类型ID对应教研ID
     */
    fun getGongKaoJiaoYanSubjects(subjectId: String, examAreaId: String): String {
        // Returns the default passed here when no mapping has been saved for that pair of ids.
        return Storage.commonPrefs.getString("gongkao_jiaoyan_subjects${subjectId}_$examAreaId", "")
    }


}
