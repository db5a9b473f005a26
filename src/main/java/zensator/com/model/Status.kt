/*
 * Extends Poll with the user's voting flags, a nullable question list and a single-screen display
 * flag; each question carries a Gson-mapped answer type.
 */
package zensator.com.model

import com.google.gson.annotations.SerializedName

data class Status(var user_already_voted: Boolean = false,
                  var user_can_vote: Boolean = false,
                  var questions: List<Question>? = null,
                  var show_on_one_screen: Boolean = false) : Poll() {

    class Question(
            var id: Int = 0,
            var text: String? = null,
            var type: Type? = null,
            var is_required: Boolean = false,
            var answer: String? = null)

    enum class Type {
        /**
         * Gson maps these hyphenated JSON strings to the constants; an unlisted string leaves the
         * type null.
         */
        @SerializedName("five-point-scale")
        FIVE_POINT_SCALE,
        @SerializedName("text")
        TEXT,
        @SerializedName("ten-point-scale")
        TEN_POINT_SCALE,
        @SerializedName("number")
        number
    }
}
