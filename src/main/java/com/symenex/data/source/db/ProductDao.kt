package com.symenex.data.source.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.symenex.data.entity.db.Product
import io.reactivex.Single

@Dao
interface ProductDao {

    @Insert
    fun insert(product: Product): Single<Long>

    /**
     * The list is inserted in one transaction, so a duplicate barcode aborts the whole batch.
     */
    @Insert
    fun insert(productList: List<Product>): Single<List<Long>>

    @Delete
    fun delete(product: Product): Single<Int>

    @Delete
    fun delete(productList: List<Product>): Single<Int>

    /**
     * If no product has this barcode, the Single fails with EmptyResultSetException.
     */
    @Query("SELECT * FROM product WHERE barcode = :code")
    fun get(code: Long): Single<Product>

    @Query("SELECT * FROM product WHERE id = :id")
    fun getById(id: Long): Single<Product>

    @Query("SELECT * FROM product ORDER BY id LIMIT :page * :pageSize, :pageSize")
    fun get(page: Int, pageSize: Int): Single<List<Product>>

    @Query("SELECT count(*) FROM product")
    fun getCount(): Single<Long>

    @Update
    fun update(product: Product): Single<Int>

    /**
     * Emits how many rows were updated; entities whose id is not in the table are left out of that
     * count.
     */
    @Update
    fun update(products: List<Product>): Single<Int>

    @Query("DELETE FROM product")
    fun deleteAll(): Single<Int>
}
