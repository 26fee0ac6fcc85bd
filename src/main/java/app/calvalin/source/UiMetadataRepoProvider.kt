/*
 * Exposes a cached metadata repository as a plain Java field.
 */
package app.calvalin.source

import app.calvalin.repo.UiMetadataCachedRepo

class UiMetadataRepoProvider(@JvmField val uiMetadataRepo: UiMetadataCachedRepo) : UiMetadataProvider
