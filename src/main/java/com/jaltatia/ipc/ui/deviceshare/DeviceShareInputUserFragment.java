/*
 * Bottom-sheet dialog that collects an email address, either to share a device (share mode) or to
 * add an account to a block list (block mode), chosen by inputType from the arguments.
 * onCreateView first loads the arguments and known account names from the app context, then builds
 * the title bar, email field, recent list, suggestion list and Next button. Each text change
 * updates inputEmail, which drives the suggestion list and enables Next or the title-bar Add
 * action for a valid address. Submitting rejects the user's own account and already-listed
 * accounts, otherwise it sends an asynchronous request whose returned id is matched against events
 * reaching eventHandler. On success block mode closes, while share mode opens a follow-up sheet
 * whose completion reports to resultCallback and closes this one.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareBlockBean;
import com.jaltatia.ipc.common.RevertingTextWatcher;
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.account.AccountAutoCompleteView;
import com.jaltatia.ipc.ui.onboarding.base.SoftKeyboardWatcher;
import com.jaltatia.ipc.util.EmailValidator;
import com.jaltatia.ipc.util.StringUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareInputUserFragment extends TPBottomSheetDialogFragment {

	private static final String TAG = DeviceShareInputUserFragment.class.getSimpleName();
	/**
	 * Gap in dp left between the sheet's fixed height and the full display height, used by
	 * getFixedHeight.
	 */
	private static final int DIALOG_MARGIN_DP = 20;

	public static final int TYPE_SHARE = 0;
	public static final int TYPE_BLOCK = 1;

	private static final String KEY_INPUT_TYPE = "extra_device_share_input_type";
	private static final String KEY_USER_LIST = "extra_device_share_user_list";
	private static final String KEY_BLOCK_LIST = "extra_device_share_block_list";

	public static final int DEFAULT_TYPE = TYPE_BLOCK; // 0-share 1-block
	public static final int MAX_RECENT_COUNT = 10;
	public static final long UNUSED_ERROR_CODE = -27007;

	private DeviceBean deviceBean;
	/**
	 * Read from the arguments in initData, defaulting to TYPE_SHARE when the key is missing or no
	 * arguments were set; isShareMode tests it.
	 */
	int inputType;
	/**
	 * Accounts already shared with or blocked, depending on mode; isAlreadyInList compares the
	 * input against them ignoring case.
	 */
	ArrayList<String> userList;

	private ResultCallback resultCallback;

	private View rootView;
	private TitleBar titleBar;
	private TextView titleText;
	private TextView secondTitleText;
	private AccountAutoCompleteView emailInput;
	private RecyclerView recentListView;
	private RecyclerView suggestionListView;
	private Button nextButton;

	private DeviceShareEmailSharedListAdapter recentAdapter;
	private DeviceShareEmailSharedListAdapter suggestionAdapter;
	/**
	 * Mirror of the field's text, kept current by the text watcher; starts empty so Next and Add
	 * start disabled.
	 */
	private String inputEmail = "";
	/**
	 * Non-empty cloud user names from the app context; the source of both the recent list and the
	 * typed-search suggestions.
	 */
	private List<String> accountCandidates = new ArrayList<>();
	private List<String> recentUsers = new ArrayList<>();
	private List<String> suggestions = new ArrayList<>();
	private IPCAppContext appContext;
	/**
	 * Ids returned by the last add-block and check-account requests; eventHandler compares
	 * incoming event ids against them to decide which handler runs.
	 */
	private int addRequestId;
	private int checkRequestId;

	private List<String> buildEmailSuggestions(String input) {
		List<String> list = new ArrayList<>();
		list.add(input+ "gmail.com");
		list.add(input + "yahoo.com");
		list.add(input + "outlook.com");
		list.add(input+ "icloud.com");
		return list;
	}

	/**
	 * Runs on every text change and on gaining focus. Suggestions show only while the field has
	 * focus: input ending in '@' gets domain completions, other input gets matching known
	 * accounts. It also clears any earlier error hint and re-evaluates the submit control of the
	 * current mode.
	 */
	private void updateSuggestions() {
		if (TextUtils.isEmpty(inputEmail)) {
			suggestionListView.setVisibility(View.GONE);
		} else {
			if (inputEmail.charAt(inputEmail.length() - 1) == '@' && emailInput.hasFocus()) {
				suggestions = buildEmailSuggestions(inputEmail);
				suggestionAdapter.setEmails(suggestions);
				suggestionListView.setVisibility(View.VISIBLE);
			} else if (filterAccounts(inputEmail) != null && emailInput.hasFocus()) {
				suggestions = filterAccounts(inputEmail);
				suggestionAdapter.showSearchResult(suggestions, inputEmail);
				suggestionListView.setVisibility(View.VISIBLE);
			}else {
				suggestionListView.setVisibility(View.GONE);
			}
		}

		emailInput.setUnderHintText(null);
		if (!isShareMode()) {
			updateTitleBarState();
		} else {
			nextButton.setEnabled(EmailValidator.isValidEmail(inputEmail));
		}
	}

	private int dpToPx(int dp) {
		return DeviceUtils.dp2px(dp, getActivity());
	}

	/**
	 * Disables the Add text and draws it gray until inputEmail is a valid address; the click
	 * handler is re-attached on each call.
	 */
	private void updateTitleBarState() {
		if (titleBar != null) {
			boolean isValidAccount = EmailValidator.isValidEmail(inputEmail);
			titleBar.setRightTextEnable(isValidAccount);
			titleBar.setRightText(getString(R.string.common_add),
					(isValidAccount ? getResources().getColor(R.color.common_color_text) :
							Color.GRAY),
					this::onAddBlockClick);
		}
	}

	/**
	 * The listeners set here call updateSuggestions, which uses suggestionListView and nextButton;
	 * those are assigned later in initView, so the listeners must not fire before initView
	 * finishes.
	 */
	private void initEmailInput() {
		emailInput = rootView.findViewById(R.id.device_share_account_email_et);
		emailInput.setAutoCompleteHeight(dpToPx(56));
		Context context = emailInput.getContext();
		emailInput.setUnderHintTvColor(ContextCompat.getColor(context, R.color.edittext_under_hint_tv_alert));
		emailInput.setUnderHintText(null);
		emailInput.setLeftHintText(null, ContextCompat.getColor(context, R.color.text_black_87));
		emailInput.setHintWithColor(R.string.account_hint_email,
				ContextCompat.getColor(context, R.color.text_black_28));
		emailInput.setNormalMode(context);
		emailInput.setPackUpIvVisibility(View.GONE);
		emailInput.setUnderLineVisibility(View.GONE);
		emailInput.getAutocompleteView().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.applyCustomBackground(context, getResources().getDrawable(R.drawable.shape_white_bg_with_10dp_corner));
		emailInput.setUnderHintTvHeightWrapContent(ViewGroup.LayoutParams.WRAP_CONTENT);
		emailInput.setTextChangeLister(new RevertingTextWatcher(){
			@Override
			public boolean isValid(CharSequence s) {
				inputEmail = s == null ? "" : s.toString();
				updateSuggestions();
				// Returning true accepts every change; the watcher is used only to track the text.
				return true;
			}
		});
		emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setRecentVisibility(false);
					updateSuggestions();
				} else {
					if (TextUtils.isEmpty(emailInput.getText())) {
						setRecentVisibility(true);
						suggestionListView.setVisibility(View.GONE);
					}
					hideKeyboard();
				}
				emailInput.getAutocompleteView().updateFocusState(hasFocus);
			}
		});
	}

	private void initSuggestionList() {
		suggestionListView = rootView.findViewById(R.id.device_share_recent_account_email_list2);
		suggestionAdapter = new DeviceShareEmailSharedListAdapter(getActivity(), suggestions);
		suggestionAdapter.setListener(email -> onSuggestionPicked(email));
		suggestionListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		suggestionListView.setAdapter(suggestionAdapter);
		// A touch on the suggestions moves focus away and hides the keyboard; returning false lets
		// the list still scroll and handle item clicks.
		suggestionListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DeviceUtils.requestFocusAndHideKeyboard(suggestionListView, DeviceShareInputUserFragment.this.getActivity());
				return false;
			}
		});
	}

	/**
	 * Besides the recent list this sets both mode-specific titles; setRecentVisibility needs
	 * secondTitleText and recentListView, so it is called only after both are found.
	 */
	private void initRecentList() {
		titleText = rootView.findViewById(R.id.device_share_account_email_et_title);
		titleText.setText(isShareMode() ? R.string.device_share_input_email_et_title
				: R.string.device_share_input_block_list_et_title);
		secondTitleText = rootView.findViewById(R.id.device_share_account_email_et_title2);
		secondTitleText.setText(isShareMode() ? R.string.device_share_input_email_title : R.string.device_share_input_block_email_title);

		recentListView = rootView.findViewById(R.id.device_share_recent_account_email_list1);
		recentAdapter = new DeviceShareEmailSharedListAdapter(getActivity(), recentUsers);
		recentAdapter.setListener(email -> onRecentPicked(email));
		recentListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recentListView.setAdapter(recentAdapter);
		setRecentVisibility(true);
	}

	private void initNextButton() {
		nextButton = rootView.findViewById(R.id.device_id_share_btn);
		nextButton.setText(R.string.common_next_step);
		nextButton.setEnabled(EmailValidator.isValidEmail(inputEmail));
		nextButton.setOnClickListener(this::onNextClick);
		// Block mode submits through the title bar's Add text instead, so the button is hidden
		// there.
		nextButton.setVisibility(isShareMode() ? View.VISIBLE : View.GONE);
	}

	private void initTitleBar() {
		titleBar = rootView.findViewById(R.id.device_share_input_title);
		titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
		titleBar.setCenterTitle(getString(isShareMode() ? R.string.device_share_rights_management_title :
				R.string.device_share_block_input_email_title))
				.setLeftImage(R.drawable.close, this::onCloseClick);
		// Block mode starts with inputEmail empty, so this shows Add disabled and gray.
		if (!isShareMode()) {
			updateTitleBarState();
		}
		titleBar.setDividerVisibility(View.GONE);
	}

	@Override
	protected boolean isDimmed() {
		return true;
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	private boolean isShareMode() {
		return inputType == TYPE_SHARE;
	}

	/**
	 * False when userList is null or empty; otherwise true on the first entry equal to the input
	 * ignoring case.
	 */
	private boolean isAlreadyInList() {
		if (userList != null && !userList.isEmpty()) {
			for (String user : userList) {
				if (user.equalsIgnoreCase(inputEmail)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Collapses suggestions, then refuses the user's own account or an already blocked one with an
	 * inline hint; only a new account reaches requestAddBlock.
	 */
	private void onAddBlockClick(View v) {
		emailInput.clearFocusAndRefresh();
		setRecentVisibility(true);
		suggestionListView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(inputEmail) && inputEmail.equalsIgnoreCase(appContext.getUsername())) {
			emailInput.setUnderHintText(getString(R.string.device_share_block_list_unable_to_add_tip_same_account));
		} else if (isAlreadyInList()) {
			emailInput.setUnderHintText((getString(R.string.device_share_block_list_unable_to_add_tip_added)));
		} else {
			requestAddBlock();
		}
	}

	private void onSuggestionPicked(String email) {
		emailInput.setText(email);
		emailInput.clearFocusAndRefresh();
		setRecentVisibility(true);
		suggestionListView.setVisibility(View.GONE);
	}

	/**
	 * Only fills the field; unlike onSuggestionPicked it leaves focus and list visibility alone.
	 */
	private void onRecentPicked(String email) {
		emailInput.setText(email);
	}

	/**
	 * Same checks as onAddBlockClick with share-mode wording; a new account goes to
	 * requestCheckAccount.
	 */
	private void onNextClick(View v) {
		emailInput.clearFocusAndRefresh();
		setRecentVisibility(true);
		suggestionListView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(inputEmail) && inputEmail.equalsIgnoreCase(appContext.getUsername())) {
			emailInput.setUnderHintText(getString(R.string.device_share_input_email_tip_same_account));
		} else if (isAlreadyInList()) {
			emailInput.setUnderHintText((getString(R.string.device_share_input_email_tip_shared)));
		} else {
			requestCheckAccount();
		}
	}

	private void onCloseClick(View v) {
		dismiss();
	}

	/**
	 * Stores the list under the block-list key, and initData reads that key only when inputType is
	 * not TYPE_SHARE, so the type passed must match the factory used.
	 */
	public static DeviceShareInputUserFragment newBlockListInstance(int inputType, ArrayList<String> userList) {
		Bundle args = new Bundle();
		args.putInt(KEY_INPUT_TYPE, inputType);
		args.putStringArrayList(KEY_BLOCK_LIST, userList);
		DeviceShareInputUserFragment fragment = new DeviceShareInputUserFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static DeviceShareInputUserFragment newShareInstance(DeviceBean deviceBean, int inputType, ArrayList<String> userList) {
		Bundle args = new Bundle();
		args.putParcelable("share_common_device_bean", deviceBean);
		args.putInt(KEY_INPUT_TYPE, inputType);
		args.putStringArrayList(KEY_USER_LIST, userList);
		DeviceShareInputUserFragment fragment = new DeviceShareInputUserFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setResultCallback(@Nullable ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	@Override
	public int getFixedHeight() {
		// Display height minus 20 dp: on a 2000 px display at density 3 this is 2000 - 60 = 1940
		// px.
		return getActivity().getWindowManager().getDefaultDisplay().getHeight() - dpToPx(DIALOG_MARGIN_DP);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_device_share_input_account_email_new, container, false);
		// initData must run before initView, because the views read inputType, recentUsers and
		// inputEmail when they are built.
		initData();
		initView();
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return rootView;
	}

	/**
	 * param0 of 0 means success: the callback's onCancel is notified and the sheet closes.
	 * Failures keep the sheet open and toast a message chosen from lparam, falling back to the app
	 * context's text for param1.
	 */
	private void handleBlockEvent(IPCAppEvent.AppEvent event) {
		dismissLoading();
		if (event.param0 == 0) {
			if (resultCallback != null) {
				resultCallback.onCancel();
			}
			dismiss();
		} else {
			// account does not exist
			if (event.lparam == -20600L
					|| event.lparam == -20618L) {
				showToast(getString(R.string.device_share_block_list_unable_not_exist_tip));
			} else if (event.lparam == -20200L) {
				showToast(getString(R.string.account_hint_invalid_email));
			} else {
				showToast(appContext.getErrorMessage(event.param1));
			}
		}
	}

	/**
	 * On success the next step depends on the device: an NVR not managing channels gets the
	 * channel-selection sheet, any other device the rights-management sheet. Either sheet's
	 * completion reports onResult(true) and closes this one; with no deviceBean only the loading
	 * indicator is dismissed.
	 */
	private void handleCheckEvent(IPCAppEvent.AppEvent event) {
		dismissLoading();
		if (event.param0 == 0) {
			if (deviceBean != null && deviceBean.isNVR() && !deviceBean.isNVRAndManagingChannel()) {
				DeviceShareNvrChannelsSelectFragment fragment = DeviceShareNvrChannelsSelectFragment.newInstance(deviceBean, inputEmail);
				fragment.setSelectionListener(new DeviceShareNvrChannelsSelectFragment.ChannelSelectionListener() {
					@Override
					public void onSelectionConfirmed(boolean shareStorage) {
						if (resultCallback != null)
							resultCallback.onResult(true);
						dismiss();
					}
				});
				fragment.show(getParentFragmentManager(), DeviceShareNvrChannelsSelectFragment.class.getName());
			} else if (deviceBean != null) {
				DeviceShareInviteWithRightsManagementFragment fragment = DeviceShareInviteWithRightsManagementFragment.newInstance(deviceBean, inputEmail);
				fragment.setCallback(new DeviceShareInviteWithRightsManagementFragment.RightsManagementCallback() {
					@Override
					public void onShareFinished(boolean shareStorage) {
						if (resultCallback != null)
							resultCallback.onResult(true);
						dismiss();
					}
				});
				fragment.show(getParentFragmentManager(), DeviceShareInviteWithRightsManagementFragment.class.getName());
			}
		} else {
			// account does not exist
			if (event.lparam == -20600L) {
				showToast(getString(R.string.device_share_block_list_unable_not_exist_tip));
			} else if (event.lparam == -20200L) {
				showToast(getString(R.string.account_hint_invalid_email));
			} else {
				showToast(appContext.getErrorMessage(event.param1));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in initData, so events stop reaching a fragment without
		// views.
		appContext.unregisterEventListener(eventHandler);
	}

	/**
	 * Keeps candidates in their original order; returns an empty list, never null, when nothing
	 * matches.
	 */
	private List<String> filterAccounts(String query) {
		List<String> filterAccount = new ArrayList<>();
		for (String account : accountCandidates) {
			if (StringUtils.isMatch(account, query)) {
				filterAccount.add(account);
			}
		}
		return filterAccount;
	}

	private void requestAddBlock() {
		// The return value is both request id and status: a positive value is stored and awaited
		// through eventHandler, zero or below is treated as an error code and shown at once.
		int errCode = appContext.shareReqAddShareBlackList(emailInput.getText());
		addRequestId = errCode;
		if (errCode <= 0) {
			showToast(appContext.getErrorMessage(errCode));
		} else {
			showLoading("");
		}
	}

	private void requestCheckAccount() {
		int errCode = appContext.shareReqCheckAccountInfo(inputEmail);
		checkRequestId = errCode;
		if (errCode <= 0) {
			showToast(appContext.getErrorMessage(errCode));
		} else {
			showLoading("");
		}
	}

	/**
	 * Both title and list stay hidden when there are no recent users, whatever is requested.
	 */
	private void setRecentVisibility(boolean visible) {
		secondTitleText.setVisibility((visible && !recentUsers.isEmpty()) ? View.VISIBLE : View.GONE);
		recentListView.setVisibility((visible && !recentUsers.isEmpty()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Does nothing while no dialog exists; the decor view's window token is enough for the input
	 * method manager to close the keyboard.
	 */
	protected void hideKeyboard() {
		Dialog dialog = getDialog();
		if (dialog == null) {
			return;
		}
		View focusView = dialog.getWindow().peekDecorView();
		if (focusView != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (imm == null) {
				return;
			}
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
	}

	/**
	 * Initialized with the instance, so it already exists when initData registers it. Events with
	 * other ids are ignored.
	 */
	private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
		@Override
		public void onEventMainThread(IPCAppEvent.AppEvent event) {
			if (addRequestId == event.id) {
				handleBlockEvent(event);
			} else if (checkRequestId == event.id) {
				handleCheckEvent(event);
			}
		}
	};

	private void initData() {
		appContext = IPCApplication.instance.getAppContext();
		appContext.registerEventListener(eventHandler);
		Bundle args = getArguments();
		if (args != null) {
			deviceBean = args.getParcelable("share_common_device_bean");
			inputType = args.getInt(KEY_INPUT_TYPE, TYPE_SHARE);
			userList = args.getStringArrayList(isShareMode() ? KEY_USER_LIST : KEY_BLOCK_LIST);
		}
		// Share mode suggests accounts from the shared-info list, block mode from the owner-info
		// list.
		ArrayList<ShareBlockBean> items = isShareMode() ? appContext.shareGetSharedInfoList() : appContext.shareGetShareOwnerInfoList();

		accountCandidates.clear();
		for (int i = 0; i < items.size(); ++i) {
			if (!TextUtils.isEmpty(items.get(i).getCloudUserName())) {
				accountCandidates.add(items.get(i).getCloudUserName());
			}
		}

		// Starts from a fresh list rather than clearing a previous subList view, which would be
		// stale once accountCandidates has been cleared above.
		recentUsers = new ArrayList<>();
		if (!accountCandidates.isEmpty()) {
			// The recent list shows at most MAX_RECENT_COUNT accounts: 14 candidates give the
			// first 10, 3 candidates give all 3. The sublist is a view backed by
			// accountCandidates.
			recentUsers = accountCandidates.subList(0,
					accountCandidates.size() <= MAX_RECENT_COUNT ? accountCandidates.size() : MAX_RECENT_COUNT);
		}
	}

	private void initView() {
		initTitleBar();
		initEmailInput();
		initRecentList();
		initSuggestionList();
		initNextButton();
		SoftKeyboardWatcher keybardLWatcher = new SoftKeyboardWatcher(getContext(), rootView);
		keybardLWatcher.addListener(new SoftKeyboardWatcher.KeyboardListener() {
			@Override
			public void onKeyboardShown() {

			}

			// Closing the keyboard drops the field's focus, so the focus listener can restore the
			// recent list when the field is empty.
			@Override
			public void onKeyboardHidden() {
				emailInput.clearFocusAndRefresh();
			}
		});
	}

	/**
	 * onResult(true) comes after a follow-up share sheet completes; onCancel comes after a block
	 * request succeeds.
	 */
	public interface ResultCallback {
		void onResult(boolean createdTask);
		void onCancel();
	}
}
