/*
 * Declares one form-encoded POST to api/taskLookup that sends tid as a form field and returns a
 * Call yielding ResTaskLookup.
 */
package com.almerix.toptoon.network;

import com.almerix.toptoon.data.remote.model.ResTaskLookup;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface for Content using {@link #fetchTaskLookup}
 */
public interface ContentService {
    @FormUrlEncoded
    @POST("api/taskLookup")
    Call<ResTaskLookup> fetchTaskLookup(@Field("tid") String tid);
}
