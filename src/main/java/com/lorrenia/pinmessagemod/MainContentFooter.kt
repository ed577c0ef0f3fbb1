/*
 * Draws the list footer, choosing what to show from the view model's list state. The loading state
 * gets a tall centred spinner, and the paginating state gets a shorter padded one. Every other
 * state, exhausted pagination included, draws nothing. The spinner colour is looked up through
 * DarkModeUtils using the list activity.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel

class MainContentFooter(private val viewModel: PMFellowsListViewModel, private val listActivity: PMFellowsListActivity) {
  @Composable
  fun LazyItemScope.Content() {
    when (viewModel.listState) {
      ListState.LOADING -> {
        // A full-width column 250dp tall centres the 30dp spinner both vertically and
        // horizontally.
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .height(250.dp),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          CircularProgressIndicator(
            modifier = Modifier.size(30.dp),
            color = colorResource(DarkModeUtils.getInstance().getSubTextColor(listActivity)),
            strokeWidth = 1.dp
          )
        }
      }

      ListState.PAGINATING -> {
        // This is a shorter 100dp band with 10dp padding, which places the spinner just below the
        // list rows.
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(10.dp),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          CircularProgressIndicator(
            modifier = Modifier.size(30.dp),
            color = colorResource(DarkModeUtils.getInstance().getSubTextColor(listActivity)),
            strokeWidth = 1.dp
          )
        }
      }

      // Exhausted pagination adds no content, so it draws the same as the else branch.
      ListState.PAGINATION_EXHAUST -> {

      }

      else -> {}
    }
  }
}
