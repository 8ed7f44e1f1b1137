// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), written from this
// project's callers: a link shortener kept in memory (short link -> long link), no network.
// Tasks are completed later on the main thread.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, Uri> longLinks = new HashMap<>(); // short link text -> long link
    private final Random random = new Random();

    private FirebaseDynamicLinks() {}

    public static FirebaseDynamicLinks getInstance() { return INSTANCE; }

    public DynamicLink.Builder createDynamicLink() { return new DynamicLink.Builder(this); }

    /**
     * The deep link carried by the intent's data: a short link made here is first turned back
     * into its long link, whose "link" parameter is the deep link (null when there is none).
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        Uri longLink = data;
        if (data != null) {
            synchronized (longLinks) {
                // Only short links made in this process resolve; any other link is read as a long
                // link.
                longLink = longLinks.getOrDefault(data.toString(), data);
            }
        }
        String deep = longLink != null && longLink.isHierarchical() ? longLink.getQueryParameter("link") : null;
        // The result is never null here; Firebase completes with null when the intent holds no
        // dynamic link.
        return later(new PendingDynamicLinkData(deep == null ? null : Uri.parse(deep)), null);
    }

    /** A new short link https://<long link's host>/<code>, remembered for getDynamicLink. */
    Task<ShortDynamicLink> shorten(Uri longLink) {
        if (longLink == null || longLink.getHost() == null || longLink.getHost().isEmpty()) {
            return later(null, new IllegalArgumentException("Long link is missing or has no host: " + longLink));
        }
        Uri shortLink;
        synchronized (longLinks) {
            do {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 10; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                shortLink = new Uri.Builder().scheme("https").authority(longLink.getHost()).appendPath(code.toString()).build();
            } while (longLinks.containsKey(shortLink.toString()));
            longLinks.put(shortLink.toString(), longLink);
        }
        return later(new ShortDynamicLink(shortLink), null);
    }

    private static <T> Task<T> later(T result, Exception failure) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) source.setException(failure); else source.setResult(result);
        });
        return source.getTask();
    }
}
