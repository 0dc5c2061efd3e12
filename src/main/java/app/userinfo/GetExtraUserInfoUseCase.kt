package app.userinfo

/** What a support message tells about the device: [platformInfo] is an AndroidBuildInformation. */
class GetExtraUserInfoUseCase(val platformInfo: Any)
