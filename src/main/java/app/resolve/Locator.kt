package app.resolve

/**
 * Finds an instance of the requested type; resolve<T>() hands it the class.
 */
interface Locator {
    /**
     * The Class carries T at run time, which erasure would otherwise lose.
     */
    fun <T> find(type: Class<T>): T
}
