/*
 * Builds the strings and JSON that accompany a post from what the user has entered. Mention spans
 * in a MentionsEditable are read as KeywordTagResponseV1 objects to produce either a comma list of
 * tagged user ids, leaving out the along-with users, or a JSON list of non-hashtag tags with their
 * positions. Link metadata is shortened and encoded into a preview JSONObject, and the post's
 * stored media list becomes a short summary such as "added 2 Images & a Video". Each builder
 * catches its own errors and returns what it has built so far, or an empty result.
 */
package com.lordador.createLorrenia;

import com.lorrenia.linkpreview_module.MetaData;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.Models.UploadImageModel;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CreateExpUtils {
    /**
     * Created eagerly when the class loads; the class keeps no other state, so callers can share
     * this one instance.
     */
    static CreateExpUtils instance = new CreateExpUtils();

    public static CreateExpUtils getInstance() {
        return instance;
    }


    /**
     * Tagged ids are trimmed and collected in a set, so " 12" and "12 " count once; after
     * along-with users are removed, the set is passed on, e.g. mentions 12 and 34 with
     * alongWithUser "34" leave only 12.
     */
    public String createFinalTagAndAlongWithFellowIdStr(MentionsEditable text, String alongWithUser) {
        String ReturnString = "";
        Set<String> tagUserId = new HashSet<>();

        try {
            List<MentionSpan> spans = new ArrayList<>();
            spans.addAll(text.getMentionSpans());

            ExLog.ShowELog("createFinalTagStr", "tagUserId Before_1 " + spans.toString() + " text : " + text);

            for (int j = 0; j < spans.size(); j++) {
                Mentionable mentionable = spans.get(j).getMention();

                ExLog.ShowELog("createFinalTagStr", "Before_2 mentionable  " + mentionable.toString());

                // Every mention must be a KeywordTagResponseV1; any other type throws here, the
                // outer catch ends the loop, and the ids gathered up to that point are still
                // returned.
                KeywordTagResponseV1 keywordTagResponse = (KeywordTagResponseV1) mentionable;

                ExLog.ShowELog("createFinalTagStr", "Before_3 getTagFellowId  " + keywordTagResponse.getTagFellowId());

                if (keywordTagResponse.getTagFellowId() != null) {
                    tagUserId.add(keywordTagResponse.getTagFellowId().trim());
                }
            }
            ExLog.ShowELog("createFinalTagStr", "tagUserId Before " + tagUserId.toString() + " alongwithUser " + alongWithUser);

            // Users already listed as "along with" are not reported again as tagged users
            try {
                alongWithUser = ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(alongWithUser);
                // Splitting on commas and trimming each part lets "34, 56" remove both 34 and 56.
                String[] aUser = alongWithUser.split(",");
                for (String a : aUser) {
                    tagUserId.remove(a.trim());
                }
            } catch (Exception e) {
            }

            ExLog.ShowELog("createFinalTagStr", "tagUserId after " + tagUserId.toString());
        } catch (Exception e) {
        }
        // The set's bracketed toString form, such as "[12, 34]", is what the helper receives;
        // HashSet iteration order is not defined, so the id order can differ between calls.
        ReturnString = ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(tagUserId.toString());


        return ReturnString;
    }


    /**
     * The result is built from hashtagListFromDb and route alone; a failure while reading the
     * text's spans returns an empty string.
     */
    public String createFinalHashTagStrFromArray(String route, MentionsEditable text, Set<String> hashtagListFromDb) {
        String mentionTag = "";
        try {
            List<MentionSpan> spans = new ArrayList<>();
            spans.addAll(text.getMentionSpans());

            mentionTag = ExResUtils.makeEncodedhashListWithPostTextForApi(hashtagListFromDb, route);
        } catch (Exception e) {
        }
        return mentionTag;
    }

    /**
     * Each non-hashtag mention becomes a TagEntityModel recording the tag's encoded text, its ids,
     * and its start offset and length in the text, and the list is returned as JSON.
     */
    public String createFinalTagStrFromArrayV1(MentionsEditable text) {
        String mentionTag = "";
        List<TagEntityModel> tagEntityModels = new ArrayList<>();
        try {
            List<MentionSpan> spans = new ArrayList<>();
            spans.addAll(text.getMentionSpans());

            for (int i = 0; i < spans.size(); i++) {
                KeywordTagResponseV1 keywordTagResponse = (KeywordTagResponseV1) spans.get(i).getMention();
                // Mentions in the "#" category are hashtags and are skipped here; a null category
                // throws, which ends the loop.
                if (!keywordTagResponse.getKeywordTagsCategories().equals("#")) {
                    int start = text.getSpanStart((spans.get(i)));
                    int end = text.getSpanEnd((spans.get(i)));
                    // For a mention spanning offsets 5 to 11, the position is stored as "5" and
                    // the length as "6", both as strings.
                    int length = end - start;

                    MyLog.ShowELog("token", " after onMentionAdded1 " + start + " / " + end + " / " + length);
                    try {
                        String tagString = keywordTagResponse.getKeywordTags();
                        try {
                            tagString = EncodeUtils.encodeString(tagString);
                        } catch (Exception e) {
                        }
                        TagEntityModel tagEntityModel = new TagEntityModel();
                        tagEntityModel.setKeywordTags(tagString);
                        tagEntityModel.setTagID(keywordTagResponse.getTagID());
                        tagEntityModel.setTagFellowId(keywordTagResponse.getTagFellowId());
                        tagEntityModel.setTagsLength("" + length);
                        tagEntityModel.setTagsPosition("" + start);
                        tagEntityModels.add(tagEntityModel);

                        try {
                            // The whole list is serialised again after each addition, so if a
                            // later conversion fails, mentionTag keeps the JSON of the earlier
                            // tags.
                            mentionTag = JsonUtil.convertModelToJson(tagEntityModels);

                            MyLog.ShowELog("token", " mentionTag " + mentionTag);
                        } catch (Exception e) {
                            MyLog.ShowELog("token", " mentionTag " + mentionTag + " Exception " + e.toString());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return mentionTag;
    }

    /**
     * Puts the encoded image, title, url and description plus the image size into one JSON object;
     * if any put throws, the fields added before it are kept and the object is still returned.
     */
    public JSONObject makeLinkPreviewJson(MetaData mMetaData) {

        JSONObject jobjLinkPreview = new JSONObject();

        try {

            String mdesc = "";
            String mtitle = "";

            try {
                mdesc = mMetaData.getDescription();
                // Text longer than 150 characters is cut to its first 150, so a 200-character
                // description becomes 150 characters long.
                if (mdesc.length() > 150) {
                    mdesc = mdesc.substring(0, 150);
                }
            } catch (Exception e) {
                // The fallback runs when the getter result is null or cutting it fails, leaving
                // the untruncated value.
                mdesc = mMetaData.getDescription();
            }

            try {
                mtitle = mMetaData.getTitle();
                if (mtitle.length() > 150) {
                    mtitle = mtitle.substring(0, 150);
                }
            } catch (Exception e) {
                mtitle = mMetaData.getTitle();
            }

            jobjLinkPreview.put("pre_meta_image",
                    EncodeUtils.encodeString(mMetaData.getImageurl()));

            jobjLinkPreview.put("pre_meta_title", EncodeUtils.encodeString(mtitle));

            jobjLinkPreview.put("pre_meta_url", EncodeUtils.encodeString(mMetaData.getUrl()));

            jobjLinkPreview.put("pre_meta_desc", EncodeUtils.encodeString(mdesc));

            // Width and height are stored as strings by concatenating them with an empty string.
            jobjLinkPreview.put("pre_meta_img_width", mMetaData.getmImgWidth() + "");
            jobjLinkPreview.put("pre_meta_img_height", mMetaData.getmImgHeight() + "");

        } catch (Exception e) {

        }

        return jobjLinkPreview;
    }

    /**
     * Summarises the media stored for postId, counting a file as a video when its path contains
     * "mp4" and as an image otherwise.
     */
    public String makeImageUploadString(String postId) {
        String result = "";
        List<UploadImageModel> uploadImageList;
        int imageListCount;
        try {
            // If reading the stored list fails, an empty list is used and the result is an empty
            // string.
            uploadImageList = BaseActivity.db.getImageList(postId);
            imageListCount = uploadImageList.size();
        } catch (Exception e) {
            uploadImageList = new ArrayList<>();
            imageListCount = 0;
        }

        int imgCount = 0;
        int vidCount = 0;

        for (int p = 0; p < uploadImageList.size(); p++) {
            if (uploadImageList.get(p).getImage().contains("mp4")) {
                vidCount = vidCount + 1;
            } else {
                imgCount = imgCount + 1;
            }
        }

        // A single item yields "added a Video " or "added an Image "; with more than one item,
        // each mix of counts has its own wording.
        if (imageListCount == 1) {
            if (vidCount == 1) {
                result = "added a Video ";
            } else if (imgCount == 1) {
                result = "added an Image ";
            }
        } else if (imageListCount > 1) {
            if (imgCount == 1 && vidCount == 0) {
                result = "added an Image";
            } else if (imgCount == 0 && vidCount > 1) {
                result = "added " + vidCount + " Videos";
            } else if (imgCount > 1 && vidCount == 0) {
                result = "added " + imgCount + " Images ";
            } else if (imgCount == 1 && vidCount == 1) {
                result = "added an Image & a Video ";
            } else if (imgCount > 1 && vidCount == 1) {
                result = "added " + imgCount + " Images & a Video ";
            } else if (imgCount == 1 && vidCount > 1) {
                result = "added an Image & " + vidCount + " Videos ";
            } else if (imgCount > 1 && vidCount > 1) {
                // Three images and two videos give "added 3 Images & 2 Videos ", trailing space
                // included.
                result = "added " + imgCount + " Images & " + vidCount + " Videos ";
            }
        }

        return result;
    }

}
