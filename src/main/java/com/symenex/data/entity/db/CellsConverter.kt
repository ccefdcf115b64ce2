/*
 * Lets Room keep a List<String> column as one JSON text value, converting both ways with Gson.
 */
package com.symenex.data.entity.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 单元格列表在数据库中存为json文本
 */
class CellsConverter {
    @TypeConverter
    fun toJson(cells: List<String>): String = Gson().toJson(cells)

    /**
     * The anonymous TypeToken keeps the element type, so Gson builds a list of strings.
     */
    @TypeConverter
    fun fromJson(json: String): List<String> =
        Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
}
