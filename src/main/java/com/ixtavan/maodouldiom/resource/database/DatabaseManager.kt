/*
 * Owns the single Room database of dynamic resources and exposes it through a process-wide
 * singleton. Callers first run initManager with a context to build the database, and each later
 * method goes through the shared db field. Until then, db is null, so writes do nothing and reads
 * fall back to null, an empty list, an empty string or a default ResourceType. Writes on the
 * dynamicresource table first look up the row by type name, so an existing row's id is reused.
 */
package com.ixtavan.maodouldiom.resource.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.maodouldiom.resource.bean.DynamicResource
import com.ixtavan.maodouldiom.resource.bean.ResourceType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The private constructor makes getInstance the only way to get an instance.
 */
class DatabaseManager private constructor() {


    /**
     * Stays null until initManager runs with a non-null context.
     */
    private var db: ResourceDatabase? = null
    private var mContext: Context? = null

    companion object {
        const val APP = "confucainism_app"
        const val SMALL_GAME = "gx_small_game"
        const val COCOS_PLAY = "gx_cocos_main"
        const val WEB_QUESTION_BASE = "gx_web_question"

        /**
         * SYNCHRONIZED means concurrent first calls still create just one manager.
         */
        private val instanceLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DatabaseManager() }
        fun getInstance() = instanceLazy.value
    }


    //初始化相关动态资源数据库
    @Throws
    suspend fun initManager(context: Context?) {

        // A null context leaves the manager untouched, and db is built only on the first call with
        // a context.
        context?.run {
            mContext = context
            if (db == null) {

                // On first creation, Room copies the prepackaged dynamicres.db from assets, and
                // allowMainThreadQueries lets the non-suspending methods below query on the main
                // thread.
                db = Room.databaseBuilder(context!!, ResourceDatabase::class.java, "dynamicres.db").createFromAsset("dynamicres.db").allowMainThreadQueries().addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(supportDb: SupportSQLiteDatabase) {
                        super.onCreate(supportDb)
                        XLog.d("DatabaseManager", "onCreate")
                    }

                    override fun onOpen(supportDb: SupportSQLiteDatabase) {
                        super.onOpen(supportDb)
                        XLog.d("DatabaseManager", "onOpen")
                    }
                }).build()


            }
        }
    }


    @Synchronized
    fun addResourceItem(name: String, version: String, url: String) {
        // Reusing the stored id makes the insert replace that type's row; for example, if
        // "gx_small_game" is stored with id 5, the new version and url go into row 5, and
        // uploadType takes the constructor default.
        val existingId = getInfoByTypeName(name)?.id
        val dynamicResource = DynamicResource(
            id = existingId ?: 0,
            version = version,
            url = url,
            typeName = name
        )
        // insert replaces on a key clash, so the existing id overwrites that type's row.
        db?.dynamicResourceDao()?.insert(dynamicResource)
    }

    @Synchronized
    fun deleteResourceItem(name: String) {
        // Room deletes by primary key, so only the looked-up id picks the row to remove, and an
        // unknown name yields id 0.
        val dynamicResource = DynamicResource(
            id = getInfoByTypeName(name)?.id ?: 0,
            typeName = name
        )
        db?.dynamicResourceDao()?.delete(dynamicResource)
    }

    @Synchronized
    fun resourceItem(resourceName: String?): DynamicResource? {
        // A null resourceName throws NullPointerException here, even though the parameter type
        // allows null.
        return db?.dynamicResourceDao()?.loadResourceByTypeName(resourceName!!)
    }

    /**
     * Room updates the row whose key matches id and writes every column, so url and any field not
     * passed here take DynamicResource's constructor defaults.
     */
    @Synchronized
    fun uploadUploadTypeAsync(id: Int, typeName: String, uploadType: Int, version: String) {
        val dynamicResource = DynamicResource(id = id, typeName = typeName, uploadType = uploadType, version = version)
        db?.dynamicResourceDao()?.update(dynamicResource)
    }

    /**
     * Performs the same update as the method above but without the lock, and does not switch
     * dispatcher.
     */
    suspend fun uploadUploadTypeSync(id: Int, typeName: String, uploadType: Int, version: String) {
        val dynamicResource = DynamicResource(id = id, typeName = typeName, uploadType = uploadType, version = version)
        db?.dynamicResourceDao()?.update(dynamicResource)
    }

    fun removeAllResourceItem() {

    }

    fun getInfoByTypeName(name: String): DynamicResource? {
        return db?.dynamicResourceDao()?.loadResourceByTypeName(name)
    }


    /**
     * Unlike the next two methods, this runs on the caller's dispatcher instead of Dispatchers.IO.
     */
    suspend fun getTypeNames(): List<String> = db?.ResourceTypeDao()?.loadTypeNames() ?: emptyList()
    suspend fun getPathByResourceTypeName(typeName: String) = withContext(Dispatchers.IO) { db?.ResourceTypeDao()?.loadResourcePath(typeName) ?: "" }

    suspend fun getFileNameByResourceTypeName(typeName: String) = withContext(Dispatchers.IO) { db?.ResourceTypeDao()?.loadResourceFileName(typeName) ?: "" }
    fun getResourceTypeInfoByTypeName(typeName: String) = db?.ResourceTypeDao()?.loadResourceTypeInfo(typeName) ?: ResourceType()

}
