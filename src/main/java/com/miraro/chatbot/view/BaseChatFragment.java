package com.miraro.chatbot.view;

import androidx.fragment.app.Fragment;

/**
 * A page of the support screen that may handle the back key itself.
 */
public class BaseChatFragment extends Fragment {

    /**
     * True when the page handled the back key, so the screen does not close.
     */
    public boolean onBackPressed() {
        return false;
    }
}
