/*
 * Shows the FAQ list for one category in the classify pager, chosen by the sectionID argument. The
 * view inflated the first time is kept and returned on later onCreateView calls, and
 * onActivityCreated binds a FaqListAdapter to its list. openFaq builds a URL for an FAQ ID and
 * opens it on the UI thread.
 */
package com.miraro.chatbot.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miraro.chatbot.lifecycle.AiHelpApi;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.view.FaqListAdapter;

public class SectionListFragment extends Fragment {
    private ListView listView;
    private View cachedView;
    private String sectionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sectionId stays null when the argument is missing and is passed to the adapter as it is.
        if (getArguments() != null && getArguments().containsKey("sectionID")) {
            sectionId = getArguments().getString("sectionID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceLookup.init();
        // Returns the first inflated view on later calls instead of inflating a new one.
        if (cachedView == null) {
            return inflater.inflate(ResourceLookup.getResId(getContext(), "layout", "aihelp_op_list_fragment"), container, false);
        } else {
            return cachedView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view is recorded. Later calls receive that same cached view anyway.
        if (cachedView != null) return;
        cachedView = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // cachedView is already set here because onViewCreated runs first. A new adapter is built
        // on each call.
        listView = cachedView.findViewById(ResourceLookup.getResId(getActivity(), "id", "aihelp_lv_op_list_faq"));
        FaqListAdapter adapter = new FaqListAdapter(getActivity(), sectionId, SectionListFragment.this);
        listView.setAdapter(adapter);

    }


    /**
     * 打开faq界面
     *
     * @param faqId 常见问题ID
     */
    public void openFaq(final String faqId) {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = ElvaMqtt.getFaqUrl(faqId);
                    AiHelpApi.showFaq(url, null, faqId, "FromOP", 0, 3);
                }
            });
        }
    }

}
