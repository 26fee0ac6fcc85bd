package app.calvalin.source

import app.calvalin.repo.CalvaLinCachedRepo

class CalvaLinRepoProvider(@JvmField val calvaLinRepo: CalvaLinCachedRepo) : CalvaLinProvider
