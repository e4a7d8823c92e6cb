/*
 * Turns a scanned QR result, either from the camera or handed in by the host after an image
 * decode, into a new friend. onQrCodeResult rejects the user's own name and IDs already in the
 * host's selection, then sends an account-status request. appEventHandler treats events as replies
 * by matching their id against accountStatusRequestId or friendRequestId. Status 1 sends an
 * add-friend request, status 0 shows an invitation dialog and status 2 shows an account-lock
 * message. A successful add opens ShareEditFriendNameActivity, whose result 1 finishes the host
 * with result 1, and other failures show a toast and restart scanning.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.TPScanQRCodeFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;
import com.jaltatia.zxing.view.ViewfinderView;

public class ShareAddFromQRCodeFragment extends TPScanQRCodeFragment {

	public static final String TAG = ShareAddFromQRCodeFragment.class.getSimpleName();
	public static final String EDIT_CONTACT_NAME_DIALOG_TAG = "edit_contact_name_dialog_tag";

	private RelativeLayout titleBarLayout;
	private RelativeLayout scanLayout;
	private LinearLayout scanFailMaskLayout;
	private LinearLayout flashLayout;
	/**
	 * Built when the status reply is 1, then passed to the name editor once the friend request
	 * succeeds.
	 */
	private ShareContactsBean pendingContact;
	protected IPCAppContext appContext;
	private ImageView backButton;
	private TextView titleRightText;
	private TextView checkPermissionText;
	/**
	 * Request IDs returned by the app context; an incoming event whose id equals one of them is
	 * handled as that request's reply.
	 */
	private int accountStatusRequestId;
	private int friendRequestId;

	public static ShareAddFromQRCodeFragment newInstance() {
		Bundle bundle = new Bundle();
		ShareAddFromQRCodeFragment fragment = new ShareAddFromQRCodeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// appContext is set and the event listener registered here, before the view is wired;
		// rootView comes from the superclass call above.
		initData();
		initView(rootView);
		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed in onDestroy rather than onDestroyView, so replies that arrive
		// while the view is torn down still reach the handler.
		appContext.unregisterEventListener(appEventHandler);
	}

	private void initData() {
		appContext = IPCApplication.instance.getAppContext();
		appContext.registerEventListener(appEventHandler);
	}

	@Override
	protected View inflateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_share_add_scanqrcode, container, false);
	}

	@Override
	protected ViewfinderView findViewfinderView(View container) {
		// Sets the inherited viewfinderView field as well as returning it.
		return viewfinderView = (ViewfinderView) container.findViewById(R.id.viewfinder_view);
	}

	@Override
	protected void initView(View container) {

		backButton = (ImageView) container.findViewById(R.id.qrcode_title_bar_left_back_iv);
		backButton.setImageResource(R.drawable.titlebar_back_dark);
		backButton.setOnClickListener(this);

		titleRightText = (TextView) container.findViewById(R.id.qrcode_title_bar_right_tv);
		titleRightText.setOnClickListener(this);

		titleBarLayout = (RelativeLayout) container.findViewById(R.id.qrcode_title_bar_layout);
		flashLayout = container.findViewById(R.id.share_add_flash_layout);
		scanLayout = container.findViewById(R.id.share_add_from_qrcode_layout);
		scanFailMaskLayout = container.findViewById(R.id.share_add_scan_fail_mask_layout);
		checkPermissionText = (TextView) container.findViewById(R.id.check_app_permission);
		checkPermissionText.setOnClickListener(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
		// Adds a top margin equal to the status bar height so the title bar clears the transparent
		// status bar. If the platform dimension is not found (id 0), no margin is added.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			params.setMargins(0, getResources().getDimensionPixelOffset(resourceId), 0, 0);
		}
	}

	@Override
	public void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivityForResult(intent, 902);
	}

	@Override
	public void onQrCodeResult(String result) {
		// The event handler later reads scanResult to build the contact, so it must not change
		// before the status reply arrives.
		scanResult = result;
		// For example, scanning one's own code shows a toast and scanning resumes, and no request
		// is sent.
		if (appContext.getUsername().equals(scanResult)) {
			showToast(getString(R.string.share_import_tplinkid_not_share_for_self));
			scheduleRestartPreview();
			return;
		}
		// The cast requires this fragment to be hosted by ShareAddFromQRCodeActivity.
		for (ShareContactsBean bean : ((ShareAddFromQRCodeActivity) getActivity()).getSelectedContacts()) {
			if (bean.getTPLinkID().equals(scanResult)) {
				showToast(getString(R.string.share_import_tplinkid_add_repeat));
				scheduleRestartPreview();
				return;
			}
		}
		int cloudReqGetAccountStatus = appContext.cloudReqGetAccountStatus(scanResult);
		accountStatusRequestId = cloudReqGetAccountStatus;
		// A negative request ID means the request was never sent. The error is logged and shown,
		// and scanning is reset.
		if (cloudReqGetAccountStatus < 0) {
			Logger.error(TAG, appContext.getErrorMessage(cloudReqGetAccountStatus));
			showToast(appContext.getErrorMessage(cloudReqGetAccountStatus));
			scheduleRestartPreview();
		} else {
			// The loading indicator stays up until the event handler dismisses it.
			showLoading(getString(R.string.share_import_adding_tplink_id));
		}
	}

	@Override
	protected void onScanFailed() {
		// Only a toast is shown here; scanning is not restarted by this method.
		showToast(getString(R.string.share_import_tplinkid_format_error));
	}

	@Override
	protected void setScanningEnabled(boolean isFail) {
		if (isFail) {
			scanFailMaskLayout.setVisibility(View.VISIBLE);
			scanLayout.setVisibility(View.GONE);
			flashLayout.setVisibility(View.GONE);
		} else {
			scanFailMaskLayout.setVisibility(View.GONE);
			scanLayout.setVisibility(View.VISIBLE);
			if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				flashLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.qrcode_title_bar_left_back_iv:
				getActivity().finish();
				break;
			case R.id.qrcode_title_bar_right_tv:
				openImagePicker();
				break;
			case R.id.check_app_permission:
				DeviceUtils.openAppSettings(getActivity());
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 matters, and a return from the name editor passes 1 to the caller and
		// closes the scanner.
		if (resultCode != 1) {
			return;
		}
		switch (requestCode) {

			case ShareEditFriendNameActivity.REQUEST_CODE_EDIT_FRIEND_NAME:
				getActivity().setResult(1);
				getActivity().finish();
				break;
			default:
				break;
		}
	}

	IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
		@Override
		public void onEventMainThread(IPCAppEvent.AppEvent event) {

			// The else-if means one event is handled as at most one reply, with the status request
			// checked first.
			if (accountStatusRequestId == event.id) {
				Logger.info(TAG, event.toString());
				// param0 of 0 means the status request succeeded, and param1 carries the account
				// status. Any other param0 shows the format-error toast.
				if (event.param0 == 0) {
					switch (event.param1) {
						case 2:
							dismissLoading();
							showToast(getString(R.string.share_import_tplinkid_account_lock));
							scheduleRestartPreview();
							break;
						case 0:
							dismissLoading();
							showInvitationDialog();

							break;
						case 1:
							// lparam is a long, and intValue keeps only its low 32 bits.
							pendingContact = ShareContactsBean.buildAnonymousBean(scanResult, new Long(event.lparam).intValue());
							friendRequestId = appContext.friendReqAddFriend(pendingContact.getTPLinkID(), pendingContact.getContactName());
							// The check here is <= 0, so id 0 counts as failure, while the status
							// request above fails only below 0. On success the loading indicator
							// stays until the friend reply.
							if (friendRequestId <= 0) {
								dismissLoading();
								showToast(appContext.getErrorMessage(friendRequestId));
								scheduleRestartPreview();
							}
							break;
						default:
							break;
					}
				} else {

					dismissLoading();
					showToast(getString(R.string.share_import_tplinkid_format_error));
					scheduleRestartPreview();
				}

			} else if (friendRequestId == event.id) {
				dismissLoading();
				if (event.param0 == 0) {
					// Loading is already dismissed, and the name editor's result comes back to
					// this fragment's onActivityResult.
					ShareEditFriendNameActivity.startFromFragment(ShareAddFromQRCodeFragment.this, pendingContact, true);
					return;
				}
				showToast(appContext.getErrorMessage(friendRequestId));
				scheduleRestartPreview();
			}
		}
	};

	private void showInvitationDialog() {
		TipsDialog mTipsDialog = TipsDialog.newInstance(getString(R.string.share_tips_dialog_invitation),
				null, false, false);
		mTipsDialog.setButtonText(1, getString(R.string.common_cancel));
		mTipsDialog.setButtonText(2, getString(R.string.share_tips_dialog_go_invitation));
		mTipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
			@Override
			public void onButtonClickListener(int buttonId, TipsDialog dialog) {
				// Button 1 and any unknown id dismiss the dialog and restart scanning. Button 2
				// only dismisses it, and scanning is not restarted here.
				switch (buttonId) {
					case 1:
						mTipsDialog.dismiss();
						restartPreviewAndDecode();

						break;
					case 2:
						mTipsDialog.dismiss();
						break;
					default:
						mTipsDialog.dismiss();
						restartPreviewAndDecode();
						break;
				}
			}
		});
		// requireFragmentManager throws IllegalStateException if the fragment is not attached when
		// the reply arrives.
		mTipsDialog.show(requireFragmentManager(), TAG);
	}
}
