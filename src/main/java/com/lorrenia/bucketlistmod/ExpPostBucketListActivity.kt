/*
 * Activity that shows a Compose screen with a back toolbar and a list of users for a post's bucket
 * list. Inside setContent it gets the remembered ExPostBucketListViewModel and marks it as driven
 * from Compose. It then initialises the view model, draws the toolbar and bucketUserListCompose,
 * and asks for post details. All of these calls sit in the composable body, so they run again on
 * each recomposition. Tapping a list item goes to onProfileClick. The toolbar's back action
 * finishes the activity.
 */
package com.lorrenia.bucketlistmod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lorrenia.bucketlistmod.compose.bucketUserListCompose
import com.lorrenia.bucketlistmod.viewmodel.ExPostBucketListViewModel
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.ToolbarBackTitle

class ExpPostBucketListActivity : BaseComposeActivity() {
    var mViewModel: ExPostBucketListViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // This block runs again on every recomposition, so the view model is remembered
            // to keep the same instance across passes.
            mViewModel = remember { ExPostBucketListViewModel(null, this) }
            mViewModel?.isRequestFromComposeScreen = true
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                // The tab state starts at "00" and changes only through refreshExpList.
                val selectedTab = remember { mutableStateOf("00") }
                mViewModel?.init(this)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Paging state and the current list are cleared before the refetch, so old
                    // items are not mixed with new ones. After that the status is stored as the
                    // selected tab.
                    fun refreshExpList(status: String) {
                        mViewModel?.resetData()
                        mViewModel?.newsList?.clear()
                        mViewModel?.getExpPostBucketData(this@ExpPostBucketListActivity)
                        selectedTab.value = status
                    }

                    ToolbarBackTitle(this@ExpPostBucketListActivity, "Explurge Details") {
                        finish()
                    }

                    // The non-null assertion holds because the remembered assignment above always
                    // sets mViewModel before this point.
                    bucketUserListCompose(this@ExpPostBucketListActivity, mViewModel!!, onItemClick = {
                        mViewModel?.onProfileClick(this@ExpPostBucketListActivity, it)
                    }, oMenuClick = {
                    })
                }
            }

            // This call runs after the Surface content has been emitted, with the Activity passed
            // as its context.
            mViewModel?.getPostDetails(this)
        }
    }
}
