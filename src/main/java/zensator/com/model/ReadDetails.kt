/*
 * Pairs optional text content with an optional attachment list, both null by default.
 */
package zensator.com.model

data class ReadDetails(
    var content: String? = null,
    var attachments: List<Attachment>? = null
)
