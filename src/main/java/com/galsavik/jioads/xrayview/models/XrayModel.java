/*
 * Plain mutable holder for the X-ray data of one piece of content: identifiers, a list of
 * XrayAdItem slots and two summary values. Nothing is checked or derived on set, so allSlotIds and
 * lastDuration are not kept in step with slots, and each object field stays null until set.
 * Getters return the stored objects themselves, so changing a returned list or array changes the
 * model.
 */
package com.galsavik.jioads.xrayview.models;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The X-ray ads of one piece of content: its time slots, each with the products shown in it.
 */
public class XrayModel {

    /**
     * One slot: its id, its timing and its products, kept as the raw JSONArray with no parsing
     * here.
     */
    public static class XrayAdItem {

        /** A slot's start and end on the content's timeline. */
        public static class SlotTiming {
            /**
             * Both default to 0; no unit is fixed here, only that both must use the same one.
             */
            private long startTime;
            private long endTime;

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            /**
             * End minus start in their shared unit: 10000 to 25000 gives 15000, and an end before
             * the start gives a negative value.
             */
            public long getDuration() {
                return endTime - startTime;
            }
        }

        private String slotId;
        private SlotTiming timing;
        private JSONArray products;

        public String getSlotId() {
            return slotId;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public SlotTiming getTiming() {
            return timing;
        }

        public void setTiming(SlotTiming timing) {
            this.timing = timing;
        }

        public JSONArray getProducts() {
            return products;
        }

        public void setProducts(JSONArray products) {
            this.products = products;
        }
    }

    private String primaryContentId;
    private String contentId;
    private String contentSource;
    private ArrayList<XrayAdItem> slots;
    /**
     * One string for all slot ids; its format is set by whoever fills it.
     */
    private String allSlotIds;
    /**
     * Boxed, so null means it was never set.
     */
    private Long lastDuration;

    public String getPrimaryContentId() {
        return primaryContentId;
    }

    public void setPrimaryContentId(String primaryContentId) {
        this.primaryContentId = primaryContentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public ArrayList<XrayAdItem> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<XrayAdItem> slots) {
        this.slots = slots;
    }

    public String getAllSlotIds() {
        return allSlotIds;
    }

    public void setAllSlotIds(String allSlotIds) {
        this.allSlotIds = allSlotIds;
    }

    public Long getLastDuration() {
        return lastDuration;
    }

    public void setLastDuration(Long lastDuration) {
        this.lastDuration = lastDuration;
    }
}
