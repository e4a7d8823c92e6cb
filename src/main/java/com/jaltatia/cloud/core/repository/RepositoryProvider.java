/*
 * Builds repositories by reflection. When the class has a public constructor that takes a Factory,
 * the factory is passed in, and the request handler goes with it.
 */
package com.jaltatia.cloud.core.repository;

import androidx.annotation.NonNull;

import com.jaltatia.cloud.core.https.RequestHandler;

public final class RepositoryProvider {

    /** Creates repositories that send their requests through one handler. */
    public static class Factory {
        protected final RequestHandler handler;

        public Factory(RequestHandler handler) {
            this.handler = handler;
        }

        /** Repositories without a factory-taking constructor are built by their no-arg one. */
        @NonNull
        public <T extends BaseRepository> T create(@NonNull Class<T> modelClass) {
            try {
                try {
                    // getConstructor finds only public constructors, so a non-public one that
                    // takes a Factory is skipped and the no-arg path runs.
                    return modelClass.getConstructor(Factory.class).newInstance(this);
                } catch (NoSuchMethodException ignored) {
                    // no factory-taking constructor, use the no-arg one
                }
                return modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // Every reflective failure is rethrown unchecked with the class named: a missing
                // public no-arg constructor, an abstract class, or a constructor that throws.
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    private RepositoryProvider() {
    }
}
