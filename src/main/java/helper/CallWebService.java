/*
 * Wraps Retrofit calls to the Google Maps web services. The constructor builds an OkHttp client, a
 * Gson-converting Retrofit instance on the Maps base URL and the IApiMethods proxy.
 * getRetrofitResponse then picks one of three endpoints by number and runs it asynchronously.
 * Results go to the OnWSResponse listener given at construction; on network failure the listener
 * gets null and a toast is shown through Common.
 */
package helper;

import android.content.Context;
import android.os.Handler;

import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class CallWebService {
    OnWSResponse listener = null;
    Context context = null;
    IApiMethods methods;
    Common common;
    /**
     * In milliseconds; divided by 1000 it gives the 20-second read and connect timeouts.
     */
    long TIME_OUT = 20000;
    private final static String API_URL="https://maps.googleapis.com/";
    private Handler handler = new Handler();
    Retrofit retrofit_2;


    public CallWebService(OnWSResponse listener, Context context) {

        this.listener = listener;
        this.context = context;
        common = new Common(context);
        try {
            OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(TIME_OUT / 1000, TimeUnit.SECONDS);
            client.setConnectTimeout(TIME_OUT / 1000, TimeUnit.SECONDS);
            retrofit_2= new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } catch (Exception e) {
            String s=e.toString();
        }
        methods= retrofit_2.create(IApiMethods.class);
    }
    /**
     * Calls one of the Google Maps web services
     *
     * @param typeOfMethod 1 for direction steps, 2 for address coordinates, 3 for address from location
     * @param params       request params
     */
    public <T> void getRetrofitResponse(Map<String, String> params, int typeOfMethod) {
        Call call = null;
        try {


            // Any typeOfMethod other than 1, 2 or 3 leaves call null, so nothing is sent and the
            // listener is never called.
            switch (typeOfMethod) {

                case 1:
                    call = methods.getGoogleDirectionSteps(params);

                    break;

                case 2:
                    call = methods.getAddressCoordinates( params);
                    break;
                case 3:
                    call = methods.getAddressFromLocation( params);
                    break;
            }
            if (call!=null){
                call.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Response<T> response) {
                        // For an unsuccessful HTTP status Retrofit leaves the body null, so the
                        // listener also gets null then, but without the failure toast.
                        listener.onResponseObject(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The listener is told before the toast, with null, so a null result
                        // covers both a failed request and an empty body.
                        listener.onResponseObject(null);
                        common.showToast("Echec de la requ\ufffdte veuillez r\ufffdessayer");
                    }
                });
            }



        } catch (Exception e) {
            String s=e.toString();
        }


    }

    /**
     * Cancels a call and shows a failure toast
     */
    public class CallBackCanceller<T> implements Runnable {
        Call<T> call;

        /**
         * Constructor
         * @param call,Call
         */
        public CallBackCanceller(Call<T> call) {
            this.call = call;

        }

        @Override
        public void run() {
            call.cancel();
            common.showToast("Echec de la requ\ufffdte veuillez r\ufffdessayer");

        }
    }
}
