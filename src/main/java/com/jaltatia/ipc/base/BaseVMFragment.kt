/*
 * Gives fragments a fixed setup order. The layout from getLayoutId is inflated first; once the
 * view exists, the view model is created, tied to the fragment lifecycle and given the arguments.
 * The hooks initView, observeViewModel and fetchData then run in that order. Toasts the view model
 * asks for appear only while the view is alive.
 */
package com.jaltatia.ipc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VM : BaseViewModel> : Fragment() {

    protected lateinit var viewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model class is the type argument given by the direct subclass, as in BaseVMActivity.
        @Suppress("UNCHECKED_CAST")
        val modelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // ViewModelProvider(this) scopes the model to the fragment, so a recreated view gets the
        // same instance until the fragment itself is destroyed.
        viewModel = ViewModelProvider(this).get(modelClass)
        lifecycle.addObserver(viewModel)
        arguments?.let { parseArguments(it) }
        initView(view)
        viewModel.toastEvent.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        observeViewModel()
        fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check covers a fragment destroyed before its view was created, when viewModel was
        // never assigned.
        if (this::viewModel.isInitialized) lifecycle.removeObserver(viewModel)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun parseArguments(arguments: Bundle)

    abstract fun initView(rootView: View)

    abstract fun observeViewModel()

    abstract fun fetchData()
}
