/*
 * Inflates a layout of a left label, an EditText, a hint overlay, an underline and an error row,
 * and exposes those views to callers. Callers set the label, the error messages and the length
 * limit with setLabelAndRules, then call setFocusValidation. After that, leaving the field checks
 * the text and shows the error row with an alert-coloured underline. Gaining focus or calling
 * resetErrorState hides the row and restores the normal underline. A watcher added in init shows
 * the hint only while the text is empty, and setTextChangeListener adds another watcher that
 * forwards each edit.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.vigi.R;

/**
 * 带左右的标题的输入框组合
 */

public class TPRightEnterEditTextCombine extends ConstraintLayout{

    private Context context;

    // 左边标题
    private TextView leftLabel;

    // 可输入框
    private EditText editText;

    // 提示文字
    private TextView hintText;

    // 输入框下方的横线
    private View underline;

    // 承载在错误状态时的文字部分
    private LinearLayout errorHintLayout;

    // 错误状态下的文字
    private TextView errorHintText;

    // 错误提示文字为空问题
    private String emptyErrorMessage;

    // 过长错误问题
    private String overLengthErrorMessage;

    // 规定的长度
    private int maxLength;

    // 监听器
    private OnTextChangeListener listener;

    /**
     * 监控监听器
     */
    public interface OnTextChangeListener {

        /**
         * 当输入框内容变化以后进行回调
         */
        void onTextChanged();
    }

    /**
     * 内部变量的初始化
     *
     * @param context 布局的上下文语境
     */
    private void init(Context context) {
        // Inflating with attachToRoot set to true makes the layout's views children of this view,
        // so the findViewById calls below can only find them after this line.
        LayoutInflater.from(context).inflate(R.layout.view_right_enter_edit_text, this, true);
        this.context = context;

        this.leftLabel = (TextView) findViewById(R.id.left_tv);
        this.editText = (EditText) findViewById(R.id.edt);
        this.hintText = (TextView) findViewById(R.id.edt_hint_tv);
        this.underline = findViewById(R.id.hint_tip_line);
        this.errorHintLayout = (LinearLayout)findViewById(R.id.err_hint_tv_layout);
        this.errorHintText = (TextView) findViewById(R.id.err_hint_tv);

        //当控件中内容改变后再次编辑的时候检测内容改变
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint view works as a placeholder: it is visible only while the text is empty
                // and hidden once any character is typed or set.
                TPRightEnterEditTextCombine.this.hintText.setVisibility(s.toString().equals("") ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 暴露EditText的接口
     *
     * @return 输入框
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 暴露给系统的文本获取方式
     * @return 获取修改内容
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 暴露底下错误提示的layout
     *
     * @return 线性布局
     */
    public LinearLayout getUnderHineLayout() {
        return errorHintLayout;
    }

    /**
     * 暴露错误提示信息的接口
     *
     * @return 提示文本
     */
    public TextView getUnderHintTv() {
        return errorHintText;
    }

    /**
     * 暴露输入框下方的横线
     *
     * @return 下方横线
     */
    public View getUnderLine() {
        return underline;
    }

    /**
     * 绑定监听器
     *
     * @param listener 监听器
     */
    public void setTextChangeListener(OnTextChangeListener listener){
        // Each call registers one more watcher, and each watcher calls whatever listener is stored
        // when the edit happens; edits made through setText count too.
        this.listener = listener;
        //当控件中内容变化时进行监听
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The callback carries no arguments, so listeners read the new value through
                // getText().
                TPRightEnterEditTextCombine.this.listener.onTextChanged();
            }
        });
    }

    /**
     * 手动保证回复正常状态的接口
     */
    public void resetErrorState() {
        // Does the same reset as the focus-gained branch of setFocusValidation, for callers that
        // clear the error without moving focus.
        this.underline.setBackgroundColor(this.context.getResources().getColor(R.color.underline_edittext_underline_normal));
        this.errorHintLayout.setVisibility(View.GONE);
    }

    /**
     * 设置标签和文本
     *
     * @param labelString 左侧的标签
     * @param emptyErrorMessage 为空警告
     * @param overLengthMessage 过长警告
     * @param maxLength 长度限制
     */
    public void setLabelAndRules(String labelString, String emptyErrorMessage, String overLengthMessage, int maxLength){
        this.leftLabel.setText(labelString);
        this.emptyErrorMessage = emptyErrorMessage;
        this.overLengthErrorMessage = overLengthMessage;
        // These values are used only by setFocusValidation; until this is called the messages are
        // null and the limit is 0, so any non-empty text counts as too long.
        this.maxLength = maxLength;
    }

    /**
     * 设定失去焦点时的合法性验证
     */
    public void setFocusValidation(){
        // Replaces any focus listener set earlier through getEditText().
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // Empty text is checked first, so an empty field shows the empty message
                    // rather than the length message.
                    if(editText.getText().toString().equals("")){
                        errorHintText.setText(emptyErrorMessage);
                        errorHintLayout.setVisibility(VISIBLE);
                        underline.setBackgroundColor(context.getResources().getColor(R.color.underline_edittext_underline_alert));
                    } else if(editText.getText().toString().length() > maxLength){
                        errorHintText.setText(overLengthErrorMessage);
                        errorHintLayout.setVisibility(VISIBLE);
                        underline.setBackgroundColor(context.getResources().getColor(R.color.underline_edittext_underline_alert));
                    }
                } else {
                    // Gaining focus clears the error so the user edits without an old warning
                    // showing.
                    errorHintLayout.setVisibility(GONE);
                    underline.setBackgroundColor(context.getResources().getColor(R.color.underline_edittext_underline_normal));
                }
            }
        });
    }

    /**
     * Both constructors run init, which inflates the children, so the getters can be used right
     * after construction.
     */
    public TPRightEnterEditTextCombine(Context context) {
        super(context);
        init(context);
    }

    public TPRightEnterEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
