/*
 * Password-change screen. It binds the view model to the layout and wires back to finish and the
 * change button to changePassword. When the change result LiveData emits a non-null value, it
 * toasts success and closes.
 */
package com.ralsavo.refutong.view;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.databinding.ActivityChangeBinding;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.viewmodel.ChangeViewModel;

public class ChangeActivity extends BaseActivity<ChangeViewModel, ActivityChangeBinding> {
    @Override
    protected ChangeViewModel createViewModel() {
        return getViewModel(ChangeViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();

        dataBinding.setViewModel(viewModel);

        dataBinding.setBackCallback(v -> finish());

        dataBinding.setChangeCallback(v -> viewModel.changePassword());

        viewModel.getChangePasswordLiveData().observe(this,result -> {
            // Null emissions are ignored, so only a delivered result closes the screen.
            if(result == null) return;
            ToastUtil.showToast("修改成功");
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change;
    }
}
