/*
 * Carries three string values, a start seek point, an end seek point and a selected duration, as
 * public fields with plain getter and setter pairs, without any parsing or checks.
 */
package com.lorrenia.explurgercamera_module.events;

public class MessageEvent
{
    public String mStartSeekTo;
    public String mEndSeekTo;
    public String mSelectedDuration;

    public void setmEndSeekTo(String mEndSeekTo){
        this.mEndSeekTo = mEndSeekTo;
    }

    public String getmEndSeekTo(){
        return mEndSeekTo;
    }

    public void setmStartSeekTo(String mStartSeekTo){
        this.mStartSeekTo = mStartSeekTo;
    }

    public String getmStartSeekTo(){
        return mStartSeekTo;
    }

    public void setmSelectedDuration(String mSelectedDuration){
        this.mSelectedDuration = mSelectedDuration;
    }

    public String getmSelectedDuration(){
        return mSelectedDuration;
    }
}
