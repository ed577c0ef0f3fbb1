package com.lorrenia.explurgercamera_module.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.BitmapCache;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExImageViewSingleton;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MyToast;
import com.lorrenia.explurgercamera_module.adapters.MediaFilterListAdapter;
import com.lorrenia.explurgercamera_module.fragments.EmojiViewFragmentV2;
import com.lorrenia.explurgercamera_module.fragments.FiltersListPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.MediaPagerVideoPreviewFragment;
import com.lorrenia.explurgercamera_module.fragments.VideoThumbsFragment;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.ExCameraPreviewPager;
import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Hosts the media pager and the thumbnail strip for the captured items in mList. Long-press drag
 * reorders the strip, and dragging an item far enough vertically turns it into a system drag that
 * a delete target can receive.
 */
public class ExMediaFilterActivity extends AppCompatActivity implements
        MediaFilterListAdapter.OnMediaFilterListInteractionListener,
        MediaPagerPreviewFragment.OnMediaPagerPreviewInteractionListener, MediaPagerVideoPreviewFragment.OnMediaPagerVideoFragmentInteractionListener, View.OnClickListener, FiltersListPreviewFragment.OnFiltersPreviewFragmentInteractionListener, EmojiViewFragmentV2.OnEmojiFragmentInteractionListener, VideoThumbsFragment.OnVideoThumbFragmentInteractionListener {

    ArrayList<UploadImageModel> mList = new ArrayList<>();
    private boolean isItemSwiping = false;
    private boolean isDeleteDialogShown = false;
    private boolean isDragStartedForDelete = false;
    /**
     * Static, so the containers keyed by pager position outlive any one instance of this activity.
     * prepareForEdit reads the container for mediaIdx from here.
     */
    public static HashMap<Integer, ConstraintLayout> pagerMap = new HashMap<>();
    private boolean isVibrateAllowed=false;
    private int mediaDraggableIndex = 0;
    private LinearLayout frameToolsMenu;
    public ExCameraPreviewPager mPager;
    private MediaFilterListAdapter mAdapter;
    AlertDialog alertDialog;
    int mediaIdx = 0;

    /**
     * Captures the current preview of mediaIdx as a bitmap, caches it, then opens the editing
     * screen.
     */
    public class prepareForEdit extends AsyncTask<Void, Void, Void> {
        AlertDialog alertDialog;
        private TextView txtMsg;
        private float mediaRotation;

        private prepareForEdit() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Throws if no container is registered for mediaIdx in pagerMap.
            SquaredFrameLayout mFrameContainer =
                    (SquaredFrameLayout) pagerMap.get(mediaIdx).getChildAt(0);

            FrameLayout frameEditingSpace = mFrameContainer.findViewById(R.id.framePreview);

            // The size comes from the view as currently laid out. A zero width or height makes
            // Bitmap.createBitmap throw, so the frame must be measured before this task runs.
            Bitmap mEditBmp = Bitmap.createBitmap(frameEditingSpace.getWidth(), frameEditingSpace.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(mEditBmp);
            frameEditingSpace.draw(canvas);

            Bitmap trimmedBmp = TrimBitmap(mEditBmp);

            // The same trimmed bitmap is stored under both keys, so both cache entries start out
            // as one object.
            BitmapCache.getInstance().saveBitmapToCache(Constants.IMAGE_EDIT_BITMAP, trimmedBmp);
            BitmapCache.getInstance().saveBitmapToCache(Constants.IMAGE_EDITING_BITMAP, trimmedBmp);

            LorreniaImageViewV1 myImageView =
                    frameEditingSpace.findViewById(R.id.expImage);

            ExImageViewSingleton.getInstance().setExImageView(myImageView);

            // The rotation is kept so onPostExecute can pass it to the editor, which receives the
            // bitmap with that rotation.
            mediaRotation = myImageView.getRotation();

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(ExMediaFilterActivity.this, R.style.MyDialogStyle);
            View view = getLayoutInflater().inflate(R.layout.dialog_custome_progress, null);
            txtMsg = view.findViewById(R.id.msg);
            txtMsg.setText("Preparing Media...");
            builder.setView(view);
            alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            alertDialog.dismiss();
            Intent mEditingIntent =
                    new Intent(ExMediaFilterActivity.this, ExMediaEditingActivity.class);
            // One-based counter for the title. For example, mediaIdx 1 in a list of 5 gives
            // "(2/5)".
            mEditingIntent.putExtra("title_postfix", "(" + (mediaIdx + 1) + "/" + mList.size() + ")");
            String mPath = mList.get(mediaIdx).get_mPath();
            mEditingIntent.putExtra("mediaPath", mList.get(mediaIdx).get_mPath());
            mEditingIntent.putExtra("scale", mList.get(mediaIdx).get_mPath());
            mEditingIntent.putExtra("targetZoom", mList.get(mediaIdx).getTargetMediaZoom());
            mEditingIntent.putExtra("mediaRotation", mediaRotation);
            // Request code 1901 identifies this editor's result when it returns to this activity.
            startActivityForResult(mEditingIntent, 1901);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private final MediaFilterListAdapter mAdapter;

        public SimpleItemTouchHelperCallback(MediaFilterListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            // DOWN is left out, so an item can be dragged sideways to reorder or upward toward the
            // delete target only.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.START | ItemTouchHelper.END;
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {

            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " onMove", "from " + source.getAdapterPosition() + " , toPosition " + target.getAdapterPosition());
            mAdapter.onItemMove(source.getAdapterPosition(),
                    target.getAdapterPosition());
            // Always accepts the move. The adapter is responsible for reordering its data.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " onSwiped", "direction " + direction);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                      int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            ExLog.eLog(ExMediaEditActivity.class.getSimpleName() + " onSelectedChanged", actionState + "");
            // A vertical drag hands the gesture to the system drag. In that case the menus are
            // restored by ACTION_DRAG_ENDED, not by the idle state here.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && !isDragStartedForDelete) {
                handleMenusOnDragStartEnd(false);
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            ExLog.eLog(ExMediaEditActivity.class.getSimpleName() + " onChildDraw", actionState + "");

            // a far vertical drag starts a system drag towards the delete target
            if (Math.abs(dY) > 200f) {
                // Set before starting the drag so that onSelectedChanged sees it when
                // ItemTouchHelper goes idle. It is cleared only in ACTION_DRAG_ENDED.
                isDragStartedForDelete = true;
                try {
                    final View itemView = viewHolder.itemView;
                    // The adapter position is remembered because the drop callback only receives
                    // the item view, not the position to delete.
                    mediaDraggableIndex = viewHolder.getAdapterPosition();
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip is only a placeholder that startDrag requires. The receiver uses
                    // the local state (the item view), not the clip text.
                    ClipData myClip = ClipData.newPlainText("..", "...");
                    myClipboard.setPrimaryClip(myClip);
                    itemView.startDrag(myClip, new View.DragShadowBuilder(itemView), itemView, 0);
                } catch (Exception e) {
                }
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // On release, the strip is refreshed and the vibration gate is reset so the next
                // drag vibrates again.
                if (!isCurrentlyActive) {
                    isItemSwiping = isCurrentlyActive;
                    mAdapter.notifyDataSetChanged();
                    isVibrateAllowed=false;
                } else {
                    isItemSwiping = isCurrentlyActive;
                    // onChildDraw fires on every frame. The flag limits the vibration and the menu
                    // switch to once per drag.
                    if(!isVibrateAllowed){
                        isVibrateAllowed=true;
                        ExUtils.vibrateView(ExMediaFilterActivity.this, 100);
                        handleMenusOnDragStartEnd(true);
                    }
                }
            }
        }
    }

    public class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_STARTED");
                    handleMenusOnDragStartEnd(true);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_ENTERED");
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_EXITED");
                    break;
                case DragEvent.ACTION_DROP:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DROP");
                    try {
                        final View view1 = (View) event.getLocalState();
                        // Only a LinearLayout target counts as the delete area. Drops elsewhere
                        // are ignored.
                        if (v instanceof LinearLayout) {
                            MyToast.alertDialogConfirm(ExMediaFilterActivity.this, "", "Do you want to remove this media file?", new MyToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isOkay) {
                                    if (isOkay) {
                                        processDeleteMedia(mediaDraggableIndex);
                                        // The menus are restored 2.5 s after a confirmed delete,
                                        // not at once, so they stay hidden while the deletion is
                                        // processed.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isDeleteDialogShown = false;
                                                handleMenusOnDragStartEnd(false);
                                            }
                                        }, 2500);
                                    } else {
                                        isDeleteDialogShown = false;
                                        handleMenusOnDragStartEnd(false);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(), "ACTION_DRAG_ENDED");
                    // While the delete confirmation is open, the dialog callback restores the
                    // menus instead of this branch.
                    if (!isDeleteDialogShown) {
                        handleMenusOnDragStartEnd(false);
                    }
                    isDragStartedForDelete = false;
                    break;
                default:
                    break;
            }
            // Returning true for every event keeps this view receiving the rest of the drag,
            // including DROP and ENDED.
            return true;
        }
    }

    /**
     * Checks every item's duration against the camera trim limit. It either returns the list or
     * sends the user to trim the first item that is too long.
     */
    public class prepareMedia extends AsyncTask<Void, Void, Void> {
        // original paths, restored when a video has to be trimmed first
        private ArrayList<String> tempList = new ArrayList<>();

        @Override
        public Void doInBackground(Void... voids) {
            StringBuilder builder = new StringBuilder();

            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName()
                    + " doInBackground", "run start ");

            // Paths are recorded in list order, so tempList index b matches mList index b when
            // they are restored later.
            for (UploadImageModel mModel : mList) {
                tempList.add(mModel.get_mPath());
                builder.append("->" + mModel.get_mPath() + "\n");
            }

            ExLog.eLog(ExMediaFilterActivity.class.getSimpleName()
                    + " doInBackground", builder.toString());

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            com.lorrenia.resources.logs.ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName()
                    + " onPostExecute", "run end ");
            boolean found = false;
            for (int a = 0; a < mList.size(); a++) {
                try {
                    // Durations are in milliseconds and the trim length is in seconds. For
                    // example, "95000" becomes 95, which exceeds a limit of 60. A duration that
                    // cannot be parsed is skipped and treated as short enough.
                    if ((Long.valueOf(mList.get(a).get_mDuration()) / 1000)
                            > CameraLibrary.myCamera
                            .getVideoTrimLength()) {
                        found = true;
                        // Only the first item that is too long is selected. The loop stops there.
                        mediaIdx = a;
                        break;
                    }
                } catch (Exception e) {

                }
            }

            // The dialog and result are not touched if the activity was destroyed while the task
            // ran.
            if (!isDestroyed()) {
                try {
                    alertDialog.dismiss();
                } catch (Exception e) {
                }

                if (!found) {
                    sendDataInResult();
                } else {
                    MyToast.alertDialogConfirmOK(ExMediaFilterActivity.this
                            , ""
                            , "Video duration more than "
                                    + TimeUnit.SECONDS.toMinutes(CameraLibrary.myCamera
                                    .getVideoTrimLength()) + " min. Please trim!",
                            new MyToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isOkay) {
                                    if (isOkay) {
                                        for (int b = 0; b < mList.size(); b++) {
                                            // This relies on mList keeping the same size and order
                                            // as when doInBackground ran. Otherwise
                                            // tempList.get(b) is out of range or restores the
                                            // wrong path.
                                            mList.get(b).set_mPath(tempList.get(b));
                                            try {
                                                if (b == mediaIdx) {
                                                    // Only the item that is too long is marked selected,
                                                    // so the strip highlights the one to trim.
                                                    mList.get(b).set_isSelected(true);
                                                } else {
                                                    mList.get(b).set_isSelected(false);
                                                }
                                            } catch (Exception e) {

                                            }

                                        }
                                        tempList.clear();

                                        mAdapter.notifyDataSetChanged();

                                        mPager.setCurrentItem(mediaIdx);
                                        // The 500 ms delay lets the pager settle on mediaIdx
                                        // before the tools are hidden and the video tiles are
                                        // shown.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                frameToolsMenu.setVisibility(View.GONE);
                                                showVideoTiles();
                                            }
                                        }, 500);

                                    }
                                }
                            });
                }
            }
        }
    }
}
