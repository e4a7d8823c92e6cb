/*
 * Concrete BaseCustomLayoutDialog configured by its caller. The caller supplies the layout through
 * setLayoutResId and the view binding through a CustomDialogCallback, then shows it. On dismissal
 * the event is forwarded to the host activity when it implements
 * DialogInterface.OnDismissListener.
 */
package com.jaltatia.ipc.ui.common;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public class CustomLayoutDialog extends BaseCustomLayoutDialog {
    protected CustomDialogCallback viewListener;

    public static CustomLayoutDialog newInstance() {
        return new CustomLayoutDialog();
    }

    @Override
    public void bindView(ViewHelper helper, BaseCustomLayoutDialog dialog) {
        // Without a listener the layout is shown with nothing bound.
        if (viewListener != null) {
            viewListener.onBindView(helper, dialog);
        }
    }

    @Override
    public int getLayoutResId() {
       return layoutResId;
    }

    public CustomLayoutDialog setViewListener(CustomDialogCallback viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public CustomLayoutDialog setLayoutResId(@LayoutRes int layoutResId){
        this.layoutResId = layoutResId;
        return this;
    }

    public CustomLayoutDialog() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
