package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lordador.Database.DatabaseHandler;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lorrenia.captainbadge.CBadgeModLibrary;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import java.io.File;

/**
 * The app's side of CBadgeModLibrary: the rendered captain badge becomes a draft image post
 * (its say text from the badge's post strings) that opens in the post editor, the way a shared
 * picture does.
 */
public class AppCBadgeListener implements CBadgeModLibrary.CBadgeModInterface {

    private final ApplicationClass app;

    public AppCBadgeListener(ApplicationClass app) {
        this.app = app;
    }

    @Override
    public void makeCaptainBadgePostPreview(Activity activity, File file, String postDesc, String postCaptions) {
        DatabaseHandler db = ApplicationClass.getDbHelper();
        final String id = "" + System.currentTimeMillis();
        ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, id);
        db.addPostDataWithPostType(id, ExCommonVar.POST_TYPE_WITH_IMAGE);
        db.addIMAGE(file.getAbsolutePath(), id, "1");
        db.setsay(TextUtils.isEmpty(postCaptions) ? postDesc : postDesc + "\n" + postCaptions, id);

        Intent intent = new Intent(activity, EditLorreniaActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
        activity.startActivity(intent);
    }
}
