/*
 * Shows stored labels of one type and, when one is picked, fills it with data from the current
 * goods before opening it for editing. onCreate reads every saved LabelBoardEntity, parses its
 * JSON into a LabelBoard off the main thread, and keeps those whose type is 1. setGoods must be
 * called before any click. The click handler copies Goods field values into text, barcode and
 * QR-code elements by reflection, rebuilds the entity's JSON, starts LabelEditActivity and
 * finishes this screen.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.google.gson.n_2;
import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.entity.db.Goods;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.gprinter.ui.activity.LabelEditActivity;
import com.symenex.printer.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

import itembinding.ItemBinding;

import repo.Repo;

import listener.ItemClickListener;

import schedulers.WorkSchedulers;

import mainthread.UiSchedulers;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class GoodsLabelSelectViewModel extends BaseViewModel {

    private final ItemClickListener<LabelBoardEntity> itemClickListener = (v, item) -> {
        if (null != item.getLabel() && null != item.getLabel().getLabelTexts()) {
            for (LabelText text : item.getLabel().getLabelTexts()) {
                // Only elements with content type 0 and a non-empty goods field name are filled,
                // and getGoods throws if goods was never set. If no field with that name is
                // declared on the goods class, or its value is null, the element keeps its
                // content. Any other value is stored through toString.
                if (0 == text.getContentType() && !TextUtils.isEmpty(text.getGoodsField())) {
                    Object value = readFieldValue(getGoods(), text.getGoodsField());
                    text.setContent(null == value ? text.getContent() : value.toString());
                }
            }
        }

        if (null != item.getLabel() && null != item.getLabel().getLabelBarcodes()) {
            for (LabelBarcode text : item.getLabel().getLabelBarcodes()) {
                if (0 == text.getContentType() && !TextUtils.isEmpty(text.getGoodsField())) {
                    Object value = readFieldValue(getGoods(), text.getGoodsField());
                    text.setContent(null == value ? text.getContent() : value.toString());
                }
            }
        }

        if (null != item.getLabel() && null != item.getLabel().getLabelQRCodes()) {
            for (LabelQRCode text : item.getLabel().getLabelQRCodes()) {
                if (0 == text.getContentType() && !TextUtils.isEmpty(text.getGoodsField())) {
                    Object value = readFieldValue(getGoods(), text.getGoodsField());
                    text.setContent(null == value ? text.getContent() : value.toString());
                }
            }
        }

        // The JSON is rebuilt after all three loops, so the entity passed to the editor carries
        // the filled-in contents rather than the stored ones.
        item.setJson(Repo.INSTANCE.getGson().toJson(item.getLabel()));
        LabelEditActivity.launcher.start(v.getContext(), item);
        finish();
    };

    private final ObservableArrayList<LabelBoardEntity> labels = new ObservableArrayList<>();
    private final ItemBinding<LabelBoardEntity> labelAdapter = ItemBinding.<LabelBoardEntity>of(2, R.layout.list_item_label_goods)
                                                                                 .bindExtra(3, itemClickListener);

    public Goods goods;

    public GoodsLabelSelectViewModel(@NonNull Application app) {
        super(app);
    }

    /* Public API */

    public final Goods getGoods() {
        return Objects.requireNonNull(goods);
    }

    public final void setGoods(Goods goods) {
        this.goods = goods;
    }

    public final ItemBinding<LabelBoardEntity> getLabelAdapter() {
        return labelAdapter;
    }

    public final ObservableArrayList<LabelBoardEntity> getLabels() {
        return labels;
    }

    /* Lifecycle */

    @Override
    public void onCreate() {
        super.onCreate();

        addDisposable(Repo.INSTANCE.getLabelDao()
                                  .getAll()
                                  .map(labels -> {
                                      for (LabelBoardEntity item : (List<LabelBoardEntity>)labels) {
                                          try {
                                              // A parse failure is logged and skipped, and that
                                              // entity's label stays as it was. The filter below
                                              // drops the entity if its label is null.
                                              item.setLabel(Repo.INSTANCE.getGson().fromJson(item.getJson(), LabelBoard.class));
                                          } catch (n_2 e) {
                                              e.printStackTrace();
                                          }
                                      }

                                      return labels;
                                  })
                                  .subscribeOn(WorkSchedulers.io())
                                  .observeOn(UiSchedulers.mainThread())
                                  .doOnSuccess(detachedLabels -> {
                                      for (LabelBoardEntity temp : (List<LabelBoardEntity>)detachedLabels) {
                                          // This runs on the main thread, so labels is only
                                          // appended to on the thread that observes it. Entities
                                          // with no label, or with a type other than 1, are left
                                          // out.
                                          if (null != temp.getLabel() && 1 == temp.getLabel().getType()) {
                                              labels.add(temp);
                                          }
                                      }
                                  })
                                  .subscribe());
    }

    /* Helper Method */

    private Object readFieldValue(Object target, String fieldName) {
        // getDeclaredField finds only fields declared directly on the target's class, not
        // inherited ones, and setAccessible allows private fields to be read. A null target, an
        // empty name, a missing field or any other reflection failure all return null instead of
        // throwing.
        if (null != target && !TextUtils.isEmpty(fieldName)) {
            try {
                Field field = target.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }


}
