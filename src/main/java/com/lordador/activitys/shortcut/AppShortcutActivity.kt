/*
 * Entry screen for the shortcut feature that only lets a logged-in user through. Anyone else sees
 * an alert whose action opens LoginActivity and finishes this screen.
 */
package com.lordador.activitys.shortcut

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExToast
import com.lordador.Dialogs.MyDialog
import com.lordador.activitys.login.views.LoginActivity

import java.util.ArrayList

class AppShortcutActivity: AppCompatActivity() {

    private var myDialog: MyDialog? = null
    private val mShareList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        myDialog = MyDialog(this)

        //Checking User Login Status & Redirection
        if (!checkLoginStatus()) {
            // The redirect runs in the dialog callback, so this activity stays on screen until the
            // user acts on the alert.
            ExToast.alertMsgDialog(this, "You need to login to use this feature!") {

                val intent = Intent(this, LoginActivity::class.java)

                startActivity(intent)

                ActivityCompat.finishAfterTransition(this)

            }
            return
        }


    }

    /**
     * Counts as logged in when the session holds a non-empty User_Private_Key; TextUtils.isEmpty
     * treats both null and "" as empty.
     */
    private fun checkLoginStatus(): Boolean {
        val privateKey = ExSession.getInstance(this).readPrefParameter(ExApiKeys.User_Private_Key)
        return !TextUtils.isEmpty(privateKey)
    }

}
