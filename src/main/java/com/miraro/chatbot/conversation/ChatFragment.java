/*
 * Drives a help-chat screen with two views: a query view (showType 0) and a conversation view
 * (showType 3). In the query view, typed text goes to a local bot or a server request, and
 * matching FAQ entries are suggested as the user types. In the conversation view, text and media
 * go out as chat commands. Query entries live in messages and are drawn by refreshView while
 * offlineMode is false; conversation entries live in botMessages and are drawn by refreshList
 * while offlineMode is true, and setEntryMode is the one place that changes offlineMode. Outbound
 * work is handed to TaskScheduler as command objects, and callbacks from other threads reach the
 * views through runOnUiThread. Leaving the screen queues a LogoutCommand carrying pendingMessages
 * and displayList, and onDestroy resets shared static flags and empties every list.
 */
package com.miraro.chatbot.conversation;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.PhotoView.PhotoView;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.adapter.AlertListAdapter;
import com.miraro.chatbot.bot.ChatBotManager;
import com.miraro.chatbot.message.ChatMessageCommand;
import com.miraro.chatbot.message.ChatRequest;
import com.miraro.chatbot.message.EvaluateCommand;
import com.miraro.chatbot.message.LogoutCommand;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.manager.TaskScheduler;
import com.miraro.chatbot.session.ChatDataManager;
import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.elva.network.SwitchStateTask;
import com.miraro.chatbot.timer.MessageStatusHelper;
import com.miraro.chatbot.timer.TimeoutTask;
import com.miraro.chatbot.utils.NetWorkStateReceiver;
import com.miraro.chatbot.utils.NetworkDiagnostics;
import com.miraro.chatbot.utils.ChatMessageSender;
import com.miraro.chatbot.utils.ActivityUtils;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ConfigUtils;
import com.miraro.chatbot.utils.NetworkChecker;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.utils.ChatUserConfig;
import com.miraro.chatbot.utils.ChatFileUtils;
import com.miraro.chatbot.view.BaseChatFragment;
import com.miraro.chatbot.view.ChatListAdapter;
import com.miraro.chatbot.view.ChatViewManager;
import com.miraro.chatbot.view.evaluation.EvaluationView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The host activity must be an OPActivity, because onCreateView casts to it to install the
 * keyboard-hiding touch listener.
 */
public class ChatFragment extends BaseChatFragment {

    /**
     * Static, so it outlives this instance. handleBack clears it, and while it is set
     * restoreFromPause leaves the conversation view untouched.
     */
    public static boolean skipUpdate;

    /**
     * Kept after the first onViewCreated. onCreateView hands it back on later creations, and
     * onViewCreated then skips setup.
     */
    private View rootView;

    /**
     * hideMediaViews shows contentLayout and hides evaluateLayout, photoLayout, photoView and
     * videoView together.
     */
    public RelativeLayout contentLayout;
    public RelativeLayout evaluateLayout;
    public FrameLayout photoLayout;
    public VideoView videoView;
    public ImageView videoLoadingAnim;
    public PhotoView photoView;

    private TextView titleText;
    private ProgressBar loadingBar;
    private TextView conversationText;
    private EditText inputEdit;
    private ImageButton sendButton;
    private ImageButton albumButton;
    private ImageButton faqListButton;
    private LinearLayout albumParent;
    /**
     * Shared by both views: refreshAdapter binds it to messages and refreshList binds it to
     * botMessages, each time through a new adapter.
     */
    public ListView messageList;

    private ListView alertListView;
    private AlertListAdapter alertAdapter;

    /**
     * Query-view entries, drawn by refreshAdapter and searched by updateMessageStatus, markRead
     * and onFeedbackSubmitted; NetworkDiagnostics.getStatusCode reads it at logout.
     */
    private ArrayList<ChatMessage2> messages = new ArrayList<>();
    /**
     * A second record of each query-view entry, plus entries from addLocalMessage. It is not given
     * to any adapter here; sendLogoutAndFinish uploads it as JSON when the bot is initialized.
     */
    private ArrayList<ChatMessage2> pendingMessages = new ArrayList<>();

    private NetWorkStateReceiver networkReceiver;

    private ImageView redDotView;

    /**
     * 0 for the query view, 3 for the conversation view. Draft saving, FAQ search, restoreDraft
     * and showElvaButton all check it.
     */
    private int showType;
    /**
     * Set by enterConversation. handleBack uses it to choose between returning to the query view
     * and logging out.
     */
    public boolean conversationOpened;
    /**
     * Snapshot of ChatBotManager.initialized taken in enterConversation. restoreFromPause copies
     * it into conversationOpened and then resets it.
     */
    private boolean botInitialized;
    /**
     * Armed by addWelcomeMessage and enterConversation. onBotReply returns to the query entry when
     * it is set and notifications are off; handleBack and sendLogoutAndFinish disarm it.
     */
    public boolean pendingSwitch;
    /**
     * Last mode given to setEntryMode; refreshDisplay keeps the entry button hidden while it is 2.
     */
    private int entryMode;
    /**
     * Size of botMessages when the last rating was sent; hasRealMessages and countUnread compare
     * against it so entries from before the rating don't count.
     */
    private int lastCount;
    /**
     * Becomes true when setEntryMode reaches its default branch, as mode 2 from enterConversation
     * does. It selects which list is drawn and routes sends through sendText.
     */
    public boolean offlineMode;
    /**
     * Set when a login reply finds the agent has closed the conversation.
     */
    public boolean sessionClosed;
    /**
     * Set by entry mode 1 (SDK disabled) and mode 3; cleared by mode 0, the default branch and
     * closeSession. It lets applyViewState and refreshInputState offer the entry button.
     */
    public boolean pendingConnect;
    /**
     * Set by entry mode 3 and cleared on entering the conversation; showElvaButton adds the red
     * dot only while it is set and the unread count is positive.
     */
    private boolean autoShowElva;
    /**
     * Set by entry mode 3 and not cleared here; updateOnlineState shows the entry button on it
     * without needing the flag.
     */
    private boolean elvaReady;
    /**
     * While true, every input change is stored under draftTxt. It is turned on when the
     * conversation view opens and off when handleBack returns to the query view.
     */
    private boolean saveDraft;
    /**
     * Length of the text last picked from the FAQ suggestions, used by searchFaq to tell a pick
     * from fresh typing.
     */
    private int lastInputLength;
    private boolean replyPending;
    /**
     * Conversation entries, drawn by refreshList. setDisplayList can replace the list wholesale,
     * and getBotMessages exposes it live.
     */
    private ArrayList<ChatMessage2> botMessages = new ArrayList<>();
    /**
     * Bot answer lists gathered by onBotMessages; both logout paths send them as name/id JSON.
     */
    private ArrayList<ChatMessage2> displayList = new ArrayList<>();
    private ChatDataManager chatDataManager;
    /**
     * Filled by setTagLists; text sends and tag sends empty both tag lists.
     */
    private ArrayList<String> includeTags = new ArrayList<>();
    private ArrayList<String> excludeTags = new ArrayList<>();
    /**
     * Current suggestion rows, at most three after searchFaq; the item click listener indexes into
     * it by position.
     */
    private List<ChatRecord> faqItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the locale and user info are in place when onCreateView
        // inflates.
        loadSaveData();
    }

    // read user information from the arguments
    private void loadSaveData() {
        // With no arguments nothing is read and showType stays at its default 0, the query view.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (getActivity() != null) {
                ResourceLookup.applyLocale(getActivity(), ActivityUtils.getLocaleCode(SdkSettings.getInstance().getLanguage()));
            }
            // A missing key selects 0, the query view.
            if (bundle.containsKey("showType")) {
                showType = bundle.getInt("showType");
            } else {
                showType = 0;
            }
            ChatUserConfig.getInstance().updateUserInfo(bundle, showType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A touch-down outside the focused EditText hides the soft keyboard; other actions are
        // ignored.
        OPActivity.TouchListener listener = new OPActivity.TouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getActivity() != null) {
                        View view = getActivity().getCurrentFocus();
                        if (ActivityUtils.isTouchOutsideEditText(view, event)) {
                            ActivityUtils.hideKeyboard(getActivity());
                        }
                    }
                }
            }
        };

        // Casts the host to OPActivity; any other host type throws ClassCastException here.
        if (getActivity() != null) {
            ((OPActivity) getActivity()).setTouchListener(listener);
        }

        // First creation inflates a fresh layout. Later creations return the retained rootView,
        // and onViewCreated then returns before repeating setup.
        if (rootView == null) {
            View view =  inflater.inflate(ResourceLookup.getResId(getActivity(), "layout", "aihelp_op_main_message"), container, false);
            return view;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guard so managers, views and listeners are set up once per retained layout.
        if (rootView != null) {
            return;
        }
        rootView = view;
        // Order matters: findViews needs rootView, setListeners needs the found views, and
        // dispatchEntry may show the album area found there.
        initManagers();
        findViews();
        setListeners();
        dispatchEntry();
    }

    private void initManagers() {
        // reset configuration
        ChatUserConfig.getInstance().refreshOfflineState(getActivity());

        // initialize image loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        // set manager
        ChatViewManager.setActiveFragment(this);

        TaskScheduler.getInstance().startInitTask();

        // init some field
        messages.clear();
        displayList.clear();
        pendingMessages.clear();
        botMessages.clear();
        NetworkChecker.setCachedMessages("");
        NetworkChecker.setLoginSent(false);
        ChatBotManager.ready = false;
        NetworkDiagnostics.dialogShowing = false;
        // read faq data
        chatDataManager = new ChatDataManager();
        alertAdapter = new AlertListAdapter(getActivity());
    }

    private void findViews() {
        // Title bar, red dot, FAQ list button and loading bar sit in the host activity's layout,
        // so they are looked up there and stay null when there is no activity.
        if (getActivity() != null) {
            // title bar
            titleText = (TextView) getActivity().findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_tv_op_title"));
            conversationText = (TextView) getActivity().findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_tv_op_conversation"));
            redDotView = (ImageView) getActivity().findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_iv_op_reddot_alert"));
            faqListButton = (ImageButton) getActivity().findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_ib_op_faqlist"));
            // load view
            loadingBar = (ProgressBar) getActivity().findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_pb_loading_op"));
        }

        // album button area
        albumParent = (LinearLayout) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_open_albumParent"));
        // list view
        messageList = (ListView) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_msg_list"));
        // input
        sendButton = (ImageButton) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_input_send_btn"));
        albumButton = (ImageButton) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_open_album"));
        inputEdit = (EditText) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_input_edit"));
        // evaluation
        contentLayout = (RelativeLayout) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_rl_id1"));
        evaluateLayout = (RelativeLayout) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_rl_id2"));
        photoLayout = (FrameLayout) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_rl_id3"));
        // load video
        videoView = (VideoView) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_videoView"));
        videoLoadingAnim = (ImageView) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_load_vedio_anim"));
        // load photo
        photoView = (PhotoView) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_imageViewFull"));
        // FAQ prompt list
        alertListView = (ListView) rootView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_alert_faq"));
    }

    private void setListeners() {
        // Falls back to the default title when the app title is null.
        if (SdkManager.getInstance().getAppInfo().getAppTitle() != null) {
            titleText.setText(SdkManager.getInstance().getAppInfo().getAppTitle());
        } else {
            titleText.setText(SdkManager.getInstance().getAppInfo().getDefaultTitle());
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True when botMessages holds at least one entry; with none, the picker is refused
                // and a reminder toast is shown.
                if (!((botMessages == null) || (botMessages != null && botMessages.size() <= 0))) {

                    Intent albumIntent = new Intent(Intent.ACTION_PICK);

                    // EXTRA_MIME_TYPES is honoured from API 19, so there video can be offered next
                    // to images when video upload is enabled; older versions get images only.
                    if (Build.VERSION.SDK_INT >= 19) {
                        if (ChatFileUtils.isVideoUploadEnabled()) {
                            albumIntent.setType("image/*, video/*");
                            albumIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                        } else {
                            albumIntent.setType("image/*");
                            albumIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                        }
                    } else {
                        albumIntent.setType("image/*");
                    }
                    // Request code 1 is handled by the album branch of onActivityResult.
                    startActivityForResult(albumIntent, 1);
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),
                                getActivity().getString(ResourceLookup.getResId(getActivity(), "string", "aihelp_break_off_remind")),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Resets the photo viewer; a tap on the visible photo then closes all media views.
        photoView.reset();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoView.getVisibility() == View.VISIBLE) {
                    hideMediaViews();
                }
            }
        });

        alertListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard ignores clicks once the suggestion list has been cleared.
                if (faqItems != null && faqItems.size() > 0) {
                    String content = faqItems.get(position).getText();
                    // Recording the picked text's length makes the watcher call fired by setText
                    // hand searchFaq a keyword of that same length, which hides the list instead
                    // of searching again.
                    lastInputLength = content.length();
                    inputEdit.setText(content);
                    inputEdit.setSelection(lastInputLength);
                    alertListView.setVisibility(View.GONE);
                    // Emptied so the guard above rejects further clicks until a new search fills
                    // it.
                    faqItems.clear();
                }
            }
        });

        // A tap on the video layer stops playback and closes the media views; with no video
        // visible the tap does nothing.
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.getVisibility() == View.VISIBLE) {
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                    hideMediaViews();
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence given to beforeTextChanged; onTextChanged searches with its
            // text.
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Draft text is kept only while saveDraft is on; restoreDraft puts it back when
                // the conversation view opens.
                if (saveDraft) {
                    ConfigUtils.putString("draftTxt", s.toString());
                }
                // FAQ suggestions run only in the query view.
                if (!s.equals("") && showType == 0) { // query status
                    searchFaq(previousText.toString());
                }
                // Re-evaluated on each change so the send button follows the current text.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A restored draft is put in first, then the button state is set for whatever text that
        // left.
        restoreDraft();
        updateSendButton();
    }

    /**
     * Runs on the UI thread. An exception while searching is printed, and the list keeps whatever
     * it showed before.
     */
    private void searchFaq(final String keyword) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A blank keyword, or one whose length equals lastInputLength (text just
                        // picked from the list), hides the list.
                        if (ChatUtils.isBlank(keyword) || keyword.length() == lastInputLength) {
                            alertListView.setVisibility(View.GONE);
                            return;
                        }
                        // Static on the adapter class, so every row drawn highlights this keyword.
                        AlertListAdapter.highlightKeyword = keyword;
                        faqItems = chatDataManager.getChildItems(keyword);
                        if (faqItems != null && faqItems.size() > 0) {
                            alertListView.setVisibility(View.VISIBLE);
                            // Duplicates by id are removed before the first three are kept; for
                            // example, five matches with two sharing an id leave four, of which
                            // three are shown.
                            faqItems = ChatUtils.removeDuplicateIds((List) faqItems);
                            faqItems = ChatUtils.takeFirstThree(faqItems);
                            alertAdapter.setItems(faqItems);
                            // The adapter is set again so the list redraws with the new items.
                            alertListView.setAdapter(alertAdapter);
                        } else {
                            alertListView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void updateSendButton() {
        // Trimmed, so text made only of spaces leaves the button disabled.
        String content = inputEdit.getText().toString().trim();
        if (content.length() == 0) {
            sendButton.setEnabled(false);
            sendButton.getBackground().setAlpha(80);  // 0~255透明度值
        } else {
            sendButton.setEnabled(true);
            sendButton.getBackground().setAlpha(255);  // 不透明
        }
    }

    // dispatch to the correct entry
    private void dispatchEntry() {
        // Any showType other than 0 or 3 starts neither view.
        switch (showType) {
            // FAQ
            case 0:
                startQueryMode();
                break;
            // conversation
            case 3:
                startConversationMode();
                break;
        }
    }

    // start questions and answers
    public void startQueryMode() {
        showType = 0;
        // The welcome message is sent only when the local bot is already initialized.
        if (ChatBotManager.initialized) {
            ChatBotManager.sendWelcomeAsync();
        }
        // SwitchStateTask runs on its own thread, so this method returns before the switch
        // completes.
        SwitchStateTask task = new SwitchStateTask(0);
        new Thread(task, "窗口一").start();
    }

    // start dialogue
    public void startConversationMode() {
        showType = 3;
        // The conversation view shows the album area and turns on draft saving.
        showAlbumArea();
        saveDraft = true;
        // calculate the number of unread
        ConfigUtils.saveInt("unreadCount", NetworkChecker.countUnread(botMessages, lastCount));
        // generate thread to run tasks
        SwitchStateTask task = new SwitchStateTask(3);
        new Thread(task, "窗口一").start();
    }

    // send message
    private void onSendClicked() {
        // In the conversation view the text goes through sendText with the current time in
        // milliseconds as its id, which sendText parses back with Long.valueOf.
        if (!offlineMode) {
            // The query view needs a connection; a disabled button means the text is blank or
            // spaces, and that text is just cleared.
            if (NetworkChecker.checkConnectionAvailable(getActivity())) {
                if (!sendButton.isEnabled()) {
                    inputEdit.setText("");
                    return;
                }
                // An initialized local bot answers through sendInternal; otherwise the text goes
                // to the server through sendImageOrText with flag 0.
                if (ChatBotManager.initialized) {
                    // query status, send directly
                    sendInternal(false, "");
                } else {
                    sendImageOrText("0", "");
                }
            } else {
                if (!sendButton.isEnabled()) {
                    inputEdit.setText("");
                }
            }
        } else {
            sendText("0", "", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * With imgFlag 0 (text), the passed text is ignored and the input box is read and cleared
     * instead; any other flag sends the given text with imgFlag placed in the map.
     */
    public void sendText(String imgFlag, String text, String timeStamp) {
        // Sending resets the shared unread counter.
        ElvaMqtt.unreadCount = 0;
        Map<String, String> map = new HashMap<>();
        if ("0".equals(imgFlag)) {
            if (!sendButton.isEnabled()) {
                inputEdit.setText("");
                return;
            }
            text = inputEdit.getText().toString();
            inputEdit.setText("");
            includeTags.clear();
            excludeTags.clear();
        } else {
            map.put("imgFlag", imgFlag);
        }
        // timeStamp doubles as the message id and must parse as a decimal long for the command
        // below, otherwise Long.valueOf throws NumberFormatException.
        map.put("timeStamp", timeStamp);
        map.put("msg", text);
        if (getActivity() != null) {
            ActivityUtils.hideKeyboard(getActivity());
        }
        if (NetworkChecker.isNetworkAvailable(getActivity())) {
            if ("0".equals(imgFlag)) {
                // Text goes to ChatMessageSender with the map first; media skips this step and
                // goes straight to the command.
                ChatMessageSender.dispatchMessage(map, getActivity());
            }
            // check whether the status is not updated
            MessageStatusHelper.scheduleTimeout(timeStamp);
            ChatMessageCommand command = new ChatMessageCommand(text, imgFlag, Long.valueOf(timeStamp));
            TaskScheduler.getInstance().runTask(command);
        } else {
            // Without a network, a text message is added to botMessages with msgStatus 2, and
            // media is dropped with no record.
            if ("0".equals(imgFlag)) {
                // send failed
                map.put("msgStatus", String.valueOf(2));
                UserInfo user = SdkManager.getInstance().getUserInfo();
                addBotMessage(user.getUserId(), user.getUserName(), map, 0);
            }
        }
    }

    /**
     * Differs from sendText: the counter is set to status, the input box is not read, no timeout
     * is scheduled, and the command's type is 0 whatever imgFlag is.
     */
    public void sendWithStatus(String imgFlag, String text, String timeStamp, int status) {
        ElvaMqtt.unreadCount = status;
        Map<String, String> map = new HashMap<>();
        map.put("timeStamp", timeStamp);
        map.put("msg", text);
        // hide input method
        if (getActivity() != null) {
            ActivityUtils.hideKeyboard(getActivity());
        }
        if (NetworkChecker.isNetworkAvailable(getActivity())) {
            if ("0".equals(imgFlag)) {
                ChatMessageSender.dispatchMessage(map, getActivity());
            }
            ChatMessageCommand command = new ChatMessageCommand(text, "0", Long.valueOf(timeStamp));
            TaskScheduler.getInstance().runTask(command);
        } else {
            if ("0".equals(imgFlag)) { // pure text
                // send failed
                map.put("msgStatus", String.valueOf(2));
                UserInfo user = SdkManager.getInstance().getUserInfo();
                addBotMessage(user.getUserId(), user.getUserName(), map, 0);
            }
        }
    }

    // send messages
    private void sendInternal(boolean isImage, String content) {
        // With isImage false, the input box is read and cleared and content is ignored; with true,
        // content is sent as given with imgFlag 1 and is not echoed. Either way,
        // ChatBotManager.respond answers it rather than the server.
        UserInfo user = SdkManager.getInstance().getUserInfo();
        Map<String, String> body = new HashMap<>();
        if (!isImage) {
            // get input box content
            if (inputEdit == null) {
                return;
            }
            content = inputEdit.getText().toString();
            inputEdit.setText("");
            if (alertListView != null) {
                alertListView.setVisibility(View.GONE);
            }
            includeTags.clear();
            excludeTags.clear();
        } else {
            body.put("imgFlag", "1");
        }
        body.put("msg", content);
        // display input text
        if (!isImage) {
            // Only text is echoed; addMessage also records it in pendingMessages.
            addMessage(user.getUserId(), user.getUserName(), body, 0);
        }
        // hide input method
        if (getActivity() != null) {
            ActivityUtils.hideKeyboard(getActivity());
        }

        // send message
        ChatBotManager.respond(content);
    }

    // send query question with option box filed
    public void sendQuery(String content) {
        // Without a connection, it returns before echoing anything.
        if (!NetworkChecker.checkConnectionAvailable(getActivity())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("msg", content);
        addMessage(SdkManager.getInstance().getUserInfo().getUserId(),
                SdkManager.getInstance().getUserInfo().getUserName(),
                map, 0);
        // The false third argument separates this from sendTagText, which passes true.
        ChatRequest request = new ChatRequest(content, "0", false);
        TaskScheduler.getInstance().runTask(request);
        // Clearing is posted to the UI thread after the request is queued.
        clearInput();
        includeTags.clear();
        excludeTags.clear();
    }

    /**
     * Posts the clearing to the UI thread; failures are printed and ignored.
     */
    private void clearInput() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputEdit.setText("");
                        alertListView.setVisibility(View.GONE);
                        faqItems.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Echoes the text, then lets the local bot answer; unlike the other senders it checks no
     * connection and leaves the input box alone.
     */
    public void sendFaqText(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("msg", text);
        addMessage(SdkManager.getInstance().getUserInfo().getUserId(),
                SdkManager.getInstance().getUserInfo().getUserName(),
                map, 0);
        ChatBotManager.respond(text);
        includeTags.clear();
        excludeTags.clear();
    }

    // send query question with tag filed
    public void sendTagText(String content) {
        // Tag queries are not echoed. The input box is cleared and a ChatRequest with the tag flag
        // true is queued.
        if (!NetworkChecker.checkConnectionAvailable(getActivity())) {
            return;
        }
        if (inputEdit == null) {
            return;
        }
        inputEdit.setText("");
        includeTags.clear();
        excludeTags.clear();
        // hide input method
        if (getActivity() != null) {
            ActivityUtils.hideKeyboard(getActivity());
        }
        ChatRequest request = new ChatRequest(content, "0", true);
        TaskScheduler.getInstance().runTask(request);
    }

    // send text / image
    public void sendImageOrText(String imgFlag, String text) {
        // no connection, cannot send messages
        if (!NetworkChecker.checkConnectionAvailable(getActivity())) {
            return;
        }
        // Same steps as sendInternal with a string flag, except that the text goes to the server
        // as a ChatRequest instead of to the local bot.
        UserInfo user = SdkManager.getInstance().getUserInfo();
        Map<String, String> body = new HashMap<>();
        // text
        if ("0".equals(imgFlag)) {
            // get input box content
            if (inputEdit == null) {
                return;
            }
            text = inputEdit.getText().toString();
            inputEdit.setText("");
            if (alertListView != null) {
                alertListView.setVisibility(View.GONE);
            }
            includeTags.clear();
            excludeTags.clear();
        } else {
            body.put("imgFlag", imgFlag);
        }
        body.put("msg", text);
        // display input text
        if ("0".equals(imgFlag)) {
            addMessage(user.getUserId(), user.getUserName(), body, 0);
        }
        // hide input method
        if (getActivity() != null) {
            ActivityUtils.hideKeyboard(getActivity());
        }
        // send message
        ChatRequest request = new ChatRequest(text, imgFlag, false);
        TaskScheduler.getInstance().runTask(request);
    }

    /**
     * Matches the FAQ answer whose id equals timeStamp and whose comment status is 1 (not rated).
     * Type 2 maps to comment status 3 (dislike), every other type to 2 (like). A non-empty title
     * also sets count 1.
     */
    public void updateMessageStatus(String msgStatus, String timeStamp, int type, String title) {
        // Every message matching both id and status 1 is updated, so already rated answers keep
        // their status; msgStatus is stored as the ticket id.
        for (int i = 0; i < messages.size(); i++) {
            final ChatMessage2 ct = messages.get(i);
            if (timeStamp.equals(ct.getId()) && 1 == ct.getCommentStatus()) {
                ct.setTicketId(msgStatus);
                if (1 == type) {
                    ct.setCommentStatus(2);
                } else if (2 == type) {
                    ct.setCommentStatus(3);
                } else {
                    ct.setCommentStatus(2);
                }
                if (title != null && !title.equals("")) {
                    ct.setCount(1);
                    ct.setTitle(title);
                }
            }
        }
        // refreshView draws nothing while offlineMode is set, so the change shows the next time
        // the query view is drawn.
        refreshView();
    }

    public void markRead(String timeStamp) {
        // With a blank id or an empty list, nothing changes and there is no redraw.
        if (!ChatUtils.isBlank(timeStamp)) {
            if (messages != null && messages.size() > 0) {
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage2 message = messages.get(i);
                    if (timeStamp.equals(message.getId())) {
                        message.setRead(true);
                    }
                }
                refreshView();
            }
        }
    }

    /**
     * Marks the waiting rating card (comment status 1) rated (2) with the server's reply as its
     * title. replyPending changes how
     * applyViewState decides the entry button.
     */
    public void onBotReply(String title, String timeStamp) {
        replyPending = true;
        // Every waiting card is marked, not only the newest.
        for (int i = 0; i < botMessages.size(); i++) {
            ChatMessage2 message = botMessages.get(i);
            if (1 == message.getCommentStatus()) {
                message.setCommentStatus(2);
                if (title != null && !title.equals("")) {
                    message.setCount(1);
                    message.setTitle(title);
                    // The subtitle takes timeStamp only when a title was also given.
                    if (timeStamp != null && !timeStamp.equals("")) {
                        message.setSubtitle(timeStamp);
                    }
                }
            }
        }
        refreshList();
        // addWelcomeMessage arms pendingSwitch and turns notifications on, and sendEvaluation
        // turns them off. This reply then returns the screen to the query entry (mode 1) with
        // input shown. While notifications stay on, the switch waits.
        if (pendingSwitch) {
            if (!SdkManager.getInstance().isNotifyEnabled()) {
                pendingSwitch = false;
                setEntryMode(1);
                // refreshAdapter is called directly, bypassing the offlineMode check in
                // refreshView.
                refreshAdapter();
                setInputVisible(true);
            }
        }
    }

    // display robot answers
    public void onBotMessages(final Map<String, String> map, final ArrayList<ChatMessage2> list) {
        // A null or empty list skips the diagnostics, but the map is still added as a bot entry.
        if (list != null && list.size() > 0) {
            displayList.addAll(list);
            NetworkDiagnostics.startCheckForList(getActivity(), list);
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Bot answers use id Bot, an empty name and type 1.
                    addMessage("Bot", "", map, 1);
                }
            });
        }
    }

    /**
     * Adds the map as the user's own message (type 0) to the query list, on the UI thread.
     */
    public void onBotMessage(final Map<String, String> map) {
        final String userId = SdkManager.getInstance().getUserInfo().getUserId();
        final String userName = SdkManager.getInstance().getUserInfo().getUserName();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addMessage(userId, userName, map, 0);
                }
            });
        }
    }

    /**
     * Recorded only in pendingMessages, so it is uploaded at logout but not drawn.
     */
    public void addLocalMessage(Map<String, String> map) {
        String id = SdkManager.getInstance().getUserInfo().getUserId();
        String name = SdkManager.getInstance().getUserInfo().getUserName();
        pendingMessages.add(ChatUtils.buildChatMessage(id, name, map, 0));
    }

    /**
     * Each message is built twice, once for the drawn list and once for the logout record, then
     * the view is redrawn.
     */
    public void addMessage(String id, String name, Map<String, String> map, int type) {
        messages.add(ChatUtils.buildChatMessage(id, name, map, type));
        pendingMessages.add(ChatUtils.buildChatMessage(id, name, map, type));
        refreshView();
    }

    private void refreshView() {
        // skipped while in offline mode
        if (offlineMode) {
            return;
        }
        refreshAdapter();
    }

    /**
     * A new adapter rebuilds the whole list each time, and setSelection scrolls to the last row;
     * errors are printed and the old adapter stays.
     */
    private void refreshAdapter() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ChatListAdapter adapter = new ChatListAdapter(getActivity(), messages);
                        messageList.setAdapter(adapter);
                        messageList.setSelection(adapter.getCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * An incoming conversation message uses the map's nickname, or an empty string, as its id,
     * with type 1.
     */
    public void onUserMessage(final Map<String, String> map) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String nickname = "";
                    if (map.containsKey("nickname")) {
                        nickname = map.get("nickname");
                    }
                    addBotMessage(nickname, "", map, 1);
                }
            });
        }
    }

    /**
     * Adds the map as the user's own conversation entry, on the UI thread.
     */
    public void sendStatusMessage(final int status, final Map<String, String> map) {
        final String userId = SdkManager.getInstance().getUserInfo().getUserId();
        final String userName = SdkManager.getInstance().getUserInfo().getUserName();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addBotMessage(userId, userName, map, 0);
                }
            });
        }
    }

    /**
     * The entry button state is recomputed before drawing, because a new entry can change
     * hasRealMessages.
     */
    public void addBotMessage(String id, String name, Map<String, String> map, int type) {
        botMessages.add(ChatUtils.buildLocalMessage(id, name, map, type));
        refreshInputState();
        refreshList();
    }

    /**
     * Like addBotMessage, but the builder also receives status, role type and the timeout task.
     */
    public void addTimedMessage(String id, String name, Map<String, String> map, int status, int roleType, TimeoutTask task) {
        botMessages.add(ChatUtils.buildTimedMessage(id, name, map, status, roleType, task));
        refreshInputState();
        refreshList();
    }

    public void refreshList() {
        // only refreshed in offline mode
        if (!offlineMode) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // update display state
                        hideElvaButton();
                        // calculate unread
                        if (showType == 3) {
                            ConfigUtils.saveInt("unreadCount", NetworkChecker.countUnread(botMessages, lastCount));
                        }
                        // An empty list leaves the previous adapter in place.
                        if (botMessages != null && botMessages.size() > 0) {
                            EvaluationView.sessionStarted = false;
                            ChatListAdapter adapter = new ChatListAdapter(getActivity(), botMessages);
                            messageList.setAdapter(adapter);
                            messageList.setSelection(adapter.getCount() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Enables notifications and arms pendingSwitch, then adds a rating card (type 10, comment
     * status 1: waiting for the rating) to the conversation.
     */
    public void addWelcomeMessage() {
        SdkManager.getInstance().setNotifyEnabled(true);
        pendingSwitch = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The card is built and added on the UI thread, then refreshList draws it.
                    ChatMessage2 message = new ChatMessage2();
                    message.setMsgType(10);
                    message.setCommentStatus(1);
                    botMessages.add(message);
                    refreshList();
                }
            });
        }
    }

    // set up two label collections
    public void setTagLists(String includeList, String excludeList) {
        // Splits on a literal | (escaped because split takes a regex); for example, "a|b" gives
        // [a, b]. Trailing empty pieces are dropped by split. A null or empty argument leaves that
        // list as it was, so one list can be set without clearing the other.
        if (includeList != null && !includeList.equals("")) {
            String[] temp = includeList.split("\\|");
            includeTags.clear();
            for (int i = 0; i < temp.length; i++) {
                includeTags.add(temp[i]);
            }
        }
        if (excludeList != null && !excludeList.equals("")) {
            String[] temp = excludeList.split("\\|");
            excludeTags.clear();
            for (int i = 0; i < temp.length; i++) {
                excludeTags.add(temp[i]);
            }
        }
    }

    /**
     * Modes: 0 is query; 1 is query with a pending connect, or mode 3 when the SDK is enabled; 3
     * is query with the entry button armed; 4 enters the conversation. Anything else, such as 2
     * from enterConversation and restoreFromPause, is the conversation view with offlineMode on
     * and unread reset. The locale is reapplied first.
     */
    public void setEntryMode(int mode) {
        if (getActivity() != null) {
            ResourceLookup.applyLocale(getActivity(), ActivityUtils.getLocaleCode(SdkSettings.getInstance().getLanguage()));
        }
        entryMode = mode;
        switch (mode) {
            case 0: // query
                showType = 0;
                offlineMode = false;
                pendingConnect = false;
                break;
            case 1:
                showType = 0;
                // With the SDK enabled, an unread count of 0 is raised to 1 so the red dot can
                // show, then mode 3 is applied in its place, leaving entryMode at 3.
                if (SdkManager.getInstance().getSdkEnabled()) {
                    if (SdkManager.getInstance().getUnreadCount() == 0) {
                        SdkManager.getInstance().setUnreadCount(1);
                    }
                    setEntryMode(3);
                    return;
                } else {
                    offlineMode = false;
                    pendingConnect = true;
                }
                break;
            case 3:
                showType = 0;
                offlineMode = false;
                pendingConnect = true;
                elvaReady = true;
                autoShowElva = true;
                break;
            case 4:
                // Returns before applyViewState; the switch itself runs on the UI thread.
                refreshConversation();
                return;
            default:
                showType = 3;
                offlineMode = true;
                pendingConnect = false;
                SdkManager.getInstance().setUnreadCount(0);
                break;
        }
        applyViewState(mode);
    }

    private void applyViewState(final int mode) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The red dot shows for mode 3 only if the entry text is already visible.
                        if (mode == 3 && conversationText.getVisibility() == View.VISIBLE) {
                            showRedDot();
                        } else {
                            hideRedDot();
                        }
                        // Query mode with real conversation entries goes straight into the
                        // conversation view.
                        if (mode == 0 && hasRealMessages()) { // query mode, with message records, always display
                            showElvaButton();
                            refreshConversation();
                            return;
                        }
                        // The entry button needs pendingConnect, a hidden FAQ list button and MQTT
                        // enabled. After a bot reply it is hidden again when the flag is off,
                        // there are no real entries and the mode is not 3.
                        if (pendingConnect && faqListButton.getVisibility() != View.VISIBLE && ElvaMqtt.enabled) {
                            if (replyPending) {
                                if (!ChatUtils.isFlagOn() && !hasRealMessages() && mode != 3) {
                                    hideElvaButton();
                                } else {
                                    showElvaButton();
                                }
                            } else {
                                showElvaButton();
                            }
                        } else {
                            hideElvaButton();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void refreshDisplay(final boolean show) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Entry mode 2 is the conversation view, where the entry button stays
                        // hidden.
                        if (show && entryMode != 2 && ElvaMqtt.enabled) {
                            showElvaButton();
                        } else {
                            hideElvaButton();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void updateOnlineState(final boolean online) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When online, elvaReady (set by mode 3) or the flag shows the button, but
                        // not while offlineMode is set.
                        if (online && ElvaMqtt.enabled) {
                            if (elvaReady && !offlineMode) {
                                showElvaButton();
                            } else {
                                if (ChatUtils.isFlagOn() && !offlineMode) {
                                    showElvaButton();
                                } else {
                                    hideElvaButton();
                                }
                            }
                        } else {
                            hideElvaButton();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showElvaButton() {
        // Does nothing in the conversation view (showType 3).
        if (showType == 0) {
            conversationText.setVisibility(View.VISIBLE);
            conversationText.setText(ResourceLookup.getResId(getContext(), "string", "aihelp_goto_Elva"));
            if (autoShowElva && SdkManager.getInstance().getUnreadCount() > 0) {
                showRedDot();
            }
        }
    }

    private void hideElvaButton() {
        conversationText.setVisibility(View.GONE);
        hideRedDot();
    }

    /**
     * Runs enterConversation on the UI thread; errors are printed.
     */
    public void refreshConversation() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        enterConversation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * After entering, draft saving is turned on and the draft restored, so the saved text
     * reappears in the input box.
     */
    public void onConversationShowClick(View view) {
        // switch to the conversation
        showType = 3;
        enterConversation();
        ChatUtils.clearAnimation(view);
        alertListView.setVisibility(View.GONE);
        saveDraft = true;
        restoreDraft();
    }

    private void restoreDraft() {
        // Only the conversation view has a draft; the cursor is placed after the restored text.
        if (showType == 3) {
            String text = ConfigUtils.getString("draftTxt");
            inputEdit.setText(text);
            inputEdit.setSelection(text.length());
        }
    }

    private void enterConversation() {
        showType = 3;
        // The newest entry's id is stored as the last chat time, which checkRedDotExpired later
        // compares with the newest entry.
        if (botMessages.size() > 0) {
            SdkSettings.getInstance().setLastChatTime(botMessages.get(botMessages.size() - 1).getId());
        }
        ConfigUtils.saveInt("unreadCount", NetworkChecker.countUnread(botMessages, lastCount));
        if (ChatBotManager.initialized) {
            botInitialized = true;
        } else {
            botInitialized = false;
        }
        pendingSwitch = true;
        restoreDraft();
        showAlbumArea();
        // Mode 2 falls into the default branch of setEntryMode, which sets offlineMode.
        // refreshList must come after it, since it draws nothing while offlineMode is false.
        setEntryMode(2);
        refreshList();
        conversationOpened = true;
        autoShowElva = false;
    }

    // press back button
    public void handleBack() {
        if (getActivity() != null) {
            // A visible photo or video is closed first, and the back press ends there.
            if (!dismissMediaIfShown()) {
                return;
            }
            // In the conversation view with the session ready, a set conversationOpened returns to
            // the query view; otherwise a type 2 logout is queued and the activity closes. All
            // other cases queue a type 1 logout.
            if (offlineMode) {
                EvaluationView.resetState();
                if (ChatSession.ready) {
                    skipUpdate = false;
                    pendingSwitch = false;
                    if (conversationOpened) {
                        saveDraft = false;
                        inputEdit.setText("");
                        showType = 0;
                        // Mode 1 leaves offlineMode false, so refreshView below draws the query
                        // list again.
                        setEntryMode(1);
                        refreshView();
                        setInputVisible(true);
                        showElvaButton();
                    } else {
                        // Elva to send log out message
                        LogoutCommand command = new LogoutCommand(2, "", null, ChatUtils.toNameIdJsonArray(displayList));
                        TaskScheduler.getInstance().runTask(command);
                        // clear the active fragment
                        ChatViewManager.setActiveFragment((ChatFragment) null);
                        getActivity().finish();
                    }
                } else {
                    sendLogoutAndFinish();
                }
            } else {
                sendLogoutAndFinish();
            }
        }
    }

    // hide media if currently shown; returns true when nothing was shown
    private boolean dismissMediaIfShown() {
        // The video is stopped before hiding, so playback doesn't go on behind the content.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            hideMediaViews();
            return false;
        }
        if (photoView != null && photoView.getVisibility() == View.VISIBLE) {
            hideMediaViews();
            return false;
        }
        return true;
    }

    private void sendLogoutAndFinish() {
        pendingSwitch = false;
        // A diagnostic status derived from the query list is sent with the logout.
        String report = NetworkDiagnostics.getStatusCode(messages);
        LogoutCommand command;
        // pendingMessages is uploaded only when the local bot is initialized; otherwise null is
        // passed in its place.
        if (ChatBotManager.initialized) {
            command = new LogoutCommand(1, report, ChatUtils.toJsonArray(pendingMessages), ChatUtils.toNameIdJsonArray(displayList));
        } else {
            command = new LogoutCommand(1, report, null, ChatUtils.toNameIdJsonArray(displayList));
        }
        TaskScheduler.getInstance().runTask(command);
        // clear the active fragment
        ChatViewManager.setActiveFragment((ChatFragment) null);
        getActivity().finish();
    }

    /**
     * With visible true, the input and send button are shown, plus the album area in the
     * conversation view only. With false, the keyboard and all three are hidden. Runs on the UI
     * thread.
     */
    public void setInputVisible(final boolean visible) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (visible) {
                        if (offlineMode) {
                            showAlbumArea();
                        } else {
                            hideAlbumArea();
                        }
                        if (inputEdit.getVisibility() != View.VISIBLE) {
                            inputEdit.setVisibility(View.VISIBLE);
                        }
                        if (sendButton.getVisibility() != View.VISIBLE) {
                            sendButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ActivityUtils.hideKeyboard(getActivity());
                        if (inputEdit.getVisibility() != View.GONE) {
                            inputEdit.setVisibility(View.GONE);
                        }
                        hideAlbumArea();
                        if (sendButton.getVisibility() != View.GONE) {
                            sendButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Skipped while skipUpdate is set. Otherwise it re-enters the conversation view like
     * enterConversation, taking conversationOpened from the botInitialized snapshot and resetting
     * that snapshot, so a second call sees false.
     */
    public void restoreFromPause() {
        if (!skipUpdate) {
            if (botMessages.size() > 0) {
                SdkSettings.getInstance().setLastChatTime(botMessages.get(botMessages.size() - 1).getId());
            }
            setEntryMode(2);
            refreshList();
            if (botInitialized) {
                conversationOpened = true;
                botInitialized = false;
            } else {
                conversationOpened = false;
            }
            autoShowElva = false;
        }
    }

    // send evaluation information
    public void sendEvaluation(int star, JSONArray array, String type) {
        // Without a connection, nothing is sent and no state changes.
        if (NetworkChecker.checkConnectionAvailable(getActivity())) {
            // reset evaluation data
            EvaluationView.resetState();
            EvaluateCommand ratingTask = new EvaluateCommand(star, array, type);
            TaskScheduler.getInstance().runTask(ratingTask);
            // Snapshot of the list size, so hasRealMessages later counts only entries after this
            // rating; with 4 entries now, 5 later counts as real and 4 does not.
            lastCount = botMessages.size();
            FAQActivity.sourceFlag = 2;
            WebViewActivity.sourceFlag = 2;
            // Turning notifications off lets a waiting onBotReply switch back to the query entry.
            SdkManager.getInstance().setNotifyEnabled(false);
        }
    }

    /**
     * Queues a chat command from the UI thread with the type and timestamp passed through; nothing
     * is echoed locally.
     */
    public void sendMessageInUi(final String text, final String type, final String timeStamp) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendMessageCommand(type, text, timeStamp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void sendMessageCommand(String type, String text, String timeStamp) {
        if (getActivity() != null) {
            // send message
            ActivityUtils.hideKeyboard(getActivity());
            // Without a connection, the message is not sent and no timeout is armed.
            if (NetworkChecker.checkConnectionAvailable(getActivity())) {
                // check whether the status is not updated
                MessageStatusHelper.scheduleTimeout(timeStamp);
                ChatMessageCommand command = new ChatMessageCommand(text, type, Long.valueOf(timeStamp));
                TaskScheduler.getInstance().runTask(command);
            }
        }
    }

    // set FAQ prompt button hidden or display
    public void setFaqListVisible(final boolean isVisible) {
        // While the FAQ list button is visible, applyViewState keeps the entry button hidden.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isVisible) {
                            faqListButton.setVisibility(View.VISIBLE);
                        } else {
                            faqListButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The agent closed the conversation: the conversation entry is offered again only as the
     * rules of refreshInputState allow.
     */
    public void closeSession() {
        sessionClosed = true;
        // With pendingConnect off, refreshInputState needs the flag or real entries to offer the
        // entry button.
        pendingConnect = false;
        refreshInputState();
    }

    /**
     * A sent picture or video finished uploading: the chat message carrying its address goes out
     * under the message's own id, which also arms its send timeout.
     */
    public void onUploadStage(String url, String stage, String msgId) {
        sendMessageInUi(url, stage, msgId);
    }

    /**
     * Feedback on the FAQ answer created at createTime has been sent: the answer shows as rated.
     */
    public void onFeedbackSubmitted(String createTime) {
        // Matches on creation time rather than id, and every match is set to 3.
        for (ChatMessage2 message : messages) {
            if (createTime != null && createTime.equals(message.getCreateTime())) {
                message.setCommentStatus(3);
            }
        }
        refreshView();
    }

    public int getShowType() {
        return showType;
    }

    public void clearBotMessages() {
        if (botMessages != null) {
            botMessages.clear();
        }
    }

    /**
     * Returns the live list, so changes by the caller affect what refreshList draws.
     */
    public ArrayList<ChatMessage2> getBotMessages() {
        return botMessages;
    }

    /**
     * Replaces botMessages, not displayList, with the given list and redraws it when offlineMode
     * is set.
     */
    public void setDisplayList(ArrayList<ChatMessage2> list) {
        this.botMessages = list;
        refreshList();
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    // show album area
    private void showAlbumArea() {
        // The parent is made visible unconditionally, the button only when it isn't already.
        albumParent.setVisibility(View.VISIBLE);
        if (albumButton.getVisibility() != View.VISIBLE) {
            albumButton.setVisibility(View.VISIBLE);
        }
    }

    // hide album area
    private void hideAlbumArea() {
        albumParent.setVisibility(View.GONE);
        if (albumButton.getVisibility() != View.GONE) {
            albumButton.setVisibility(View.GONE);
        }
    }

    // pop-loading box
    public void showLoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadingBar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 隐藏加载框
    public void hideLoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadingBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Pending diagnostics start once hiding has been posted, without waiting for it to
            // run.
            NetworkDiagnostics.startPendingCheck(getActivity());
        }
    }

    // check if there is any real message
    private boolean hasRealMessages() {
        // After a rating (lastCount above 0), only growth past the snapshot counts. Otherwise any
        // entry counts except a lone one from user id System (any case) or of msgType 1; a single
        // System greeting gives false, two entries give true.
        if (botMessages != null && botMessages.size() > 0) {
            int size = botMessages.size();
            if (lastCount > 0) {
                return size > lastCount;
            }
            // only one robot message, which cannot trigger the online effect
            if (size == 1) {
                ChatMessage2 firstMessage = botMessages.get(0);
                if (null != firstMessage) {
                    int roleType = firstMessage.getMsgType();
                    // A null user id is treated as empty so the comparison below can't throw.
                    String nickName = firstMessage.getUserId() == null ? "" : firstMessage.getUserId();
                    if (nickName.equalsIgnoreCase("System") || 1 == roleType) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The entry button is offered only when the session is ready, there is a reason to show it
     * (pendingConnect, the flag or real entries) and MQTT is enabled; refreshDisplay still hides
     * it in entry mode 2.
     */
    private void refreshInputState() {
        if (ChatSession.ready) {
            if (pendingConnect || ChatUtils.isFlagOn() || hasRealMessages()) {
                if (ElvaMqtt.enabled) {
                    refreshDisplay(true);
                } else {
                    refreshDisplay(false);
                }
            } else {
                refreshDisplay(false);
            }
        } else {
            refreshDisplay(false);
        }
    }

    /**
     * Removes the first entry whose id equals timeStamp. The break is needed because the loop
     * bound is the cached size, so continuing after a removal would read past the end.
     */
    public void removeMessage(final String timeStamp) {
        if (botMessages != null && botMessages.size() > 0) {
            if (!ChatUtils.isBlank(timeStamp)) {
                int size = botMessages.size();
                for (int i = 0; i < size; i++) {
                    ChatMessage2 message = botMessages.get(i);
                    if (null != message) {
                        String messageTime = message.getId();
                        if (!ChatUtils.isBlank(messageTime)) {
                            if (messageTime.equals(timeStamp)) {
                                botMessages.remove(i);
                                refreshList();
                                // Removal may leave an older newest entry, so the red dot is
                                // checked again.
                                checkRedDotExpired();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Messages whose id is not a decimal long, such as the rating card, are skipped. A list without
     * such an id gives 0, so any stored last chat time of 0 or more hides the dot.
     */
    private void checkRedDotExpired() {
        long lastTime = SdkSettings.getInstance().getLastChatTime();
        long lastMessageTime = 0;
        if (botMessages != null && botMessages.size() > 0) {
            for (int index = botMessages.size() - 1; index >= 0; index--) {
                ChatMessage2 lastChatMessage2 = botMessages.get(index);
                try {
                    lastMessageTime = Long.parseLong(lastChatMessage2.getId());
                    break;
                } catch (NumberFormatException e) {
                    // not a timestamp id; look at the previous message
                }
            }
        }
        // For example, a last chat time of 500 with newest id 400 hides the dot, while a newest id
        // of 600 keeps it.
        if (lastTime >= lastMessageTime) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideRedDot();
                    }
                });
            }
        }
    }

    private void showRedDot() {
        redDotView.setVisibility(View.VISIBLE);
    }

    private void hideRedDot() {
        redDotView.setVisibility(View.GONE);
    }

    /**
     * Returns to the main content and hides the evaluation, photo and video layers.
     */
    private void hideMediaViews() {
        contentLayout.setVisibility(View.VISIBLE);
        evaluateLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The SDK language is reapplied after each configuration change.
        if (getActivity() != null) {
            ResourceLookup.applyLocale(getActivity(), ActivityUtils.getLocaleCode(SdkSettings.getInstance().getLanguage()));
        }
    }

    @Override
    public boolean onBackPressed() {
        handleBack();
        // Returning true reports the back press as handled here, even when it only closed a media
        // view.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                // microphone
                case 2:
                    // For a speech result, the first recognized string is appended to the current
                    // input and the cursor moved to the end.
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (results != null && results.size() > 0) {
                        StringBuffer buffer = new StringBuffer(inputEdit.getText().toString());
                        buffer.append(results.get(0));
                        inputEdit.setText(buffer.toString());
                        inputEdit.setSelection(buffer.length());
                    }
                    break;
                // album
                case 1:
                    // For an album pick, the data goes to checkStoragePermission with request code
                    // 3 and the original codes.
                    ActivityUtils.checkStoragePermission(getActivity(), data, 3, requestCode, resultCode);
                    break;
            }
        }
    }

    // monitor network status
    @Override
    public void onResume() {
        super.onResume();
        hideMediaViews();
        // Logout paths set the active fragment to null; resuming sets it back to this one.
        ChatViewManager.setActiveFragment(this);
        refreshInputState();
        // The receiver is created once and reused. It is registered on the application context on
        // each resume and unregistered in onPause, so the two calls must stay paired.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (getActivity() != null) {
            getActivity().getApplicationContext().registerReceiver(networkReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideMediaViews();
        if (getActivity() != null) {
            getActivity().getApplicationContext().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Diagnostic codes reset to 0 so the next screen starts without old results.
        SdkManager.getInstance().setDialogShown(false);
        NetworkDiagnostics.lastCode = "0";
        NetworkDiagnostics.pingCode = "0";
        NetworkDiagnostics.traceCode = "0";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the video, turns MQTT off, clears the login and bot readiness flags and queues a
        // type 2 logout with no message data, then empties every list and the cached messages.
        SdkManager.getInstance().setUnreadCount(0);
        videoView.stopPlayback();
        ElvaMqtt.enabled = false;
        NetworkChecker.setLoginSent(false);
        ChatBotManager.ready = false;
        LogoutCommand command = new LogoutCommand(2, "", null, null);
        TaskScheduler.getInstance().runTask(command);
        SdkManager.getInstance().setDialogShown(false);

        botMessages.clear();
        displayList.clear();
        messages.clear();
        pendingMessages.clear();
        NetworkChecker.setCachedMessages("");
        NetworkDiagnostics.lastCode = "0";
        NetworkDiagnostics.pingCode = "0";
        NetworkDiagnostics.traceCode = "0";
    }
}
