/*
 * Turns :alias: codes in text into emoji characters, using a JSON list loaded from an app asset. A
 * lazily created singleton keeps the parsed array and the alias map in static fields, so each is
 * built at most once per process. getParsedEmojisText finds colon-wrapped tokens and looks them up
 * in the map from getEmojisMapV1. That map is filled from the array returned by getEmojisJsonV1.
 * Only the context passed to the first getInstance call is kept and used for the asset read.
 */
package com.lordador.Emoji;

import android.content.Context;

import com.lordador.HelperClass.StaticMethods;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiJson {
    private static HashMap<String, String> emojisMap;
    private static EmojiJson instance = null;
    private static JSONArray emojiArray;
    private static Context mcontext;

    public static EmojiJson getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiJson();
            // The context is stored only when the instance is first created; contexts passed on
            // later calls are ignored.
            mcontext = context;
        }
        return instance;
    }

    public JSONArray getEmojisJsonV1()
    {
        if (emojiArray == null) {
            try {
                // If parsing throws, emojiArray stays null, so the next call tries the asset
                // again.
                emojiArray = new JSONArray(StaticMethods.loadJSONFromAsset(mcontext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return emojiArray;
    }

    public HashMap<String, String> getEmojisMapV1() {
        if (emojisMap == null) {
            try {
                // The empty map is assigned before any parsing, so if an entry fails partway, the
                // partial map is kept and never rebuilt.
                emojisMap = new HashMap<>();
                if(getEmojisJsonV1().length()>0)
                {
                    for(int i=0;i<getEmojisJsonV1().length();i++)
                    {
                        JSONObject jsonObject=getEmojisJsonV1().getJSONObject(i);
                        String emojiChar=jsonObject.optString("emojiChar");
                        String aliases=jsonObject.optString("aliases");

                        // Each entry's "aliases" value is itself parsed as a JSON array; one bad
                        // entry aborts the loop for all entries after it.
                        JSONArray arrayAliases = new JSONArray(aliases);
                        if(arrayAliases.length()>0)
                        {
                            for(int j=0;j<arrayAliases.length();j++)
                            {
                                // For example, alias smile becomes the key ":smile:", mapped to
                                // that entry's emojiChar; a duplicate alias in a later entry
                                // overwrites the earlier value.
                                String emojiKey=":"+arrayAliases.get(j)+":";
                                emojisMap.put(emojiKey,emojiChar);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return emojisMap;
    }


    public String getParsedEmojisText(String emojistext) {
        // The pattern matches a colon, then one or more word characters, hyphens or plus signs,
        // then a colon, as in ":thumbs-up:" or ":+1:".
        Matcher matchTag = Pattern.compile("\\:[\\w\\-+]+[\\:]").matcher(emojistext); // emoji :smile: regx
        StringBuffer stringBuffer = new StringBuffer();
        int tagCount = 0;
        while (matchTag.find()) {
            tagCount++;
            String replacment = matchTag.group();
            // Tokens with no map entry are not replaced here, so appendTail or the next
            // appendReplacement copies them through unchanged: "hi :smile: :nope:" keeps ":nope:"
            // as it is.
            if (EmojiJson.getInstance(mcontext).getEmojisMapV1().get(replacment) != null)
                matchTag.appendReplacement(stringBuffer, EmojiJson.getInstance(mcontext).getEmojisMapV1().get(replacment));
        }
        // We create the final string
        matchTag.appendTail(stringBuffer);
        String finalString = stringBuffer.toString();

        // tagCount counts matched tokens, not replacements; with no match at all, the input string
        // itself is returned.
        if (tagCount > 0)
            return finalString;

        return emojistext;

    }
}
