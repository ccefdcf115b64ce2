/*
 * Declares the Room database at schema version 4, with four tables: label boards, Excel files,
 * Excel rows and products. It exposes one DAO per table, and Room generates the implementation.
 */
package com.symenex.data.source.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.symenex.data.entity.db.Excel
import com.symenex.data.entity.db.ExcelRow
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.db.Product

/**
 * Raising version needs a matching Migration in the builder, or Room fails to open an older
 * database.
 */
@Database(
    entities =
    [LabelBoardEntity::class, Excel::class, ExcelRow::class, Product::class]
    , version = 4
)
abstract class Db : RoomDatabase() {

    abstract fun labelBoardEntityDao(): LabelBoardEntityDao

    abstract fun excelDao(): ExcelDao

    abstract fun excelRowDao(): ExcelRowDao

    abstract fun productDao(): ProductDao
}
