/*
 * Fetches page one of the posts list, then shows the first post's text in a header container, and
 * also uploads one local file to Firebase Storage. onCreate reads the two keys from the launching
 * intent, and both background jobs read them from fields. The posts request returns through
 * responseListener to paresPostsListResult. That method parses on a worker thread and then adds
 * views on the main thread. The upload runs on its own and only logs its outcome.
 */
package com.lorrenia.wallmod.test;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji.widget.EmojiTextView;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.FeedModel;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class ExWallTestActivity extends AppCompatActivity {

    /**
     * Token and private key taken from intent extras; each is null when the extra is absent and is
     * passed on unchanged to the request and the parser.
     */
    private String mTokenKey,mPrivateKey;
    /**
     * Container that receives the views built from the first parsed post.
     */
    private LinearLayout linTestHdr;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_wall_test);
        linTestHdr=findViewById(R.id.linTestHdr);
        mTokenKey=getIntent().getStringExtra("mTokenKey");
        mPrivateKey=getIntent().getStringExtra("mPrivateKey");
        // Both calls only start asynchronous work, so onCreate returns before either finishes, and
        // the two results arrive in no fixed order.
        followAllRequest();
        resumableUploadGCS();
    }

    /**
     * Uploads one fixed local file to Firebase Storage and only logs whether the upload failed or
     * succeeded.
     */
    private void resumableUploadGCS(){
// Create a storage reference from our app
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        storageRef.child("images/mountains.jpg");

// Local file to upload
        String path="/storage/emulated/0/bluetooth/5195052169779744138_yu.mp4";
        // The file name, taken as the last path segment of this Uri, becomes the object name under
        // the storage prefix below.
        Uri file = Uri.fromFile(new File(path));

        // The object path is a fixed prefix plus the file name, so each run writes to the same
        // storage object.
        StorageReference riversRef = storageRef.child("lorrenia_dev_media_bucket1/media/users/e85e90db38d8e8e107dc10fa202410b2/posts/"+file.getLastPathSegment());

        // putFile starts the upload in the background and returns a task; the listeners attached
        // below report its result.
        UploadTask uploadTask = riversRef.putFile(file);

// Log failure and completion of the upload.
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Handle unsuccessful uploads
                ExWallLog.ShowELog(ExWallTestActivity.class.getSimpleName()+" resumableUploadGCS","onFailure");
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                ExWallLog.ShowELog(ExWallTestActivity.class.getSimpleName()+" resumableUploadGCS","onSuccess");
            }
        });
    }

    /**
     * Builds the posts-list parameters and sends the request, but only when a network is
     * available; offline, nothing is sent and the header stays empty.
     */
    private synchronized void followAllRequest() {
        if (ExCheckInternet.isNetwork(ExWallTestActivity.this)) {
            ArrayList<ExWallRequestModel> requestModelArrayList = new ArrayList<>();
            requestModelArrayList.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            requestModelArrayList.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            // The page number is sent as the string "1", the same page the parser is told it is
            // reading.
            requestModelArrayList.add(new ExWallRequestModel(ExApiKeys.Page_No, "" + 1));
            ExWallApiRequests followRequests = new ExWallApiRequests();
            // The response comes back through responseListener; the tag identifies which API call
            // answered.
            followRequests.MakeStrRequest(ExWallTestActivity.this, ExApiTags.TAG_API_POSTS_LIST, ExApiUrls.allPostsList, requestModelArrayList, responseListener, "");
        }
    }

    /**
     * A successful response is parsed as a posts list whatever its tag; the error callback is
     * empty, so a failed request adds no views.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            paresPostsListResult(response);
        }

        @Override
        public void getResponseError(String s, String s1) {

        }
    };



    /**
     * Parsing runs on a new thread, and the view changes are posted back with runOnUiThread
     * because views may only be changed on the main thread.
     */
    private void paresPostsListResult(String response){
        new Thread() {
            @Override
            public void run() {
                super.run();

                final FeedModel responseModel = new FeedModel();
                // The list must exist before parsing so that the size log and the isEmpty check
                // below never hit a null list.
                responseModel.feeds = new ArrayList<>();
                ExWallApiParser.getExplurges(ExWallTestActivity.this,mTokenKey,mPrivateKey, response, responseModel, 1);
                ExWallLog.ShowELog("paresPostsListResult",responseModel.feeds.size()+"");
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Nothing is shown when the feed list is empty.
                        if (responseModel.feeds.isEmpty()) {
                            return;
                        }
                        // Only the first feed's post text is used, and the same text is shown
                        // three ways below.
                        String data_text= responseModel.feeds.get(0).getData().getPostText();
                        // EmojiTextView renders emoji in the post text; white text is set for the
                        // header.
                        TextView x = new EmojiTextView(ExWallTestActivity.this);
                        x.setText(data_text);
                        x.setTextColor(Color.WHITE);
                        linTestHdr.addView(x);

                        TextView x2 = new TextView(ExWallTestActivity.this);
                        linTestHdr.addView(x2);

                        // The same text is built a third time as a Litho Text component with
                        // margins and padding.
                        ComponentContext feedsListContext = new ComponentContext(ExWallTestActivity.this);
                        final Text.Builder rowTextHdr = Text.create(feedsListContext)
                                .text(data_text)
                                .textSizeDip(15)
                                .glyphWarming(true)
                                .accessibleClickableSpans(true);

                        final Text.Builder afterBuilder = rowTextHdr
                                .clickableSpanExpandedOffsetDip(10)
                                .marginDip(YogaEdge.TOP,2)
                                .marginDip(YogaEdge.RIGHT, 3)
                                .paddingDip(YogaEdge.LEFT, 5)
                                .paddingDip(YogaEdge.RIGHT, 5)
                                .flexGrow(1)
                                .marginDip(YogaEdge.BOTTOM,8)
                                .marginDip(YogaEdge.HORIZONTAL,8);
                        // LithoView wraps the built component so it can be added to the plain
                        // LinearLayout.
                        LithoView x3=LithoView.create(feedsListContext, afterBuilder.build());
                        linTestHdr.addView(x3);
                    }
                });
            }
        }.start();
    }

}
