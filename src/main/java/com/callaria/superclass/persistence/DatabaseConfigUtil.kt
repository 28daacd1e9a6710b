/*
 * Writes an OrmLite table config file, ormlite_config.txt, for MaterialEntity when run as a
 * standalone main function.
 */
package com.callaria.superclass.persistence

import com.callaria.superclass.persistence.entity.MaterialEntity
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil
import java.io.IOException
import java.sql.SQLException

@Throws(IOException::class, SQLException::class)
fun main() {
    val classes = arrayOf( MaterialEntity::class.java)
    OrmLiteConfigUtil.writeConfigFile("ormlite_config.txt", classes)
}
