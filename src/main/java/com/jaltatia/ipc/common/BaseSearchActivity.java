/*
 * Shared search screen: it sets a layout with a search field, a cancel button and a result list,
 * asks the subclass for the list adapter, and forwards text edits and app events to abstract
 * hooks. onCreate sets the layout before initViews so the view lookups succeed, and the app-event
 * listener is registered in onCreate and removed in onDestroy.
 */
package com.jaltatia.ipc.common;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent.AppEvent;
import com.jaltatia.ipc.bean.IPCAppEvent.AppEventHandler;
import com.jaltatia.ipc.ui.devicelist.DeviceListSearchDividerItemDecoration;
import com.jaltatia.vigi.R;

public abstract class BaseSearchActivity extends BaseActivity {

    protected RecyclerView searchRecyclerView;
    protected TPCommonEditTextCombine searchEditText;

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private AppEventHandler appEventHandler = new AppEventHandler() {
        @Override
        public void onEventMainThread(AppEvent event) {
            onAppEvent(event);
        }
    };


    protected void registerAppEvents() {
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_base);
        registerAppEvents();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerAppEvents; a subclass that overrides it to add listeners must remove
        // those itself.
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    protected void initRecyclerView() {
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_rv);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DeviceListSearchDividerItemDecoration decor = new DeviceListSearchDividerItemDecoration(this, DividerItemDecoration.VERTICAL, getResources().getDrawable(R.drawable.shape_divider_setting_group));
        decor.setShowLastDivider(false);
        searchRecyclerView.addItemDecoration(decor);
        // createAdapter runs inside super.onCreate, before any subclass code that follows that
        // call, so it cannot rely on fields the subclass sets there.
        searchRecyclerView.setAdapter(createAdapter());
        searchRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DeviceUtils.requestFocusAndHideKeyboard(searchRecyclerView, BaseSearchActivity.this);
                // Returning false leaves the touch to the list, so scrolling still works while the
                // keyboard closes.
                return false;
            }
        });
    }

    protected void initSearchEditText() {
        searchEditText = (TPCommonEditTextCombine) findViewById(R.id.search_et);
        searchEditText.setLeftHintIv(R.drawable.search_min_act);
        searchEditText.setHintText(R.string.common_search);

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key only closes the keyboard; results come from text changes, not
                // from this action.
                DeviceUtils.hideSoftKeyboard(BaseSearchActivity.this);
            }
        });
        searchEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Called after every edit with the full current text, including an empty string
                // once the field is cleared.
                onSearchTextChanged(editable.toString());
            }
        });
    }

    protected void initViews() {
        initSearchEditText();
        TextView cancelText = findViewById(R.id.search_cancel_tv);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyclerView();
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void onAppEvent(AppEvent event);

    protected abstract void onSearchTextChanged(String searchKey);

}
