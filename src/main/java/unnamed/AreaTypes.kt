package unnamed

// Names the area view models use for library types.

/** An observable value (androidx.lifecycle.MutableLiveData). */
typealias LiveValue<T> = androidx.lifecycle.MutableLiveData<T>

/** A location as (longitude, latitude, address). */
typealias LocationInfo<A, B, C> = Triple<A, B, C>
