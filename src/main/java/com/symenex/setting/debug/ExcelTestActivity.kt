/*
 * Lets you exercise DataRepository's spreadsheet storage by hand and prints what it finds. `write`
 * inserts a placeholder Excel record and `read` loads all records into `excelList`. `delete`,
 * `writeCell` and `readCell` act on the first record from that list: they delete it, insert 10000
 * rows for it, or read its rows back, printing elapsed times for the row calls. Each call runs its
 * Rx source on the io scheduler and handles the result in the subscriber. `read` must first
 * succeed with a non-empty list, or `delete` does nothing and `writeCell` and `readCell` throw at
 * `excelList!!`.
 */
package com.symenex.setting.debug

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.symenex.data.DataRepository
import com.symenex.data.entity.db.Excel
import com.symenex.data.entity.db.ExcelRow
import com.symenex.setting.R

import io.reactivex.schedulers.Schedulers

import kotlin.random.Random

class ExcelTestActivity : AppCompatActivity() {
    /**
     * Holds the result of the last successful `read`. It stays null until then, and `write` and
     * `delete` do not refresh it.
     */
    private var excelList: List<Excel>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity_excel_test)
    }

    fun write(view: View) {
        val excel = Excel()
        excel.name = "名称"
        excel.url = "/sdcard/download/test.xlsx"
        excel.createTime = System.currentTimeMillis()
        excel.rowCount = 0
        DataRepository.insertExcel(excel).subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun read(view: View) {
        DataRepository.getAllExcel().subscribeOn(Schedulers.io())
            .subscribe { t, e ->
                e?.printStackTrace()
                if (t != null) {
                    excelList = t
                    println(t)
                }
            }
    }

    fun delete(view: View) {
        if (excelList?.isNotEmpty() == true) {
            DataRepository.deleteExcel(excelList!![0]).subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    fun writeCell(view: View) {
        Random(100)
        var rowList = mutableListOf<ExcelRow>()
        for (i in 1..10000) {
            val row = ExcelRow()
            row.excelId = excelList!![0].id
            row.rowIndex = i
            rowList.add(row)
        }
        // Timing starts only after the 10000 rows are built, so the printed duration runs from
        // subscribing to the insert until its callback.
        val starTime = System.currentTimeMillis()
        DataRepository.insertExcelRow(rowList).subscribeOn(Schedulers.io()).subscribe { t1, t2 ->
            t2?.printStackTrace()
            println("插入数据耗时：${System.currentTimeMillis() - starTime}")
        }

    }

    fun readCell(view: View) {
        val starTime = System.currentTimeMillis()
        DataRepository.getExcelRow(excelList!![0].id).subscribeOn(Schedulers.io())
            .subscribe { t, e ->
                e?.printStackTrace()
                println("读取数据${t?.size}耗时：${System.currentTimeMillis() - starTime}")
                t?.firstOrNull()?.let { println(it.cells.joinToString()) }
            }
    }
}
