package com.jaltatia.cloud.repository;

import com.jaltatia.cloud.core.repository.BaseRepository;

/** A repository of cloud requests; subclasses take their factory in a public constructor. */
public abstract class CloudRepository extends BaseRepository {
}
