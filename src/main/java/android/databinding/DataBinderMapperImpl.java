/*
 * Turns a layout id plus the root view of an inflated layout into the matching binding object.
 * getDataBinder reads the root view's tag once, then walks nine layout checks in turn. A branch is
 * taken only when the layout id and the tag both name the same layout, and the component and view
 * go straight to that binding's constructor. Input that matches no branch ends in an exception, so
 * the method never returns null.
 */
package android.databinding;

import android.view.View;

import com.ralsavo.refutong.R;

/**
 * Maps each data-bound layout of the app to its generated binding class. The root view of an
 * inflated layout carries the tag "layout/<name>_0".
 */
class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        // A view with no tag cannot be matched, so it fails here before any layout check, with a
        // RuntimeException rather than the IllegalArgumentException at the end.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both halves must agree: layoutId R.layout.activity_login with the tag
        // "layout/activity_web_0" fails this test and every later one, and reaches the throw at
        // the end.
        if (layoutId == R.layout.activity_change && "layout/activity_change_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.ActivityChangeBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_choose_pay && "layout/activity_choose_pay_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.ActivityChoosePayBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_forget && "layout/activity_forget_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.ActivityForgetBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_login && "layout/activity_login_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.ActivityLoginBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_regist && "layout/activity_regist_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.ActivityRegistBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_splash && "layout/activity_splash_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.ActivitySplashBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_web && "layout/activity_web_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.ActivityWebBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.common_navigation && "layout/common_navigation_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.CommonNavigationBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.dialog_share && "layout/dialog_share_0".equals(tag)) {
            return new com.ralsavo.refutong.databinding.DialogShareBindingImpl(bindingComponent, view);
        }
        // The message names the requested layout by its resource entry name and shows the tag that
        // was actually found.
        throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
    }
}
