/*
 * Declares Room access to the label_board table. Reads return RxJava Singles, except getAllSync.
 * Insert, delete, deleteAll and update return nothing, so they run on the calling thread, which
 * Room refuses on the main thread.
 */
package com.symenex.data.source.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.symenex.data.entity.db.LabelBoardEntity
import io.reactivex.Single

/**
 * @see LabelBoardEntity
 */
@Dao
interface LabelBoardEntityDao {

    @Query("SELECT * FROM label_board ORDER BY id")
    fun getAll(): Single<MutableList<LabelBoardEntity>>

    @Query("SELECT * FROM label_board ORDER BY id")
    fun getAllSync(): MutableList<LabelBoardEntity>

    @Query("SELECT * FROM label_board ORDER BY id LIMIT :page * :pageSize, :pageSize")
    fun getPage(page: Int, pageSize: Int): Single<List<LabelBoardEntity>>

    /**
     * The same pattern is tried against both columns; SQLite's LIKE ignores ASCII case.
     */
    @Query("SELECT * FROM label_board WHERE name LIKE :keyword OR remark LIKE :keyword ORDER BY id")
    fun search(keyword: String): Single<MutableList<LabelBoardEntity>>

    @Query("SELECT * FROM label_board WHERE id = :id")
    fun search(id: Int): Single<LabelBoardEntity>

    /**
     * The highest id counts as latest; if the table is empty, the Single fails.
     */
    @Query("SELECT * FROM label_board ORDER BY id DESC LIMIT 1")
    fun getLatest(): Single<LabelBoardEntity>

    /**
     * With no conflict strategy, inserting an id that already exists throws.
     */
    @Insert
    fun insert(entity: LabelBoardEntity)

    @Delete
    fun delete(entity: LabelBoardEntity)

    @Delete
    fun delete(entities: List<LabelBoardEntity>)

    @Query("DELETE FROM label_board")
    fun deleteAll()

    @Update
    fun update(entity: LabelBoardEntity)
}
