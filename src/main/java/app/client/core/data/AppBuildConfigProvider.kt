/*
 * Build facts: a deployment code and whether this build is production.
 */
package app.client.core.data

interface AppBuildConfigProvider {
    fun getDeploymentCode(): String

    fun isProd(): Boolean
}
