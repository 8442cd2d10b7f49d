package unnamed;

import android.view.View;

import app.analytics2.AnalyticsUtils;
import app.network.endpoints.ApiUrls;
import app.task.viewmodel.BeautyImageObserver;
import app.main.client.base.business.task.model.TaskNewComerViewModel;
import app.main.client.base.util.ClickGuard;
import app.main.client.base.util.CollectionUtils;
import app.network.HttpClient;

import b.h.a.q.v.c.a0_2;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog;

import u.x.u_2;

import w.q.a.b_2;

/**
 * Handles every button of UploadPictureTaskDialog, and id picks the button. Cases 0, 1 and 3 cast
 * target to UploadPictureTaskDialog, so it must be that dialog. Case 2 is the only case without
 * the double-click guard.
 */
public final class UploadPictureTaskDialogClick
implements View.OnClickListener {
    public final int id;
    public final Object target;

    public UploadPictureTaskDialogClick(int n2, Object object) {
        this.id = n2;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n2 = this.id;
        // Any id other than 0 to 3 ends in a NullPointerException from throw null.
        switch (n2) {
            case 0: {
                // ignore repeated clicks within 800 ms
                long l2 = System.currentTimeMillis();
                long elapsed = l2 - ClickGuard.lastClickTime;
                boolean bl;
                // Only an elapsed time strictly between 0 and 800 ms is dropped. A zero or
                // negative gap, such as after the clock moves back, counts as a new click.
                // Example: last click at 1000, now 1500, so 500 is dropped; now 1900, so 900
                // passes.
                if (0L < elapsed && elapsed < 800L) {
                    bl = true;
                } else {
                    // The time is stored only when a click passes, so repeated taps can't keep
                    // extending the block. The field is shared by every case that reads it, so an
                    // accepted click on one button also blocks the others for 800 ms.
                    ClickGuard.lastClickTime = l2;
                    bl = false;
                }
                if (bl) break;
                UploadPictureTaskDialog dialog = (UploadPictureTaskDialog) this.target;
                // With an upload pending, this button cancels it: it clears the flag before
                // closing so the pending state is not kept.
                if (dialog.taskBean.isUpload()) {
                    dialog.taskBean.setUpload(false);
                    dialog.trackEvent("cp_chat_upload_button_click", CollectionUtils.mapOf(new w.e<>("click", "cancel")));
                    dialog.dismiss();
                } else if (dialog.taskBean.getStatus() == 3) {
                    // Only status 3 claims the reward here, and the dialog stays open after the
                    // request. Any other status does nothing.
                    UploadPictureTaskDialog.viewModelOf(dialog).receiveReward(dialog.taskBean.getTask_id());
                    w.e[] pairs = new w.e[2];
                    String score = String.valueOf(dialog.taskBean.getScore());
                    pairs[0] = new w.e<>("face_value_popup", score);
                    pairs[1] = new w.e<>("click_type", "get10yuan");
                    dialog.trackEvent("cp_chat_prize_popup_button_click", w.l.e.l(pairs));
                }
                break;
            }
            case 1: {
                // ignore repeated clicks within 800 ms
                long l3 = System.currentTimeMillis();
                long elapsed = l3 - ClickGuard.lastClickTime;
                boolean bl4;
                if (0L < elapsed && elapsed < 800L) {
                    bl4 = true;
                } else {
                    ClickGuard.lastClickTime = l3;
                    bl4 = false;
                }
                if (bl4) break;
                UploadPictureTaskDialog dialog = (UploadPictureTaskDialog) this.target;
                if (dialog.taskBean.isUpload()) {
                    TaskNewComerViewModel taskNewComerViewModel = UploadPictureTaskDialog.viewModelOf(dialog);
                    // An empty extraText falls back to the task result. extraText must not be
                    // null, because length() is called on it.
                    String string4 = dialog.extraText.length() == 0 ? dialog.taskBean.getTask_result() : dialog.extraText;
                    taskNewComerViewModel.uploadTaskResult(string4, dialog.taskBean.getTask_id());
                    // The status only picks the analytics event. The upload has already been sent
                    // for every status, including ones with no event.
                    int status = dialog.taskBean.getStatus();
                    if (status == 0) {
                        dialog.trackEvent("cp_chat_upload_button_click", CollectionUtils.mapOf(new w.e<>("click", "confirm")));
                    } else if (status == 2) {
                        dialog.trackEvent("cp_chat_re_upload_photo_button_click", CollectionUtils.mapOf(new w.e<>("why_re_upload", "audit_failed")));
                    } else if (status == 3) {
                        dialog.trackEvent("cp_chat_re_upload_photo_button_click", CollectionUtils.mapOf(new w.e<>("why_re_upload", "get10yuan")));
                    }
                } else {
                    int status = dialog.taskBean.getStatus();
                    // Status 1 only confirms and closes.
                    if (status == 1) {
                        UploadPictureTaskDialog.trackEventDefault(dialog, "cp_chat_photo_check_popup_confirm_click", null, 2);
                        dialog.dismiss();
                    } else if (status == 2) {
                        if (dialog.taskBean.isUpload()) {
                            TaskNewComerViewModel taskNewComerViewModel = UploadPictureTaskDialog.viewModelOf(dialog);
                            String string4 = dialog.extraText.length() == 0 ? dialog.taskBean.getTask_result() : dialog.extraText;
                            taskNewComerViewModel.uploadTaskResult(string4, dialog.taskBean.getTask_id());
                        } else {
                            b_2 callback = dialog.onReUploadClick;
                            if (callback != null) {
                                callback.a(dialog.taskBean);
                            }
                            dialog.dismiss();
                        }
                    } else if (status == 3) {
                        int score = dialog.taskBean.getScore();
                        // Scores from 66 to 80 take the re-upload path, and 81 to 100 claim the
                        // reward. Scores below 66 or above 100 do nothing and leave the dialog
                        // open.
                        if (66 <= score && score < 81) {
                            b_2 callback = dialog.onReUploadClick;
                            if (callback != null) {
                                callback.a(dialog.taskBean);
                            }
                            w.e[] pairs = new w.e[2];
                            pairs[0] = new w.e<>("face_value_popup", String.valueOf(dialog.taskBean.getScore()));
                            pairs[1] = new w.e<>("click_type", "re_upload");
                            dialog.trackEvent("cp_chat_prize_popup_button_click", w.l.e.l(pairs));
                            dialog.dismiss();
                        } else if (81 <= score && score <= 100) {
                            UploadPictureTaskDialog.viewModelOf(dialog).receiveReward(dialog.taskBean.getTask_id());
                            w.e[] pairs = new w.e[2];
                            pairs[0] = new w.e<>("face_value_popup", String.valueOf(dialog.taskBean.getScore()));
                            pairs[1] = new w.e<>("click_type", "get20yuan");
                            dialog.trackEvent("cp_chat_prize_popup_button_click", w.l.e.l(pairs));
                        }
                    }
                }
                break;
            }
            // Closes without the double-click guard.
            case 2: {
                ((UploadPictureTaskDialog)this.target).dismiss();
                break;
            }
            case 3: {
                // ignore repeated clicks within 800 ms
                long l4 = System.currentTimeMillis();
                long elapsed = l4 - ClickGuard.lastClickTime;
                boolean bl8;
                if (0L < elapsed && elapsed < 800L) {
                    bl8 = true;
                } else {
                    ClickGuard.lastClickTime = l4;
                    bl8 = false;
                }
                if (bl8) break;
                // isFirstShow decides whether this press beautifies the image or restores the
                // original. Only the restore branch flips the flag.
                if (((UploadPictureTaskDialog)this.target).isFirstShow) {
                    TaskNewComerViewModel taskNewComerViewModel = ((UploadPictureTaskDialog)this.target).taskViewModel;
                    String image = ((UploadPictureTaskDialog)this.target).taskBean.getTask_result();
                    String mineType = ((UploadPictureTaskDialog)this.target).taskBean.getMineType();
                    // The loading state is raised before the request is sent. BeautyImageObserver
                    // receives the view model and the image's mime type from the bean.
                    taskNewComerViewModel.getLoadingLiveData().h(Boolean.TRUE);
                    HttpClient httpClient = HttpClient.instance;
                    ApiUrls apiUrls = ApiUrls.INSTANCE;
                    HttpClient.RequestBuilder requestBuilder = HttpClient.newRequest(ApiUrls.BEAUTIFY_URL);
                    // These beautify strengths are fixed here and go with the image in one
                    // multipart request.
                    AnalyticsUtils.applyImageUpload(requestBuilder, image, w.l.e.l(new w.e<>("api_key", "YOUR_API_KEY"), new w.e<>("api_secret", "YOUR_API_SECRET"), new w.e<>("whitening", "30"), new w.e<>("smoothing", "70"), new w.e<>("thinface", "20"), new w.e<>("shrink_face", "0"), new w.e<>("enlarge_eye", "20"), new w.e<>("remove_eyebrow", "0"), new w.e<>("filter_type", "beautify")));
                    HttpClient.RequestBuilder.postMultipartDefault(requestBuilder, null, 1).b(new BeautyImageObserver(taskNewComerViewModel, mineType));
                    UploadPictureTaskDialog.trackEventDefault((UploadPictureTaskDialog)this.target, "cp_chat_photo_beauty_button_click", null, 2);
                    break;
                }
                ((UploadPictureTaskDialog)this.target).getBinding().operateIv.setImageResource(R.mipmap.icon_beauty_one_shot);
                // Switches the icon, reloads the unmodified task result into imageIv, and flips
                // isFirstShow so the next press beautifies again.
                AnalyticsUtils.getRequestManagerForActivity(((UploadPictureTaskDialog)this.target).getContext())
                        .l(((UploadPictureTaskDialog)this.target).taskBean.getTask_result())
                        .T(new b.h.a.q.v.c.j(), new a0_2(u_2.o(8.0f)))
                        .H(((UploadPictureTaskDialog)this.target).getBinding().imageIv);
                ((UploadPictureTaskDialog)this.target).isFirstShow = !((UploadPictureTaskDialog)this.target).isFirstShow;
                ((UploadPictureTaskDialog)this.target).trackEvent("cp_chat_photo_recover_button_click", w.l.j.c);
                break;
            }
            default:
                throw null;
        }
    }
}
