/*
 * Room row for one imported spreadsheet, with its source url, name, creation time and row count.
 */
package com.symenex.data.entity.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 导入的Excel文件
 */
@Entity(tableName = "excel")
class Excel {
    /**
     * With the value 0, Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var url: String = ""
    var name: String = ""
    @ColumnInfo(name = "create_time")
    var createTime: Long = 0
    @ColumnInfo(name = "row_count")
    var rowCount: Long = 0
}
