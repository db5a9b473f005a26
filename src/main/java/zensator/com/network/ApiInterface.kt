/*
 * Declares the backend's Retrofit endpoints and builds the client that runs them. build creates
 * the interface through getRetrofit. getRetrofit sets the base URL from Definitions.url, Gson
 * conversion, 60-second read and connect timeouts, and a network interceptor that sends every
 * request through get and getBuilder to add common headers. Each call to getRetrofit makes a new
 * Retrofit and OkHttp client. ApiCall.parseError also uses it to get a Gson converter for error
 * bodies.
 */
package zensator.com.network

import android.content.Context
import com.readystatesoftware.chuck.ChuckInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import android.text.TextUtils
import zensator.com.additional.method.MenuManager
import zensator.com.model.BasicConfiguration
import zensator.com.model.Global
import zensator.com.model.LoginData
import zensator.com.model.NetworkingList
import zensator.com.model.NetworkingPerson
import zensator.com.model.PollAnswers
import zensator.com.model.PollStatus
import zensator.com.model.ReadDetails
import zensator.com.model.Stats
import zensator.com.model.Status
import zensator.com.model.Task

/**
 * Every endpoint except getBasicConfiguration and downloadFileWithDynamicUrlSync puts the language
 * code as the first path segment.
 */
interface ApiInterface {

    @GET("/configuration/basic/")
    fun getBasicConfiguration(): Call<BasicConfiguration>

    @POST("/{lang}/auth/login/")
    fun login(@Path("lang") lang: String, @Body params: Map<String, String>): Call<LoginData>

    @GET("/{lang}/auth/profile/")
    fun profile(@Path("lang") lang: String): Call<HashMap<String, String>>

    @POST("/{lang}/auth/update/")
    fun updateProfile(@Path("lang") lang: String, @Body params: MutableMap<String, Any>): Call<HashMap<String, String>>

    @POST("/{lang}/auth/password/change/")
    fun changePassword(@Path("lang") lang: String, @Body params: Map<String, String>): Call<ResponseBody>

    @GET("/{lang}/event/all/")
    fun getGlobalEventAll(@Path("lang") lang: String): Call<Global>

    @GET("/{lang}/{type}/read/{id}/")
    fun readDetails(@Path("lang") lang: String, @Path("type") type: String, @Path("id") id: Int): Call<ReadDetails>

    @POST("/{lang}/poll/ask_question/")
    fun ask(@Path("lang") lang: String, @Body params: Map<String, String>): Call<ResponseBody>

    @GET("/{lang}/poll/status/{model}/{id}/")
    fun pollStatus(@Path("lang") lang: String, @Path("model") model: String, @Path("id") id: Int): Call<Status>

    @POST("/{lang}/poll/answer/{model}/{id}/")
    fun pollAnswer(@Path("lang") lang: String, @Path("model") model: String, @Path("id") id: Int, @Body answers: PollAnswers): Call<PollStatus>

    /**
     * The language is sent twice here: once as the path segment and once as the "language" header.
     */
    @POST("/{lang}/notifications/register/android/")
    fun register(@Path("lang") lang: String, @Header("language") language: String, @Body task: Task): Call<ResponseBody>

    @GET("/{lang}/networking/stats/")
    fun stats(@Path("lang") lang: String): Call<Stats>

    /**
     * The response is read into ApiCall.APIError, so its two date strings and its status code come
     * from this endpoint.
     */
    @GET("/{lang}/networking/status/")
    fun status(@Path("lang") lang: String): Call<ApiCall.APIError>

    @POST("/{lang}/networking/list/")
    fun list(@Path("lang") lang: String, @Body params: MutableMap<String, Any>): Call<NetworkingList>

    @GET("/{lang}/networking/person/info/{id}/")
    fun personInfo(@Path("lang") lang: String, @Path("id") id: Int): Call<NetworkingPerson>

    @POST("/{lang}/networking/notify/")
    fun networkingNotify(@Path("lang") lang: String, @Body params: MutableMap<String, Any>): Call<ResponseBody>

    @POST("/{lang}/networking/invitation/{method}/")
    fun invitation(@Path("lang") lang: String, @Path("method") method: String, @Body params: Map<String, String>): Call<HashMap<String, NetworkingPerson.Status>>

    @GET
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Call<ResponseBody>

    companion object Factory {
        fun build(context: Context): ApiInterface {
            return getRetrofit(context).create(ApiInterface::class.java)
        }

        // Definitions.url must be set before this runs, or the !! throws a NullPointerException.
        fun getRetrofit(context: Context): Retrofit {
            return Retrofit.Builder()
                .baseUrl(Definitions.url!!)
                .addConverterFactory(GsonConverterFactory.create())
                .client(
                    OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .addNetworkInterceptor { chain -> get(chain) }
                        .addInterceptor(ChuckInterceptor(context))
                        .build()
                )
                .build()
        }

        // Passes the rewritten request down the chain and returns whatever response the rest of
        // the chain produces.
        private fun get(chain: Interceptor.Chain): Response {
            return chain.proceed(getBuilder(chain))
        }

        // Adds the non-empty common headers to the request
        private fun getBuilder(chain: Interceptor.Chain): Request {
            // apiHost compares hosts only. If Definitions.url cannot be parsed, HttpUrl.parse
            // gives null, the comparison is false, and the request is treated as going to a
            // foreign host.
            val original: Request = chain.request()
            // Null or empty values are skipped. For example, before login there is no
            // Authorization header, and without an FCM token there is no Device-Id. The API key
            // and the login token go only to the API host, never to a file on another host.
            val apiHost = original.url().host() == HttpUrl.parse(Definitions.url!!)?.host()
            val hash = hashMapOf<String, String?>(
                "Content-Type" to "application/json; charset=UTF-8",
                "Api-Key" to if (apiHost) Definitions.api_key!! else null,
                "App-Version" to "4.0.0.36",
                "Device-Id" to MenuManager.INSTANCE.fcmToken,
                "Authorization" to if (apiHost) MenuManager.INSTANCE.loginToken else null
            )

            // addHeader appends a value rather than replacing one, so a header of the same name
            // already on the request keeps its value as well.
            val requestBuilder = original.newBuilder()
            for (entry in hash) {
                val value = entry.value
                // TextUtils.isEmpty treats null and "" alike, so a missing login token or FCM
                // token simply leaves that header out.
                if (!TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(entry.key, value)
                }
            }

            // The original method and body are carried over unchanged; only the headers differ
            // from the incoming request.
            return requestBuilder.method(original.method(), original.body()).build()
        }
    }

}
