package unnamed;

import app.analytics2.AnalyticsUtils;
import app.network.endpoints.ApiUrls;
import app.common.util.CircleTaskActionHandler;
import app.network.HttpClient;

import v.a.a.a.a.b_2;

/**
 * Shared instances that post a behavior of "click" (CLICK) or "end" (END) to BEHAVIOR_URL.
 * invoke() returns the same value for both.
 */
public final class BehaviorTrackLambda
extends w.q.b.f
implements w.q.a.a {
    public static final BehaviorTrackLambda CLICK = new BehaviorTrackLambda(0);
    public static final BehaviorTrackLambda END = new BehaviorTrackLambda(1);
    public final int id;

    public BehaviorTrackLambda(int n2) {
        super(0);
        this.id = n2;
    }

    @Override
    public final Object invoke() {
        int n2 = this.id;
        switch (n2) {
            case 0: {
                HttpClient httpClient = HttpClient.instance;
                ApiUrls apiUrls = ApiUrls.INSTANCE;
                HttpClient.RequestBuilder requestBuilder = HttpClient.newRequest(ApiUrls.BEHAVIOR_URL);
                requestBuilder.addParam("behavior", "click");
                // waiting_time is always passed as null here.
                requestBuilder.addParam("waiting_time", null);
                // The handler gets the same label as the behavior parameter, so change the two
                // together.
                AnalyticsUtils.postWithToken(requestBuilder).g(b_2.a()).b(new CircleTaskActionHandler("click"));
                break;
            }
            case 1: {
                HttpClient httpClient = HttpClient.instance;
                ApiUrls apiUrls = ApiUrls.INSTANCE;
                HttpClient.RequestBuilder requestBuilder = HttpClient.newRequest(ApiUrls.BEHAVIOR_URL);
                requestBuilder.addParam("behavior", "end");
                requestBuilder.addParam("waiting_time", null);
                AnalyticsUtils.postWithToken(requestBuilder).g(b_2.a()).b(new CircleTaskActionHandler("end"));
                break;
            }
            default:
                throw null;
        }
        return w.k.a;
    }
}
