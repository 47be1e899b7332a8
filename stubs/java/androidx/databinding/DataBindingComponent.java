// Stand-in for androidx.databinding's DataBindingComponent: the (here empty) set of binding adapters a binding is built with.
package androidx.databinding;

public interface DataBindingComponent {
}
