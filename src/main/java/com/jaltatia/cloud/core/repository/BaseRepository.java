package com.jaltatia.cloud.core.repository;

/** A data source that a RepositoryProvider.Factory creates. */
public abstract class BaseRepository {
}
