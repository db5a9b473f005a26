/*
 * Holds the error messages for each password field and merges them into one string.
 */
package zensator.com.model

import android.text.TextUtils

class PasswordError {

    internal var old_password : List<String>? = null
    internal var new_password1 : List<String>? = null
    internal var new_password2 : List<String>? = null

    /**
     * Joins each non-empty list with spaces and adds a line separator after the first two. For
     * example, old ["Too short"] and new2 ["No match"] give "Too short", a separator, then "No
     * match". Null or empty lists add nothing, so the result can be "".
     */
    fun getErrorString() : String {
        var error = ""

        old_password?.let{
            if(old_password!!.count() > 0){
                error += TextUtils.join(" ",old_password!!) + System.getProperty("line.separator")!!
            }
        }

        new_password1?.let{
            if(new_password1!!.count() > 0){
                error += TextUtils.join(" ",new_password1!!) + System.getProperty("line.separator")!!
            }
        }

        new_password2?.let{
            if(new_password2!!.count() > 0){
                error += TextUtils.join(" ",new_password2!!)
            }
        }

        return error
    }

}
