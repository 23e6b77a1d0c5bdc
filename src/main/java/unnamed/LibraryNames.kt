package unnamed

// Library classes that some files name in this package (unqualified, or imported from unnamed).

/** androidx.lifecycle.MutableLiveData, used in this package without its import. */
typealias MutableLiveData<T> = androidx.lifecycle.MutableLiveData<T>

/** androidx.core.content.ContextCompat */
typealias ContextCompat = androidx.core.content.ContextCompat

/** androidx.viewpager.widget.PagerAdapter */
typealias PagerAdapter = androidx.viewpager.widget.PagerAdapter
