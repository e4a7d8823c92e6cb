/*
 * Shows the feedback category list and sends the chosen category on to the help-and-feedback
 * screen. onCreateView inflates the layout and calls initView. initView wires up the title bar, a
 * vertical list with side insets, and an adapter whose listener is this fragment. When a row is
 * tapped, onDeviceSelected packs its four values into extras for HelpAndFeedbackActivity. Once the
 * view exists, onViewCreated may show a one-time invitation to the experience improvement program,
 * and that dialog can open the program's policy page.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.util.AccountTopicSubscription;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.ipc.util.UserExperienceUtils;
import com.jaltatia.vigi.R;

public class DeviceTypeListFragment extends Fragment implements DeviceTypeListAdapter.OnDeviceSelectListener {

    TitleBar titleBar;
    RecyclerView recyclerView;

    private DeviceTypeListAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_type_list, container, false);
        // Signs the fragment up for its host's options-menu callbacks.
        setHasOptionsMenu(true);
        initView(rootView);
        return rootView;
    }

    /**
     * Opens the program's policy page in AboutWebActivity, with the title and web address passed
     * as string extras.
     */
    private void openUeipPolicy() {
        Intent intent = new Intent(getActivity(), AboutWebActivity.class);
        intent.putExtra("extra_toolbar_title", getString(R.string.login_terms_ueip));
        intent.putExtra("extra_web_url", IPCApplication.instance.getAppContext().appGetUEIPURL());
        startActivity(intent);
    }

    /**
     * Builds and shows the experience improvement dialog; accepting turns the setting on and
     * declining changes nothing. It is shown through the fragment manager, so
     * requireFragmentManager throws if the fragment is no longer attached.
     */
    private void showImprovementDialog() {
        UniversalDialog.newBuilder()
                .setLayoutId(R.layout.dialog_experience_improvement_program)
                .setViewCreatedListener(new UniversalDialog.ViewCreatedCallback() {
                    @Override
                    public void onViewCreated(UniversalDialog dialog, View view) {
                        TextView messageText = view.findViewById(R.id.experience_improvement_program_tv);
                        // Makes the policy name in the message clickable
                        SpanUtils.applyLinkText(messageText.getContext(), messageText,
                                R.string.about_experience_improvement_program_dialog_msg,
                                getString(R.string.privacy_setting_hint_uipp),
                                new SpanUtils.OnSpanClickListener() {
                                    @Override
                                    public void onSpanClick() {
                                        openUeipPolicy();
                                    }
                                });
                    }
                })
                .setPositiveText(getString(R.string.common_accept))
                .setNegativeText(getString(R.string.common_no_thanks))
                .setPositiveListener(new UniversalDialog.PositiveClickListener() {
                    @Override
                    public void onClick(UniversalDialog dialog) {
                        // Only the accept path writes the setting. The reminded flag was set
                        // before the dialog appeared, so either choice keeps the prompt from
                        // coming back.
                        UserExperienceUtils.setUserExperienceEnabled(true);
                    }
                })
                .setNegativeListener(new UniversalDialog.NegativeClickListener() {
                    @Override
                    public void onClick(UniversalDialog dialog) {
                        // don't do anything
                    }
                })
                .build()
                .show(requireFragmentManager(), AccountTopicSubscription.TAG);
    }

    private void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.device_type_list_title_bar);
        titleBar.setCenterTitle(getString(R.string.account_mine_service_center));
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, and the back action is
                // then skipped.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        titleBar.setDividerVisibility(View.VISIBLE);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            // Converted to pixels once when the decoration is created, and every row reuses that
            // value.
            private int offset = DeviceUtils.dpToPx(5, getContext());

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull
                    RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only left and right get the inset. RecyclerView zeroes the rect before calling
                // this, so top and bottom stay 0 and this decoration adds no vertical gap.
                outRect.left = outRect.right = offset;
            }
        };

        recyclerView = rootView.findViewById(R.id.recycle_device_type_list);
        recyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Items are loaded before the adapter is attached, so the first layout pass already has
        // all five rows.
        adapter = new DeviceTypeListAdapter(getActivity());
        adapter.refresh();
        recyclerView.setAdapter(adapter);
        // The adapter reads its listener when a click happens, so setting it after setAdapter
        // still covers every row.
        adapter.setListener(this);
    }

    @Override
    public void onDeviceSelected(String faqUrl, String deviceName, String deviceType, String deviceModel) {
        Intent intent = new Intent(getActivity(), HelpAndFeedbackActivity.class);
        intent.putExtra("extra_feedback_device_faq_url", faqUrl);
        intent.putExtra("extra_feedback_device_name", deviceName);
        intent.putExtra("extra_feedback_device_type", deviceType);
        intent.putExtra("extra_feedback_device_model", deviceModel);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The prompt appears only if the user has not been reminded before and has not already
        // opted in.
        if (!UserExperienceUtils.hasRemindedUserExperience() &&
                !UserExperienceUtils.isUserExperienceEnabled()) {
            // The flag is set before the dialog shows, so the prompt does not come back even if
            // the dialog is dismissed without a choice or the view is recreated.
            UserExperienceUtils.setHasRemindedUserExperience(true);
            showImprovementDialog();
        }
    }
}
