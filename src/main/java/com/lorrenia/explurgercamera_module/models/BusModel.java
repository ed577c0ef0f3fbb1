package com.lorrenia.explurgercamera_module.models;

/**
 * Messages posted on the EventBus between the camera screen and its camera fragments.
 */
public class BusModel {

    /** A command from the camera screen to the shown fragment ("Capture Photo", "Capture Video"). */
    public static class activityToFragment {
        private String msg;
        private String tag;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
