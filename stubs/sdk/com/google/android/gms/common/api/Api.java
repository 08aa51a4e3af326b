// Stand-in for play-services-base com.google.android.gms.common.api.Api (the real SDK can't be had here).
package com.google.android.gms.common.api;

/** Names an API that a {@link GoogleApiClient} connects to. */
public final class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }
}
