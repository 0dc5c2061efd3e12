package app.renewal

/** Formats the renewal date of the member's premium subscription. */
class GetRenewalDateUseCase
