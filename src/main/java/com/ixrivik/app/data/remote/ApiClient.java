/*
 * Builds a single Retrofit instance for the app's REST API and caches it in static fields, so
 * every caller shares one OkHttp client and one Gson setup. The OkHttp builder gets timeouts,
 * connection retry and two interceptors resolved lazily through Koin. Gson gets custom
 * deserializers for API model and domain option types. Only the first createRetrofit call
 * configures anything; later calls return the cached instance and ignore their Context and freshly
 * built Gson.
 */
package com.ixrivik.app.data.remote;

import static org.koin.java.KoinJavaComponent.inject;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrivik.app.R;
import com.ixrivik.app.data.remote.deserializers.AlertFrequencyOptionDeserializer;
import com.ixrivik.app.data.remote.deserializers.AmenityDeserializer;
import com.ixrivik.app.data.remote.deserializers.BookingStatusDeserializer;
import com.ixrivik.app.data.remote.deserializers.CartOptionDeserializer;
import com.ixrivik.app.data.remote.deserializers.CityComponentsDeserializer;
import com.ixrivik.app.data.remote.deserializers.FocusOptionDeserializer;
import com.ixrivik.app.data.remote.deserializers.FrequencyOptionDeserializer;
import com.ixrivik.app.data.remote.deserializers.HoleOptionDeserializer;
import com.ixrivik.app.data.remote.deserializers.LocalDateTimeDeserializer;
import com.ixrivik.app.data.remote.deserializers.MajorRateTypeOptionDeserializer;
import com.ixrivik.app.data.remote.deserializers.PaymentMethodProviderDeserializer;
import com.ixrivik.app.data.remote.deserializers.PlayerOptionDeserializer;
import com.ixrivik.app.data.remote.deserializers.SkillLevelOptionDeserializer;
import com.ixrivik.app.data.remote.interceptors.ApiHeaderInterceptor;
import com.ixrivik.app.data.remote.interceptors.ClientInfoInterceptor;
import com.ixrivik.app.data.remote.model.ApiCityComponent;
import com.ixrivik.app.data.remote.model.ApiLocalDateTime;
import com.ixrivik.app.domain.model.AlertFrequencyOption;
import com.ixrivik.app.domain.model.Amenity;
import com.ixrivik.app.domain.model.BookingStatus;
import com.ixrivik.app.domain.model.CartOption;
import com.ixrivik.app.domain.model.FocusOption;
import com.ixrivik.app.domain.model.FrequencyOption;
import com.ixrivik.app.domain.model.HoleOption;
import com.ixrivik.app.domain.model.MajorRateTypeOption;
import com.ixrivik.app.domain.model.PaymentMethodProvider;
import com.ixrivik.app.domain.model.PlayerOption;
import com.ixrivik.app.domain.model.SkillLevelOption;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Resolved through Koin on the first getValue() in createOkHttpBuilder, so Koin must be
     * started before the first createRetrofit call.
     */
    private static final Lazy<ApiHeaderInterceptor> apiService = inject(ApiHeaderInterceptor.class);
    private static final Lazy<ClientInfoInterceptor> appInterceptor  = inject(ClientInfoInterceptor.class);
    /**
     * Null until the first createRetrofit call, then returned unchanged on every call after it.
     */
    private static Retrofit retrofit;
    private static OkHttpClient.Builder okHttpBuilder;

    /**
     * Configures the builder only when okHttpBuilder is null. OkHttp runs application interceptors
     * in the order added, so the header interceptor sees each request before the client-info
     * interceptor. Connects give up after 10 seconds, and reads after 30 seconds without data.
     */
    private static OkHttpClient.Builder createOkHttpBuilder(Context context) {
        if (okHttpBuilder == null) {
            okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
            okHttpBuilder.retryOnConnectionFailure(true);
            okHttpBuilder.addInterceptor(apiService.getValue());
            okHttpBuilder.addInterceptor(appInterceptor.getValue());
        }
        return okHttpBuilder;
    }

    /**
     * A Gson is built on every call, but it only takes effect when retrofit is still null.
     */
    public static Retrofit createRetrofit(Context context) {
        GsonBuilder builder = new GsonBuilder();
        // 1 is DateFormat.LONG
        builder.setDateFormat(1);
        // Each registration sends JSON for that type through its deserializer whenever
        // GsonConverterFactory parses a response body.
        builder.registerTypeAdapter(ApiCityComponent.class,new CityComponentsDeserializer());
        builder.registerTypeAdapter(ApiLocalDateTime.class,new LocalDateTimeDeserializer());
        builder.registerTypeAdapter(SkillLevelOption.class,new SkillLevelOptionDeserializer());
        builder.registerTypeAdapter(FrequencyOption.class,new FrequencyOptionDeserializer());
        builder.registerTypeAdapter(MajorRateTypeOption.class,new MajorRateTypeOptionDeserializer());
        builder.registerTypeAdapter(PlayerOption.class,new PlayerOptionDeserializer());
        builder.registerTypeAdapter(HoleOption.class,new HoleOptionDeserializer());
        builder.registerTypeAdapter(CartOption.class,new CartOptionDeserializer());
        builder.registerTypeAdapter(FocusOption.class,new FocusOptionDeserializer());
        builder.registerTypeAdapter(PaymentMethodProvider.class,new PaymentMethodProviderDeserializer());
        builder.registerTypeAdapter(AlertFrequencyOption.class,new AlertFrequencyOptionDeserializer());
        builder.registerTypeAdapter(BookingStatus.class,new BookingStatusDeserializer());
        builder.registerTypeAdapter(Amenity.class, new AmenityDeserializer());
        Gson gson = builder.create();
        // Runs only on the first call; the Context supplies the base URL string resource.
        if (retrofit == null) {
            // The base URL (string resource api_base_url) ends in '/', as Retrofit requires, so
            // relative endpoint paths resolve under /api/.
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(createOkHttpBuilder(context).build())
                    .build();
        }
        return retrofit;
    }
}
