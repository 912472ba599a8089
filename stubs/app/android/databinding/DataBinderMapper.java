/*
 * Stand-in for the data binding runtime library (android.databinding, version 3.x), which no
 * registry here serves: the map from layout id to binding class. The app's generated
 * DataBinderMapperImpl fills it in.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
