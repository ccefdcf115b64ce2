// Stand-in for the unserved androidx.databinding runtime: only the members this app and bindingcollectionadapter call.
package androidx.databinding;

/** Keeps list callbacks and tells them what part of the list changed. */
public class ListChangeRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, ListChangeRegistry.Range> {
    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int MOVED = 3;
    private static final int REMOVED = 4;

    static final class Range {
        final int start;
        final int to;
        final int count;

        Range(int start, int to, int count) {
            this.start = start;
            this.to = to;
            this.count = count;
        }
    }

    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Range> NOTIFIER =
            new NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Range>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender, int kind, Range range) {
                    // A null range goes to onChanged whatever the kind, as notifyChanged(list)
                    // needs; a kind with a range but none of the four constants calls nothing in
                    // this stub, unlike androidx, which sends any other kind to onChanged.
                    if (range == null) {
                        callback.onChanged(sender);
                    } else if (kind == CHANGED) {
                        callback.onItemRangeChanged(sender, range.start, range.count);
                    } else if (kind == INSERTED) {
                        callback.onItemRangeInserted(sender, range.start, range.count);
                    } else if (kind == MOVED) {
                        callback.onItemRangeMoved(sender, range.start, range.to, range.count);
                    } else if (kind == REMOVED) {
                        callback.onItemRangeRemoved(sender, range.start, range.count);
                    }
                }
            };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    /** The whole list changed. */
    public void notifyChanged(ObservableList list) {
        notifyCallbacks(list, CHANGED, null);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        notifyCallbacks(list, CHANGED, new Range(start, 0, count));
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new Range(start, 0, count));
    }

    public void notifyMoved(ObservableList list, int from, int to, int count) {
        notifyCallbacks(list, MOVED, new Range(from, to, count));
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new Range(start, 0, count));
    }
}
