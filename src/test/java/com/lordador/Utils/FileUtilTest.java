package com.lordador.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dashboard notice kept on disk between screens, and the file names of a post's place images
 * that the upload tells apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilTest {

    @Test
    public void dashboardNoticeIsKeptUntilReplaced() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(FileUtil.mReadJsonData(app));

        FileUtil.mCreateAndSaveFile(app, "{\"data\":[{\"count\":\"3\",\"text\":\"Élan\"}]}");
        assertEquals("{\"data\":[{\"count\":\"3\",\"text\":\"Élan\"}]}", FileUtil.mReadJsonData(app));

        FileUtil.mCreateAndSaveFile(app, "{}");
        assertEquals("{}", FileUtil.mReadJsonData(app));
    }

    @Test
    public void placeImageNamesOfAPostDoNotContainEachOther() {
        String map = FileUtil.makePlaceMapPhotoFileName("42");
        String photo = FileUtil.makePlacePhotoFileName("42");
        assertFalse(map.contains(photo));
        assertFalse(photo.contains(map));
        // The upload finds a post's images by name in their saved paths.
        assertFalse((photo + ".png").contains(FileUtil.makePlacePhotoFileName("4")));
    }
}
