/*
 * Edits which goods field each print column shows. columns holds pairs whose second value is a
 * field name from the print_goods_field string array, which onCreate loads into fieldNames.
 * Clicking a row opens a single-choice dialog of the names no column uses yet. The chosen name
 * then replaces the second value of the clicked pair.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.symenex.printer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import itembinding.ItemBinding;

import tuples.Pair;

import listener.ItemClickListener;

import dialog.ChoiceDialog;

import collections.ListUtils;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class GoodsColumnSetViewModel extends BaseViewModel {

    private final ItemClickListener<Pair<String, String>>    itemClickListener = (view, input) -> {
        // This throws if a row is clicked before onCreate has loaded fieldNames.
        String[] names = Objects.requireNonNull(this.fieldNames);

        ArrayList<String> listNames = new ArrayList<>();

        String[] array     = names;
        int      length     = names.length;

        // offer only the field names that no column uses yet
        for(int index = 0; index < length; ++index) {
            String name = array[index];
            boolean exist = false;
            Iterator<Pair<String, String>> iterator = this.getColumns().iterator();
            while(iterator.hasNext()) {
                Pair<String, String> item = iterator.next();
                if (!Objects.equals(item.getSecond(), name)) {
                    continue;
                } else {
                    exist = true;
                    break;
                }
            }
            // For example, with field names {name, price, code} and columns naming name and price,
            // only code is offered. If every name is already taken, the dialog lists nothing.
            if (!exist) {
                listNames.add(name);
            }
        }

        int checkItem = ListUtils.indexOf(listNames, input.getSecond());

        ChoiceDialog.create()
           .setTitle(R.string.print_goods_field_name)
           .setItems(listNames)
           .singleChoice()
           .setSelectedIndex(checkItem)
           .setOnItemSelectedListener(((dialog, charSequence, which) -> {
               // The pair is replaced rather than changed in place, and it keeps its first value.
               // Calling set on the ObservableArrayList notifies the bound list, so the row
               // redraws with the new name.
               this.columns.set(this.columns.indexOf(input), new Pair<>(input.getFirst(), charSequence.toString()));

               return false;
           }))
           .show();
    };
    private       String[]                                     fieldNames;
    private final ObservableArrayList<Pair<String, String>> columns           = new ObservableArrayList<>();
    /**
     * Declared after itemClickListener, so the listener is already assigned when it is bound as an
     * extra to each list_item_good_column_set row.
     */
    private final ItemBinding<Pair<String, String>> columnAdapter     = ItemBinding.<Pair<String, String>>of(2, R.layout.list_item_good_column_set)
                                                                                     .bindExtra(3, itemClickListener);


    public GoodsColumnSetViewModel(@NonNull Application app) {
        super(app);
    }

    /* Public API */

    public final ObservableArrayList<Pair<String, String>> getColumns() {
        return columns;
    }

    public final ItemBinding<Pair<String, String>> getColumnAdapter() {
        return columnAdapter;
    }

    /* Lifecycle */

    @Override
    public void onCreate() {
        super.onCreate();
        fieldNames = getContext().getResources().getStringArray(R.array.print_goods_field);
    }
}
