/*
 * Edits the date on a text label: choose a display format, shift the date by whole days, pick a
 * date and time, or switch on auto update. Each action acts only on a LabelDate and writes onto
 * that label object. It then rebuilds formatLabel and dateText from the label and passes the same
 * object to getLabel().m.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.symenex.data.entity.LabelDate;
import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.printer.R;

import j5.ChoiceListDialog;

import p7.ArrayUtils;
import p7.ListUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期
 */
public final class LabelTextDateViewModel extends BaseLabelEditViewModel<LabelText> {

    /**
     * Display name of the current format, taken from R.array.print_date_format; the initial
     * pattern string is replaced in onCreate.
     */
    @NonNull
    private final ObservableField<String> formatLabel = new ObservableField<>("yyyy-MM-dd");
    @NonNull
    private final ObservableField<String> dateText = new ObservableField<>();
    @NonNull
    private final CompoundButton.OnCheckedChangeListener autoUpdateListener =
            (CompoundButton v, boolean isChecked) -> {
                LabelText label = getLabel().e();
                if (label instanceof LabelDate) {
                    LabelDate date = (LabelDate) label;
                    date.setAutoUpdate(isChecked);
                    // Turning auto update on also resets the stored timestamp to now, so if it is
                    // turned off later the date starts from the moment it was enabled.
                    if (isChecked) {
                        date.setTimeStamp(System.currentTimeMillis());
                    }
                    dateText.set(buildDateText());
                    getLabel().m(label);
                }
            };

    public LabelTextDateViewModel(@NonNull Application app) {
        super(app);
    }

    public final void showFormatPicker(@NonNull View v) {
        LabelText label = getLabel().e();
        if (label instanceof LabelDate) {
            // itemsPattern must keep the order of the string array, since the chosen index selects
            // the pattern here and buildFormatLabel maps a pattern back to a name by index.
            String[] items = v.getContext().getResources().getStringArray(R.array.print_date_format);
            List<String> list = ArrayUtils.toList(items);
            List<String> itemsPattern = ListUtils.asList("yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss","dd-MMM-yyyy");
            // The preselected index is -1 when the label's format is not one of the five patterns.
            ChoiceListDialog.create().setItems(list)
                    .setSingle()
                    .setSelectedIndex(itemsPattern.indexOf(((LabelDate) label).getFormat()))
                    .setOnItemSelected((ChoiceListDialog options, CharSequence newValue, int index) -> {
                        ((LabelDate) label).setFormat(itemsPattern.get(index));
                        formatLabel.set(buildFormatLabel());
                        dateText.set(buildDateText());
                        getLabel().m(label);
                        return false;
                    }).show();
        }
    }

    /**
     * amount is added to the stored offset, so the caller picks the step and sign; for example,
     * offset 3 with amount -1 becomes 2.
     */
    public final void adjustOffset(@NonNull View v, int amount) {
        LabelText label = getLabel().e();
        if (label instanceof LabelDate) {
            ((LabelDate) label).setOffset(((LabelDate) label).getOffset() + amount);
            dateText.set(buildDateText());
            getLabel().m(label);
        }
    }

    public final void showDatePicker(@NonNull View v) {
        LabelText label = getLabel().e();
        if (label instanceof LabelDate) {
            Calendar calendar = Calendar.getInstance();
            Date today = new Date();
            calendar.setTime(today);
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH);
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(v.getContext(), (view, year, month, dayOfMonth) -> {
                // Only the date part is replaced here, so the time picker that follows starts from
                // the current hour and minute, shown in 24-hour form.
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(v.getContext(), (view1, hourOfDay, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    ((LabelDate) label).setTimeStamp(calendar.getTimeInMillis());
                    dateText.set(buildDateText());
                    getLabel().m(label);
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }, y, m, d);
            dialog.show();
        }
    }

    @NonNull
    public final ObservableField<String> getDateText() {
        return dateText;
    }

    @NonNull
    public final ObservableField<String> getFormatLabel() {
        return formatLabel;
    }

    @NonNull
    private String buildDateText() {
        LabelText label = getLabel().e();
        // With auto update on, the stored timestamp and offset are ignored and the current time is
        // shown. 24L makes the product long, so an offset of 30 gives 2,592,000,000 ms, which is
        // past the int limit.
        if (label instanceof LabelDate) {
            // offset is counted in days
            long timestamp = ((LabelDate) label).isAutoUpdate() ? System.currentTimeMillis()
                    : ((LabelDate) label).getTimeStamp() + ((LabelDate) label).getOffset() * 24L * 60 * 60 * 1000;
            // Locale.US makes month names, such as those from the dd-MMM-yyyy pattern, come out in
            // English whatever the device language.
            SimpleDateFormat format = new SimpleDateFormat(((LabelDate) label).getFormat(), Locale.US);
            return format.format(new Date(timestamp));
        }
        return "";
    }

    @NonNull
    private String buildFormatLabel() {
        LabelText label = getLabel().e();
        if (label instanceof LabelDate) {
            int index = ListUtils.asList("yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy").indexOf(((LabelDate) label).getFormat());
            // An unknown format falls back to the first name; for example, dd-MMM-yyyy gives index
            // 4 and the fifth array entry.
            index = index == -1 ? 0 : index;
            return getApplication().getResources().getStringArray(R.array.print_date_format)[index];
        }
        return "";
    }

    @NonNull
    public final CompoundButton.OnCheckedChangeListener getAutoUpdateListener() {
        return autoUpdateListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called after super.onCreate() so both fields start from the label's own format and
        // timestamp.
        formatLabel.set(buildFormatLabel());
        dateText.set(buildDateText());
    }
}
