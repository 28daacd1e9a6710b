/*
 * Room schema migrations for a resource catalogue kept in two tables: ResourceType maps a type
 * name to the zip path and file name of its package, and DynamicResource lists each resource with
 * a display name, type name, version and upload type, linked to ResourceType by typeName. The 1→2
 * and 4→5 steps each add a single type. The 2→4, 5→6 and 6→7 steps wipe tables and reseed the
 * whole list. When all five are registered, a version 1 database reaches version 7 by running 1→2,
 * 2→4, 4→5, 5→6 and 6→7 in that order, because no other shown step leaves 2 or enters 5.
 */
package com.ixtavan.maodouldiom.resource

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtavan.common_library.utils.XLog

/**
 * Only groups the nested Migration classes; it holds no state, and none of the nested classes
 * refers to it.
 */
class ResMigration {
    class ReadPoemMigration_1_2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            XLog.d("ReadPoemMigration_1_2", "migrate 1")
            // INSERT OR REPLACE means a row that clashes on a unique key, such as an existing
            // typeId 6, is replaced instead of aborting the migration. The matching
            // DynamicResource row is not added here; it first appears in the 2→4 reseed.
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(6, 'gushi_readpoem','/','ReadPoem.zip')")
            XLog.d("ReadPoemMigration_1_2", "migrate 2")
        }
    }

    /**
     * Unlike 1→2, this step writes both tables, so the new type gets its package row and its
     * resource entry together.
     */
    class InterActionMigration_4_5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            XLog.d("InterActionMigration_4_5", "migrate 1")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(7, 'gushi_interaction','/','animationInteraction.zip')")
            // The id 7 matches the typeId 7 given to gushi_interaction in ResourceType on the line
            // above.
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(7, '视频互动', 'gushi_interaction',1, 0)")
            XLog.d("InterActionMigration_4_5", "migrate 2")
        }
    }

    /**
     * Covers versions 2 to 4 in one step and rebuilds only DynamicResource, so ResourceType rows,
     * including typeId 6 from 1→2, stay as they were.
     */
    class ResetDBMigration_2_4: Migration(2, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            XLog.d("ResetDBMigration_2_3", "migrate")
            //Reset Resource
            database.execSQL("DELETE FROM `DynamicResource`;")
            // Both this update and the delete below act on the counter that SQLite keeps in
            // sqlite_sequence for an AUTOINCREMENT table. Once the row is gone, the next automatic
            // id comes from the table's largest id. For example, after seeding ids 0 to 6 here, an
            // insert without an id would get 7.
            database.execSQL("update sqlite_sequence set seq = 0 where name = 'DynamicResource'")
            database.execSQL("DELETE FROM sqlite_sequence WHERE name = 'DynamicResource';")

            // Ids are written explicitly from 0, in the same order as the typeId numbering that
            // the later reset steps seed in ResourceType, so no row depends on the counter reset
            // above.
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(0, '支付包', 'gushi_payweb', 13, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(1, '记忆宝箱', 'gushi_memory', 3, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(2, '复习课', 'gushi_reviewclass', 6, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(3, '游戏大厅', 'gushi_gamehall', 1, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(4, '客户端', 'gushi_app', 0, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(5, '语音库', 'gushi_voice',1655989472,0)")
            //增加类型为 读古诗动画课
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(6, '读古诗动画课', 'gushi_readpoem',1, 0)")

        }

    }

    /**
     * A full reset of both tables. Whatever a version 5 database held, it ends with eight
     * DynamicResource rows (ids 0 to 7) and eight ResourceType rows (typeIds 0 to 7), and each
     * resource's typeName has exactly one ResourceType row.
     */
    class ResetDBMigration_5_6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            XLog.d("ResetDBMigration_5_6", "migrate")
            //Reset Resource
            database.execSQL("DELETE FROM `DynamicResource`;")
            database.execSQL("update sqlite_sequence set seq = 0 where name = 'DynamicResource'")
            database.execSQL("DELETE FROM sqlite_sequence WHERE name = 'DynamicResource';")

            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(0, '支付包', 'gushi_payweb', 13, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(1, '记忆宝箱', 'gushi_memory', 3, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(2, '复习课', 'gushi_reviewclass', 6, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(3, '游戏大厅', 'gushi_gamehall', 1, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(4, '客户端', 'gushi_app', 0, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(5, '语音库', 'gushi_voice',1655989472,0)")
            //增加类型为 读古诗动画课
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(6, '读古诗动画课', 'gushi_readpoem',1, 0)")
            // Re-adds the interaction entry from 4→5, which the delete at the top of this method
            // removed.
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(7, '视频互动', 'gushi_interaction',1, 0)")

            // ResourceType is rebuilt the same way as DynamicResource: clear the rows, reset its
            // sqlite_sequence entry, then reseed typeIds 0 to 7.
            database.execSQL("DELETE FROM `ResourceType`;")
            database.execSQL("update sqlite_sequence set seq = 0 where name = 'ResourceType'")
            database.execSQL("DELETE FROM sqlite_sequence WHERE name = 'ResourceType';")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(0, 'gushi_payweb', '/', 'payweb.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(1, 'gushi_memory', '/', 'Memory.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(2, 'gushi_reviewclass', '/', 'ReviewClass.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(3, 'gushi_gamehall', '/', 'GameCenter.zip')")
            // gushi_app is the only type whose package lives under '/app' and is an .apk rather
            // than a zip at '/'.
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(4, 'gushi_app', '/app', 'app.apk')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(5, 'gushi_voice', '/', 'voice.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(6, 'gushi_readpoem', '/', 'ReadPoem.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(7, 'gushi_interaction', '/', 'animationInteraction.zip')")

        }

    }

    /**
     * Repeats the 5→6 reset and adds gushi_memory_3d at id and typeId 8. Every DynamicResource row
     * here has a ResourceType row with the same typeName, and a new type needs a line in both
     * lists to keep that true.
     */
    class ResetDBMigration_6_7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            XLog.d("ResetDBMigration_5_6", "migrate")
            //Reset Resource
            database.execSQL("DELETE FROM `DynamicResource`;")
            database.execSQL("update sqlite_sequence set seq = 0 where name = 'DynamicResource'")
            database.execSQL("DELETE FROM sqlite_sequence WHERE name = 'DynamicResource';")

            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(0, '支付包', 'gushi_payweb', 13, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(1, '记忆宝箱', 'gushi_memory', 3, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(2, '复习课', 'gushi_reviewclass', 6, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(3, '游戏大厅', 'gushi_gamehall', 1, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(4, '客户端', 'gushi_app', 0, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(5, '语音库', 'gushi_voice',1655989472,0)")
            //增加类型为 读古诗动画课
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(6, '读古诗动画课', 'gushi_readpoem',1, 0)")
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(7, '视频互动', 'gushi_interaction',1, 0)")
            // Seeded at version 0, as gushi_app is, while every other resource starts at 1 or
            // higher.
            database.execSQL("INSERT OR REPLACE INTO `DynamicResource` (id,resource,typeName,version,uploadType) VALUES(8, '飞车游戏', 'gushi_memory_3d',0, 0)")

            database.execSQL("DELETE FROM `ResourceType`;")
            database.execSQL("update sqlite_sequence set seq = 0 where name = 'ResourceType'")
            database.execSQL("DELETE FROM sqlite_sequence WHERE name = 'ResourceType';")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(0, 'gushi_payweb', '/', 'payweb.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(1, 'gushi_memory', '/', 'Memory.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(2, 'gushi_reviewclass', '/', 'ReviewClass.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(3, 'gushi_gamehall', '/', 'GameCenter.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(4, 'gushi_app', '/app', 'app.apk')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(5, 'gushi_voice', '/', 'voice.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(6, 'gushi_readpoem', '/', 'ReadPoem.zip')")
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(7, 'gushi_interaction', '/', 'animationInteraction.zip')")
            // Pairs with the DynamicResource row for id 8 above, giving gushi_memory_3d the
            // package memory_3d.zip at '/'.
            database.execSQL("INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(8, 'gushi_memory_3d', '/', 'memory_3d.zip')")
        }

    }
}
