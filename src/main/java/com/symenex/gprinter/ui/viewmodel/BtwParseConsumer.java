/*
 * Handles each reply from the two BTW parse requests started in OpenTFileViewModel.openBtwFile. A
 * reply that carries a LabelBoard is renamed after the imported file, wrapped in a
 * LabelBoardEntity and opened in the label editor. A reply without a board is only counted.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.content.Context;

import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.http.BtwParseResponse;
import com.symenex.gprinter.ui.activity.LabelEditActivity;
import com.symenex.printer.R;

import common.ToastUtils;

import io.reactivex.rxjava3.functions.Consumer;

// BTW解析结果回调，两个解析请求共用，第二次仍无结果时提示失败

public final class BtwParseConsumer implements Consumer<BtwParseResponse> {
    /**
     * Incremented before the empty check, so successful calls count toward the second call too.
     */
    private int callCount = 0;
    private boolean opened = false;
    final String name;
    final Context context;
    final OpenTFileViewModel model;

    BtwParseConsumer(String name,
                     Context context,
                     OpenTFileViewModel model) {

        this.name = name;
        this.context = context;
        this.model = model;
    }

    @Override
    public void accept(BtwParseResponse result) {
        callCount++;

        if (result == null || result.getData() == null) {
            if (callCount == 2 && !opened) {
                ToastUtils.showResource(R.string.print_prompt_btw_parse_fail);
                model.F();
            }
            return;
        }

        LabelBoardEntity labelTemp = new LabelBoardEntity();
        LabelBoard data = result.getData();
        if (data != null) {
            // The board takes the name captured when openBtwFile ran, which is the imported file's
            // name or an empty string.
            data.setName(name);
        }

        labelTemp.setLabel(result.getData());
        // json receives String.valueOf of the board, which for a non-null board is its toString()
        // text, the same form openAsLabelImage stores.
        labelTemp.setJson(String.valueOf(result.getData()));

        opened = true;
        LabelEditActivity.launcher.launch(context, labelTemp);


        model.F();
        model.G();
    }
}
