/*
 * Stand-in for the data binding runtime library (android.databinding, version 3.x), which no
 * registry here serves: the component that carries binding adapter instances (none here).
 */
package android.databinding;

public interface DataBindingComponent {
}
