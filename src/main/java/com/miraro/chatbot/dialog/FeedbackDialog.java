/*
 * Builds a feedback dialog with a message box and submit and cancel buttons, sized to a fraction
 * of the display. Each edit re-runs updateSubmitButton, so submit is enabled only while the text
 * is not blank. Submitting starts a LikeTask on a new thread with the FAQ id, the message and the
 * ticket. Cancelling calls FeedbackManager.notifyFeedbackDone. showResult shows a success or
 * failure toast; on success it also passes the ticket's create time to the chat fragment and FAQ
 * activity held by ChatViewManager.
 */
package com.miraro.chatbot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miraro.chatbot.manager.FeedbackManager;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.utils.ActivityUtils;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.view.ChatViewManager;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String faqId;
	private ChatMessage2 ticket;
	private EditText messageInput;
	private TextView noButton;
	private TextView yesButton;

	public FeedbackDialog(Context context, String faqId, ChatMessage2 ticket) {
		super(context);
		this.context = context;
		this.faqId = faqId;
		this.ticket = ticket;
		// initView must run first because it assigns yesButton, which updateSubmitButton uses. The
		// empty text then starts the submit button disabled, since the watcher only fires on later
		// edits.
		initView();
		updateSubmitButton("");
	}

	private void initView() {
		View viewDialog = LayoutInflater.from(this.context)
				.inflate(ResourceLookup.getLayoutId(context, "aihelp_feedback_view"), null);
		messageInput = viewDialog.findViewById(ResourceLookup.getResId(context, "id", "aihelp_et_feedback_msg"));
		noButton = viewDialog.findViewById(ResourceLookup.getResId(context, "id", "aihelp_tv_feedback_no"));
		yesButton = viewDialog.findViewById(ResourceLookup.getResId(context, "id", "aihelp_tv_feedback_yes"));
		noButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
		addTextWatcher();

		// Android requires window features to be requested before setContentView, which is why
		// this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		setContentView(viewDialog);

		Window window = getWindow();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The cast needs the context to be an Activity. In portrait the window gets 80% of the
			// display height and 40% of its width, and in landscape the reverse; a 1080x1920
			// portrait display gives a window 432 wide by 1536 high.
			if (ActivityUtils.isPortrait((Activity) context)) {
				layoutParams.height = (int) (display.getHeight() * 0.8d);
				layoutParams.width = (int) (display.getWidth() * 0.4d);
			} else {
				layoutParams.height = (int) (display.getHeight() * 0.4d);
				layoutParams.width = (int) (display.getWidth() * 0.8d);
			}
			window.setAttributes(layoutParams);
		}
	}

	private void addTextWatcher() {
		messageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateSubmitButton(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void show2() {
		show();
	}

	@Override
	public void onClick(View v) {
		// Button ids are resolved by name at runtime, so they are compared against fresh lookups
		// rather than constants.
		if (v.getId() == ResourceLookup.getResId(context, "id", "aihelp_tv_feedback_yes")) {
			// Submit.
			String inputText = messageInput.getText().toString();
			// Re-syncing the button here keeps its state matching the text actually read, and
			// blank text sends nothing.
			updateSubmitButton(inputText);
			if (!ChatUtils.isBlank(inputText)) {
				new Thread(new LikeTask(faqId, inputText, ticket)).start();
			}
		} else if (v.getId() == ResourceLookup.getResId(context, "id", "aihelp_tv_feedback_no")) {
			// Cancel.
			FeedbackManager.getInstance().notifyFeedbackDone();
		}
	}

	private void updateSubmitButton(String inputText) {
		if (!ChatUtils.isBlank(inputText)) {
			yesButton.setEnabled(true);
			yesButton.setTextColor(Color.BLACK);
			// Alpha 255 shows the background fully opaque, while 80 of 255 leaves it at about 31%
			// to mark the disabled state.
			yesButton.getBackground().setAlpha(255);
		} else {
			yesButton.setEnabled(false);
			yesButton.setTextColor(Color.GRAY);
			yesButton.getBackground().setAlpha(80);
		}
	}

	public void showResult(boolean isSuccess) {
		if (isSuccess) {
			notifyFeedbackSubmitted();
			Toast.makeText(context,
					context.getString(ResourceLookup.getResId(context, "string", "aihelp_alert_success")),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context,
					context.getString(ResourceLookup.getResId(context, "string", "aihelp_alert_fail")),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void notifyFeedbackSubmitted() {
		// Each receiver is notified only if it currently exists and a ticket was given.
		if (ChatViewManager.getChatFragment() != null && ticket != null) {
			ChatViewManager.getChatFragment().onFeedbackSubmitted(ticket.getCreateTime());
		}
		if (ChatViewManager.getFaqActivity() != null && ticket != null) {
			ChatViewManager.getFaqActivity().onFeedbackSubmitted(ticket.getCreateTime());
		}
	}

}
