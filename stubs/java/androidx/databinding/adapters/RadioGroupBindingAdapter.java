// Stand-in for the unserved androidx.databinding runtime: only the members this app and bindingcollectionadapter call.
package androidx.databinding.adapters;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

/** Applies the android:checkedButton and android:onCheckedChanged expressions of a layout. */
public class RadioGroupBindingAdapter {

    public static void setCheckedButton(RadioGroup view, int id) {
        if (id != view.getCheckedRadioButtonId()) {
            view.check(id);
        }
    }

    /** Calls the listener, then the two-way binding hook if there is one. */
    public static void setListeners(RadioGroup view, final RadioGroup.OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
            return;
        }
        view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    listener.onCheckedChanged(group, checkedId);
                }
                attrChange.onChange();
            }
        });
    }
}
