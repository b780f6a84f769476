package fonts

/** Holds the font loader, whose bridge reaches the native font engine. */
class FontManagerHolder {
    val loader = Loader()

    /** Loads fonts through the engine bridge `jni`. */
    class Loader {
        // Made with each loader, so every holder has its own bridge.
        val jni = FontEngineJni()
    }
}
