package app.banner

/** Gives the screens the premium banner's state; [repository] is the app.billing2.BannerRepository. */
class OnBannerUpdateUseCase(val repository: Any)
