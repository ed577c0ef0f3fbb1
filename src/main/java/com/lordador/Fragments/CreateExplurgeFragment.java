/*
 * Drives the create tab's view. onViewCreated wires the say editor's tokenizer, the start-a-post
 * buttons and a local broadcast receiver, then loads the draft's say. The say is reread from the
 * local database on the refresh broadcast and on the post-updated result, and it is cleared on the
 * clear broadcast. Tag and fellow search replies are parsed into KeywordTagResponseV1 rows and
 * shown in the suggestion list, where a tap inserts the mention. Ad settings given before the view
 * exists are kept and applied once it is created.
 */
package com.lordador.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.LorreniaActivity;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The create tab: the say of the post being drafted, with #tag and @fellow suggestions (the
 * TokenQueryReceiver looks them up), and the ways to start a post (explurge in, will go to,
 * travelling along). The draft lives in the local database under the session's post id; the
 * create screens it opens report back, and the say is reloaded when the draft changes.
 */
public class CreateExplurgeFragment extends Fragment {

    /**
     * The hosting activity, set in onViewCreated; the receiver is also unregistered with this
     * context.
     */
    Context context;
    MyDialog myDialog;
    /**
     * Main-thread handler; its pending callbacks are dropped in onDestroyView, so none of them run
     * against a destroyed view.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    MentionsEditText richEditorView;
    RecyclerView recyclerView;
    String postId = "";
    char currentQueryToken;
    String tadResultType = "";
    private String screenType;
    private View createOptions;
    private View mentionsProgress;
    /**
     * The last ad settings given to setUpExternalBannerAd, kept so that settings arriving before
     * the view exists are applied in onViewCreated.
     */
    private String externalAdData;

    private final BroadcastReceiver previewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered for only the refresh and clear actions, so any action
            // other than clear rereads the draft.
            if (BroadcastUtil.ACTION_CLEAR_PREVIEW_SCREEN.equals(intent.getAction())) {
                richEditorView.setText("");
            } else {
                loadDraftSay();
            }
        }
    };

    /**
     * The screen type travels in the arguments, so it survives the fragment being recreated;
     * onViewCreated reads it back.
     */
    public static CreateExplurgeFragment newInstance(String screenType) {
        CreateExplurgeFragment fragment = new CreateExplurgeFragment();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_DATA1, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lordador.R.layout.fragment_create_lorrenia, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        myDialog = new MyDialog(context);
        screenType = getArguments() != null ? getArguments().getString(ExIntentKeys.INTENT_DATA1) : null;
        richEditorView = view.findViewById(R.id.richEditorView);
        recyclerView = view.findViewById(R.id.recyclerView);
        mentionsProgress = view.findViewById(R.id.mentions_gridProgress);
        createOptions = view.findViewById(R.id.llCreateOptions);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Space and newline end a word, and typing @ or # starts an explicit query; a query may
        // span up to two words, with a threshold of one character.
        richEditorView.setTokenizer(new WordTokenizer(new WordTokenizerConfig.Builder()
                .setWordBreakChars("\n ").setExplicitChars("@#").setMaxNumKeywords(2).setThreshold(1).build()));
        // TokenQueryReceiver is in this package, so it can call this fragment's package-private
        // parsing and progress methods.
        richEditorView.setQueryTokenReceiver(new TokenQueryReceiver(this));

        view.findViewById(R.id.llExplurgeIn).setOnClickListener(v -> {
            // Each of the three start buttons first runs checkPostDataAvailableInDraft, then
            // passes this fragment along with the activity to the helper that opens the create
            // screen.
            CommonMethods.checkPostDataAvailableInDraft(context);
            ActivityUtills.intentFromLocationActivityFromFragment(getActivity(), this, ExPublicEnumVar.postType.explurgIn.toString(), false);
        });
        view.findViewById(R.id.llWillGoTo).setOnClickListener(v -> {
            CommonMethods.checkPostDataAvailableInDraft(context);
            ActivityUtills.intentToGroupLocActivityFroFragment(getActivity(), this, ExPublicEnumVar.postType.willGoTO.toString(), false);
        });
        view.findViewById(R.id.llTravelling).setOnClickListener(v -> {
            CommonMethods.checkPostDataAvailableInDraft(context);
            ActivityUtills.intentTravellingWithForFragment(getActivity(), this);
        });
        // The draft (place, photos, say) is posted from the post screen.
        view.findViewById(R.id.llPost).setOnClickListener(v -> startActivity(new Intent(context, LorreniaActivity.class)));

        // One receiver handles both actions; it is registered here for each view and unregistered
        // in onDestroyView, so each registration has its matching removal.
        IntentFilter filter = new IntentFilter(BroadcastUtil.ACTION_REFRESH_PREVIEW_SCREEN);
        filter.addAction(BroadcastUtil.ACTION_CLEAR_PREVIEW_SCREEN);
        LocalBroadcastManager.getInstance(context).registerReceiver(previewReceiver, filter);
        loadDraftSay();
        if (externalAdData != null) {
            setUpExternalBannerAd(externalAdData);
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(previewReceiver);
        // Removing with a null token drops every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Shows the say stored for the session's draft post.
     */
    private void loadDraftSay() {
        // Reads the post id again each time, so a new draft started elsewhere is shown; with no
        // stored draft or no say, the editor is emptied.
        postId = ApplicationClass.getSession().getPostID();
        PostDataModel draft = MySingltonClass.getDatabaseInstance().getPostData(postId);
        richEditorView.setText(draft != null && draft.getSay() != null ? draft.getSay() : "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result can arrive while this fragment has no view; the reload is then skipped, and
        // onViewCreated loads the say when the view is created.
        if (requestCode == ExIntentKeys.INTENT_RESPONSE_POST_UPDATED && getView() != null) {
            loadDraftSay();
        }
    }

    /**
     * Opens (true) or closes the panel with the ways to start a post.
     */
    public void toggleBottomSheetState(boolean isExpand) {
        // Null until onViewCreated runs, so a call before then does nothing.
        if (createOptions != null) {
            createOptions.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the ad settings (Int_Ad_Data) of the create screen (Ad_Screen "2") and shows the
     * banner slot when an active one is set.
     */
    public void setUpExternalBannerAd(String adData) {
        // Stored before the view check, so onViewCreated can apply it later.
        externalAdData = adData;
        if (getView() == null) {
            return;
        }
        boolean show = false;
        // Example: with [{Ad_Screen 1, Ad_Status 1}, {Ad_Screen 2, Ad_Status 1}], the second entry
        // shows the slot. An entry with a missing key never matches, and unparsable data leaves
        // show false, which hides the slot.
        try {
            JSONArray ads = new JSONArray(adData);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if ("2".equals(ad.optString("Ad_Screen")) && "1".equals(ad.optString("Ad_Status"))) {
                    show = true;
                }
            }
        } catch (Exception ignored) {
        }
        getView().findViewById(R.id.createBannerAd).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showHideProgressbarTag(int visibility) {
        mentionsProgress.setVisibility(visibility);
        // Showing the progress hides the list; hiding it leaves the list as it is, for
        // showSuggestions to decide.
        if (visibility == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the #tags of a tag search reply as suggestions.
     */
    void parsingTagHashResponse(QueryToken queryToken, String response, boolean isMention) {
        // An exception part-way through keeps the rows already parsed. A false status or a bad
        // reply yields an empty list, which showSuggestions hides.
        List<KeywordTagResponseV1> suggestions = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(response);
            if (parent.optBoolean(ExApiKeys.Key_status)) {
                // optString returns the JSON text of Data whether the server sends it as an array
                // or as a string, so either form parses here.
                JSONArray data = new JSONArray(parent.optString(ExApiKeys.Data));
                for (int i = 0; i < data.length(); i++) {
                    KeywordTagResponseV1 tag = new KeywordTagResponseV1();
                    tag.setKeywordTags(data.getJSONObject(i).optString("Keyword_Tags"));
                    tag.setKeywordTagsCount(data.getJSONObject(i).optString("Keyword_Tags_Count"));
                    // The category character marks the row as a #tag; the fellow rows use @.
                    tag.setKeywordTagsCategories("#");
                    suggestions.add(tag);
                }
            }
        } catch (Exception ignored) {
        }
        showSuggestions(suggestions);
    }

    /**
     * Shows the fellows of a user search reply as @mention suggestions.
     */
    void parsingTagUserResponseV1(QueryToken queryToken, String response, boolean isMention) {
        List<KeywordTagResponseV1> suggestions = new ArrayList<>();
        try {
            UserApiModel userApiModel = JsonUtil.convertJsonToModel(response, UserApiModel.class);
            // decryptUserApiModelRes runs on the model before its status and fields are read.
            DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
            if (userApiModel.getStatus()) {
                for (UserModel model : userApiModel.getUserModelsList()) {
                    KeywordTagResponseV1 tag = new KeywordTagResponseV1();
                    tag.setTagID(model.getUserFriendsTokenKey());
                    tag.setTagFellowId(model.getFellowUserID());
                    String name = model.getUserFirstName();
                    try {
                        // When decoding throws, the first name is shown as it came.
                        name = EncodeUtils.decodeString(name);
                    } catch (Exception ignored) {
                    }
                    tag.setKeywordTags("@" + name);
                    // The count field holds "city, country" (for example Paris, France) in place
                    // of a tag count.
                    tag.setKeywordTagsCount(model.getUserCity() + ", " + model.getUserCountry());
                    tag.setKeywordTagsIcon(model.getUserThumbProfilePic());
                    tag.setKeywordTagsCategories("@");
                    suggestions.add(tag);
                }
            }
        } catch (Exception ignored) {
        }
        showSuggestions(suggestions);
    }

    private void showSuggestions(final List<KeywordTagResponseV1> suggestions) {
        // A fresh adapter is set for every reply, so the list shows only the newest suggestions.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The root view of simple_list_item_1 is a TextView, which the cast in
                // onBindViewHolder relies on.
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final KeywordTagResponseV1 tag = suggestions.get(position);
                ((TextView) holder.itemView).setText(tag.getKeywordTags());
                holder.itemView.setOnClickListener(v -> {
                    // Tapping puts the tag or fellow into the say as a mention and closes the
                    // list.
                    richEditorView.insertMention(tag);
                    recyclerView.setVisibility(View.GONE);
                });
            }

            @Override
            public int getItemCount() {
                return suggestions.size();
            }
        });
        // The list stays hidden when the editor is empty, for example when the user cleared the
        // say before the reply arrived.
        recyclerView.setVisibility(suggestions.isEmpty() || TextUtils.isEmpty(richEditorView.getText()) ? View.GONE : View.VISIBLE);
    }
}
