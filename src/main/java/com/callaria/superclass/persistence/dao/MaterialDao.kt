/*
 * Reads and writes MaterialEntity rows through the Dao that getDao takes from the inherited
 * helper, matching on uid and business and then on folder_id and file_id. Most methods catch
 * exceptions and return an empty result or null, or log a line, instead of rethrowing. delete
 * finds its rows through getChapters before removing them.
 */
package com.callaria.superclass.persistence.dao

import android.content.Context
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.j256.ormlite.dao.Dao
import java.sql.SQLException

/**
 * 课件数据库读写接口
 */
class MaterialDao(context: Context) : BaseDao<MaterialEntity>(context){

    @Throws(SQLException::class)
    override fun getDao(): Dao<MaterialEntity, Int> {
        return helper.getMaterialDao()
    }

    /**
     * Any exception from the inherited bulk save is dropped without logging, so a failed batch is
     * silent to the caller.
     */
    override fun saveBulkData(entities: List<MaterialEntity>) {
        try {
            super.saveBulkData(entities)
        } catch (e: Exception) {}
    }

    // 插入课件
    fun insertChapter(entity: MaterialEntity) {
        try {
            save(entity)
        } catch (e: Exception) {
            MyLogger.d(TAG,"insertChapter exception: $e")
        }
    }

    /**
     * Groups the rows for uid and business by folderId in a LinkedHashMap, keeping the order in
     * which folders first appear; rows A1, B1, A2 give {A: [A1, A2], B: [B1]}. Returns an empty
     * map if the query throws.
     */
    fun getFolders(uid: String,business: String): Map<String, List<MaterialEntity>>{
        return try {
            val hashMap = LinkedHashMap<String, MutableList<MaterialEntity>>()
            val entities =  queryWithNotNullColumns(
                arrayOf("uid","business"),
                arrayOf(uid,business),
                arrayOf("file_id","folder_id")
            )

            entities.forEach {
                if (hashMap.containsKey(it.folderId)){
                    hashMap[it.folderId]?.add(it)
                }else{
                    hashMap[it.folderId] = mutableListOf(it)
                }
            }
            hashMap
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun getChaptersByFolder(uid: String, business: String, materialId: String): List<MaterialEntity>{
        return try{
            queryWithNotNullColumns(
                arrayOf("uid","business","folder_id"),
                arrayOf(uid,business,materialId),
                arrayOf("file_id"))
        }catch (e: Exception){
            emptyList()
        }
    }

    fun getChapters(
        uid: String,
        business: String,
        materialIds: List<String>,
        chapterIds: List<String> = emptyList()
    ): List<MaterialEntity> {
        // The builder and where clause are built outside the try, so a SQLException from getDao or
        // from the clause reaches the caller. An empty chapterIds leaves file_id unfiltered and
        // matches every file in the listed folders.
        val builder = getDao().queryBuilder()
        val where = builder.where().eq("uid", uid).and().eq("business", business).and().`in`("folder_id", materialIds)
        if (chapterIds.isNotEmpty()) {
            where.and().`in`("file_id", chapterIds)
        }
        return try {
            query(builder.prepare())
        } catch (e: Exception) {
            emptyList()
        }
    }


    fun getChapterById(uid: String, business: String, materialId: String, chapterId: String): MaterialEntity? {
        var entities: List<MaterialEntity>? = null
        try {
            entities = query(
                arrayOf("uid","business","folder_id","file_id"),
                arrayOf(uid,business,materialId,chapterId)
            )
        } catch (e: Exception) {

        }
        // Null when no row matches or the query threw; if several rows match, only the first is
        // returned.
        return entities?.getOrNull(0)
    }

    fun deleteChapter(uid: String, business: String, materialId: String, chapterId: String) {
        delete(uid, business, materialId, listOf(chapterId))
    }

    fun delete(uid: String, business: String, materialId: String, chapterIds: List<String> = emptyList()){
        try{
            val entities = getChapters(uid, business, materialIds = listOf(materialId), chapterIds = chapterIds)
            // With an empty chapterIds the folder's rows are still fetched, but nothing is
            // deleted.
            if (chapterIds.isNotEmpty()){
                delete(entities)
            }

        }catch (e: Exception){
            MyLogger.d(TAG,"delete exception: $e")
        }


    }


    companion object{
        private const val TAG = "MaterialDao"
    }
}
