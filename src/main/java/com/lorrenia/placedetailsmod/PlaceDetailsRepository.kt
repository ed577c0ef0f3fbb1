package com.lorrenia.placedetailsmod

import android.content.Context
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import java.util.Random

private var NIVU_TEMP_MSG_ID_FORMAT: String = "Temp_Msg_Id_"

/**
 * Example: user id "42" gives "Temp_Msg_Id_42_<millis>_<random>"; the time and random part keep
 * ids from the same user apart.
 */
fun makeTempMsgId(context: Context): String =
    NIVU_TEMP_MSG_ID_FORMAT +
        ExSession.getInstance(context).getString(ExApiKeys.User_ID) +
        "_" +
        System.currentTimeMillis() +
        "_" +
        getRandomNumber()

/**
 * Returns a value from 1 to 100000000 inclusive.
 */
fun getRandomNumber(): Int = Random().nextInt(100000000) + 1
