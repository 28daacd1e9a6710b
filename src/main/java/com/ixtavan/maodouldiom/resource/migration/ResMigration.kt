/*
 * Two Room migrations, each adding one row to the ResourceType table: 1→2 registers type 6
 * (gushi_readpoem, ReadPoem.zip) and 2→3 registers type 7 (gushi_interaction,
 * animationInteraction.zip). Both use zip path "/". Room runs them in version order when it opens
 * an older database.
 */
package com.ixtavan.maodouldiom.resource.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtavan.common_library.utils.XLog

class ResMigration {

    class ReadPoemMigration_1_2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            XLog.d(TAG, "migrate 1")
            // INSERT OR REPLACE means that if the row conflicts with an existing one on a unique
            // key, the old row is replaced and the migration does not fail.
            database.execSQL(
                "INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(6, 'gushi_readpoem','/','ReadPoem.zip')"
            )
            XLog.d(TAG, "migrate 2")
        }
        companion object {
            private const val TAG = "ReadPoemMigration_1_2"
        }
    }

    class InteractionMigration_2_3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            XLog.d(TAG, "migrate 2")
            // The row matches the 1→2 insert, with typeId 7, so a database moving from version 1
            // to 3 ends up with both rows.
            database.execSQL(
                "INSERT OR REPLACE INTO `ResourceType` (typeId,typeName,zipPath,fileName) VALUES(7, 'gushi_interaction','/','animationInteraction.zip')"
            )
            XLog.d(TAG, "migrate 3")
        }

        companion object {
            private const val TAG = "InteractionMigration_2_3"
        }
    }
}
