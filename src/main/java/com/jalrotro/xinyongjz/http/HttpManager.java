/*
 * Builds one shared Retrofit client for the server's JSON API and supplies the transformer that
 * requests pass through. A caller takes a request from getApi(), composes it with
 * handleObservable(fragment) and subscribes, usually with an HttpSubscriber; the transformer moves
 * the call off the main thread, turns a failed BaseResult into an error and drives the fragment's
 * status view. getApi needs App.instance, so it must not run before the application's onCreate.
 */
package com.jalrotro.xinyongjz.http;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.app.App;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.databinding.LoadingStatusView;
import com.jalrotro.xinyongjz.vo.AliPayVo;
import com.jalrotro.xinyongjz.vo.BaseResult;
import com.jalrotro.xinyongjz.vo.CancelOrderVo;
import com.jalrotro.xinyongjz.vo.MapResult;
import com.jalrotro.xinyongjz.vo.NewsVo;
import com.jalrotro.xinyongjz.vo.OrderVo;
import com.jalrotro.xinyongjz.vo.PerfectInfoStatusVo;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HttpManager {
    /**
     * Created on first use by getApi and reused for every later call.
     */
    private static Api api;

    public interface Api {
        @GET("user/perfectInfo")
        Observable<PerfectInfoStatusVo> queryPerfectInfo();

        @GET("news/list")
        Observable<MapResult<List<NewsVo>>> newsList();

        @GET("order/list")
        Observable<MapResult<List<OrderVo>>> orderList(@Query("type") int type);

        @GET("order/detail")
        Observable<OrderVo> orderDetail(@Query("orderId") String orderId);

        @GET("order/cancelInfo")
        Observable<MapResult<CancelOrderVo>> cancelOrderInfo(@Query("orderId") String orderId);

        @POST("pay/huichao")
        Observable<AliPayVo> huichaoPay(@Query("orderId") int orderId, @Query("orderType") int orderType,
                                        @Query("payWay") int payWay);
    }

    public static Api getApi() {
        if (api == null) {
            // Gson turns JSON answers into value objects, and the RxJava 2 adapter lets methods
            // return Observable; Retrofit rejects a base URL that does not end in a slash.
            api = new Retrofit.Builder()
                    .baseUrl(App.instance.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Runs the call on io and answers on the main thread; an answer whose code is not 0 becomes an
     * error with the server's msg. Loading and errors show in the fragment's status view, if any.
     */
    public static <T> ObservableTransformer<T, T> handleObservable(BaseFragment fragment) {
        // Read once, when the transformer is made, so it must be built after onCreateView has set
        // statusView, as calls from initData are.
        final LoadingStatusView statusView = fragment.statusView;
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.map(new Function<T, T>() {
                    @Override
                    public T apply(T t) throws Exception {
                        // Only BaseResult answers are checked: code 0 passes, while code 1 with
                        // msg x becomes an IOException carrying x, which ends the stream in
                        // onError. Other answer types pass unchecked.
                        if (t instanceof BaseResult && ((BaseResult) t).getCode() != 0) {
                            throw new IOException(((BaseResult) t).getMsg());
                        }
                        return t;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                if (statusView == null) {
                    return observable;
                }
                // The loading text appears as soon as the request is subscribed, before any
                // answer.
                return observable.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        statusView.setStatus("加载中…");
                    }
                }).doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        // The first answer hides the status line.
                        statusView.setStatus(null);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The status line keeps the error message; the subscriber's onError still
                        // runs after this.
                        statusView.setStatus(e.getMessage());
                    }
                });
            }
        };
    }
}
