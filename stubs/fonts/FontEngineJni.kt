// Stand-in for the bridge to the native font engine, which can't run here: it records the calls.
package fonts

/** Bridge to the native font engine; records how often the default font manager was prefetched. */
class FontEngineJni {
    var prefetchCount = 0
        private set

    fun prefetchDefaultFontManager() {
        prefetchCount++
    }
}
