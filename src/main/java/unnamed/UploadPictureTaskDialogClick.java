/*
 * Handles the buttons of UploadPictureTaskDialog by id: 0 cancels an upload or claims a reward, 1
 * confirms an upload or acts on the task's status and score, 2 closes the dialog, and 3 switches
 * the image between a beautified copy and the original task result. Ids 0, 1 and 3 share one
 * throttle through the TimeState timestamp, so a press on one of these buttons also blocks the
 * others for 800 ms. The branches read the dialog's taskBean, beautyPath and showingOriginal
 * fields, call its TaskUploadViewModel for uploads, submissions and beautifying, and record events
 * through trackEvent.
 */
package unnamed;

import android.view.View;

import app.analytics2.AnalyticsUtils;
import app.network.endpoints.ApiUrls;
import app.task.viewmodel.BeautyImageObserver;
import app.task.viewmodel.TaskUploadViewModel;
import app.common.util.DimenUtils;
import app.common.util.TimeState;
import app.network.HttpClient;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog;
import com.lannevel.poros.girl.entity.TaskBean;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class UploadPictureTaskDialogClick
implements View.OnClickListener {
    public final int id;
    public final Object target;

    public UploadPictureTaskDialogClick(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                // ignore repeated clicks within 800 ms
                long now = System.currentTimeMillis();
                // A click counts as too soon only when elapsed is strictly between 0 and 800, and
                // a throttled click does not refresh the timestamp. Example: after a click
                // accepted at 10000, a click at 10500 is ignored, and one at 10900 is accepted
                // because 900 is measured from 10000. A zero or negative gap is accepted.
                long elapsed = now - TimeState.INSTANCE.getTimestamp();
                boolean tooSoon;
                if (0L < elapsed && elapsed < 800L) {
                    tooSoon = true;
                } else {
                    TimeState.INSTANCE.setTimestamp(now);
                    tooSoon = false;
                }
                if (tooSoon) break;
                UploadPictureTaskDialog dialog = (UploadPictureTaskDialog) this.target;
                // While an upload is pending, this button cancels it, clearing the flag before
                // dismissing. Otherwise only status 3 acts, and any other status does nothing.
                if (dialog.taskBean.isUpload()) {
                    dialog.taskBean.setUpload(false);
                    dialog.trackEvent("cp_chat_upload_button_click", MapsKt.mapOf(new Pair<>("click", "cancel")));
                    dialog.dismiss();
                } else if (dialog.taskBean.getStatus() == 3) {
                    // Claiming at status 3 submits the task id and tracks the score as a string
                    // with the get10yuan click type, so a score of 85 is sent as "85".
                    dialog.getTaskNewComerViewModel().submitTask(dialog.taskBean.getTask_id());
                    Pair[] pairs = new Pair[2];
                    String score = String.valueOf(dialog.taskBean.getScore());
                    pairs[0] = new Pair<>("face_value_popup", score);
                    pairs[1] = new Pair<>("click_type", "get10yuan");
                    dialog.trackEvent("cp_chat_prize_popup_button_click", MapsKt.mapOf(pairs));
                }
                break;
            }
            case 1: {
                // ignore repeated clicks within 800 ms
                long now = System.currentTimeMillis();
                long elapsed = now - TimeState.INSTANCE.getTimestamp();
                boolean tooSoon;
                if (0L < elapsed && elapsed < 800L) {
                    tooSoon = true;
                } else {
                    TimeState.INSTANCE.setTimestamp(now);
                    tooSoon = false;
                }
                if (tooSoon) break;
                UploadPictureTaskDialog dialog = (UploadPictureTaskDialog) this.target;
                // With an upload pending, the image goes to uploadImage and the tracked event
                // depends on status. Status 0 is a first confirm, while 2 and 3 are re-uploads
                // with different reasons. Other statuses upload without tracking.
                if (dialog.taskBean.isUpload()) {
                    TaskUploadViewModel taskNewComerViewModel = dialog.getTaskNewComerViewModel();
                    // An empty beautyPath falls back to the task result. beautyPath must not be
                    // null, because length() is called on it.
                    String image = dialog.beautyPath.length() == 0 ? dialog.taskBean.getTask_result() : dialog.beautyPath;
                    taskNewComerViewModel.uploadImage(image, dialog.taskBean.getTask_id());
                    int status = dialog.taskBean.getStatus();
                    if (status == 0) {
                        dialog.trackEvent("cp_chat_upload_button_click", MapsKt.mapOf(new Pair<>("click", "confirm")));
                    } else if (status == 2) {
                        dialog.trackEvent("cp_chat_re_upload_photo_button_click", MapsKt.mapOf(new Pair<>("why_re_upload", "audit_failed")));
                    } else if (status == 3) {
                        dialog.trackEvent("cp_chat_re_upload_photo_button_click", MapsKt.mapOf(new Pair<>("why_re_upload", "get10yuan")));
                    }
                } else {
                    // With no upload pending, status picks the action: 1 tracks and closes, 2 and
                    // 3 are handled below, and any other status does nothing.
                    int status = dialog.taskBean.getStatus();
                    if (status == 1) {
                        dialog.trackEvent("cp_chat_photo_check_popup_confirm_click");
                        dialog.dismiss();
                    } else if (status == 2) {
                        if (dialog.taskBean.isUpload()) {
                            TaskUploadViewModel taskNewComerViewModel = dialog.getTaskNewComerViewModel();
                            String image = dialog.beautyPath.length() == 0 ? dialog.taskBean.getTask_result() : dialog.beautyPath;
                            taskNewComerViewModel.uploadImage(image, dialog.taskBean.getTask_id());
                        } else {
                            // Without a callback the task is not handed on, but the dialog still
                            // closes.
                            Function1<TaskBean, kotlin.Unit> callback = dialog.getOnTaskSelectedCallback();
                            if (callback != null) {
                                callback.invoke(dialog.taskBean);
                            }
                            dialog.dismiss();
                        }
                    } else if (status == 3) {
                        int score = dialog.taskBean.getScore();
                        // Scores fall into two bands. A score from 66 to 80 re-selects the task
                        // through the callback and closes the dialog, while 81 to 100 submits the
                        // task and leaves the dialog open. For example, 75 takes the first band
                        // and 90 the second; a score below 66 or above 100 does nothing.
                        if (66 <= score && score < 81) {
                            Function1<TaskBean, kotlin.Unit> callback = dialog.getOnTaskSelectedCallback();
                            if (callback != null) {
                                callback.invoke(dialog.taskBean);
                            }
                            Pair[] pairs = new Pair[2];
                            pairs[0] = new Pair<>("face_value_popup", String.valueOf(dialog.taskBean.getScore()));
                            pairs[1] = new Pair<>("click_type", "re_upload");
                            dialog.trackEvent("cp_chat_prize_popup_button_click", MapsKt.mapOf(pairs));
                            dialog.dismiss();
                        } else if (81 <= score && score <= 100) {
                            dialog.getTaskNewComerViewModel().submitTask(dialog.taskBean.getTask_id());
                            Pair[] pairs = new Pair[2];
                            pairs[0] = new Pair<>("face_value_popup", String.valueOf(dialog.taskBean.getScore()));
                            pairs[1] = new Pair<>("click_type", "get20yuan");
                            dialog.trackEvent("cp_chat_prize_popup_button_click", MapsKt.mapOf(pairs));
                        }
                    }
                }
                break;
            }
            // Closing ignores the throttle and tracks nothing.
            case 2: {
                ((UploadPictureTaskDialog)this.target).dismiss();
                break;
            }
            case 3: {
                // ignore repeated clicks within 800 ms
                long now = System.currentTimeMillis();
                long elapsed = now - TimeState.INSTANCE.getTimestamp();
                boolean tooSoon;
                if (0L < elapsed && elapsed < 800L) {
                    tooSoon = true;
                } else {
                    TimeState.INSTANCE.setTimestamp(now);
                    tooSoon = false;
                }
                if (tooSoon) break;
                // showingOriginal decides whether this press beautifies the image or restores the
                // original. Only the restore branch flips the flag.
                if (((UploadPictureTaskDialog)this.target).showingOriginal) {
                    TaskUploadViewModel taskNewComerViewModel = ((UploadPictureTaskDialog)this.target).getTaskNewComerViewModel();
                    String image = ((UploadPictureTaskDialog)this.target).taskBean.getTask_result();
                    String mineType = ((UploadPictureTaskDialog)this.target).taskBean.getMineType();
                    // Loading is shown before the request starts. LiveData.setValue must run on
                    // the main thread, where onClick runs.
                    taskNewComerViewModel.getLoadingLiveData().setValue(Boolean.TRUE);
                    HttpClient.RequestBuilder requestBuilder = HttpClient.newRequest(ApiUrls.BEAUTIFY_URL);
                    // The request carries the task_result image together with fixed strength
                    // settings, such as whitening 30 and smoothing 70, with shrink_face and
                    // remove_eyebrow at 0.
                    AnalyticsUtils.file(requestBuilder, image, MapsKt.mapOf(new Pair<>("api_key", "YOUR_API_KEY"), new Pair<>("api_secret", "YOUR_API_SECRET"), new Pair<>("whitening", "30"), new Pair<>("smoothing", "70"), new Pair<>("thinface", "20"), new Pair<>("shrink_face", "0"), new Pair<>("enlarge_eye", "20"), new Pair<>("remove_eyebrow", "0"), new Pair<>("filter_type", "beautify")));
                    // The response goes to a BeautyImageObserver holding the view model and the
                    // task's mineType. This branch itself leaves showingOriginal and beautyPath
                    // unchanged.
                    requestBuilder.postMultipart().subscribe(new BeautyImageObserver(taskNewComerViewModel, mineType));
                    ((UploadPictureTaskDialog)this.target).trackEvent("cp_chat_photo_beauty_button_click");
                    break;
                }
                ((UploadPictureTaskDialog)this.target).getMBinding().operateIv.setImageResource(R.mipmap.icon_beauty_one_shot);
                // Switches the icon, reloads the unmodified task result into imageIv, drops the
                // beautified path so confirming uploads the original, and flips showingOriginal so the
                // next press beautifies again.
                AnalyticsUtils.requestsForActivity(((UploadPictureTaskDialog)this.target).getContext())
                        .load(((UploadPictureTaskDialog)this.target).taskBean.getTask_result())
                        .transform(new CenterCrop(), new RoundedCorners(DimenUtils.dp2px(8.0f)))
                        .into(((UploadPictureTaskDialog)this.target).getMBinding().imageIv);
                ((UploadPictureTaskDialog)this.target).beautyPath = "";
                ((UploadPictureTaskDialog)this.target).showingOriginal = !((UploadPictureTaskDialog)this.target).showingOriginal;
                ((UploadPictureTaskDialog)this.target).trackEvent("cp_chat_photo_recover_button_click", MapsKt.emptyMap());
                break;
            }
            default:
                // Any id outside 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}
