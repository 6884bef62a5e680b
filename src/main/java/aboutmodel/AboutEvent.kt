package aboutmodel

/** The about screen's links. */
enum class AboutEvent { SupportForum, OwnerUrl, PrivacyPolicy, UserAgreement }
