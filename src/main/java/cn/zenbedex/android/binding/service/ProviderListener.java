package cn.zenbedex.android.binding.service;

/**
 * Told when a provider has finished (bound and read, or failed to bind).
 */
public interface ProviderListener {
    void onComplete(IdProvider provider);
}
