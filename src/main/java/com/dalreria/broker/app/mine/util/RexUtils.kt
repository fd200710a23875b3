/*
 * Regex checks on strings; the first two return false for null.
 */
package com.dalreria.broker.app.mine.util

import java.util.regex.Pattern

class RexUtils {

    companion object {
        /**
         * 校验汉字
         */
        fun checkHaveChinese(str: String?): Boolean {
            str?.let {
                val pattern = "[\u4E00-\u9FA5]"
                // find() searches anywhere, so a single character in the range is enough.
                return Pattern.compile(pattern).matcher(str).find()
            } ?: run {
                return false
            }
        }

        /**
         * 校验公众号文章链接
         */
        fun checkPublicNumberArticle(url: String?): Boolean {
            val pattern = "https://mp.weixin.qq.com+(/[\\w-./?%&=]*)?"
            return url != null && Pattern.matches(pattern, url)
        }

        /**
         * 校验微信号
         */
        fun checkWeChatNumber(name: String?): Boolean {
            // The name must start with a letter followed by 5 to 19 letters, digits, underscores
            // or hyphens, so it is 6 to 20 characters in total: "a12345" passes, "1abcde" fails.
            val pattern = "^[a-zA-Z][a-zA-Z\\d_-]{5,19}$"
            return Pattern.matches(pattern, name)
        }
    }
}
