/*
 * A background job that warms caches for a page of trending posts. onStartJob reads a
 * comma-separated post ID list, plus limit and offset, from the job extras. A worker thread then
 * loads the matching rows from the local database and parses each row's stored JSON. For each row
 * that parses, it queues a 300x300 disk-cache prefetch of the thumbnail through Fresco, and while
 * video autoplay is on it also hands the posts gathered so far to the video prefetcher. The
 * thread's finally block reports the job finished, and one shared static subscriber counts image
 * successes and failures.
 */
package com.lorrenia.trending_module.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.net.Uri;
import android.os.BaseBundle;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableTrending;
import com.lorrenia.trending_module.logs.ExTrendLog;
import com.lorrenia.trending_module.model.Trend;
import com.lorrenia.trending_module.model.TrendModel;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.utils.AutoPlayUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class TrendPreFetchService extends JobService {

  /**
   * If the extra is absent this stays null, split throws inside the worker's outer try, and the
   * job ends with no rows read.
   */
  String mPostIdsForPage;

  int limit;
  int offset;

  @Override
  public boolean onStartJob(JobParameters params) {
    // If reading the extras fails, the fields keep whatever values they already hold and the
    // worker thread still starts.
    try {
      BaseBundle extras = params.getExtras();
      limit = extras.getInt("limit");
      offset = extras.getInt("offset");
      mPostIdsForPage = extras.getString("mPostIdsForPage");
    } catch (Exception ignored) {
    }

    // The database and JSON work runs off the main thread, because JobService callbacks are
    // delivered on it.
    new Thread() {
      @Override public void run() {
        super.run();
        try {
          List<String> postIdList = Arrays.asList(mPostIdsForPage.split(","));
          TrendModel mTrendModel = new TrendModel();
          mTrendModel.trends = new ArrayList<>();
          List<TableTrending> homePageData = ExDbClient.getInstance(TrendPreFetchService.this.getApplicationContext())
              .getAppDatabase()
              .trendtableDao()
              .getTrendsForPostIds(postIdList);
          for (int i = 0; i < homePageData.size(); i++) {
            // This per-row try skips one malformed JSON row without stopping the rest.
            try {
              String responseDataForPosId = homePageData.get(i).getTrendData();
              JSONObject jsonObject = new JSONObject(responseDataForPosId);
              final String user_first_name = jsonObject.optString("User_FirstName");
              String user_pic_media_path = jsonObject.optString("User_Pict_MediaPath");
              String media_type = jsonObject.optString("Media_Type");
              final String url = jsonObject.optString("Media_FilePath");
              final String post_id = jsonObject.optString("Post_ID");
              String media_count = jsonObject.optString("Media_Count");
              String media_BG_color = jsonObject.optString("Media_BG_Color");
              String thumbMediaPath = jsonObject.optString("Thumb_Media_Path");
              String wallMediaPath = jsonObject.optString("Wall_Media_Path");
              // The thumbnail prefetch runs whether or not video autoplay is enabled.
              startSub(thumbMediaPath);
              if (AutoPlayUtils.isVideoAutoPlay) {
                ExTrendLog.ShowELog(TrendPreFetchService.class.getName(),
                    "prefetchVideo Post_ID "
                        + post_id
                        + " isVideoAutoPlay : "
                        + AutoPlayUtils.isVideoAutoPlay);
                TrendsModel trendsModel = new TrendsModel();
                trendsModel.setPost_ID(post_id);
                trendsModel.setWall_Media_Path(wallMediaPath);
                Trend trend = new Trend();
                trend.setData(trendsModel);
                mTrendModel.trends.add(trend);
                // The list grows by one trend per row and the whole list is passed each time, so
                // three video rows produce calls with lists of size 1, 2 and 3.
                AutoPlayUtils.getInstance().prefetchVideo(TrendPreFetchService.this, mTrendModel.trends);
              }
            } catch (Exception ignored) {
            }
          }
        } catch (Exception ignored) {
        } finally {
          // Being in finally, this runs even after an exception. The false argument asks for no
          // reschedule. The image prefetches are asynchronous and may still be running when it is
          // called.
          TrendPreFetchService.this.jobFinished(params, false);
        }
      }
    }.start();

    // Returning true keeps the job running until the worker thread calls jobFinished.
    return true;
  }

  @Override public boolean onStopJob(JobParameters params) {
    ExTrendLog.ShowELog("TrendPreFetchService onStopJob", "1");
    // Returning false tells the scheduler not to retry the job after an early stop.
    return false;
  }

  /**
   * One subscriber serves every prefetch, so its counters are totals across all startSub calls in
   * the process.
   */
  static final PostPrefetchSubscriber subscriber = new PostPrefetchSubscriber();

  public static void startSub(String imagePath) {
    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath));
    ResizeOptions resizeOptions = new ResizeOptions(300, 300);
    builder.setResizeOptions(resizeOptions);
    builder.setRequestPriority(Priority.HIGH);
    ImageRequest imageRequest = builder.build();
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    // This fetches only to the disk cache, not into decoded memory, so the Void data source
    // signals completion and carries no image.
    DataSource<Void> dataSource =
        imagePipeline.prefetchToDiskCache(imageRequest, null, Priority.HIGH);
    // The callbacks run on the UI thread, so the counter increments never run concurrently.
    Executor executor = UiThreadImmediateExecutorService.getInstance();
    dataSource.subscribe(subscriber, executor);
  }

  public static class PostPrefetchSubscriber extends BaseDataSubscriber<Void> {
    int success = 0;
    int failed = 0;

    /**
     * The private constructor means only code inside TrendPreFetchService can create instances.
     */
    private PostPrefetchSubscriber() {
    }

    @Override public void onNewResultImpl(DataSource<Void> dataSource) {
      success++;
    }

    @Override public void onFailureImpl(DataSource<Void> dataSource) {
      failed++;
    }
  }
}
