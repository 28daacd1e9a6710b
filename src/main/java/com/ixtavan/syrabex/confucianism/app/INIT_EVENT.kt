package com.ixtavan.syrabex.confucianism.app

/**
 * EventBus event: the app's start-up resources (the unzipped web resources and the dynamic
 * resources) are ready, so the splash screen may go on to its audit check.
 */
class INIT_EVENT
