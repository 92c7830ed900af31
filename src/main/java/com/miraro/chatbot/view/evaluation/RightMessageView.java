/*
 * Renders an outgoing chat message as text or, for image flag "1" or "2", as a media preview with
 * a progress overlay. initViews looks up the widgets and, for media, the screen width; bindData
 * then chooses text or media, sets the send-status indicator, loads the media and applies an
 * optional icon drawable. Media is displayed through Universal Image Loader, and its callback
 * starts an ImageUploadTask thread for messages that still need uploading, then clears that flag
 * once loading completes. For flag "2", local files, cached upload URLs and network state decide
 * between direct display and a thumbnail built on a background thread and posted back to the UI
 * thread.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.net.mqtt.ImageUploadTask;
import com.miraro.chatbot.utils.ActivityUtils;
import com.miraro.chatbot.utils.ChatFileUtils;
import com.miraro.chatbot.utils.MediaFileUtils;
import com.miraro.chatbot.utils.ChatMessageSender;
import com.miraro.chatbot.utils.NetworkChecker;
import com.miraro.chatbot.utils.FileUploader;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.view.ImageClickListener;
import com.miraro.chatbot.view.ProcessImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Locale;

/**
 * Business function: 右侧消息视图
 */
public class RightMessageView extends FeedbackBaseView {

	private LinearLayout areaLayout;
	private TextView contentTextView;
	private ImageView imageView;
	private ProgressBar progressBar;
	private ImageView alertIcon;
	/**
	 * Looked up only for image flag "1" or "2" and null otherwise, so the media methods may run
	 * only for those flags.
	 */
	private ProcessImageView processImageView;

	private ImageView loadingProgressIcon;

	/**
	 * Stays 0 for text messages; the thumbnail scale divides it by 3.3.
	 */
	private float screenWidth;
	private WindowManager windowManager;

	public RightMessageView(Activity activity, ChatMessage2 message) {
		super(activity, message, "aihelp_msg_right");
	}

	@Override
	protected void initViews() {
		areaLayout = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_msg_right_area"));
		contentTextView = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_msg_right_content"));
		imageView = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_imageView1"));
		progressBar = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_pb_loading_content"));
		alertIcon = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_iv_gantanhao_content"));

		if ("1".equals(message.getImgFlag())) {
			processImageView = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_upload_img"));
			loadingProgressIcon = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_upload_image_prog"));
			windowManager = activity.getWindowManager();
		}
		else if ("2".equals(message.getImgFlag())) {
			processImageView = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_upload_img"));
			loadingProgressIcon = rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_upload_image_prog"));
			windowManager = activity.getWindowManager();
		}
		// windowManager is set only in the media branches, so text messages skip the width lookup.
		if (windowManager != null) {
			Display display = windowManager.getDefaultDisplay();
			if (display != null) {
				screenWidth = display.getWidth();
			}
		}
		initBackground();
	}

	private void initBackground() {
		// Activity.getDrawable(int) needs API 21, so older devices keep the layout's default
		// background.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		if (Locale.getDefault().getLanguage() != null) {
			// Only an Arabic default locale swaps in the Arabic-specific bubble drawable; every
			// other locale keeps the default.
			if (Locale.getDefault().getLanguage().trim().equals("ar")) {
				areaLayout.setBackground(activity.getDrawable(ResourceLookup.getResId(activity, "drawable", "aihelp_chat_bot_msg_bg_right_ar")));
			}
		}
	}

	@Override
	protected void bindData() {
		// Media messages hide the text and clear the bubble background so that only the preview
		// shows; setBackground needs API 16.
		if ("1".equals(message.getImgFlag()) || "2".equals(message.getImgFlag())) {
			contentTextView.setVisibility(View.GONE);
			processImageView.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				areaLayout.setBackground(null);
			}
		}
		else {
			int screen = ActivityUtils.getScreenWidth((activity));
			if(ActivityUtils.isTablet(activity)){
				// Tablets reserve 220dp of the screen width beside the bubble and phones reserve
				// 130dp; the remainder is the text's maximum width.
				contentTextView.setMaxWidth(screen - ActivityUtils.dpToPx(activity, 220));
			}else{
				contentTextView.setMaxWidth(screen - ActivityUtils.dpToPx(activity, 130));
			}
			contentTextView.setText(message.getMsg());
		}

		updateLoadingState();
		loadContent();
		loadIcon();
	}

	private void updateLoadingState(){
		// Status 1 shows the spinner, status 2 shows the alert icon that resends on tap, and any
		// other value hides both.
		if (message.getMsgStatus() == 1) {
			progressBar.setVisibility(View.VISIBLE);
			alertIcon.setVisibility(View.GONE);
		}
		else if (message.getMsgStatus() == 2) {
			progressBar.setVisibility(View.GONE);
			alertIcon.setVisibility(View.VISIBLE);
			alertIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The resend is skipped whenever getSdkEnabled returns true; otherwise it
					// reuses the message's own flag, text, id and local path.
					if (SdkManager.getInstance().getSdkEnabled()) {
						return;
					}
					ChatMessageSender.sendMessage(activity, message.getImgFlag(), message.getMsg(), message.getId(), message.getLocalFilePath());
				}
			});
		}
		else {
			progressBar.setVisibility(View.GONE);
			alertIcon.setVisibility(View.GONE);
		}
	}

	private void loadContent(){
		if ("1".equals(message.getImgFlag())) {
			String imagePath = message.getLocalFilePath();
			String path = "";

			// For flag "1", a non-empty local path is displayed as it is; otherwise a path is
			// resolved from the message text.
			if (TextUtils.isEmpty(imagePath)) {
				// 本地路径为空时根据内容解析地址
				path = ChatFileUtils.resolveMediaPath(activity, message.getMsg(), "1");
			}
			else {
				//本地imagePath有值
				path = imagePath;
			}
			startAnimation();
			displayImage2(path);
		}
		else if ("2".equals(message.getImgFlag())) {
			String path = message.getMsg();
			String imagePath = message.getLocalFilePath();
			String fileURL = "";

			startAnimation();
			// The URL is resolved from the message text first, and from the local path only when
			// that resolves to empty.
			fileURL = ChatFileUtils.resolveMediaPath(activity, path, "2");
			if (TextUtils.isEmpty(fileURL)) {
				// 内容无法解析时改用本地路径
				fileURL = ChatFileUtils.resolveMediaPath(activity, imagePath, "2");
			}
			// 查找已上传的地址
			String cachedUrl = FileUploader.getUploadedUrl(path);
			// The uploaded-URL lookup tries the message text, then the local path when one is set.
			if (TextUtils.isEmpty(cachedUrl)) {
				if (!TextUtils.isEmpty(imagePath)) {
					cachedUrl = FileUploader.getUploadedUrl(imagePath);
				}
			}
			if ((TextUtils.isEmpty(cachedUrl) && path.startsWith("file://")) || path.equals(fileURL)) {
				if (!TextUtils.isEmpty(imagePath)) {
					File uri = new File(imagePath.substring(7));
					if (uri.exists()) {
						displayImage2(imagePath);
						setImageClickListener();
					}
				}
				else {
					if (!NetworkChecker.isNetworkAvailable(activity)) {
						// 无网络连接
						displayImage2(path);
						setImageClickListener();
					}
					else {
						// 有网络连接
						loadImage(loadingProgressIcon, path);
					}
				}
			}
			else {
				displayImage2(fileURL);
			}
		}
	}

	private void startAnimation(){
		// The icon's drawable must be an AnimationDrawable or this cast throws; the start is
		// posted 100 ms later on the icon's queue.
		final AnimationDrawable animationDrawable = (AnimationDrawable)loadingProgressIcon.getDrawable();
		loadingProgressIcon.postDelayed(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		}, 100);
	}

	private void displayImage2(String path) {
		// Caching in memory and on disk lets a rebind of the same path avoid a reload.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(path, processImageView, options, new ImageLoadCallback(loadingProgressIcon));
	}

	/**
	 * Each displayImage2 call creates its own instance. uploadStarted records whether this load
	 * launched the upload, and only then does completion clear the message's needUpload flag.
	 */
	class ImageLoadCallback extends SimpleImageLoadingListener{
		private ImageView imageView;
		private boolean uploadStarted;
		public ImageLoadCallback(ImageView imageView){
			this.imageView = imageView;
		}
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			imageView.setVisibility(View.VISIBLE);
			// A message that needs upload starts an ImageUploadTask on a new thread, but only
			// while the network is available. A message that does not need upload passes 101
			// straight to setProgress.
			if (message.isNeedUpload()) {
				//上传文件
				if (NetworkChecker.isNetworkAvailable(activity)) {
					Logger.info("获取上传进度[2]：" + message.getMsg());
					new Thread(new ImageUploadTask(processImageView, message)).start();
					uploadStarted = true;
				}
			}
			else {
				processImageView.setProgress(101, message.getImgFlag());
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Once the bitmap is in place, the loading icon is hidden, the preview becomes
			// clickable and 101 is passed to setProgress.
			imageView.setVisibility(View.GONE);
			if (message.isNeedUpload() && uploadStarted) {
				message.setNeedUpload(false);
			}
			processImageView.setOnClickListener(new ImageClickListener(message));
			processImageView.setProgress(101, message.getImgFlag());
		}
	}

	private void loadImage(ImageView ivImage, final String path){
		final ImageView imageView = ivImage;
		if (path.startsWith("file://")) {
			displayImage2(path);
		}
		else {
			loadingProgressIcon.setVisibility(View.VISIBLE);

			new Thread(new Runnable() {
				@Override
				public void run() {
					loadImageAsync(imageView, path);
				}
			}).start();
		}
		// The click listener is set in both cases.
		setImageClickListener();
	}

	private void loadImageAsync(final ImageView imageView, final String path) {
		final String thumnailPath = ChatFileUtils.resolveMediaPath(activity, path, "2");
		// needUpload is cleared first, so any later load of this message through ImageLoadCallback
		// skips the upload.
		message.setNeedUpload(false);
		// A thumbnail is built only when the resolver returns the path unchanged; a null bitmap
		// leaves the view as it is.
		if (path.equals(thumnailPath)) {
			final Bitmap bitmap = ChatFileUtils.createVideoThumbnail(path);
			if (bitmap != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Scales the preview to 1/3.3 of the screen width. On a 1080px screen, a
						// 640px-wide bitmap gets s = 1080 / 3.3 / 640 ≈ 0.511, so it becomes about
						// 327px wide, and its height scales by the same factor.
						float s = screenWidth / 3.3f / bitmap.getWidth();
						imageView.setVisibility(View.GONE);
						processImageView.setVisibility(View.VISIBLE);
						processImageView.setImageBitmap(MediaFileUtils.createRoundedBitmap(bitmap, (int) (bitmap.getWidth() * s), (int) (bitmap.getHeight() * s), 12));
						// The unrounded bitmap is the one cached under this path in the app's
						// files directory.
						ChatFileUtils.cacheBitmap(bitmap, path, activity.getFilesDir().getAbsolutePath());
						processImageView.setProgress(101, "2");
					}
				});
			}
		}
	}

	private void setImageClickListener() {
		// Nothing is attached when the window manager or its default display is null; otherwise
		// the listener is set inside runOnUiThread.
		final WindowManager wm = activity.getWindowManager();
		if (wm != null) {
			final Display display = wm.getDefaultDisplay();
			if (display != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (display != null) {
							if (processImageView != null) {
								processImageView.setOnClickListener(new ImageClickListener(message));
							}
						}
					}
				});
			}
		}
	}

	private void loadIcon() {
		if (!TextUtils.isEmpty(message.getIconName())) {
			int imageId = ResourceLookup.getResId(activity, "drawable", message.getIconName());
			// A zero id is skipped and the icon is left unset; an exception from the drawable
			// lookup is printed and ignored.
			if (imageId != 0) {
				try {
					Drawable drawable = activity.getResources().getDrawable(imageId);
					imageView.setImageDrawable(drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
