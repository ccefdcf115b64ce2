/*
 * Opens the local Room database once and gives one entry point for label boards, Excel imports and
 * products, handing each call to the matching DAO. The database is built when the object is first
 * used, from DataRepository.context, and is upgraded by three chained migrations from version 1 to
 * 4. Label boards saved through insert or update first get their name column filled from the JSON
 * they carry, and the keyword search depends on that column. The board with id 1 is reserved for
 * the one being edited; it has its own accessors, which reject any other id.
 */
package com.symenex.data.source.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.db.Excel
import com.symenex.data.entity.db.ExcelRow
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.db.Product

object DbDataSource {

    /**
     * Adds remote ids and an update time to existing boards; each column defaults to 0, so old
     * rows meet NOT NULL.
     */
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE label_board ADD COLUMN remote_public_id BIGINT  NOT NULL DEFAULT 0;")
            database.execSQL("ALTER TABLE label_board ADD COLUMN remote_private_id BIGINT  NOT NULL DEFAULT 0;")
            database.execSQL("ALTER TABLE label_board ADD COLUMN update_time BIGINT  NOT NULL default 0;")
        }
    }

    /**
     * Creates the excel, excel_row and product tables and their indexes. Column types, nullability
     * and index names must match what Room derives from the entities, or Room rejects the schema
     * after migrating.
     */
    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `excel` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`url` TEXT NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`create_time` INTEGER NOT NULL, " +
                        "`row_count` INTEGER NOT NULL)"
            )
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `excel_row` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`excel_id` INTEGER NOT NULL, " +
                        "`row_index` INTEGER NOT NULL, " +
                        "`cells` TEXT NOT NULL)"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_excel_row_id_excel_id` ON `excel_row` (`id`, `excel_id`)"
            )

            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `product` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`barcode` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`cells` TEXT NOT NULL)"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_name` ON `product` (`name`)"
            )
            // Because barcode is unique, inserting a second product with the same barcode fails.
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_barcode` ON `product` (`barcode`)"
            )
        }
    }

    /**
     * The sync flag gets its column; existing boards read back as not synced.
     */
    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE label_board ADD COLUMN sync INTEGER NOT NULL DEFAULT 0;")
        }
    }

    /**
     * Room runs migrations in order from the stored version: a database at version 2 runs
     * MIGRATION_2_3 and then MIGRATION_3_4.
     */
    private val db: Db = Room.databaseBuilder(
        DataRepository.context,
        Db::class.java, "gprinter"
    ).addMigrations(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_4
    ).build()

    fun getLabelBoardById(id: Int) = db.labelBoardEntityDao().search(id)

    fun getAllLocalLabelBoards() = db.labelBoardEntityDao().getAll()

    /**
     * Unlike getAllLocalLabelBoards, this returns the list directly and blocks the calling thread;
     * Room refuses it on the main thread.
     */
    fun getAllLocalLabelBoardsSync() = db.labelBoardEntityDao().getAllSync()

    /**
     * page is zero-based: page 2 with pageSize 20 skips 40 rows and returns the next 20.
     */
    fun getPageLocalLabelBoards(page: Int, pageSize: Int) =
        db.labelBoardEntityDao().getPage(page, pageSize)

    /**
     * The name column is taken from the board's json, so search can match it.
     */
    private fun named(entity: LabelBoardEntity) = entity.apply {
        // A JSON parse failure or a missing name stores an empty name instead of failing the
        // write.
        name = try {
            Gson().fromJson(json, LabelBoard::class.java)?.name ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Runs at once on the calling thread, because the DAO method returns nothing; the name is
     * overwritten from json before the insert.
     */
    @Suppress("CheckResult")
    fun insertLabelBoard(entity: LabelBoardEntity) =
        db.labelBoardEntityDao().insert(named(entity))

    @Suppress("CheckResult")
    fun deleteLabelBoard(entity: LabelBoardEntity) =
        db.labelBoardEntityDao().delete(entity)

    @Suppress("CheckResult")
    fun deleteLabelBoard(entities: List<LabelBoardEntity>) =
        db.labelBoardEntityDao().delete(entities)

    @Suppress("CheckResult")
    fun deleteAllUserLabelBoard() =
        db.labelBoardEntityDao().deleteAll()

    @Suppress("CheckResult")
    fun updateLabelBoard(entity: LabelBoardEntity) =
        db.labelBoardEntityDao().update(named(entity))

    /**
     * Reads the reserved editing board, id 1; an empty result makes the Single fail.
     */
    @Suppress("CheckResult")
    fun getEdittingLabelBoard() =
        db.labelBoardEntityDao().search(1)

    /**
     * Writes the entity as it is, without named, and only when its id is 1; any other id throws
     * before the database is touched.
     */
    @Suppress("CheckResult")
    fun insertEdittingLabelBoard(entity: LabelBoardEntity) =
        if (entity.id == 1)
            db.labelBoardEntityDao().insert(entity)
        else
            throw IllegalArgumentException("参数 entity 不是正在编辑的画板")

    @Suppress("CheckResult")
    fun updateEdittingLabelBoard(entity: LabelBoardEntity) =
        if (entity.id == 1)
            db.labelBoardEntityDao().update(entity)
        else
            throw IllegalArgumentException("参数 entity 不是正在编辑的画板")

    fun getLatest() = db.labelBoardEntityDao().getLatest()

    /**
     * The keyword is wrapped in % so that LIKE matches it anywhere in name or remark; a % or _
     * inside the keyword also acts as a wildcard.
     */
    fun search(keyword: String) = db.labelBoardEntityDao().search("%${keyword}%")

    fun insertExcel(excel: Excel) = db.excelDao().insert(excel)
    fun updateExcel(excel: Excel) = db.excelDao().update(excel)
    fun getLatestExcel() = db.excelDao().getLatest()
    fun getExcel(excelId: Long) = db.excelDao().get(excelId)

    /**
     * The rows are deleted first and the Excel record second, in one Single chain; the record
     * delete runs only if the row delete succeeds.
     */
    fun deleteExcel(excel: Excel) =
        db.excelRowDao().deleteAll(excel.id)
            .flatMap { db.excelDao().delete(excel) }

    fun getAllExcel() = db.excelDao().getAll()

    fun insertExcelRow(excelRow: ExcelRow) = db.excelRowDao().insert(excelRow)
    fun insertExcelRow(excelRow: List<ExcelRow>) = db.excelRowDao().insert(excelRow)
    fun getExcelRow(excelId: Long) = db.excelRowDao().getAll(excelId)
    fun getExcelRowById(id: Long) = db.excelRowDao().get(id)
    fun getExcelRow(excelId: Long, rowIndex: Long) = db.excelRowDao().getRow(excelId, rowIndex)

    fun insertProduct(products: List<Product>) = db.productDao().insert(products)
    fun insertProduct(product: Product) = db.productDao().insert(product)

    /**
     * page is zero-based, as in the label board paging.
     */
    fun getProduct(page: Int, pageSize: Int) = db.productDao().get(page, pageSize)
    /**
     * Looks up by barcode, not by id.
     */
    fun getProduct(code: Long) = db.productDao().get(code)
    fun getProductById(id: Long) = db.productDao().getById(id)
    fun getProductCount() = db.productDao().getCount()
    fun deleteProduct(product: Product) = db.productDao().delete(product)
    fun deleteProduct(products: List<Product>) = db.productDao().delete(products)
    fun deleteAllProduct() = db.productDao().deleteAll()
    fun updateProduct(product: Product) = db.productDao().update(product)
    fun updateProduct(products: List<Product>) = db.productDao().update(products)
}
