/*
 * Lists the FAQ records of one section, loaded once in the constructor from ChatContentManager. A
 * tap reports the click in the background and asks the owning SectionListFragment to open that
 * FAQ.
 */
package com.miraro.chatbot.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miraro.chatbot.conversation.SectionListFragment;
import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.session.ChatContentManager;
import com.miraro.chatbot.utils.ElvaStatsReporter;
import com.miraro.chatbot.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ questions of one section of the FAQ screen; a tap opens the FAQ.
 */
public class FaqListAdapter extends BaseAdapter {

    private final Activity activity;
    private final SectionListFragment fragment;
    private final List<ChatRecord> faqs = new ArrayList<>();

    public FaqListAdapter(Activity activity, String sectionId, SectionListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        List<ChatRecord> found = new ChatContentManager().findCategories(sectionId);
        // A null result leaves the list empty, so the section shows no rows instead of failing.
        if (found != null) {
            faqs.addAll(found);
        }
    }

    @Override
    public int getCount() {
        return faqs.size();
    }

    @Override
    public Object getItem(int position) {
        return faqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused from convertView, so the title and the click listener are set again on
        // every bind to match the current position.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "aihelp_op_list_item"), parent, false);
        }
        final ChatRecord faq = faqs.get(position);
        TextView title = (TextView) row.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_tv_op_list_item"));
        title.setText(faq.getText());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the record's "title" holds the FAQ's id (see the DAOs' row readers)
                final String faqId = faq.getTitle();
                // The click report runs on its own thread so the tap is not held up by it, while
                // the FAQ opens at once on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ElvaStatsReporter.reportFaqClick(faqId, "op");
                    }
                }).start();
                fragment.openFaq(faqId);
            }
        });
        return row;
    }
}
