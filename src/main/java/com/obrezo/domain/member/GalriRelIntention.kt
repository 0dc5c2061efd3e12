package com.obrezo.domain.member

/** What a sign-in is for: logging in to an account, or signing up (a guest's upgrade). */
enum class GalriRelIntention { LOGIN, SIGN_UP }
