/*
 * Shows one "says" entry handed over in the launching intent, with a list of replies under it, and
 * lets the user post a reply. onCreate binds the views, reads the entry, attaches the adapter to
 * sayList and fills the header, in that order, since each step uses what the previous one set. A
 * sent reply goes out through VollyRequests and is added at once as a local "Posting..." row.
 * Responses come back through responceLisnter; those tagged API_REQUEST_TAG2 are parsed off the
 * main thread by responceData and appended to the same sayList the adapter draws from.
 */
package com.lordador.activitys.say.views;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.models_module.say.SaysModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ReplyAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply screen for a single says entry; sayList is the one list shared by the adapter, the send
 * handler and the background parser.
 */
@Deprecated
public class ReplyActivity extends Activity implements View.OnClickListener
{
    private RecyclerView RV_rplyList;
    private HexagonImageView IMG_saysImg;
    private TextViewBoldFont TXT_saysName;
    private TextView TXT_say;
    private List<SaysModel> sayList;
    private VollyRequests vollyRequests;
    private ReplyAdapter adapter;
    private EditText ET_say;
    private String reply_Text = "";
    private TextView TXT_sayTime;
    private ImageView IMG_send;
    private TextView IMG_cllose;
    /**
     * Incremented before each use, so the first page number sent is "1", then "2" on the next
     * resume.
     */
    private int pageNo = 0;
    private String saysId = "";
    private SayResponseModel model;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, com.lorrenia.resources.R.color.ful_transparent));
        initViews();
        // The intent must carry a parcelable under INTENT_DATA1; without it model is null and the
        // next line throws.
        model = getIntent().getExtras().getParcelable(ExIntentKeys.INTENT_DATA1);
        saysId = model.getSaysID();
        recyclerView();
        setSaysData();
    }

    private void setSaysData()
    {
        try
        {
            // Any exception in these four setters is caught below, so the fields after the failing
            // one stay unset while the screen still opens.
            Glide.with(this).load(model.getCommentUserProfilePic()).centerCrop().placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.user)).fitCenter().into(IMG_saysImg);
            TXT_saysName.setText(model.getCommentUsername());
            TXT_say.setText(model.getSaysText());
            TXT_sayTime.setText(StaticMethods.convertDateToLocal(model.getSaysDateTime()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initViews()
    {
        RV_rplyList = findViewById(R.id.RV_rplyList);
        IMG_saysImg = findViewById(R.id.IMG_saysImg);
        IMG_cllose = findViewById(R.id.IMG_cllose);
        TXT_saysName = findViewById(R.id.TXT_saysName);
        TXT_say = findViewById(R.id.TXT_say);
        IMG_send = findViewById(R.id.IMG_send);
        ET_say = findViewById(R.id.ET_say);
        TXT_sayTime = findViewById(R.id.TXT_sayTime);
        sayList = new ArrayList<>();
        IMG_send.setOnClickListener(this);
        IMG_cllose.setOnClickListener(this);
        vollyRequests = new VollyRequests();
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void recyclerView()
    {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        RV_rplyList.setLayoutManager(manager);
        // The adapter keeps sayList, so later additions to that list show after
        // notifyDataSetChanged without rebinding.
        adapter = new ReplyAdapter(sayList, this,0);
        RV_rplyList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    String mPostID;
    int mChildPageNo=1;
    /**
     * Runs on every onResume, so pageNo advances each time the screen comes back into view.
     */
    private void callSaysApi()
    {
        if (CheckInternet.isNetwork(this))
        {
            // request parameters are built, but no request is sent
            List<RequestModel> list = new ArrayList<>();
            list.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            list.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            list.add(new RequestModel(ExApiKeys.Post_ID, mPostID));
            list.add(new RequestModel(ExApiKeys.Says_ID, saysId));
            list.add(new RequestModel(ExApiKeys.Page_No, (++pageNo) + ""));
        }
    }

    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiName) {

            if (apiName.equalsIgnoreCase(ExApiUrls.Api_AddPostSays)) {
                // no handling for this response
            } else if (apiName.equalsIgnoreCase(ExApiUrls.Api_PostSaysReplies)) {
                // no handling for this response
            }  else if (apiName.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG2)) {
                // Parsing is handed to a task so JSON work stays off the main thread.
                responceData responceData1 = new responceData(ReplyActivity.this, response);
                responceData1.execute();
            }

        }

        @Override
        public void getResponseError(String message, String apiTag) {
            // Errors close the shared progress dialog, show the message as a toast and log it.
            BaseActivity.myDialog.CancelProgressDialog();
            ExToast.Smsg(ReplyActivity.this, message);
            MyLog.ShowELog(" Data Response", message);
        }
    };

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.IMG_cllose)
        {
            finish();
            // Uses the same slide-down animation as the back press.
            overridePendingTransition(com.lorrenia.resources.R.anim.slide_in_down, com.lorrenia.resources.R.anim.slide_out_down);
        }
        else if (view.getId() == R.id.IMG_send)
        {
            reply_Text = ET_say.getText().toString();
            // Only the exact empty string is rejected; text of spaces alone is still sent.
            if (!reply_Text.isEmpty())
            {
                if (CheckInternet.isNetwork(this))
                {
                    ArrayList<RequestModel> list = new ArrayList<>();
                    list.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
                    list.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
                    list.add(new RequestModel(ExApiKeys.Post_ID, ""));
                    list.add(new RequestModel(ExApiKeys.Reply_Says_ID, model.getSaysID()));
                    list.add(new RequestModel(ExApiKeys.Says_Text, reply_Text));
                    // The answer comes back tagged Api_PostSaysReplies, whose branch in
                    // responceLisnter takes no action, so the local row keeps its "Posting..."
                    // time.
                    vollyRequests.MakeStrRequest(ExApiUrls.Api_PostSaysReplies, ExApiUrls.addPostSaysReply, list, responceLisnter, CameraActivity.HeaderKey);
                    // This local model shadows the field; the field was already read for
                    // Reply_Says_ID above.
                    SaysModel model = new SaysModel();
                    model.setSaysImage(BaseActivity.mySession.readPrefParameter(SessionKeys.UserProfilePic));
                    model.setSaysName(BaseActivity.mySession.getName());
                    model.setSaysToken(BaseActivity.TOKENKEY);
                    model.setSaysTime("Posting...");
                    model.setSaysReply("local");
                    model.setTotalReply("0");
                    // Read again before the field is cleared a few lines down, so the order of
                    // these two steps matters.
                    model.setSaysText(ET_say.getText().toString());
                    sayList.add(model);
                    adapter.notifyDataSetChanged();
                    // After the add the new row is last; with three rows this scrolls to index 2.
                    RV_rplyList.smoothScrollToPosition(sayList.size() - 1);
                    ET_say.setText("");
                }
            }
            else
            {
                ExToast.Smsg(this, "Please Write something");
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        callSaysApi();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(com.lorrenia.resources.R.anim.slide_in_down, com.lorrenia.resources.R.anim.slide_out_down);
    }
    /**
     * Static with a WeakReference, so a pending task does not keep a closed ReplyActivity in
     * memory.
     */
    public static class responceData extends AsyncTask<Void, Void, Void> {
        String result = "";
        private final List<SaysModel> parsed = new ArrayList<>();
        private final WeakReference<ReplyActivity> mActRef;

        /**
         * Private, so only code inside ReplyActivity, here the response listener, creates this
         * task.
         */
        private responceData(ReplyActivity chatRoom, String result) {
            mActRef = new WeakReference<>(chatRoom);
            this.result = result;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // mActRef.get() returns null once the activity has been collected, in which case the
            // parsed rows are dropped.
            ReplyActivity act = mActRef.get();
            if (act == null) return;
            // Rows are appended, never replacing, so each page adds to what is already listed.
            act.sayList.addAll(parsed);
            act.adapter.notifyDataSetChanged();
        }

        @Override
        public Void doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                // A false or missing status parses nothing, and onPostExecute then adds zero rows.
                if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                    // The Data value is read as text and parsed again as an array; if it is not a
                    // JSON array text, the catch ends the parse.
                    JSONArray array = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element yields null here and the next getString throws,
                        // ending the loop in the catch.
                        JSONObject object = array.optJSONObject(i);
                        SaysModel model = new SaysModel();
                        // The server returns a relative picture path, so the base URL is put in
                        // front of it.
                        model.setSaysImage(ExApiUrls.BaseUrl + object.getString(ExApiKeys.Comment_User_ProfilePic));
                        // getString throws if a key is absent; rows parsed before that element
                        // stay in parsed and are still added.
                        model.setSaysName(object.getString(ExApiKeys.User_FirstName));
                        model.setSaysToken(object.getString(ExApiKeys.User_TokenKey));
                        model.setSaysTime(object.getString(ExApiKeys.Says_DateTime));
                        model.setSaysReply(object.getString(ExApiKeys.Reply_Says_ID));
                        model.setSaysText(object.getString(ExApiKeys.Says_Text));
                        // This runs on a background thread, so rows are collected here and moved
                        // into the adapter's list by onPostExecute on the main thread.
                        parsed.add(model);
                    }
                }

            } catch (Exception e) {
                // malformed responses are logged and otherwise ignored
                MyLog.ShowELog(" Data Response", e.toString());
            }

            return null;
        }
    }
}
