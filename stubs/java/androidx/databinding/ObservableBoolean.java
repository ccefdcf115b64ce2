// Stand-in for the unserved androidx.databinding runtime: only the members this app and bindingcollectionadapter call.
package androidx.databinding;

import java.io.Serializable;

/** A boolean that tells its callbacks when it changes. */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
