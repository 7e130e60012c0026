package com.xq.qyad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import common.platform.core.util.tool.LogUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseActivity extends Activity {

    private static final Gson GSON = new Gson();

    /**
     * The bean as the JSON body of a request.
     */
    public RequestBody getRequestBody(Object bean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(bean));
    }

    /**
     * The answer to one request, on the main thread. With isShowLoading a loading dialog covers the
     * screen until the answer arrives.
     */
    public abstract class ApiCallback<T> {

        private Dialog loading;

        public ApiCallback() {
            this(false);
        }

        public ApiCallback(boolean isShowLoading) {
            if (isShowLoading) {
                loading = new Dialog(BaseActivity.this);
                loading.setContentView(new ProgressBar(BaseActivity.this));
                loading.setCancelable(false);
                loading.show();
            }
        }

        public abstract void onResult(T t);

        public void onError(Throwable throwable) {
            LogUtil.debug("BaseActivity", "request failed: " + throwable);
        }

        public final void onFinish() {
            if (loading != null) {
                loading.dismiss();
            }
        }
    }

    /**
     * The name v2 gives ApiCallback.
     */
    public abstract class ApiObserver<T> extends ApiCallback<T> {

        public ApiObserver() {
            super();
        }

        public ApiObserver(boolean isShowLoading) {
            super(isShowLoading);
        }
    }
}
