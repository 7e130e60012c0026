/*
 * Retrofit interface of the app's POST endpoints, relative to HttpClient's base URL; each takes a
 * prebuilt JSON body and returns a Call of BaseResultBean.
 */
package common.platform.core.net;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.MAdAwardCreate;
import com.xq.qyad.bean.fastapp.MFastAppCreate;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.sign.MSignSuccess;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("sign/data")
    Call<BaseResultBean<MSignData>> getSignData(@Body RequestBody body);

    @POST("sign/success")
    Call<BaseResultBean<MSignSuccess>> signSuccess(@Body RequestBody body);

    /**
     * A raw BaseResultBean, so its data is untyped; callers can rely on doesSuccess only.
     */
    @POST("task/scene")
    Call<BaseResultBean> reportTaskScene(@Body RequestBody body);

    @POST("ad/award")
    Call<BaseResultBean<MAdAwardCreate>> createAdAward(@Body RequestBody body);

    /**
     * Answers with the whole sign page, like getSignData.
     */
    @POST("sign/redpacket")
    Call<BaseResultBean<MSignData>> receiveSignRedPacket(@Body RequestBody body);

    @POST("fastapp/create")
    Call<BaseResultBean<MFastAppCreate>> reportFastAppOpen(@Body RequestBody body);
}
