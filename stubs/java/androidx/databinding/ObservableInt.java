// Stand-in for the unserved androidx.databinding runtime: only the members this app and bindingcollectionadapter call.
package androidx.databinding;

import java.io.Serializable;

/** A int that tells its callbacks when it changes. */
public class ObservableInt extends BaseObservable implements Serializable {
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
