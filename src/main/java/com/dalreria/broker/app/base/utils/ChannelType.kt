/*
 * Maps numeric channel codes to display names through the enum's name and code pairs; two
 * overloads accept the code either as an Int or as a decimal string.
 */
package com.dalreria.broker.app.base.utils

/**
 * 渠道类型
 */


enum class ChannelType(var channelTypeName: String, var channelTypeCode: Int) {
    MARKETING("全民营销", 5),
    BROKER("经纪渠道", 2),
    OLDBRINGSNEW("老带新", 6),
    ZIQU("自渠", 7);

    companion object {

        fun channelType(channelTypeCode: Int): String {
            // Codes 5, 2 and 6 match their own entries; every other code, such as 3 or 7, returns
            // the ZIQU name.
            return when (channelTypeCode) {
                MARKETING.channelTypeCode -> {
                    MARKETING.channelTypeName
                }
                BROKER.channelTypeCode -> {
                    BROKER.channelTypeName
                }
                OLDBRINGSNEW.channelTypeCode -> {
                    OLDBRINGSNEW.channelTypeName
                }
                else -> {
                    ZIQU.channelTypeName
                }
            }
        }

        fun channelType(channelTypeCode: String): String {
            // The string is parsed first, so non-numeric input throws NumberFormatException; "6"
            // resolves the same as the Int 6.
            return when (Integer.parseInt(channelTypeCode)) {
                MARKETING.channelTypeCode -> {
                    MARKETING.channelTypeName
                }
                BROKER.channelTypeCode -> {
                    BROKER.channelTypeName
                }
                OLDBRINGSNEW.channelTypeCode -> {
                    OLDBRINGSNEW.channelTypeName
                }
                else -> {
                    ZIQU.channelTypeName
                }
            }
        }
    }
}
