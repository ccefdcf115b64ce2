// Stand-in for the unserved androidx.databinding runtime: only the members this app and bindingcollectionadapter call.
package androidx.databinding;

import java.io.Serializable;

/** A long that tells its callbacks when it changes. */
public class ObservableLong extends BaseObservable implements Serializable {
    private long mValue;

    public ObservableLong() {
    }

    public ObservableLong(long value) {
        mValue = value;
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
