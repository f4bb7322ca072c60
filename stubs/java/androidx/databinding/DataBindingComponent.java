// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served):
// the component that generated bindings are given; the app's bindings use no binding adapters of their own.
package androidx.databinding;

public interface DataBindingComponent {
}
