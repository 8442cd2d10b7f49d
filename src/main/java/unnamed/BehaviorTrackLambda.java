/*
 * Sends one of three behavior events to BEHAVIOR_URL. The id chosen at construction picks the
 * behavior label, and the request is posted through AnalyticsUtils.postPoros. The result is
 * observed on the Android main thread by a CircleTaskActionHandler built with the same label. The
 * three shared constants cover ids 0 to 2, the only ids invoke() handles.
 */
package unnamed;

import app.analytics2.AnalyticsUtils;
import app.network.endpoints.ApiUrls;
import app.common.util.CircleTaskActionHandler;
import app.network.HttpClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared instances that post a behavior of "click" (CLICK), "end" (END) or "start" (START) to
 * BEHAVIOR_URL. invoke() returns the same value for all.
 */
public final class BehaviorTrackLambda
implements Function0<Unit> {
    public static final BehaviorTrackLambda CLICK = new BehaviorTrackLambda(0);
    public static final BehaviorTrackLambda END = new BehaviorTrackLambda(1);
    public static final BehaviorTrackLambda START = new BehaviorTrackLambda(2);
    /**
     * Selects the branch in invoke(): 0 is click, 1 is end and 2 is start. Any other id reaches
     * the default branch, which throws a NullPointerException.
     */
    public final int id;

    public BehaviorTrackLambda(int id) {
        this.id = id;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0: {
                HttpClient.RequestBuilder requestBuilder = HttpClient.newRequest(ApiUrls.BEHAVIOR_URL);
                requestBuilder.addParam("behavior", "click");
                // The click and end requests add waiting_time with a null value, while the start
                // request in case 2 adds no waiting_time at all.
                requestBuilder.addParam("waiting_time", null);
                AnalyticsUtils.postPoros(requestBuilder).observeOn(AndroidSchedulers.mainThread()).subscribe(new CircleTaskActionHandler("click"));
                break;
            }
            case 1: {
                HttpClient.RequestBuilder requestBuilder = HttpClient.newRequest(ApiUrls.BEHAVIOR_URL);
                requestBuilder.addParam("behavior", "end");
                requestBuilder.addParam("waiting_time", null);
                AnalyticsUtils.postPoros(requestBuilder).observeOn(AndroidSchedulers.mainThread()).subscribe(new CircleTaskActionHandler("end"));
                break;
            }
            case 2: {
                HttpClient.RequestBuilder requestBuilder = HttpClient.newRequest(ApiUrls.BEHAVIOR_URL);
                requestBuilder.addParam("behavior", "start");
                AnalyticsUtils.postPoros(requestBuilder).observeOn(AndroidSchedulers.mainThread()).subscribe(new CircleTaskActionHandler("start"));
                break;
            }
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }
}
