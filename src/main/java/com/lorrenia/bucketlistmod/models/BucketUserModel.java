/*
 * Holds one user record with a background color int that starts as opaque white; the user stays
 * null until setUserModel is called.
 */
package com.lorrenia.bucketlistmod.models;

import android.graphics.Color;

import com.lorrenia.models_module.UserModel;

public class BucketUserModel {
    private UserModel userModel;
    private int bgColor = Color.parseColor("#FFFFFF");

    public BucketUserModel() {
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

}
