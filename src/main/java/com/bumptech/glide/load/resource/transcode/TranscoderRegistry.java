/*
 * Finds the ResourceTranscoder registered for a pair of resource and transcode classes. register
 * files each transcoder under a new MultiClassKey, and get refills one static key for each lookup.
 */
package com.bumptech.glide.load.resource.transcode;

import com.bumptech.glide.util.MultiClassKey;

import java.util.HashMap;
import java.util.Map;

public class TranscoderRegistry {
    private final Map<MultiClassKey, ResourceTranscoder<?, ?>> transcoders = new HashMap();
    private static final MultiClassKey lock = new MultiClassKey();

    public TranscoderRegistry() {
    }

    public <Z, R> ResourceTranscoder<Z, R> get(Class<Z> resourceClass, Class<R> transcodeClass) {
        // Equal classes need no registration: get(String.class, String.class) returns
        // UnitTranscoder.get() without touching the map.
        if (resourceClass.equals(transcodeClass)) {
            return (ResourceTranscoder) UnitTranscoder.get();
        } else {
            ResourceTranscoder transcoder;
            // The shared key is reused for lookups, so access to it is serialized.
            synchronized(lock) {
                lock.set(resourceClass, transcodeClass);
                transcoder = this.transcoders.get(lock);
            }

            // An unregistered pair fails fast here instead of returning null to the caller.
            if (transcoder == null) {
                throw new IllegalArgumentException("No transcoder registered for " + resourceClass + " and " + transcodeClass);
            } else {
                return transcoder;
            }
        }
    }

    public <Z, R> void register(Class<Z> decodedClass, Class<R> transcodedClass, ResourceTranscoder<Z, R> transcoder) {
        // Registering the same pair again replaces the earlier transcoder.
        this.transcoders.put(new MultiClassKey(decodedClass, transcodedClass), transcoder);
    }
}
