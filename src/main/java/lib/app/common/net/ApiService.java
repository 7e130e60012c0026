/*
 * Declares the five POST endpoints the sign screens call through Retrofit. Each method takes a
 * RequestBody the caller builds and returns an unexecuted Call, whose answer Retrofit converts
 * into a BaseResultBean typed by that endpoint's data.
 */
package lib.app.common.net;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.fastapp.MFastAppCreate;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.sign.MSignSuccess;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The v2 names of the server's endpoints (Retrofit takes no interface that extends another).
 */
public interface ApiService {

    @POST("sign/data")
    Call<BaseResultBean<MSignData>> getSignData(@Body RequestBody body);

    @POST("sign/success")
    Call<BaseResultBean<MSignSuccess>> sendSignSuccess(@Body RequestBody body);

    /**
     * The raw BaseResultBean means callers read no typed data from the task-scene answer.
     */
    @POST("task/scene")
    Call<BaseResultBean> reportTaskScene(@Body RequestBody body);

    @POST("sign/redpacket")
    Call<BaseResultBean<MSignSuccess>> openSignRedPacket(@Body RequestBody body);

    @POST("fastapp/create")
    Call<BaseResultBean<MFastAppCreate>> fastAppCreate(@Body RequestBody body);
}
