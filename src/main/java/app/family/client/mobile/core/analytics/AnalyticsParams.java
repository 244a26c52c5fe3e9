package app.family.client.mobile.core.analytics;

import app.analytics.EventParams;

/** The details screen's name for the analytics event parameters. */
public class AnalyticsParams extends EventParams {
}
