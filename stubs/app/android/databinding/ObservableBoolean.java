/*
 * Stand-in for the data binding runtime library (android.databinding, version 3.x), which no
 * registry here serves: an observable boolean.
 */
package android.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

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
