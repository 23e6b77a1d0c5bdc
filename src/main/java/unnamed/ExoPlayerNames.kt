package unnamed

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

// ExoPlayer's data-source factories under the names the media viewer uses.

/** com.google.android.exoplayer2.upstream.DefaultDataSourceFactory (files, content and http URIs). */
typealias DefaultDataSourceFactory = com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/** An HTTP data-source factory that sends [userAgent] (ExoPlayer's DefaultHttpDataSource.Factory). */
fun DefaultHttpDataSourceFactory(userAgent: String): DefaultHttpDataSource.Factory =
    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
