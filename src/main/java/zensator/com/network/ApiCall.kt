package zensator.com.network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import zensator.com.R
import zensator.com.activities.menu.MenuActivity
import zensator.com.additional.dialogs.MyAlertDialog
import zensator.com.additional.interfaces.OnSweetClickListener
import zensator.com.additional.method.MenuManager
import zensator.com.model.CustomMenuItem
import zensator.com.model.PasswordError

abstract class ApiCall<T : Any> protected constructor() : Callback<T> {

    /*
    This method is called when the call object is created
     */
    open fun onStart() {}

    /*
    This method is called first when the call finishes
     */
    open fun onEnd() {}

    /*
    This method is called after onEnd when the call finishes
     */
    open fun onInit() {}

    /*
    This method is called when call finishes successfully
     */
    abstract fun onResponse(response: T?)

    /*
    This method is called when call finishes with network error or an unhandled HTTP response code
     */
    open fun onFailure() {
        // Both Retrofit callbacks reach here only after checking that activity is non-null and not
        // finishing.
        activity!!.run {
            showErrorMessage(this, getString(R.string.an_error_occurred_title),
                    getString(R.string.an_error_occurred_content), null)
        }
    }

    /*
    This is method is call when HTTP response code is 400
    There is a String error from json
     */
    open fun on400Failure(text: String) {
        onFailure()
    }

    /*
    This is method is call when HTTP response code is 403
     */
    open fun on403Failure(apiError: APIError) {}

    /*
    Should it check 403 error
     */
    open fun check403Error(): Boolean {
        return false
    }

    enum class ACTION_401() {
        /*
        End the session and call reload method
         */
        Reload,
        /*
        End the session and call showMainView method
         */
        ShowMainView,
        /*
        Forced logout is not handled, the error detail is shown as a toast
         */
        DontCheck,
        /*
        End the session and call onFailure
         */
        None
    }

    var activity: Activity? = null
    var action_401: ACTION_401? = null


    private fun isOnline(): Boolean {
        val cm = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        if (cm.activeNetworkInfo != null) {
            return cm.activeNetworkInfo!!.isConnectedOrConnecting
        } else {
            return false
        }
    }

    /**
     * onStart runs inside the base constructor, before the subclass's own property initializers.
     */
    protected constructor(activity: Activity) : this() {
        this.activity = activity
        this.action_401 = ACTION_401.DontCheck
        onStart()
    }

    protected constructor(activity: Activity, action_401: ACTION_401) : this() {
        this.activity = activity
        this.action_401 = action_401
        onStart()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Callbacks that arrive after the activity is gone or finishing are dropped, so no hook
        // runs, not even onEnd or onInit.
        activity?.takeIf { !it.isFinishing }?.let {
            // The order is always onEnd, then onInit, then the outcome handler.
            onEnd()
            onInit()

            if (response.isSuccessful) {
                onResponse(response.body())
                return@onResponse
            }

            val code = response.code()

            if (code == 401) {
                val aec: ApiCall.ApiErrorClass? = parseError(response, ApiCall.ApiErrorClass::class.java)
                // A null action_401, left by the no-argument constructor, is not DontCheck, so a
                // forced logout still ends the session and then reaches onFailure.
                if (aec?.force_logout == true && this.action_401 != ACTION_401.DontCheck) {
                    // logout from application
                    endSession()
                    when (this.action_401) {
                        ACTION_401.Reload -> reload()
                        ACTION_401.ShowMainView -> showMainView()
                        else -> onFailure()
                    }
                    return@onResponse
                }
                // With DontCheck, the session is never ended, even when force_logout is true; only
                // a non-empty detail is shown.
                if (aec?.detail?.isNotEmpty() == true && this.action_401 == ACTION_401.DontCheck) {
                    showToast(aec.detail)
                    return@onResponse
                }
                onFailure()
                return@onResponse
            }

            if (code == 400) {
                val aec: PasswordError? = parseError(response, PasswordError::class.java)
                if (aec?.getErrorString()?.isNotEmpty() == true) {
                    on400Failure(aec.getErrorString())
                } else {
                    onFailure()
                }
                return@onResponse
            }

            // When check403Error is false, a 403 falls through to the generic onFailure.
            if (code == 403 && check403Error()) {
                val ae: ApiCall.APIError? = parseError(response, ApiCall.APIError::class.java)
                // status defaults to 0, so a body without a status, or one that failed to parse,
                // counts as no 403 payload.
                if (ae != null && ae.status != 0) {
                    on403Failure(ae)
                } else {
                    onFailure()
                }
                return@onResponse
            }

            onFailure()
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // A call cancelled with its screen (BaseFragment.onDestroyView) ends quietly.
        if (call.isCanceled) return
        activity?.takeIf { !it.isFinishing }?.let {
            onEnd()
            onInit()
            // The connection is checked only after the call has failed, to choose between the
            // no-internet message and the generic one.
            when (isOnline()) {
                true -> onFailure()
                false -> noInternetConnection()
            }
        }
    }

    open fun noInternetConnection() {
        activity!!.run {
            showErrorMessage(this, getString(R.string.no_internet_connection_title),
                    getString(R.string.no_internet_connection_content), null)
        }
    }

    /*
    This is default method (it can be override in subclass)
    It is used if 401 error
     */
    open fun reload() {}

    /*
    This is end user session
     */
    private fun endSession() {
        activity!!.run {
            Toast.makeText(this, getString(R.string.session_end), Toast.LENGTH_LONG).show()
        }
        // Stored credentials are cleared before MenuActivity.logout runs.
        MenuManager.INSTANCE.clearLoginToken()
        MenuManager.INSTANCE.saveLoginData(null)
        (activity as? MenuActivity)?.logout()
    }

    private fun showToast(info: String?) {
        Toast.makeText(activity, info, Toast.LENGTH_LONG).show()
    }

    private fun showMainView() {
        (activity as? MenuActivity)?.onClick(CustomMenuItem(zensator.com.model.Type.DASHBOARD))
    }

    private fun showErrorMessage(context: Activity, header: String, content: String, myListener: OnSweetClickListener?) {
        val myListenerDefault = object : OnSweetClickListener {
            override fun onClick(myAlertDialog: MyAlertDialog) {}
            override fun displayTitle(): String {
                return context.getString(R.string.ok)
            }
        }

        val dialog = MyAlertDialog(context, Definitions.getError_color(), R.drawable.icon_alert_info,
                listOf(header, content), myListener ?: myListenerDefault)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Returns null when there is no error body or the Gson conversion throws; the cast to S is
     * unchecked.
     */
    private fun <S : Any?> parseError(response: Response<T>, valueType: Type): S? {
        var errorBody: ResponseBody? = null
        var data: S? = null

        // This builds a new Retrofit on every parse, and it needs a non-null activity.
        val converter: Converter<ResponseBody, S> = ApiInterface.Factory.getRetrofit(activity!!.baseContext)
                .responseBodyConverter(valueType, arrayOfNulls<Annotation>(0))
        errorBody = response.errorBody()

        try {
            if (errorBody != null) {
                data = converter.convert(errorBody)
            }
        } catch (e: Exception) {
            data = null
        }

        return data
    }

    /**
     * Gson fills these fields by field name; a missing force_logout stays false.
     */
    class ApiErrorClass {
        internal var detail: String? = null
        internal var force_logout: Boolean = false
    }

    open class APIError {
        var networking_date_start: String? = null
            internal set
        var networking_date_end: String? = null
            internal set
        var status: Int = 0
            internal set
    }
}
