/*
 * Runs one of two QueryRequest callbacks: id 0 hands resultListener a converted copy of a list of
 * Pairs, and id 1 passes a CompletionEvent to completionHandler.
 */
package unnamed;

import app.sdk.core.CompletionEvent;
import app.sdk.core.RecordItem;
import app.sdk.core.impl.QueryRequest;
import app.sdk.listener.ResultListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class TaskResultRunnable
implements Runnable {
    public final int id;
    public final Object target;
    public final Object argument;

    public TaskResultRunnable(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                ResultListener listener = ((QueryRequest)this.target).resultListener;
                // Without a resultListener, the list is neither converted nor delivered.
                if (listener != null) {
                    List<Pair> entries = (List<Pair>)this.argument;
                    // The new list is sized from the input list. In the same order, each pair
                    // keeps its second value and has its first value, cast to RecordItem, replaced
                    // by the result of convert().
                    ArrayList<Pair> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    for (Pair pair : entries) {
                        converted.add(new Pair(((RecordItem)pair.getFirst()).convert(), pair.getSecond()));
                    }
                    listener.onResult(converted);
                }
                break;
            }
            case 1: {
                ((QueryRequest)this.target).completionHandler.onComplete((CompletionEvent)this.argument);
                break;
            }
            default:
                throw null;
        }
    }
}
