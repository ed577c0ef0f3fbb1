/*
 * Turns typed text starting with '#' or '@' into TagModel tokens and draws each token as a
 * coloured text view. defaultObject builds the token from typed text and marks that it did so.
 * getViewForObject then reports '@' tokens that did not come from it to the listener as new tags.
 */
package com.TorveNex.tokenautocompleteexample;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.resources.R;
import com.lordador.Logs.MyLog;
import com.tokenautocomplete.TokenCompleteTextView;

public class TagCompletionView extends TokenCompleteTextView<TagModel> {

    /**
     * Cleared at the end of every getViewForObject, so its effect lasts for one token view.
     */
    boolean isDefaultObject;
    // The library keeps its own listener private; this copy is what the token callbacks below call.
    TokenListener<TagModel> listener;

    public TagCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isDefaultObject = false;
    }

    @Override
    public void setTokenListener(TokenListener<TagModel> l) {
        super.setTokenListener(l);
        listener = l;
    }

    @Override
    public View getViewForObject(TagModel object) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root of contact_token must be a TokenTextView, or this cast throws.
        TextView tokenTextView = (TokenTextView) l.inflate(R.layout.contact_token, (ViewGroup) TagCompletionView.this.getParent(), false);
        MyLog.ShowELog("TagCompletionView getViewForObject",object.getFormattedValue());
        // An '@' token is marked new and reported only here, and listener must be set first or
        // this call throws.
        if (!isDefaultObject && object.getFormattedValue().contains("@")) {
            tokenTextView.setText(object.getFormattedValue());
            tokenTextView.setTextColor(getResources().getColor(R.color.blueClickableSpan));
            object.setNewTag(true);
            listener.onTokenAdded(object);
        } else if (object.getFormattedValue().contains("#")) {
            tokenTextView.setText(object.getFormattedValue());
            tokenTextView.setTextColor(getResources().getColor(R.color.blueClickableSpan));
        } else {
            tokenTextView.setText(object.getFormattedValue());
            tokenTextView.setTextColor(getResources().getColor(R.color.black_text));
        }
        isDefaultObject=false;
        return tokenTextView;
    }

    @Override
    public TagModel defaultObject(String completionText) {
        // For "#travel", i is 0, so a '#' tag with value "travel" is built, marked new and
        // reported; "@sam" gives an '@' tag with no report; "hello" or an empty string gives null.
        TagModel object=null;
        int i=completionText.indexOf("#");
        int j=completionText.indexOf("@");
        MyLog.ShowELog("TagCompletionView defaultObject # ",completionText+" / "+i);
        MyLog.ShowELog("TagCompletionView defaultObject @ ",completionText+" / "+j);
        if (i==0){
            // Without a listener, '#' text yields no token and null is returned.
            if (listener!=null) {
                object=new TagModel(completionText.charAt(0),completionText.substring(1,completionText.length()));
                object.setNewTag(true);
                listener.onTokenAdded(object);
            }
        }else if(j==0){
            object=new TagModel(completionText.charAt(0),completionText.substring(1,completionText.length()));
        }
        // Set only when a token is returned, so the next getViewForObject call treats its token as
        // typed.
        isDefaultObject=object!=null;
        return object;
    }
}
