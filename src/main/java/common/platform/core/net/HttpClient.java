/*
 * A lazily built singleton holds one Retrofit; callers create an ApiService, make a Call, and pass
 * it to request with an ApiCallback.
 */
package common.platform.core.net;

import android.os.Handler;
import android.os.Looper;

import com.xq.qyad.ui.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the app's requests to its server and hands each answer to its callback on the main
 * thread. The server's address is the system property qyad.api.url.
 */
public class HttpClient {

    private static HttpClient instance;

    private final Retrofit retrofit;

    protected HttpClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting callbacks through a main-looper Handler is what puts them on the UI thread; a
        // local default address applies when the property is unset.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("qyad.api.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two clients.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void request(Call<T> call, BaseActivity.ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // onFinish runs first, so the loading dialog is gone before onResult or onError.
                callback.onFinish();
                // Retrofit gives a null body for non-2xx statuses, which become an HttpException;
                // a 2xx answer whose code is not 200 still reaches onResult, so callers check
                // doesSuccess.
                if (response.body() != null) {
                    callback.onResult(response.body());
                } else {
                    callback.onError(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable throwable) {
                callback.onFinish();
                callback.onError(throwable);
            }
        });
    }
}
