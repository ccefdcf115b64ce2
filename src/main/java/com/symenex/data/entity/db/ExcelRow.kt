/*
 * Room row for one spreadsheet row; excelId links it to an Excel record, and cells is stored as
 * JSON through CellsConverter.
 */
package com.symenex.data.entity.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Excel的一行，cells为各列的文字
 */
@Entity(tableName = "excel_row", indices = [Index(value = ["id", "excel_id"])])
@TypeConverters(CellsConverter::class)
class ExcelRow {
    /**
     * Indexed together with excel_id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @ColumnInfo(name = "excel_id")
    var excelId: Long = 0
    @ColumnInfo(name = "row_index")
    var rowIndex: Int = 0
    var cells: List<String> = ArrayList()
}
