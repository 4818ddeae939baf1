/*
 * Builds the Retrofit instance lazily on the first call and returns that same instance afterwards,
 * so every caller shares one configuration; Const.BASE_URL is read once, at that first build.
 */
package com.example.admin.colorphone.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance on Const.BASE_URL, parsing bodies with Gson.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Const.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
