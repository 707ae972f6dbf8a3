// Stand-in for the host baseapi's revenue info (spdt expect) and its Meipai actual: the partner's
// money types at the pay service and its source type for gift requests.
package com.yy.mobile.baseapi.common

interface RevenueInfo {
    val moneyType: Int
    val moneyTypeToYY: Int
    val srcType: String
}

class MPRevenueInfo : RevenueInfo {
    override val moneyType = 56
    override val moneyTypeToYY = 57
    override val srcType = "meipai"
}
