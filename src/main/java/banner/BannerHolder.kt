package banner

typealias BannerHolder = banners.BannerHolder
