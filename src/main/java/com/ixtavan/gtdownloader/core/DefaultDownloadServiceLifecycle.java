package com.ixtavan.gtdownloader.core;

import com.ixtavan.gtdownloader.DownloadServiceLifecycle;

/**
 * The lifecycle hooks a dispatcher uses when the app set none: the interface's defaults (thread
 * bookkeeping, no reaction to the service's lifecycle).
 */
public class DefaultDownloadServiceLifecycle implements DownloadServiceLifecycle {
}
