package app.network

/**
 * The request builder of [HttpClient.newRequest] under the name the token helpers
 * (AnalyticsUtils.getPoros / postPoros / file) use: one class, two names.
 */
typealias HttpRequest = HttpClient.RequestBuilder
