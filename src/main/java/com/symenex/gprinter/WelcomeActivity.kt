/*
 * Opens the app. If the protocol has not been agreed, it shows ProtocolDialog and waits for its
 * callback, which opens the main menu on agreement and finishes either way; otherwise it opens the
 * main menu at once. In both cases prepareAppData runs on a pool thread. It clears shared labels,
 * starts font and category loads, loads the device filter and printer model map, syncs private
 * labels after a quiet login, and copies .TTF fonts from an old external folder into the app's
 * font directory.
 */
package com.symenex.gprinter

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.symenex.data.DataRepository
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ThreadUtils

class WelcomeActivity : AppCompatActivity(), ProtocolDialog.ProtocolAgreementListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        if (!DataRepository.isAgreeProtocol()) {
            ProtocolDialog(this, this).show()
        }else{

            startActivity(Intent(this, MainMenuActivity::class.java))
            finish()
        }

        // Starts in both branches, even after finish(); any exception escaping prepareAppData is
        // logged here.
        ThreadUtils.onThreadPool {
            try {
                prepareAppData()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onProtocolAgreementChanged(agreement: Boolean) {
        if (agreement) {

            startActivity(Intent(this, MainMenuActivity::class.java))
        }
        // Both answers finish this screen; disagreeing leaves nothing else open.
        finish()
    }

    /**
     * 初始化一些app数据
     * */
    private fun prepareAppData(){
        // 清除分享的标签
        DataRepository.clearLabelBoardForShare()

        // The results are discarded; only errors are logged.
        DataRepository.getFonts()?.compose(RxUtils.schedulersTransformer())?.subscribe({}, { it.printStackTrace() })

        DataRepository.getLabelCategory()?.compose(RxUtils.schedulersTransformer())?.subscribe({}, { it.printStackTrace() })

        DataRepository.deviceFilter
        DataRepository.getPrinterModelMap(true)

        val user = DataRepository.userLoginQuiet()
        // Private labels are synced only when the quiet login returns a non-null user with code
        // 200.
        if (user != null && user.code == 200) {
            // No scheduler transformer here, so this subscription happens on the pool thread.
            DataRepository.syncUserLabelPrivate().subscribe({}, { it.printStackTrace() })
        }

        // move font
        val buffer = ByteArray(1024);

        val path = Environment.getExternalStorageDirectory().toString() + "/gprinter/font"
        val file = File(path)
        if (file.exists()) {
            // listFiles returns null on an I/O error; the !! then throws, and the catch in
            // onCreate ends the migration.
            for (tempFile in file.listFiles()!!) {
                if (!tempFile.isFile) {
                    continue
                }
                // The suffix check is case-sensitive, so a name ending in ".ttf" is not copied.
                if (tempFile.name.endsWith(".TTF")) {
                    try {
                        // A null from getExternalFilesDir throws past these catches, which handle
                        // only FileNotFoundException and IOException, and ends the loop in
                        // onCreate's catch.
                        val targetFile = File(getExternalFilesDir("font")!!.absolutePath, tempFile.name)
                        if (targetFile.exists()) {
                            // An existing target is skipped and the scan goes on with the next
                            // file.
                            continue;
                        }
                        targetFile.createNewFile();
                        KLog.d("文件迁移", tempFile.absolutePath + "->" + targetFile.absolutePath);
                        FileInputStream(tempFile).use { inputStream ->
                            FileOutputStream(targetFile).use { fos ->
                                while (true) {
                                    // Copies in chunks of up to 1024 bytes through the shared
                                    // buffer until read returns -1.
                                    val byteCount = inputStream.read(buffer,0, 1024);
                                    if (byteCount == -1) {
                                        break;
                                    }
                                    fos.write(buffer,0,byteCount)
                                }
                                fos.flush()
                            }
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace();
                    } catch (e: IOException) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
