package com.lordador.Models;

import android.os.Parcel;

import com.lorrenia.createexplurger.models.KeywordTagResponse;

/**
 * A tag or mention offered while the user types a say or post (the create module's mentionable
 * keyword tag).
 */
public class KeywordTagResponseV1 extends KeywordTagResponse {

    public static final Creator<KeywordTagResponseV1> CREATOR = new Creator<KeywordTagResponseV1>() {
        @Override
        public KeywordTagResponseV1 createFromParcel(Parcel parcel) {
            return new KeywordTagResponseV1(parcel);
        }

        @Override
        public KeywordTagResponseV1[] newArray(int size) {
            return new KeywordTagResponseV1[size];
        }
    };

    public KeywordTagResponseV1() {
    }

    public KeywordTagResponseV1(Parcel parcel) {
        super(parcel);
    }
}
