package com.lorrenia.resources.utils;

    /**
     * Bottom-sheet menu tags; the labels are stored but this type exposes no getter for them.
     */
    public enum ExPublicEnumVar$BSMenuTag {
        tagPin("Pin"), tagUnPin("UnPin"), tagSave("Save"), tagUnSave("Saved"),
        tagEdit("Edit"), editSpread("editSpread"), tagPostInfo("Post Info"),
        tagPrivacySetting("Update Privacy Settings"),tagUnFollow("UnFollow"),
         tagFollow("Follow"), tagHide("Hide"), tagReport("Report"), tagDelete("Delete"),
         remove("Remove"), tagUnTag("UnTag"),
        tagDividerLine("DividerLine");
       private String action;
       private ExPublicEnumVar$BSMenuTag(String action) {
           this.action = action;
       }
   }
