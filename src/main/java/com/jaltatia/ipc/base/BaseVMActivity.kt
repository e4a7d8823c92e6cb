/*
 * Shows a screen backed by a ViewModel that it finds from the subclass's type argument. onCreate
 * sets the layout, creates the model and registers it as a lifecycle observer. It then runs the
 * subclass hooks in a fixed order: handleIntent, initData, the model's toast and loading events,
 * initViews and setListeners. onDestroy removes the observer.
 */
package com.jaltatia.ipc.base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.ipc.common.BaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VM : BaseViewModel>(): BaseActivity() {

    protected lateinit var mModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        //通过反射获取泛型ViewModel
        val superClass = javaClass.genericSuperclass
        // This cast works only when the concrete activity extends BaseVMActivity directly with a
        // concrete class, as in FooActivity : BaseVMActivity<FooViewModel>().
        val modelClass =
            (superClass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        mModel = ViewModelProvider(this).get(modelClass)
        // Lets the model receive this activity's lifecycle events.
        lifecycle.addObserver(mModel)
        // All hooks run after mModel is assigned, so each one may use it.
        handleIntent(intent)
        initData()
        observeViewModel()
        initViews()
        setListeners()
    }

    abstract fun handleIntent(intent: Intent)

    abstract fun initData()

    private fun observeViewModel() {
        mModel.toastEvent.observe(this) {
            showWarningToast(it)
        }
        // A true value shows a dialog with an empty message, and a false value dismisses it.
        mModel.loadingShowEvent.observe(this) {
            if (it) {
                showLoadingDialog("")
            } else {
                dismissLoadingDialog()
            }
        }
    }

    abstract fun initViews()

    abstract fun setListeners()

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mModel)
    }

}
