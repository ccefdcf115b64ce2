/*
 * Declares Room access to excel_row. Each row belongs to an Excel record through excel_id and is
 * numbered by row_index. Every call returns an RxJava Single.
 */
package com.symenex.data.source.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.symenex.data.entity.db.ExcelRow
import io.reactivex.Single

@Dao
interface ExcelRowDao {

    @Insert
    fun insert(excel: ExcelRow): Single<Long>

    @Delete
    fun delete(excel: ExcelRow): Single<Int>

    @Query("SELECT * FROM excel_row WHERE excel_id = :excelId ORDER BY id")
    fun getAll(excelId: Long): Single<List<ExcelRow>>

    /**
     * Paging works within one file: page 1 with pageSize 50 returns that file's rows 51 to 100, in
     * id order.
     */
    @Query(
        "SELECT * FROM excel_row " +
                "WHERE excel_id = :excelId " +
                "ORDER BY id LIMIT :page * :pageSize, :pageSize"
    )
    fun getPage(excelId: Long, page: Int, pageSize: Int): Single<List<ExcelRow>>

    @Query("SELECT * FROM excel_row WHERE id = :id")
    fun getRow(id: Long): Single<ExcelRow>

    @Query("SELECT * FROM excel_row WHERE id = :id")
    fun get(id: Long): Single<ExcelRow>

    /**
     * Finds a row by its position within a file; no match makes the Single fail with
     * EmptyResultSetException.
     */
    @Query("SELECT * FROM excel_row WHERE excel_id = :excelId AND row_index = :rowIndex")
    fun getRow(excelId: Long, rowIndex: Long): Single<ExcelRow>

    /**
     * Emits the number of rows removed, which is 0 if the file had none.
     */
    @Query("DELETE FROM excel_row WHERE excel_id = :excelId")
    fun deleteAll(excelId: Long): Single<Int>

    /**
     * Emits the new row ids in the order of the input list.
     */
    @Insert
    fun insert(excelList: List<ExcelRow>): Single<List<Long>>
}
