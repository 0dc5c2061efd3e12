package app.banner

/** Gives the screens the premium banner's state; [repository] is the app.billing2.BannerRepository. */
class OnBannerUpdateUseCase(val repository: Any) {
    /** The discount banner presenter behind the repository (the expanded player reads its offer). */
    val target get() = (repository as app.billing2.BannerRepository).presenter
}
