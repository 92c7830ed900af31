/*
 * A list adapter that shows each ChatRecord's text in one row, with every match of the shared
 * highlightKeyword marked through ChatUtils.highlightMatches. Rows are inflated from a layout
 * looked up by name at runtime, and each row keeps its TextView in a ViewHolder tag so it can be
 * reused. setItems replaces the whole list and refreshes the view.
 */
package com.miraro.chatbot.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public class AlertListAdapter extends BaseAdapter {

	private Context context;
	private List<ChatRecord> items = new ArrayList<>();
	/**
	 * Because this field is static, one keyword is shared by every adapter instance, and it is
	 * read each time a row is bound.
	 */
	public static String highlightKeyword = "";

	public AlertListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(ResourceLookup.getLayoutId(context, "aihelp_alertlistviewitem_view"), null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(ResourceLookup.getResId(context, "id", "aihelp_tv_alert_faq_item"));

			// Storing the holder on the row lets recycled rows skip the findViewById lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SpannableString qContent = ChatUtils.highlightMatches(items.get(position).getText(), highlightKeyword);
		viewHolder.titleView.setText(qContent);

		return convertView;
	}

	public void setItems(List<ChatRecord> data) {
		// Null or empty input is ignored, so the previous rows stay on screen rather than being
		// cleared.
		if (data != null && data.size() > 0) {
			items.clear();
			items.addAll(data);
			notifyDataSetChanged();
		}
	}

	public static class ViewHolder {
		TextView titleView;
	}
}
