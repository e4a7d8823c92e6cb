/*
 * Shows a block of text cut to four lines, with a tappable hint that switches between the
 * collapsed height and the full height. The first child must be the content TextView and the
 * second the hint TextView; both are picked up in onFinishInflate. After each measure,
 * updateExpandState counts the lines, hides the hint if the text fits, and sets the content height
 * to line height times the number of lines to show.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.vigi.R;

public class ExpandableTextView extends RelativeLayout{

    private TextView contentView;
    private TextView expandHintView;
    private boolean expanded = false;
    private int lineCount;
    private int collapsedLineCount = 4;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateExpandState() {
        // Short text hides the hint and resets to collapsed, so longer text set later starts
        // collapsed. Example: 3 lines at a line height of 40 give a height of 120.
        lineCount = contentView.getLineCount();
        if (lineCount <= collapsedLineCount) {
            expandHintView.setVisibility(GONE);
            expanded = false;
            expandHintView.setText(R.string.share_to_expand_hint);
            if (contentView.getLayoutParams().height != lineCount  * contentView.getLineHeight()) {
                contentView.getLayoutParams().height = contentView.getLineHeight() * contentView.getLineCount();
            }
        } else {
            expandHintView.setVisibility(VISIBLE);
            // The height is written only when it differs from the target. Example: 10 lines at a
            // line height of 40 give 400 when expanded and 160 when collapsed.
            if (expanded && contentView.getLayoutParams().height != lineCount * contentView.getLineHeight()) {
                contentView.getLayoutParams().height = contentView.getLineHeight() * contentView.getLineCount();
            } else if (!expanded && contentView.getLayoutParams().height != collapsedLineCount * contentView.getLineHeight()) {
                contentView.getLayoutParams().height = contentView.getLineHeight() * collapsedLineCount;
            }
        }
        expandHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click flips the height, the hint text and the flag together, so the next
                // measure finds the height already matching the flag.
                if (expanded) {
                    contentView.getLayoutParams().height = contentView.getLineHeight() * collapsedLineCount;
                    expandHintView.setText(R.string.share_to_expand_hint);
                    expanded = false;
                } else {
                    contentView.getLayoutParams().height = contentView.getLineHeight() * contentView.getLineCount();
                    expandHintView.setText(R.string.share_to_shrink_hint);
                    expanded = true;
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by position, first content and then hint, only when the fields are
        // not already set.
        if (contentView == null || expandHintView == null) {
            contentView = (TextView) getChildAt(0);
            expandHintView = (TextView) getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count is valid only after the TextView has been laid out by super.onMeasure, so
        // the state is updated afterwards.
        updateExpandState();
    }
}
