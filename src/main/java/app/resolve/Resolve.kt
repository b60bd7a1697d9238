/*
 * Fetches a value of the inferred type T from a Locator by passing T's class.
 */
package app.resolve

/**
 * Inlining with reified T lets callers omit the class argument, e.g. val s: Service =
 * resolve(locator).
 */
private inline fun <reified T> resolve(locator: Locator): T =
    locator.find(T::class.java)
