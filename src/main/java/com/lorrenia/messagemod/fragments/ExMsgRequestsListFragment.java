/*
 * Shows the session user's pending conversation requests as a paged, searchable Litho list and
 * keeps that list in step with server replies and EventBus events. getConversationRequests sends
 * the current page number and search text through ExMessageUtils.encryptApiCall.
 * parseConversationsResult then parses the reply on a worker thread and updates stored
 * conversation rows. Back on the main thread it either builds a new RecyclerCollectionComponent or
 * hands the page to the existing section as an event through MessageDataService. The fields
 * pageNo, isLoading and isPageDataEmpty are shared by the search watcher, swipe refresh, scroll
 * listener and response callbacks to decide which page to ask for and whether to ask at all. Row
 * taps open a conversation screen, long-press actions delete, block or unblock through
 * responseListener, and the host activity must implement RequestListActionsListener to receive
 * each parsed page.
 */
package com.lorrenia.messagemod.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.MsgSocketServiceProvider;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.RequestList;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.fragments.ExInternetErrorFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.SnapUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExMsgRequestsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExMsgRequestsListFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; they stay null when the fragment was created with the
     * plain constructor.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Holds whatever the list area shows: the LithoView list, the empty-state view or the
     * internet-error fragment. Its child count decides in parseConversationsResult whether a reply
     * builds a new list or is sent to the existing one, so anything that empties it forces a
     * rebuild on the next reply.
     */
    private FrameLayout content_frame;
    private AppCompatImageView img_search_placeholder;
    private AppCompatImageView img_search_cancel_placeholder;
    /**
     * Its current text is sent as searchText with every page request and is also handed to the
     * RequestList section.
     */
    private EditTextFont editSearchKey;
    private LinearLayout linRequestListFragRoot;
    private LinearLayout searchView;
    private RelativeLayout relSearchV1;

    /**
     * Recreated each time a new list is built, just before getRecyclerComp reads it.
     */
    private SectionContext sectionContext;
    /**
     * Its event handler carries every list update after the list is built: new pages, removed
     * requests (code "9"), block-status changes ("21") and last-message updates ("11"). The same
     * instance is passed into the section, so both sides use one channel.
     */
    private MessageDataService dataService;
    private ComponentContext context;
    /**
     * 1-based page sent as Page_No. Scrolling raises it by one, a failed or offline load of a
     * later page lowers it back, and search, refresh and clearing the search reset it to 1.
     */
    private int pageNo = 1;
    private ExDialog exDialog;
    /**
     * True while a page request is in flight, and from the moment a search is typed, so the scroll
     * listener does not ask for another page; the response, error and offline paths clear it.
     */
    private boolean isLoading = false;

    /**
     * Shared with the RequestList section; set true when a further page is requested while online,
     * and false when any page reply or error comes back.
     */
    private DynamicValue<Boolean> mShowProgressBar;
    /**
     * Debounce timer for search; it is replaced on every keystroke and cancelled when the text is
     * cleared and in onDestroy.
     */
    private Timer mApplyDelayer;
    private SwipeRefreshLayout swipeConvRequestRefresh;
    /**
     * Checked for null in loadInternetError before an error fragment is added.
     */
    ExInternetErrorFragment exInternetErrorFragment;

    public ExMsgRequestsListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExMsgRequestsListFragment.
     */
    public static ExMsgRequestsListFragment newInstance(String param1, String param2) {
        // The strings go into the argument bundle so the system can hand them back when it
        // recreates the fragment.
        ExMsgRequestsListFragment fragment = new ExMsgRequestsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Only inflates the layout; view lookups and listeners are set in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ex_requests_list, container, false);
    }

    /**
     * Wires up the helpers, search box, swipe refresh and clear button; no page is requested here.
     */
    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context is the Litho ComponentContext used for every list built later, not the Android
        // Context.
        dataService = new MessageDataService();
        context = new ComponentContext(getContext());
        exDialog = new ExDialog(getContext());

        img_search_placeholder = (AppCompatImageView) view.findViewById(R.id.img_search_placeholder);
        img_search_cancel_placeholder = (AppCompatImageView) view.findViewById(R.id.img_search_cancel_placeholder);
        searchView = (LinearLayout) view.findViewById(R.id.searchView);
        relSearchV1 = (RelativeLayout) view.findViewById(R.id.relSearchV1);
        linRequestListFragRoot = (LinearLayout) view.findViewById(R.id.linRequestListFragRoot);
        content_frame = (FrameLayout) view.findViewById(R.id.message_content_frame);
        swipeConvRequestRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeConvRequestRefresh);

        editSearchKey = (EditTextFont) view.findViewById(R.id.editSearchKey);
        // Every change to the search text restarts loading from page 1. An empty box loads at
        // once; non-empty text waits for a pause in typing.
        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text: any pending delayed search is cancelled, the frame is emptied and
                // page 1 of the unfiltered list is fetched right away.
                if (TextUtils.isEmpty(s.toString())) {
                    if (mApplyDelayer != null) {
                        mApplyDelayer.cancel();
                    }
                    content_frame.removeAllViews();
                    pageNo = 1;
                    isPageDataEmpty = false;
                    getConversationRequests();
                } else {
                    pageNo = 1;
                    isPageDataEmpty = false;
                    // isLoading and the spinner are set now, before the delayed request, so
                    // scrolling the old results cannot start a next-page load during the wait.
                    isLoading = true;
                    swipeConvRequestRefresh.setRefreshing(true);
                    // Debounce the search so a request is only sent once typing pauses
                    if (mApplyDelayer != null) {
                        mApplyDelayer.cancel();
                        mApplyDelayer.purge();
                    }
                    // The TimerTask runs on the Timer's own thread, not the main thread. So
                    // it posts getConversationRequests back to the main thread.
                    mApplyDelayer = new Timer();
                    // Example: keys typed at 0 ms and 200 ms. The first schedules a run at 500 ms;
                    // the second cancels it and schedules one at 700 ms, so only one request, with
                    // the full text, is sent.
                    mApplyDelayer.schedule(new TimerTask() {
                        public void run() {
                            content_frame.post(new Runnable() {
                                @Override
                                public void run() {
                                    getConversationRequests();
                                }
                            });
                        }
                    }, 500);
                }

                // The clear button is only shown while there is text to clear; INVISIBLE keeps its
                // space in the layout.
                if (TextUtils.isEmpty(s.toString())) {
                    img_search_cancel_placeholder.setVisibility(View.INVISIBLE);
                } else {
                    img_search_cancel_placeholder.setVisibility(View.VISIBLE);
                }
            }
        });

        // Spinner tint for pull-to-refresh; a pull reloads from page 1 through refreshUI.
        swipeConvRequestRefresh.setColorSchemeColors(getResources().getColor(R.color.app_blue_color));
        swipeConvRequestRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUI();
            }
        });

        // Setting empty text triggers the watcher's empty branch, which reloads the unfiltered
        // list.
        img_search_cancel_placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearchKey.setText("");
            }
        });


        // Starts hidden; the response paths and the scroll listener switch it.
        mShowProgressBar = new DynamicValue<>(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RequestListActionsListener because parseConversationsResult
        // calls it for every parsed page; attaching to any other host fails immediately with a
        // RuntimeException.
        if (context instanceof RequestListActionsListener) {
            requestListActionsListener = (RequestListActionsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart but unregistration only in onDestroy, so a second
        // onStart would register twice without this check. Because the subscriber is sticky,
        // registering also delivers the last sticky ExMsgBusEvent right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the progress dialog, the pending search timer and the bus subscription, so no
        // queued search fires after the fragment is gone.
        exDialog.CancelProgressDialog();
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any progress dialog when the screen leaves the foreground.
        exDialog.CancelProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Theme colours are reapplied on every resume, so a dark-mode change made elsewhere shows
        // when the user returns.
        linRequestListFragRoot.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(getContext()));
        editSearchKey.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(getContext(), ""));
        editSearchKey.setHintTextColor(DarkModeOnOffUtils.getPostsSayTextColor(getContext(), ""));

        // Search and clear icons follow the session's dark-mode flag; the light icons come from
        // the resources module's R.
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            img_search_placeholder.setImageResource(R.drawable.ic_msg_search_dark_icon_new);
            img_search_cancel_placeholder.setImageResource(R.drawable.ic_msg_cancel_dark_icon_new);
        } else {
            img_search_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_search_icon_new);
            img_search_cancel_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel_icon_new);
        }

        if (ExSession.getInstance(getContext()).isScreenDarkMode()){
            // Tints the search box background with SRC_ATOP, which recolours the drawable's opaque
            // pixels while keeping its shape.
            relSearchV1.getBackground().setColorFilter(getResources().getColor(R.color.dark_mode_search_box_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            relSearchV1.getBackground().setColorFilter(getResources().getColor(R.color.light_gray), PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Restarts paging from page 1 with the current search text. Page 1 always empties
     * content_frame in parseConversationsResult, so the reply builds a fresh list instead of
     * appending to the old one.
     */
    public void refreshUI() {
        pageNo = 1;
        isPageDataEmpty = false;
        getConversationRequests();
    }

    /**
     * Builds the Litho list from a reply page. The RequestList section receives the items plus the
     * shared state it needs for paging and row actions; later pages reach it through dataService
     * events instead of a new builder.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(MsgEventModel model) {

        // Vertical, top-to-bottom list with no snapping.
        ListRecyclerConfiguration mListRecyclerConfiguration = ListRecyclerConfiguration.create()
                .orientation(RecyclerView.VERTICAL)
                .reverseLayout(false)
                .snapMode(SnapUtil.SNAP_NONE)
                .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().build())
                .build();

        // Litho's own pull-to-refresh is off; the pull gesture is left to the surrounding
        // SwipeRefreshLayout.
        RecyclerCollectionComponent.Builder builder = RecyclerCollectionComponent
                .create(context)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(mListRecyclerConfiguration)
                .section(
                        RequestList.create(sectionContext)
                                .activity(getActivity())
                                .mItems(model.feeds)
                                .dataService(dataService)
                                .Items_Per_Page(Items_Per_Page)
                                .pageNo(pageNo)
                                .conversation_request_count(conversation_request_count)
                                .mShowProgressBar(mShowProgressBar)
                                .editTextFont(editSearchKey)
                                .msgUserListClickListener(msgUserListClickListener)
                                .build());

        builder.onScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ExCommonMethods.hideKeyboard(getActivity());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // canScrollVertically(-1) is true only once the list has moved off the top, so
                    // a list that fits on screen without scrolling never pages.
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);

                    if (!isLoading && canScrollUp) {
                        // The cast assumes a LinearLayoutManager; any exception in this block is
                        // swallowed and that scroll step is ignored.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // A dy above 1 means the user is scrolling down.
                        if (dy > 1) {

                            // Load the next page once the end of the list is reached
                            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && !isPageDataEmpty) {
                                // Example: 6 visible rows starting at position 4 of 10 gives 6 + 4
                                // >= 10, so page 2 is requested. isPageDataEmpty, set once a page
                                // comes back empty, blocks further requests until a reset.
                                pageNo = pageNo + 1;
                                getConversationRequests();
                                // The spinner is only shown when online; offline,
                                // getConversationRequests has already stepped pageNo back.
                                if (ExCheckInternet.isNetwork(getContext())) {
                                    mShowProgressBar.set(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }


            }
        });
        return builder;
    }

    /**
     * Handles message-module bus events. Each branch turns the bus event into a MsgEventModel for
     * the section, or into a change of this screen's state.
     */
    @Subscribe(sticky = true)
    public void onConversationEvent(ExMsgBusEvent event) {
        // Block status change: the payload's _id goes through ExMessageUtils.d1 to give the
        // conversation id, and the whole payload is forwarded as event "21".
        if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS))
        {
            ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "EVENT_BUS_CONVERSATION_BLOCK_STATUS ");
            try {
                JSONObject jsonObject = new JSONObject(event.get_msgObj());
                String _id = ExMessageUtils.d1(jsonObject.optString("_id"));

                ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "EVENT_BUS_CONVERSATION_BLOCK_STATUS " + _id);

                MsgEventModel msgEventModel  = new MsgEventModel();
                msgEventModel.eventType = "21";
                msgEventModel._ConversationId = _id;
                msgEventModel._msgObj = event.get_msgObj();
                // A payload that does not parse is dropped silently.
                dataService.getEventHandler().dispatchEvent(msgEventModel);
            } catch (Exception e){

            }
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REQUEST_DELETED))
        {
            // A request was deleted; here the payload is the conversation id itself.
            // parseDeleteConversationResult posts this event type.
            ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "onConversationEvent REQUEST_DELETED " + event.get_msgObj());

            MsgEventModel msgEventModel = new MsgEventModel();
            // Event "9" carries the id of the row to remove from the list.
            msgEventModel.eventType = "9";
            msgEventModel._deleteConversationId = event.get_msgObj();
            dataService.getEventHandler().dispatchEvent(msgEventModel);

            ExMsgBusEvent busEvent = new ExMsgBusEvent();
            // The count never goes below 0. Example: a count of 3 becomes 2 and "2" is posted as
            // the tab's request count; at 0 the post still happens, with "0".
            if (conversation_request_count > 0){
                conversation_request_count = conversation_request_count - 1;
            }
            busEvent.set_msgObj(conversation_request_count+"");
            busEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_UPDATE_TAB_CONVERSATIONS_REQUEST_UNREAD_COUNT);
            EventBus.getDefault().post(busEvent);
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REQUEST_ACCEPTED))
        {
            // An accepted request leaves this list the same way as a deleted one, but its id comes
            // from get_event_conversation_id rather than the payload.
            ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "onConversationEvent REQUEST_ACCEPTED " + event.get_msgObj());

            MsgEventModel msgEventModel = new MsgEventModel();
            msgEventModel.eventType = "9";
            msgEventModel._deleteConversationId = event.get_event_conversation_id();
            dataService.getEventHandler().dispatchEvent(msgEventModel);

            ExMsgBusEvent busEvent = new ExMsgBusEvent();
            if (conversation_request_count > 0){
                conversation_request_count = conversation_request_count - 1;
            }
            busEvent.set_msgObj(conversation_request_count+"");
            busEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_UPDATE_TAB_CONVERSATIONS_REQUEST_UNREAD_COUNT);
            EventBus.getDefault().post(busEvent);
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_GET_TOKEN))
        {
            ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "onConversationEvent GET_TOKEN ");

            // A GET_TOKEN event reloads the list from page 1.
            refreshUI();
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_MESSAGE_TYPING))
        {
            // Typing events are not handled in the request list
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_MESSAGE_RECEIVED))
        {

            try {
                // New message: the preview text of the matching row is updated directly on screen,
                // then event "11" is sent so the section's data catches up.
                JSONObject jsonObject = new JSONObject(event.get_msgObj());
                String _From = ExMessageUtils.d1(jsonObject.optString("From"));
                String _id = ExMessageUtils.d1(jsonObject.optString("_id"));
                String Conversation_ID = ExMessageUtils.d1(jsonObject.optString("Conversation_ID"));
                // Type and Message_DateTime are used as received. Text goes through d1 inside its
                // own try, so a failure there keeps the raw string.
                String Type = jsonObject.optString("Type");
                String Text = jsonObject.optString("Text");
                String Message_DateTime = jsonObject.optString("Message_DateTime");
                try {
                    Text = ExMessageUtils.d1(Text);
                    ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Text "+ Text);
                } catch (Exception e) {

                }
                String User_FirstName = jsonObject.optString("User_FirstName");
                String User_Thumb_ProfilePic = jsonObject.optString("User_Thumb_ProfilePic");
                String City_Country = jsonObject.optString("City_Country");

                // The preview view is looked up by the tag "Conversation_last_msg" plus the
                // conversation id. If no such view is on screen the lookup returns null, and the
                // exception that follows ends in the outer catch, so neither the preview nor event
                // "11" is updated.
                TextViewFont conversationName = (TextViewFont)content_frame.findViewWithTag("Conversation_last_msg"+Conversation_ID);

                // Media messages show a label instead of the text. A message from the session user
                // (From equal to the stored User_ID) reads "sent an image", and one from anyone
                // else reads just "image"; audio, video and shared posts follow the same pattern.
                if (Type.equals(ExMessageUtils.Message_Type_Image+""))
                {
                    Text = "sent an image";
                    if (!_From.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                        Text = "image";
                    }
                }
                else if (Type.equals(ExMessageUtils.Message_Type_Audio+""))
                {
                    Text = "sent an audio";
                    if (!_From.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                        Text = "audio";
                    }
                }
                else if (Type.equals(ExMessageUtils.Message_Type_Video+""))
                {
                    Text = "sent a video";
                    if (!_From.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                        Text = "video";
                    }
                }
                else if (Type.equals(ExMessageUtils.Message_Type_Post_Share+""))
                {
                    Text = "sent a post";
                    if (!_From.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                        Text = "post";
                    }
                } else {
                    // Any other type is shown as text, prefixed "You: " when the session user sent
                    // it.
                    Text = ExMessageUtils.d1(Text);
                    if (_From.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))){
                        Text = "You: "+Text;
                    }
                }

                // Group previews get the sender's first name and " : " before the label or text.
                // The group flag is read from a tag on the view; a missing tag throws and is
                // swallowed by the outer catch.
                if ((boolean) conversationName.getTag(R.string.conversation_is_group)){
                    Text = User_FirstName+" : "+Text;
                    conversationName.setText(Text);
                } else {
                    conversationName.setText(Text);
                }
                // The final preview is also stored on the view under
                // conversation_list_last_msg_key.
                conversationName.setTag(R.string.conversation_list_last_msg_key,Text);

                // Event "11" is sent from a worker thread. It carries the Text field as it arrived
                // (not passed through d1), an unread count of 1, the type and the timestamp.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MsgEventModel msgEventModel = new MsgEventModel();
                            msgEventModel.eventType = "11";
                            msgEventModel._ConversationId = Conversation_ID;
                            msgEventModel._Conversation_last_msg = jsonObject.optString("Text");
                            msgEventModel._conv_msg_unread_count = 1;
                            msgEventModel._Conversation_last_msg_type = Type;
                            msgEventModel._Conversation_last_msg_date_time = Message_DateTime;
                            dataService.getEventHandler().dispatchEvent(msgEventModel);
                        } catch (Exception e){

                        }
                    }
                });

            } catch (Exception e){

            }
        }
    }

    /**
     * True once a reply page has no items; it stops scroll paging until search, refresh or
     * clearing the search resets it.
     */
    boolean isPageDataEmpty = false;

    /**
     * Requests page pageNo of conversation requests with the current search text. Online, the
     * reply is routed by its code field: 200 goes to parseConversationsResult, 403 starts
     * fetchAuthToken, and any other code only stops the spinners. Offline, page 1 shows the
     * internet error screen, and later pages step pageNo back so the same page is asked for next
     * time.
     */
    private void getConversationRequests() {
        if (ExCheckInternet.isNetwork(getContext())) {
            // Blocks scroll paging until one of the callbacks clears it.
            isLoading = true;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                // The page number is sent as a string, for example "2".
                jsonObject.put("Page_No", pageNo + "");
                jsonObject.put("searchText", (!TextUtils.isEmpty(editSearchKey.getText().toString())) ? editSearchKey.getText().toString() : "");

                JsonObject jsonObjectReq = new JsonObject();
                jsonObjectReq = (JsonObject) JsonParser.parseString(jsonObject.toString());
                // The same constant serves as both URL and tag.
                ExMessageUtils.encryptApiCall(getContext(), jsonObject, ExApiUrls.Api_getConversationRequest, ExApiUrls.Api_getConversationRequest, new ResponseListener() {
                    @Override
                    public void getResponse(String response, String tag) throws JSONException {

                        // Spinners and dialog are stopped before the reply is parsed, whatever its
                        // code.
                        mShowProgressBar.set(false);
                        exDialog.CancelProgressDialog();
                        ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);
                        swipeConvRequestRefresh.setRefreshing(false);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            int statusCode = jsonObject.optInt("code");
                            if (statusCode == 200) {
                                parseConversationsResult("" + jsonObject);
                            } else if (statusCode == 403) {
                                ExMessageUtils.fetchAuthToken(getActivity());
                            }
                        } catch (Exception e) {

                        }
                        // Cleared even when parsing threw, so one bad reply does not block paging
                        // for good.
                        isLoading = false;

                    }

                    @Override
                    public void getResponseError(String error, String tag) {
                        isLoading = false;
                        mShowProgressBar.set(false);
                        // On a failed request the page counter is stepped back, never below 1, so
                        // the next scroll asks for the same page again. Example: a failure while
                        // loading page 3 leaves pageNo at 2.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        exDialog.CancelProgressDialog();
                        swipeConvRequestRefresh.setRefreshing(false);

                        ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + error);
                    }
                });
            } catch (Exception e) {

            }
        } else {
            isLoading = false;
            exDialog.CancelProgressDialog();
            swipeConvRequestRefresh.setRefreshing(false);
            // Page 1 has nothing to show yet, so the error screen takes the frame; for a later
            // page the list stays as it is and pageNo is stepped back.
            if (pageNo == 1) {
                loadInternetError(false);
            } else {
                pageNo = pageNo - 1;
            }
        }
    }

    /**
     * Page size, 10 until the first reply. Each reply overwrites it with Items_Per_Page, and
     * optInt gives 0 when that key is missing. It is passed to the section when the list is built.
     */
    int Items_Per_Page = 10;
    /**
     * Total request count from the last reply's conversationsCount. It is lowered by one for each
     * deleted or accepted request and posted to the tab as its request count.
     */
    int conversation_request_count = 0;

    /**
     * Replaces the content frame with an ExInternetErrorFragment, but only if the device is still
     * offline when called. Its retry clears the frame and fetches the current page again.
     */
    private void loadInternetError(boolean isRetry) {
        if (!ExCheckInternet.isNetwork(getContext())) {
            try {
                if (exInternetErrorFragment == null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    ExInternetErrorFragment errorFragment = ExInternetErrorFragment.newInstance("", "");
                    // The retry callback is set on the new fragment right after the transaction is
                    // committed.
                    transaction.replace(R.id.message_content_frame, errorFragment);
                    transaction.commit();

                    errorFragment.setNetworkErrorRetry(new ExInternetErrorFragment.InternetError() {
                        @Override
                        public void internetRetryClick() {
                            content_frame.removeAllViews();
                            getConversationRequests();
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles a block or unblock reply. Code 201 only shows the server's message as a toast. Any
     * other code takes the reply's data object, stores it as that conversation's row in the local
     * database, and sends it to the section as event "21", the same code used for block-status bus
     * events.
     */
    private void userConversationBlockUnblockResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int statusCode = jsonObject.optInt("code");

            if (statusCode == 201) {
                ExToast.Smsg(getContext(), jsonObject.optString("message"));
            } else {
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the app executor together with the database write; the reply
                            // is parsed again from the captured string.
                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.optString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            String _id = ExMessageUtils.d1(jsonObject1.optString("_id"));
                            ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataById(_id, "" + data);
                            MsgEventModel msgEventModel  = new MsgEventModel();
                            msgEventModel.eventType = "21";
                            msgEventModel._ConversationId = _id;
                            msgEventModel._msgObj = jsonObject.optString("data");
                            dataService.getEventHandler().dispatchEvent(msgEventModel);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles a successful delete reply. The local row is removed on a worker thread, while the
     * REQUEST_DELETED event (the list row and the tab's request count) is sent at once, so the UI
     * does not wait for the database.
     */
    private void parseDeleteConversationResult(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = new JSONObject(jsonObject.optString("data"));
            String Conversation_Delete_User_IDs = data.optString("Conversation_Delete_User_IDs");
            // This id, after d1, is used both for the database delete and as the bus payload.
            String _id = ExMessageUtils.d1(data.optString("_id"));

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().deleteConversation(_id);

                }
            });


            // While this fragment is registered, the post reaches its own REQUEST_DELETED branch,
            // which removes the row from the list and lowers the request count.
            ExMsgBusEvent busEvent = new ExMsgBusEvent();
            busEvent.set_msgObj(_id);
            busEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REQUEST_DELETED);
            EventBus.getDefault().post(busEvent);
        } catch (Exception e) {


        }
    }

    /**
     * Set in onAttach to the host activity; receives each parsed page.
     */
    RequestListActionsListener requestListActionsListener;

    /**
     * Implementations receive the page's MsgEventModel off the main thread and so cannot touch
     * views directly.
     */
    public interface RequestListActionsListener {
        void getRequestList(MsgEventModel msgEventModel);
    }

    /**
     * Row actions from the RequestList section: a tap opens the conversation, and a long-press
     * action runs Delete, Block or Unblock.
     */
    MsgUserListClickListener msgUserListClickListener = new MsgUserListClickListener() {
        @Override
        public void onUserClick(MessageModel messageModel) {
            try {
                // Before opening, a MsgRefresh with an empty _req_conv_count goes to that
                // conversation's element handler; a failure here does not stop the screen from
                // opening.
                MsgRefresh msgRefresh = new MsgRefresh();
                msgRefresh._req_conv_count = "";
                ExMessageUtils.getInstance().getConverssationElementHandler(messageModel.getConversation_id())
                        .dispatchEvent(msgRefresh);
            } catch (Exception e){

            }
            ExLog.ShowELog("UserVerifyBadgeStatus","UserVerifyBadgeStatus : "+messageModel.getUserVerifyBadgeStatus());
            // The extra keys are read by ExMessagingTestActivity and must keep these exact
            // spellings. Values built with "" + become strings, so a null field arrives as the
            // text "null".
            Intent intent = new Intent(getContext(),ExMessagingTestActivity.class);
            intent.putExtra("conversation_id",messageModel.getConversation_id());
            intent.putExtra("self_join_status",messageModel.getConversation_member_join_status());
            intent.putExtra("conversation_names",messageModel.get_user_name());
            intent.putExtra("is_conversation_group",messageModel.isIs_conversation_group());
            intent.putExtra("conversation_user_profile_ic",messageModel.get_user_pic_path());
            intent.putExtra("conversation_token_key",messageModel.getConversation_token_key());
            intent.putExtra("conversation_user_city_country",""+messageModel.get_user_city_country());
            intent.putExtra("conversation_user_follow_status",""+messageModel.get_user_follow_status());
            intent.putExtra("conversation_user_friend_token_key",""+messageModel.get_user_friends_token_key());
            intent.putExtra("conv_mem_User_ID",""+messageModel.get_user_id());
            intent.putExtra("conv_dataObj",""+messageModel.getConversation_dataObj());
            intent.putExtra("conv_mem_fellow_status_message",""+messageModel.getConvUserFellowStatusMsg());
            intent.putExtra("UserVerifyBadgeStatus",""+messageModel.getUserVerifyBadgeStatus());
            intent.putExtra("Profile_Badge",""+messageModel.getProfile_Badge());
            intent.putExtra("Profile_Type",""+messageModel.getProfile_Type());
            startActivity(intent);
        }

        @Override
        public void onconversationLongClick(ComponentContext c, MessageModel item, View anchorView, String TAG) {

            // TAG picks the action; the three checks are independent, so one runs for a matching
            // tag and none for any other.
            if (TAG.equals("Delete"))
            {
                // Delete asks for confirmation with the session's delete message, then sends a
                // request only when online; offline, confirming does nothing.
                ExToast.alertDialogConfirm(getActivity(), ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_CONVERSATION_DEL_MSG), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean status) {
                        try {
                            if (status) {
                                if (ExCheckInternet.isNetwork(c.getAndroidContext())) {

                                    ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_Delete_Conversation);

                                    JSONObject jsonObject = new JSONObject();
                                    JSONArray Conversation_IDs = new JSONArray();
                                    Conversation_IDs.put(item.getConversation_id());
                                    // Request body: the conversation id, the session user, status
                                    // true and Request_Type "2". The reply is tagged
                                    // Api_deleteConversation_TAG, which responseListener routes to
                                    // parseDeleteConversationResult.
                                    jsonObject.put("Conversation_ID", item.getConversation_id());
                                    jsonObject.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                                    jsonObject.put("status", true);
                                    jsonObject.put("Request_Type", "2");

                                    JsonObject jsonObjectReq = new JsonObject();
                                    jsonObjectReq = (JsonObject) JsonParser.parseString(jsonObject.toString());
                                    ExMessageUtils.encryptApiCall(getContext(), jsonObject, ExApiUrls.Api_deleteConversation, ExApiUrls.Api_deleteConversation_TAG, responseListener);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }

            if (TAG.equals("Block"))
            {
                // The placeholder must match exactly, curly apostrophe included, or the message
                // keeps it unreplaced.
                String block_msg = ExSession.getInstance(getContext()).getString(ExSessionKeys.MsgMod_BLOCK_MSG).replace("{USER’S NAME}",item.get_user_name());
                ExToast.alertDialogConfirm(getActivity(),block_msg , new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean status) {
                        if (status) {
                            try {
                                // Picks the first member whose id, after d1, is not the session
                                // user, then stops, so at most one block call is made.
                                JSONArray Conversation_Members_Array = item.getConversation_members_array();
                                for (int i = 0; i< Conversation_Members_Array.length(); i++){
                                    JSONObject joinedMemberJsonObject = Conversation_Members_Array.getJSONObject(i);
                                    String User_ID = ExMessageUtils.d1(joinedMemberJsonObject.optString("User_ID"));
                                    if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))){
                                        // Passes CONVERSATION_JOIN_STATUS_PENDING and the app
                                        // socket; true here asks for a block, and the Unblock
                                        // branch passes false.
                                        ExMessageUtils.blockUnblockConversation(getContext(),ExMessageUtils.CONVERSATION_JOIN_STATUS_PENDING, MessageLibrary.myMessageLib.getAppSocket(), User_ID, item.getConversation_id(), true,responseListener);
                                        break;
                                    }
                                }
                            } catch (Exception e){

                            }
                        }
                    }
                });
            }

            if (TAG.equals("Unblock"))
            {
                // Unblock runs without a confirmation dialog, using the same member search as
                // Block.
                try {
                    JSONArray Conversation_Members_Array = item.getConversation_members_array();
                    for (int i = 0; i< Conversation_Members_Array.length(); i++){
                        JSONObject joinedMemberJsonObject = Conversation_Members_Array.getJSONObject(i);
                        String User_ID = ExMessageUtils.d1(joinedMemberJsonObject.optString("User_ID"));
                        if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))){
                            ExMessageUtils.blockUnblockConversation(getContext(),ExMessageUtils.CONVERSATION_JOIN_STATUS_PENDING, MessageLibrary.myMessageLib.getAppSocket(), User_ID, item.getConversation_id(), false,responseListener);
                            break;
                        }
                    }
                } catch (Exception e){

                }
            }
        }
    };

    /**
     * Shared by the delete and block/unblock calls. The tag picks the handler; for any other tag
     * the reply only stops the spinner.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            swipeConvRequestRefresh.setRefreshing(false);
            if (tag.equals(ExApiUrls.Api_deleteConversation_TAG))
            {
                parseDeleteConversationResult(response);
            } else if (tag.equals(ExApiUrls.Api_userConversationBlockUnBlockV2))
            {
                userConversationBlockUnblockResult(response);
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            // Errors only stop the spinner; the list stays unchanged.
            swipeConvRequestRefresh.setRefreshing(false);
        }
    };

    /**
     * Each parse builds its own model holding only the newest page, which goes either to the new
     * section or, as an event, to the existing one.
     */
    MsgEventModel msgEventModel = new MsgEventModel();

    /**
     * Parses a successful page reply. Page 1 empties the frame first, so the main-thread step
     * builds a new list; later pages find the existing LithoView and are sent to it as an event.
     * Parsing, database updates and the socket service start run on the app executor, and only
     * view work is posted back to the main thread.
     */
    private void parseConversationsResult(String response) {

        // This local shadows the field of the same name.
        MsgEventModel msgEventModel = new MsgEventModel();
        msgEventModel.feeds = new ArrayList<>();
        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "loop start");
        if (pageNo == 1) {
            content_frame.removeAllViews();
        }

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));

                    List<String> userIds = new ArrayList<>();

                    // Both the field and the local take conversationsCount; optInt gives 0 when
                    // that key is missing.
                    conversation_request_count = jsonObject.optInt("conversationsCount");
                    int conversationsCount = jsonObject.optInt("conversationsCount");
                    Items_Per_Page = jsonObject.optInt("Items_Per_Page");

                    // No requests at all: show the empty state
                    if (pageNo == 1 && jsonArray.length() == 0) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (jsonArray.length() == 0) {
                                        isPageDataEmpty = true;
                                    } else {
                                        searchView.setVisibility(View.VISIBLE);
                                    }

                                    // The empty-state view is only shown when there is no search
                                    // text. A search that matches nothing leaves the frame,
                                    // emptied above for page 1, blank, and keeps the search box
                                    // visible.
                                    if (TextUtils.isEmpty(editSearchKey.getText().toString())) {

                                        try {
                                            content_frame.removeAllViews();

                                            View view = getLayoutInflater().inflate(R.layout.view_conv_request_empty, null);
                                            content_frame.addView(view);

                                            try {
                                                // Centres the empty view and pulls it up by 10 dp;
                                                // if the layout-params cast fails, the view keeps
                                                // its default placement.
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                                                params.topMargin = -ExUtils.dpToPx(getContext(), 10);
                                            } catch (Exception e) {

                                            }

                                            // Hides the search box when there are no requests to
                                            // search.
                                            searchView.setVisibility(View.GONE);

                                            TextView txtRequestEmptyLabel1 = (TextViewBoldFont) view.findViewById(R.id.txtRequestEmptyLabel1);
                                            TextView txtRequestEmptyLabel2 = (TextViewFont) view.findViewById(R.id.txtRequestEmptyLabel2);

                                            if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                                                txtRequestEmptyLabel1.setTextColor(Color.parseColor("#FFFFFF"));
                                                txtRequestEmptyLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                                            } else {
                                                txtRequestEmptyLabel1.setTextColor(Color.parseColor("#000000"));
                                                txtRequestEmptyLabel2.setTextColor(Color.parseColor("#000000"));
                                            }

                                            // feeds is still empty at this point, so the tab count
                                            // posted is "0".
                                            ExMsgBusEvent busEvent = new ExMsgBusEvent();
                                            busEvent.set_msgObj(msgEventModel.feeds.size()+"");
                                            busEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_UPDATE_TAB_CONVERSATIONS_REQUEST_UNREAD_COUNT);
                                            EventBus.getDefault().post(busEvent);

                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                        // Ends the worker task: an empty first page stores no rows, starts no
                        // socket service and does not call the host.
                        return;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject item = jsonArray.getJSONObject(i);

                        // The ids collected here are the conversation ids handed to the socket
                        // service below.
                        userIds.add(ExMessageUtils.d1(item.optString("_id")));

                        ExpMsgConversationList expMsgConversationList = new ExpMsgConversationList();

                        ExMessageUtils.parseConversationDataObj(getContext(),msgEventModel,item,expMsgConversationList);

                        try {
                            // Only conversations already stored locally are updated. The new JSON,
                            // name and picture replace the stored ones, while the unread count,
                            // pinned flag and update time are copied from the existing row so this
                            // reply does not reset them. A failure here skips only that item's
                            // update.
                            ExpMsgConversationList model = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(ExMessageUtils.d1(item.optString("_id")));
                            if (model != null){

                                ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(),"Request conversation in db ");
                                ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataV2ById(ExMessageUtils.d1(item.optString("_id")),""+item,item.optString("Conversation_Name"),item.optString("Conversation_Profile_Pic"),model.getUnreadCount(),model.getIsPinnedConversation(),model.getUpdateDateTime());
                            }
                        } catch (Exception e){

                        }
                    }

                    // Starts MsgSocketServiceProvider with the page's conversation ids under the
                    // extra "typingListeners". If getActivity() returns null, the resulting
                    // exception ends in the catch below, and the list update and host call are
                    // skipped too.
                    Intent socketIntent = new Intent(getContext(), MsgSocketServiceProvider.class);
                    ArrayList<String> typingConvIds = new ArrayList<String>();
                    typingConvIds.addAll(userIds);
                    socketIntent.putExtra("typingListeners", typingConvIds);
                    getActivity().startService(socketIntent);


                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // For a later page, an empty array stops further paging; a non-empty
                            // page makes sure the search box is shown.
                            if (jsonArray.length() == 0) {
                                isPageDataEmpty = true;
                            } else {
                                searchView.setVisibility(View.VISIBLE);
                            }


                            // If the frame already holds the list, the page goes to the section as
                            // an event. If the frame is empty, as it is for page 1 after the clear
                            // above, a new SectionContext and LithoView are built from this page.
                            if (content_frame.getChildCount() > 0) {
                                try {
                                    dataService.getEventHandler().dispatchEvent(msgEventModel);
                                } catch (Exception e) {

                                }
                            } else {
                                sectionContext = new SectionContext(context);
                                RecyclerCollectionComponent recyclerCollectionComponent = getRecyclerComp(msgEventModel).build();
                                LithoView lithoView = LithoView.create(context, recyclerCollectionComponent);
                                content_frame.addView(lithoView);
                            }


                            // Posts the server's total request count to the tab for every page
                            // that reaches this point.
                            ExMsgBusEvent busEvent = new ExMsgBusEvent();
                            busEvent.set_msgObj(""+conversation_request_count);
                            busEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_UPDATE_TAB_CONVERSATIONS_REQUEST_UNREAD_COUNT);
                            EventBus.getDefault().post(busEvent);

                        }
                    });

                    // Called on the worker thread, not the main thread, with the model
                    // holding this page's feeds.
                    requestListActionsListener.getRequestList(msgEventModel);

                } catch (Exception e) {
                    // Any parse, database or service-start failure is logged, and the remaining
                    // steps for this reply are skipped.
                    ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), e.toString());
                }

            }
        });

    }

}
