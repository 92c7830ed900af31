package androidx.databinding;

/**
 * The app's binding component. The data binding compiler writes this interface with one getter per
 * class that holds instance binding adapters; the app has none, so it declares no methods. The
 * runtime's ViewDataBinding and DataBindingUtil take it as the type of every component.
 */
public interface DataBindingComponent {
}
