// Stand-in for android.databinding.DataBindingComponent, the interface that the data-binding code generator wrote
// into each app (com.android.databinding:library 1.3.1 expects it there). This app has no instance binding
// adapters, so the component declares nothing; it is only passed along, usually as null.
package android.databinding;

public interface DataBindingComponent {
}
