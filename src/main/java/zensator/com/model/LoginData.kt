package zensator.com.model

/** The login answer: the token and the user's flat fields, as MenuManager stores them. */
class LoginData : HashMap<String, String>()
