package com.almerix.toptoon.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for fetching content
 */
public final class ApiClient {
    /**
     * Single holder for create(); its constructor is private, so this is the only Companion.
     */
    public static final Companion Companion = new Companion();

    private static String baseUrl = "https://service.example";

    /**
     * Factory that returns a newly created ContentService
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Each call builds a new Retrofit with a Gson converter, so keep the returned service
         * instead of calling this per request.
         */
        public final ContentService create() {

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiClient.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(ContentService.class);
        }
    }

    /**
     * The form Kotlin callers reach create() by, since they see Companion as the nested class.
     */
    public static ContentService service() {
        return Companion.create();
    }

    public final static String getBaseUrl() {
        return baseUrl;
    }
}
