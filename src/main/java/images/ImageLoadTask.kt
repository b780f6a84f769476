package images

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes an image from `source` and delivers it to `callback`. */
class ImageLoadTask(val source: Source, val callback: Callback) {
    /** An image file. */
    class Source(private val path: String) {
        /**
         * decodeFile returns null, rather than throwing, for a missing or undecodable file.
         */
        fun load(): Bitmap? = BitmapFactory.decodeFile(path)
    }

    /** Receives the decoded bitmap, null when the file could not be decoded. */
    fun interface Callback {
        fun deliver(bitmap: Bitmap?)
    }
}
