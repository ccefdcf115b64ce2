// Stand-in for the unserved androidx.databinding runtime: only the members this app and bindingcollectionadapter call.
package androidx.databinding;

/** Holder of instance binding adapters; this app has none, so it only types the parameter. */
public interface DataBindingComponent {
}
