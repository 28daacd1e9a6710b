package cn.zenbedex.android.binding.service;

import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * A source of device ids (a vendor's id service), started once and read when it reports complete.
 */
public interface IdProvider {

    void start(ScheduledThreadPoolExecutor executor);

    String getName();

    boolean isSupported();

    @Nullable
    String getPrimaryId();

    @Nullable
    String getSecondaryId();

    @Nullable
    String getTertiaryId();

    @Nullable
    String getExtraId();

    /** What went on while reading, one line each; null when nothing was recorded. */
    @Nullable
    String getMessages();
}
