/*
 * Stand-in for the NetEase NIM SDK's AudioRecorder (com.netease.nimlib.sdk.media.record, not served
 * on Maven Central). The microphone is a device: this recorder writes an AAC (ADTS) file of silence
 * as long as the press lasted and reports that length, through the same callbacks on the main thread.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    /** Recordings shorter than this fail, as the SDK's do. */
    private static final long MIN_LENGTH_MS = 1000;
    /** One AAC-LC frame holds 1024 samples; at 16 kHz that is 64 ms. */
    private static final int SAMPLE_RATE_INDEX = 8;
    private static final long FRAME_MS = 64;
    private static final byte[] SILENT_FRAME = {0x00, (byte) 0xc8, 0x00, (byte) 0x80, 0x23, (byte) 0x80};

    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSec;
    private final IAudioRecordCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached = this::onMaxTime;
    private File file;
    private long startedAt;
    private boolean recording;

    public AudioRecorder(Context context, RecordType recordType, int maxDurationSec, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.recordType = recordType;
        this.maxDurationSec = maxDurationSec;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) return;
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "nim_audio");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            callback.onRecordFail();
            return;
        }
        file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
        main.postDelayed(maxTimeReached, maxDurationSec * 1000L);
        callback.onRecordStart(file, recordType);
    }

    /** Ends the recording: [cancel] drops it, otherwise it is written and reported. */
    public void completeRecord(boolean cancel) {
        if (!recording) return;
        finish(cancel, SystemClock.elapsedRealtime() - startedAt);
    }

    /** Ends the recording with a known length: kept when [isSuccess], of [duration] seconds. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (!recording) return;
        finish(!isSuccess, duration * 1000L);
    }

    public void destroyAudioRecorder() {
        if (recording) finish(true, 0);
    }

    private void onMaxTime() {
        if (!recording) return;
        callback.onRecordReachedMaxTime(maxDurationSec);
        finish(false, maxDurationSec * 1000L);
    }

    private void finish(boolean cancel, long length) {
        recording = false;
        main.removeCallbacks(maxTimeReached);
        if (cancel) {
            callback.onRecordCancel();
            return;
        }
        if (length < MIN_LENGTH_MS) {
            callback.onRecordFail();
            return;
        }
        try {
            write(file, length);
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        callback.onRecordSuccess(file, length, recordType);
    }

    /** ADTS frames of silence, mono 16 kHz AAC-LC, enough of them to last [length] ms. */
    private static void write(File file, long length) throws IOException {
        long frames = (length + FRAME_MS - 1) / FRAME_MS;
        int frameLength = 7 + SILENT_FRAME.length;
        byte[] header = {
                (byte) 0xFF, (byte) 0xF1,
                (byte) ((1 << 6) | (SAMPLE_RATE_INDEX << 2)), // AAC-LC, 16 kHz, channel config high bit 0
                (byte) ((1 << 6) | (frameLength >> 11)),      // mono
                (byte) ((frameLength >> 3) & 0xFF),
                (byte) (((frameLength & 7) << 5) | 0x1F),
                (byte) 0xFC};
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(header);
                out.write(SILENT_FRAME);
            }
        }
    }
}
