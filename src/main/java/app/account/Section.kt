package app.account

/** Which progress map a download reports into: LMS files or message attachments. */
enum class Section { Files, Messages }
