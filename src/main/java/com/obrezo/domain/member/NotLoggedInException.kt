package com.obrezo.domain.member

/** A member-only action was asked for with no member signed in. */
class NotLoggedInException : Exception("No member is logged in")
