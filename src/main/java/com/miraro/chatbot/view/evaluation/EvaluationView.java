/*
 * Shows a chat message's rating widget: a rating bar, up to ten toggleable suggestion chips and a
 * text box, all filled from the SDK's evaluation config. loadData looks up the views and binds the
 * config texts; refreshView relies on that and returns early when no config was loaded.
 * refreshView either shows a stored rating read-only or attaches a RatingListener, whose changes
 * show or hide the suggestion panel and whose submit click sends the result to the chat activity
 * and fragment held by ChatViewManager. The current rating, the selected chips, the typed text and
 * a session flag live in static fields, so every instance shares them and they survive a rebuild
 * until resetState clears them. Ratings below 4 submit the chosen suggestions and text along with
 * the score; 4 and above submit only the score.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.utils.ActivityUtils;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.utils.ChatUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the click listener for all ten suggestion chips. rootView, activity and message
 * are not declared here, so they are inherited from FeedbackBaseView.
 */
public class EvaluationView extends FeedbackBaseView implements View.OnClickListener{

    private TextView evaluationText;
    private TextView hatedText;
    private TextView lovedText;

    private ImageButton submitButton;
    private ImageButton storeReviewButton;
    private RatingBar ratingBar;
    /**
     * Holds the chips and the text box; hidden when the rating is 0 or above the config's item
     * count, and on the second critic result.
     */
    private LinearLayout feedbackLayout;
    /**
     * Ten fixed chip slots. Slot N is made visible and given text only by showSuggestionN, so
     * slots past the config's item count keep whatever visibility the layout gives them.
     */
    private CheckedTextView suggestionOne;
    private CheckedTextView suggestionTwo;
    private CheckedTextView suggestionThree;
    private CheckedTextView suggestionFour;
    private CheckedTextView suggestionFive;
    private CheckedTextView suggestionSix;
    private CheckedTextView suggestionSeven;
    private CheckedTextView suggestionEight;
    private CheckedTextView suggestionNine;
    private CheckedTextView suggestionTen;
    private EditText suggestionEdit;

    /**
     * Map keys for selectedSuggestions, equal to the chip view id names; restoreSelections
     * re-checks a chip only when its map key also appears in this array.
     */
    public static final String[] suggestionKeys = new String[]{"aihelp_ctv_evaluation_suggest_one", "aihelp_ctv_evaluation_suggest_two", "aihelp_ctv_evaluation_suggest_three", "aihelp_ctv_evaluation_suggest_four", "aihelp_ctv_evaluation_suggest_five", "aihelp_ctv_evaluation_suggest_six", "aihelp_ctv_evaluation_suggest_seven","aihelp_ctv_evaluation_suggest_eight","aihelp_ctv_evaluation_suggest_nine","aihelp_ctv_evaluation_suggest_ten"};
    /**
     * Server item id per chip slot, set when the slot is filled and copied into the item created
     * when that chip is selected; an int field, so it stays 0 for a slot that was never filled.
     */
    private int suggestionOneId;
    private int suggestionTwoId;
    private int suggestionThreeId;
    private int suggestionFourId;
    private int suggestionFiveId;
    private int suggestionSixId;
    private int suggestionSevenId;
    private int suggestionEightId;
    private int suggestionNineId;
    private int suggestionTenId;

    /**
     * Null after loadData when SdkManager returned no config; refreshView then does nothing, which
     * keeps it off the unbound view fields.
     */
    private EvaluationInfo evaluationInfo;
    /**
     * Replaced by the config's list in loadData, so it may be null after that; every reader checks
     * for null and an empty list before use.
     */
    private List<EvaluationInfo.EvaluationItem> evaluationItems = new ArrayList<>();
    /**
     * Selected chips keyed by chip id name. Static, so all instances share one map and it outlives
     * this view until resetState, or a rating above the item count, clears it. Its values become
     * the JSON suggestions sent for ratings below 4.
     */
    public static HashMap<String, EvaluationInfo.EvaluationItem> selectedSuggestions = new HashMap<>();

    /**
     * Rating chosen in the current session; 0 means none yet, in which case RatingListener starts
     * from its own default.
     */
    public static int savedRating;
    /**
     * False until the first refreshView after resetState; chooses between first-time setup and
     * rebuilding the view from the static state.
     */
    public static boolean sessionStarted;
    /**
     * Text typed into the suggestion box, written back into it on later refreshes with the cursor
     * placed at its end.
     */
    public static String suggestionText = "";

    /**
     * Passes the message and the resource name through to the base class unchanged; no view work
     * happens here.
     */
    public EvaluationView(Activity activity, ChatMessage2 message) {
        super(activity, message,"aihelp_evaluation");
    }

    /**
     * Loads evaluation items
     */
    @Override
    protected void loadData() {
        // Without a config nothing below runs, so every view field stays null; refreshView's own
        // null check on evaluationInfo is what keeps it from touching them.
        evaluationInfo = SdkManager.getInstance().getConfig();
        if(evaluationInfo ==null){
            return;
        }

        evaluationItems = evaluationInfo.getEvaluationItems();

        // Views must be found first, since setListeners and bindEvaluationText both dereference
        // the view fields.
        findViews();
        setListeners();
        bindEvaluationText();
    }

    /**
     * Finds all the child views
     */
    private void findViews() {

        //Evaluation view
        evaluationText = (TextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_tv_evaluation"));
        //Evaluation view's hate text
        hatedText = (TextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_tv_evaluation_hated"));
        //Evaluation view's love text
        lovedText = (TextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_tv_evaluation_loved"));

        //Rating bar
        ratingBar = (RatingBar) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ratingBar1"));
        //Submit button
        submitButton = (ImageButton) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_rl_btn_evaluation"));
        //Store review button
        storeReviewButton = (ImageButton) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_rl_btn_store_review"));
        //Evaluation view's feedback
        feedbackLayout = (LinearLayout) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ll_evaluation_feedback"));

        //Evaluation view's suggestion
        suggestionOne = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_one"));
        // Chip ids use the same names as suggestionKeys, which is how onClick, the map keys and
        // restoreSelections line up with each other.
        suggestionTwo = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_two"));
        suggestionThree = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_three"));
        suggestionFour = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_four"));
        suggestionFive = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_five"));
        suggestionSix = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_six"));
        suggestionSeven = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_seven"));
        suggestionEight = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_eight"));
        suggestionNine = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_nine"));
        suggestionTen = (CheckedTextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_ten"));

        // Evaluation view's suggestion edit
        suggestionEdit = (EditText) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_et_evaluation_suggest"));
    }

    /**
     * Set listeners on child views
     */
    private void setListeners() {
        // All ten chips share this class's onClick, which tells them apart by comparing resource
        // ids.
        suggestionOne.setOnClickListener(this);
        suggestionTwo.setOnClickListener(this);
        suggestionThree.setOnClickListener(this);
        suggestionFour.setOnClickListener(this);
        suggestionFive.setOnClickListener(this);
        suggestionSix.setOnClickListener(this);
        suggestionSeven.setOnClickListener(this);
        suggestionEight.setOnClickListener(this);
        suggestionNine.setOnClickListener(this);
        suggestionTen.setOnClickListener(this);

        //Add listener to edit text what is suggest by user
        suggestionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Copies the box's content into the static suggestionText on each edit, so refreshView
            // can put the text back after the view is rebuilt.
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {
                    suggestionText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds evaluation data to views
     */
    private void bindEvaluationText() {
        //Set evaluation text
        evaluationText.setText(evaluationInfo.getEvaluationText());
        //Set hated text
        hatedText.setText(evaluationInfo.getHatedText());
        //Set loved text
        lovedText.setText(evaluationInfo.getLovedText());

        // set suggest items
        if (evaluationItems != null && evaluationItems.size() > 0) {
            // Reached only with at least one item; the three config texts above are set even when
            // the list is empty or null.
            updateFeedbackForCount(evaluationItems.size());
        }
    }

    /**
     * Shows the feedback items depending on how many evaluation items there are.
     * @param itemCount The number of evaluation items. Values outside 1 to 10 show nothing.
     */
    private void updateFeedbackForCount(int itemCount) {
        // Dispatches on list size: size 3, for example, goes to showFirstThreeItems, which fills
        // slots one to three. A size above 10, or any other value outside 1 to 10, falls to
        // default and no chip is filled.
        switch (itemCount){
            case 1:
                showAllItems();
                break;
            case 2:
                showFirstTwoItems();
                break;
            case 3:
                showFirstThreeItems();
                break;
            case 4:
                showFirstFourItems();
                break;
            case 5:
                showFirstFiveItems();
                break;
            case 6:
                showFirstSixItems();
                break;
            case 7:
                showFirstSevenItems();
                break;
            case 8:
                showFirstEightItems();
                break;
            case 9:
                showFirstNineItems();
                break;
            case 10:
                showFirstTenItems();
                break;
            default:
                //do nothing
        }
    }

    /// Functions to show exact number of feedbacks

    /**
     * Shows the feedback items in the first slot.
     */
    private void showAllItems() {
        // Reached only for a size of 1, so the loop runs once and the single item lands in slot
        // one.
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                showSuggestionOne(evaluationItem);
            }
        }
    }

    /**
     * Shows the first two items from the feedback list.
     */
    private void showFirstTwoItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // The loop spans the whole list, but the switch only has cases 0 and 1; this method is
            // reached only for size 2, so each item still gets a slot.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;

                }
            }
        }
    }

    /**
     * Shows the first three items from the feedback list.
     */
    private void showFirstThreeItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Index i fills slot i+1; with three items, index 2 goes to slot three.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first four items from the feedback list.
     */
    private void showFirstFourItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Same pattern for four items: indices 0 to 3 map to slots one to four, and any higher
            // index would match no case.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                    case 3:
                        showSuggestionFour(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first five items from the feedback list.
     */
    private void showFirstFiveItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Five items, indices 0 to 4, fill slots one to five in list order.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                    case 3:
                        showSuggestionFour(evaluationItem);
                        break;
                    case 4:
                        showSuggestionFive(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first six items from the feedback list.
     */
    private void showFirstSixItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Six items fill slots one to six; the slot a chip ends up in follows the list order
            // from the config.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                    case 3:
                        showSuggestionFour(evaluationItem);
                        break;
                    case 4:
                        showSuggestionFive(evaluationItem);
                        break;
                    case 5:
                        showSuggestionSix(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first seven items from the feedback list.
     */
    private void showFirstSevenItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Seven items fill slots one to seven, index 6 going to slot seven.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                    case 3:
                        showSuggestionFour(evaluationItem);
                        break;
                    case 4:
                        showSuggestionFive(evaluationItem);
                        break;
                    case 5:
                        showSuggestionSix(evaluationItem);
                        break;
                    case 6:
                        showSuggestionSeven(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first eight items from the feedback list.
     */
    private void showFirstEightItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Eight items fill slots one to eight, index 7 going to slot eight.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                    case 3:
                        showSuggestionFour(evaluationItem);
                        break;
                    case 4:
                        showSuggestionFive(evaluationItem);
                        break;
                    case 5:
                        showSuggestionSix(evaluationItem);
                        break;
                    case 6:
                        showSuggestionSeven(evaluationItem);
                        break;
                    case 7:
                        showSuggestionEight(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first nine items from the feedback list.
     */
    private void showFirstNineItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Nine items fill slots one to nine, index 8 going to slot nine.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                    case 3:
                        showSuggestionFour(evaluationItem);
                        break;
                    case 4:
                        showSuggestionFive(evaluationItem);
                        break;
                    case 5:
                        showSuggestionSix(evaluationItem);
                        break;
                    case 6:
                        showSuggestionSeven(evaluationItem);
                        break;
                    case 7:
                        showSuggestionEight(evaluationItem);
                        break;
                    case 8:
                        showSuggestionNine(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first ten items from the feedback list.
     */
    private void showFirstTenItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            int evaluationItemCount = evaluationItems.size();
            // Ten items, the most the switch in updateFeedbackForCount handles, fill every slot.
            for (int i = 0; i < evaluationItemCount; i++) {
                EvaluationInfo.EvaluationItem evaluationItem = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        showSuggestionOne(evaluationItem);
                        break;
                    case 1:
                        showSuggestionTwo(evaluationItem);
                        break;
                    case 2:
                        showSuggestionThree(evaluationItem);
                        break;
                    case 3:
                        showSuggestionFour(evaluationItem);
                        break;
                    case 4:
                        showSuggestionFive(evaluationItem);
                        break;
                    case 5:
                        showSuggestionSix(evaluationItem);
                        break;
                    case 6:
                        showSuggestionSeven(evaluationItem);
                        break;
                    case 7:
                        showSuggestionEight(evaluationItem);
                        break;
                    case 8:
                        showSuggestionNine(evaluationItem);
                        break;
                    case 9:
                        showSuggestionTen(evaluationItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the first feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionOne(EvaluationInfo.EvaluationItem evaluationItem) {
        // Stores the item's id for this slot; on selection a new item is built from this id and
        // the chip's displayed text, not from the config object itself.
        suggestionOneId = evaluationItem.getId();
        suggestionOne.setVisibility(View.VISIBLE);
        suggestionOne.setText(evaluationItem.getText());
    }

    /**
     * Shows the second feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionTwo(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot two keeps its own id field, so selecting chip two sends the second config item's
        // id.
        suggestionTwoId = evaluationItem.getId();
        suggestionTwo.setVisibility(View.VISIBLE);
        suggestionTwo.setText(evaluationItem.getText());
    }

    /**
     * Shows the third feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionThree(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot three records the third config item's id in the same way.
        suggestionThreeId = evaluationItem.getId();
        suggestionThree.setVisibility(View.VISIBLE);
        suggestionThree.setText(evaluationItem.getText());
    }

    /**
     * Shows the fourth feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionFour(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot four records the fourth config item's id.
        suggestionFourId = evaluationItem.getId();
        suggestionFour.setVisibility(View.VISIBLE);
        suggestionFour.setText(evaluationItem.getText());
    }

    /**
     * Shows the fifth feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionFive(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot five records the fifth config item's id.
        suggestionFiveId = evaluationItem.getId();
        suggestionFive.setVisibility(View.VISIBLE);
        suggestionFive.setText(evaluationItem.getText());
    }

    /**
     * Shows the sixth feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionSix(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot six records the sixth config item's id.
        suggestionSixId = evaluationItem.getId();
        suggestionSix.setVisibility(View.VISIBLE);
        suggestionSix.setText(evaluationItem.getText());
    }

    /**
     * Shows the seventh feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionSeven(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot seven records the seventh config item's id.
        suggestionSevenId = evaluationItem.getId();
        suggestionSeven.setVisibility(View.VISIBLE);
        suggestionSeven.setText(evaluationItem.getText());
    }

    /**
     * Shows the eighth feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionEight(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot eight records the eighth config item's id.
        suggestionEightId = evaluationItem.getId();
        suggestionEight.setVisibility(View.VISIBLE);
        suggestionEight.setText(evaluationItem.getText());
    }

    /**
     * Shows the ninth feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionNine(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot nine records the ninth config item's id.
        suggestionNineId = evaluationItem.getId();
        suggestionNine.setVisibility(View.VISIBLE);
        suggestionNine.setText(evaluationItem.getText());
    }

    /**
     * Shows the tenth feedback item.
     *
     * @param evaluationItem The item that will be displayed.
     */
    private void showSuggestionTen(EvaluationInfo.EvaluationItem evaluationItem) {
        // Slot ten records the tenth config item's id.
        suggestionTenId = evaluationItem.getId();
        suggestionTen.setVisibility(View.VISIBLE);
        suggestionTen.setText(evaluationItem.getText());
    }

    @Override
    protected void refreshView() {
        // No config means loadData returned before finding any view, so nothing here may run.
        if(evaluationInfo == null) {
            return;
        }
        /* Save selection status of evaluation */
        if (!sessionStarted) {
            // First refresh of a session: clearing savedRating makes the RatingListener created
            // below start from its default rating.
            sessionStarted = true;
            savedRating = 0;
            // Score > 0 indicates already rated, AI post the evaluation select status on the screen
            if (message.getRating() > 0) {
                // A message that already carries a rating is shown read-only and gets no listener.
                showReadOnlyRating();
            } else {
                // Unrated: the chat is made non-interactive and its input hidden until submit,
                // where RatingListener.onClick turns both back on.
                ChatMainActivity chatActivity = ChatViewManager.getChatActivity();
                if(chatActivity !=null){
                    chatActivity.setInteractive(false);
                }
                ChatFragment fragment = ChatViewManager.getChatFragment();
                if(fragment != null) {
                    fragment.setInputVisible(false);
                }
                setupRatingInput();
            }
        } else {
            // Later refreshes rebuild the UI from the static state: rating, text with the cursor
            // at its end, chip selections, then panel visibility for that rating.
            ratingBar.setRating(savedRating);
            suggestionEdit.setText(suggestionText);
            suggestionEdit.setSelection(suggestionText.length());
            // Set the evaluation select status
            restoreSelections();

            // When savedRating is above the item count this also clears the map and text that were
            // just restored, and hides the panel.
            updateFeedbackForRating(savedRating);

            // Score > 0 indicates already rated, AI post the evaluation select status on the screen
            if (message.getRating() > 0) {
                showReadOnlyRating();
            } else {
                // setupRatingInput creates a new RatingListener, whose constructor applies
                // savedRating to the bar again.
                setupRatingInput();
            }
        }
        // Runs on every path, so the second critic result can hide the panel and submit button set
        // up above.
        showCriticResult();
    }

    // Set the evaluation select status
    private void restoreSelections() {
        // Nothing to restore when no chip is selected.
        if (suggestionKeys != null && suggestionKeys.length > 0 && selectedSuggestions != null && selectedSuggestions.size() > 0) {
            for (String saveKey : suggestionKeys) {
                // Each saved key is compared with every map key, so a map key re-checks a chip
                // only when it also appears in suggestionKeys. Only the chip's look changes; its
                // map entry is already present.
                for (String idSelect : selectedSuggestions.keySet()) {
                    if (!ChatUtils.isBlank(saveKey) && !ChatUtils.isBlank(idSelect) && saveKey.equals(idSelect)) {
                        // Case labels mirror suggestionKeys; a matching key with no case here
                        // falls to default and restores nothing.
                        switch (idSelect) {
                            case "aihelp_ctv_evaluation_suggest_one":
                                selectSuggestionOne();
                                break;
                            case "aihelp_ctv_evaluation_suggest_two":
                                selectSuggestionTwo();
                                break;
                            case "aihelp_ctv_evaluation_suggest_three":
                                selectSuggestionThree();
                                break;
                            case "aihelp_ctv_evaluation_suggest_four":
                                selectSuggestionFour();
                                break;
                            case "aihelp_ctv_evaluation_suggest_five":
                                selectSuggestionFive();
                                break;
                            case "aihelp_ctv_evaluation_suggest_six":
                                selectSuggestionSix();
                                break;
                            case "aihelp_ctv_evaluation_suggest_seven":
                                selectSuggestionSeven();
                                break;
                            case "aihelp_ctv_evaluation_suggest_eight":
                                selectSuggestionEight();
                                break;
                            case "aihelp_ctv_evaluation_suggest_nine":
                                selectSuggestionNine();
                                break;
                            case "aihelp_ctv_evaluation_suggest_ten":
                                selectSuggestionTen();
                                break;
                            default:
                                //do nothing
                        }
                    }
                }
            }
        }
    }

    private void showReadOnlyRating() {
        // The bar stops taking input and shows the message's stored rating; the store button stays
        // hidden unless showCriticResult shows it again.
        ratingBar.setIsIndicator(true);
        storeReviewButton.setVisibility(View.GONE);
        ratingBar.setRating(message.getRating());
        // No feedback count: hide the feedback section
        if (message.getFeedbackCount() == 0) {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    private void setupRatingInput() {
        // Starts hidden; the listener's constructor then shows or hides the panel again for its
        // starting rating.
        feedbackLayout.setVisibility(View.GONE);
        // A new listener on each call; one object handles both bar changes and the submit click,
        // so both read the same rating field.
        RatingListener listenerClass = new RatingListener();
        submitButton.setOnClickListener(listenerClass);
        ratingBar.setOnRatingBarChangeListener(listenerClass);
    }

    private void showCriticResult() {
        // Only for comment status 2 together with count 1: the panel and submit are hidden and the
        // message title appears in the second result box, in black at size 14.
        if (message.getCommentStatus() == 2 && 1 == message.getCount()) {
            feedbackLayout.setVisibility(View.GONE);
            RelativeLayout secondCritic = (RelativeLayout) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_msg_critic_result2"));
            TextView secondCriticText = (TextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_critic_result2"));
            secondCritic.setVisibility(View.VISIBLE);
            secondCriticText.setTextColor(Color.BLACK);
            secondCriticText.setTextSize(14);
            secondCriticText.setText(message.getTitle());
            submitButton.setVisibility(View.GONE);

            // user satisfies the rating and trigger store review
            if (message.getRating() > 4 && SdkManager.getInstance().isNotifyEnabled()) {
                // Store review is offered only for a rating above 4 (5 qualifies, 4 does not) and
                // only when SdkManager's notify flag is on; the subtitle becomes the prompt text.
                RelativeLayout storeReview = (RelativeLayout) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_msg_store_review"));
                TextView storeReviewText = (TextView) rootView.findViewById(ResourceLookup.getResId(activity, "id", "aihelp_store_review"));
                storeReview.setVisibility(View.VISIBLE);
                storeReviewText.setTextColor(Color.BLACK);
                storeReviewText.setTextSize(14);
                storeReviewText.setText(message.getSubtitle());
                storeReviewButton.setVisibility(View.VISIBLE);

                StoreReviewListener listener = new StoreReviewListener();
                storeReviewButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Holds the rating in progress. Each change is mirrored into savedRating so it survives a
     * rebuild, and the submit click sends it.
     */
    class RatingListener implements View.OnClickListener, RatingBar.OnRatingBarChangeListener
    {
        private int rating;
        /**
         * Id of one selected suggestion, passed to message.setSelectedId on submit.
         */
        private int selectedId;

        public RatingListener() {
            // Save rating for the current session
            if (savedRating > 0) {
                this.rating = savedRating;
            } else {
                // No saved rating: the start value is SdkManager's maxRetry, or 5 when that is
                // below 1; for example 0 gives 5 and 3 gives 3. Either way savedRating gets the
                // same value.
                int retryCount = SdkManager.getInstance().maxRetry;
                if (retryCount < 1) {
                    savedRating = 5;
                    rating = 5;
                } else {
                    savedRating = this.rating = retryCount;
                }
            }

            // This listener is not attached to the bar until the constructor returns, so the panel
            // update is called here directly.
            ratingBar.setRating(rating);
            updateFeedbackForRating(rating);
        }

        @Override
        public void onClick(View view) {
            // Takes the first non-null value. HashMap iteration order is unspecified, so with
            // several chips selected the id sent need not match chip order. With none selected,
            // selectedId keeps its previous value, 0 at first.
            for(EvaluationInfo.EvaluationItem item : selectedSuggestions.values()) {
                if (item != null) {
                    selectedId = item.getId();
                    break;
                }
            }

            // Locks the bar and the submit button so this view cannot change or send the rating
            // again.
            ratingBar.setIsIndicator(true);
            disableSubmit();
            message.setRating(rating);
            message.setSelectedId(selectedId);
            if(null != ChatViewManager.getChatActivity()) {
                // Threshold 4: ratings of 4 or more send null suggestions and empty text; a rating
                // of 3, for example, sends the selected map as a JSON array plus the box text.
                if (rating >= 4) {
                    ChatViewManager.getChatActivity().submitRating(rating, null, "");
                } else {
                    ChatViewManager.getChatActivity().submitRating(rating, ChatUtils.mapToJsonArray(selectedSuggestions), suggestionEdit.getText().toString());
                }
                // Restores the interaction that refreshView turned off for an unrated message.
                ChatViewManager.getChatActivity().setInteractive(true);
            }
            // Activity and fragment are checked separately, so when both exist both get the
            // rating.
            if(null != ChatViewManager.getChatFragment()) {
                if (rating >= 4) {
                    ChatViewManager.getChatFragment().sendEvaluation(rating, null, "");
                } else {
                    ChatViewManager.getChatFragment().sendEvaluation(rating, ChatUtils.mapToJsonArray(selectedSuggestions), suggestionEdit.getText().toString());
                }
                ChatViewManager.getChatFragment().setInputVisible(true);
            }
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The bar's float is truncated to an int, for example 3.5 becomes 3, then saved and
            // used to re-evaluate the panel.
            this.rating = (int) rating;
            savedRating = this.rating;
            updateFeedbackForRating(this.rating);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against ids resolved by name on each click; a click whose id matches none still
        // reaches updateSubmitState.
        int clickId = v.getId();

        if (clickId == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_one")) {
            onSuggestionOneClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_two")) {
            onSuggestionTwoClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_three")) {
            onSuggestionThreeClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_four")) {
            onSuggestionFourClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_five")) {
            onSuggestionFiveClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_six")) {
            onSuggestionSixClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_seven")) {
            onSuggestionSevenClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_eight")) {
            onSuggestionEightClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_nine")) {
            onSuggestionNineClicked();
        } else if (clickId  == ResourceLookup.getResId(activity, "id", "aihelp_ctv_evaluation_suggest_ten")) {
            onSuggestionTenClicked();
        }
        // Submit is enabled only while at least one chip is selected.
        updateSubmitState();
    }

    private void onSuggestionOneClicked() {
        // Toggles on the checked state. An unchecked chip is checked, turned red and added to the
        // map as a new item holding the slot id and displayed text. A checked chip is unchecked,
        // turned black and removed.
        boolean isChecked = suggestionOne.isChecked();
        String suggestion = suggestionOne.getText().toString();
        if(!isChecked){
            selectSuggestionOne();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionOneId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_one", item);
        }else {
            suggestionOne.setChecked(false);
            suggestionOne.setTextColor(Color.BLACK);
            suggestionOne.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_one");
        }
    }

    /**
     * Changes only the checked state and look; callers add the map entry themselves, except
     * restoreSelections, whose entry already exists.
     */
    private void selectSuggestionOne() {
        suggestionOne.setChecked(true);
        suggestionOne.setTextColor(Color.RED);
        suggestionOne.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionTwoClicked() {
        // Same toggle as slot one, with slot two's id and map key.
        boolean isChecked = suggestionTwo.isChecked();
        String suggestion = suggestionTwo.getText().toString();
        if(!isChecked){
            selectSuggestionTwo();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionTwoId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_two", item);
        }else {
            suggestionTwo.setChecked(false);
            suggestionTwo.setTextColor(Color.BLACK);
            suggestionTwo.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_two");
        }
    }

    private void selectSuggestionTwo() {
        suggestionTwo.setChecked(true);
        suggestionTwo.setTextColor(Color.RED);
        suggestionTwo.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionThreeClicked() {
        // Same toggle for slot three; the key matches the third entry of suggestionKeys.
        boolean isChecked = suggestionThree.isChecked();
        String suggestion = suggestionThree.getText().toString();
        if(!isChecked){
            selectSuggestionThree();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionThreeId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_three", item);
        }else {
            suggestionThree.setChecked(false);
            suggestionThree.setTextColor(Color.BLACK);
            suggestionThree.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_three");
        }
    }

    private void selectSuggestionThree() {
        suggestionThree.setChecked(true);
        suggestionThree.setTextColor(Color.RED);
        suggestionThree.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionFourClicked() {
        // Same toggle for slot four.
        boolean isChecked = suggestionFour.isChecked();
        String suggestion = suggestionFour.getText().toString();
        if(!isChecked){
            selectSuggestionFour();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionFourId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_four", item);
        }else {
            suggestionFour.setChecked(false);
            suggestionFour.setTextColor(Color.BLACK);
            suggestionFour.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_four");
        }
    }

    private void selectSuggestionFour() {
        suggestionFour.setChecked(true);
        suggestionFour.setTextColor(Color.RED);
        suggestionFour.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionFiveClicked() {
        // Same toggle for slot five.
        boolean isChecked = suggestionFive.isChecked();
        String suggestion = suggestionFive.getText().toString();
        if(!isChecked){
            selectSuggestionFive();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionFiveId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_five", item);
        }else {
            suggestionFive.setChecked(false);
            suggestionFive.setTextColor(Color.BLACK);
            suggestionFive.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_five");
        }
    }

    private void selectSuggestionFive() {
        suggestionFive.setChecked(true);
        suggestionFive.setTextColor(Color.RED);
        suggestionFive.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionSixClicked() {
        // Same toggle for slot six.
        boolean isChecked = suggestionSix.isChecked();
        String suggestion = suggestionSix.getText().toString();
        if(!isChecked){
            selectSuggestionSix();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionSixId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_six", item);
        }else {
            suggestionSix.setChecked(false);
            suggestionSix.setTextColor(Color.BLACK);
            suggestionSix.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_six");
        }
    }

    private void selectSuggestionSix() {
        suggestionSix.setChecked(true);
        suggestionSix.setTextColor(Color.RED);
        suggestionSix.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionSevenClicked() {
        // Same toggle for slot seven.
        boolean isChecked = suggestionSeven.isChecked();
        String suggestion = suggestionSeven.getText().toString();
        if(!isChecked){
            selectSuggestionSeven();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionSevenId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_seven", item);
        }else {
            suggestionSeven.setChecked(false);
            suggestionSeven.setTextColor(Color.BLACK);
            suggestionSeven.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_seven");
        }
    }

    private void selectSuggestionSeven() {
        suggestionSeven.setChecked(true);
        suggestionSeven.setTextColor(Color.RED);
        suggestionSeven.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionEightClicked() {
        // Same toggle for slot eight.
        boolean isChecked = suggestionEight.isChecked();
        String suggestion = suggestionEight.getText().toString();
        if(!isChecked){
            selectSuggestionEight();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionEightId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_eight", item);
        }else {
            suggestionEight.setChecked(false);
            suggestionEight.setTextColor(Color.BLACK);
            suggestionEight.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_eight");
        }
    }

    private void selectSuggestionEight() {
        suggestionEight.setChecked(true);
        suggestionEight.setTextColor(Color.RED);
        suggestionEight.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionNineClicked() {
        // Same toggle for slot nine.
        boolean isChecked = suggestionNine.isChecked();
        String suggestion = suggestionNine.getText().toString();
        if(!isChecked){
            selectSuggestionNine();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionNineId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_nine", item);
        }else {
            suggestionNine.setChecked(false);
            suggestionNine.setTextColor(Color.BLACK);
            suggestionNine.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_nine");
        }
    }

    private void selectSuggestionNine() {
        suggestionNine.setChecked(true);
        suggestionNine.setTextColor(Color.RED);
        suggestionNine.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void onSuggestionTenClicked() {
        // Same toggle for slot ten, the last key in suggestionKeys.
        boolean isChecked = suggestionTen.isChecked();
        String suggestion = suggestionTen.getText().toString();
        if(!isChecked){
            selectSuggestionTen();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestionTenId);
            item.setText(suggestion);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_ten", item);
        }else {
            suggestionTen.setChecked(false);
            suggestionTen.setTextColor(Color.BLACK);
            suggestionTen.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_ten");
        }
    }

    private void selectSuggestionTen() {
        suggestionTen.setChecked(true);
        suggestionTen.setTextColor(Color.RED);
        suggestionTen.setBackgroundResource(ResourceLookup.getResId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void updateSubmitState() {
        // For example, selecting one chip enables submit, and unselecting it again disables it.
        if (selectedSuggestions.size() > 0) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    private void enableSubmit() {
        submitButton.setEnabled(true);
        // Alpha 255 is fully opaque; the disabled state below uses 80 out of 255, about 31
        // percent.
        submitButton.getBackground().setAlpha(255);
    }

    private void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.getBackground().setAlpha(80);
    }

    /**
     * Hides its button on click and opens the store through each available target: the chat
     * activity, and the fragment's host activity when it is attached.
     */
    class StoreReviewListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            storeReviewButton.setVisibility(View.GONE);

            if(ChatViewManager.getChatActivity() !=null) {
                ActivityUtils.openAppStore(ChatViewManager.getChatActivity());
            }

            if(ChatViewManager.getChatFragment() !=null) {
                FragmentActivity activity = ChatViewManager.getChatFragment().getActivity();
                if(activity !=null) {
                    ActivityUtils.openAppStore(activity);
                }
            }
        }
    }

    /**
     * Clears all shared session state so the next refreshView takes the first-time path; views of
     * existing instances keep their current look.
     */
    public static void resetState() {
        sessionStarted = false;
        if (selectedSuggestions != null) {
            selectedSuggestions.clear();   // reset the select status of evaluation
        }
        savedRating = 0;
        suggestionText = "";
    }

    private void updateFeedbackForRating(int rating) {
        // Rating 0 hides both the panel and submit.
        if (rating == 0) {
            feedbackLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            // With an item count of 3: rating 2 shows the panel, with submit enabled only if a
            // chip is selected; rating 4 hides it, clears the selections and text, and enables
            // submit so the score alone can be sent.
            if (rating <= evaluationInfo.getItemCount()) {
                feedbackLayout.setVisibility(View.VISIBLE);
                // updateSubmitState right after sets the final state from the map.
                disableSubmit();
                updateSubmitState();
            } else {
                feedbackLayout.setVisibility(View.GONE);
                if (selectedSuggestions != null) {
                    selectedSuggestions.clear();   // reset selection status of evaluation
                }
                suggestionText = "";
                suggestionEdit.setText("");
                enableSubmit();
            }

            // Any nonzero rating makes submit visible again, undoing the hide for rating 0.
            if (submitButton.getVisibility() != View.VISIBLE) {
                submitButton.setVisibility(View.VISIBLE);
            }

            // Scrolls each available chat list to its last row after the panel's visibility
            // changes.
            if(ChatViewManager.getChatActivity() !=null) {
                ListView listView = ChatViewManager.getChatActivity().listView;
                listView.setSelection(listView.getCount() - 1);
            }

            if(ChatViewManager.getChatFragment() !=null) {
                ListView listView = ChatViewManager.getChatFragment().messageList;
                listView.setSelection(listView.getCount() - 1);
            }
        }
    }
}
