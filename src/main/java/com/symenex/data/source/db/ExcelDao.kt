/*
 * Declares Room queries on the excel table, each returned as an RxJava Single that runs when
 * subscribed.
 */
package com.symenex.data.source.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.symenex.data.entity.db.Excel
import io.reactivex.Single

@Dao
interface ExcelDao {

    @Insert
    fun insert(excel: Excel): Single<Long>

    @Update
    fun update(excel: Excel): Single<Int>

    /**
     * Newest by create_time; an empty table makes the Single fail with EmptyResultSetException
     * instead of emitting null.
     */
    @Query("SELECT * FROM excel ORDER BY create_time DESC LIMIT 1")
    fun getLatest(): Single<Excel>

    @Query("SELECT * FROM excel WHERE id = :excelId")
    fun get(excelId: Long): Single<Excel>

    @Delete
    fun delete(excel: Excel): Single<Int>

    @Query("SELECT * FROM excel ORDER BY id")
    fun getAll(): Single<List<Excel>>

    /**
     * page is zero-based: page 1 with pageSize 10 returns rows 11 to 20 in id order.
     */
    @Query("SELECT * FROM excel ORDER BY id LIMIT :page * :pageSize, :pageSize")
    fun getPage(page: Int, pageSize: Int): Single<List<Excel>>
}
