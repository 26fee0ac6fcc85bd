/*
 * One operation that takes params of type P and returns R.
 */
package app.client.core.domain

interface UseCase<P, R> {
    fun execute(params: P): R
}
