package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExConversationDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group chat, as a tap on the chat's title opens its details (ExMessagingTestActivity): the user
 * first, then the others by name, each with their own city; five rows, the rest behind "N more members".
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    @Test
    public void listsTheGroupsMembersSelfFirstAndFiveAtFirst() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia");
        ChatSetup.signIn(me);
        Store.Conversation group = ChatSetup.conversation(store, me, ChatSetup.user(store, "Finn"));
        group.group = true;
        group.name = "Lisbon trip";
        JSONArray members = new JSONArray();
        for (String name : new String[]{"Eve", "Bo", "Dee", "Ana", "Cy"}) {
            group.members.add(ChatSetup.user(store, name));
        }
        group.members.get(3).city = "Porto";
        group.members.get(3).country = "Portugal";
        for (Store.User member : group.members) {
            // As the stand-in's conversation answer sends each member: with their own city, country.
            members.put(new JSONObject().put("User_ID", member.id).put("User_TokenKey", member.tokenKey)
                    .put("User_FirstName", member.name).put("User_Join_Status", "1").put("User_Converstaion_Admin", false)
                    .put("City_Country", member.city.isEmpty() ? member.country : member.city + ", " + member.country));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExConversationDetailActivity.class);
        intent.putExtra("conversation_user_profile_ic", "");
        intent.putExtra("is_conversation_group", true);
        intent.putExtra("conversation_members", "" + members);
        intent.putExtra("conversation_id", group.id);
        intent.putExtra("conversation_group_name", group.name);
        intent.putExtra("conversation_token_key", "");
        intent.putExtra("conversation_profile_pic", "");
        intent.putExtra("conv_mem_User_ID", "");
        intent.putExtra("conv_mem_Token_Key", "");
        ExConversationDetailActivity activity = Robolectric.buildActivity(ExConversationDetailActivity.class, intent).setup().get();

        ViewGroup rows = activity.findViewById(R.id.frameConvDetailMembers);
        assertEquals("7 Members", ((TextView) activity.findViewById(R.id.txtMemberLabel)).getText().toString());
        assertEquals("[Mia, Ana, Bo, Cy, Dee]", names(rows).toString());
        assertEquals("2 more members", ((TextView) activity.findViewById(R.id.txtMemberExpand)).getText().toString());
        // Each row reads the member's own place: Bo's Porto, none for Ana, who has none.
        assertEquals("Porto, Portugal", ((TextView) rows.getChildAt(2).findViewById(R.id.txtConvMemberDesc)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.txtConvMemberDesc)).getText().toString());

        activity.findViewById(R.id.txtMemberExpand).performClick();
        assertEquals("[Mia, Ana, Bo, Cy, Dee, Eve, Finn]", names(rows).toString());
    }

    private static List<String> names(ViewGroup rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txtConvMemberName)).getText().toString());
        }
        return names;
    }
}
