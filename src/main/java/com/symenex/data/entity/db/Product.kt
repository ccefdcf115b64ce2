/*
 * Room table of products with an auto id and a name index; cells is stored as JSON through
 * CellsConverter.
 */
package com.symenex.data.entity.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * 商品库中的商品，barcode为条码，cells为导入时该行各列的文字
 */
@Entity(
    tableName = "product",
    indices = [Index(value = ["name"], name = "index_name"),
        Index(value = ["barcode"], name = "index_barcode", unique = true)]
)
@TypeConverters(CellsConverter::class)
class Product {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    /**
     * The unique index rejects a second product with the same barcode.
     */
    var barcode: Long = 0
    var name: String = ""
    var cells: List<String> = ArrayList()
}
