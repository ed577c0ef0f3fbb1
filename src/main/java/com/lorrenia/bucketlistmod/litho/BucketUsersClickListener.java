/*
 * Callbacks for follow, following and profile taps on a user, each given the tapped view and that
 * user's model.
 */
package com.lorrenia.bucketlistmod.litho;

import android.view.View;

import com.lorrenia.models_module.UserModel;

public interface BucketUsersClickListener {
    void onFollowClick(View view, UserModel userModel);
    void onFollowingClick(View view, UserModel userModel);
    void onProfileClick(View view, UserModel userModel);

}
