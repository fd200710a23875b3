/*
 * Wraps a list of picture entries, each with content, a hot-degree value kept as text, an id and a
 * code.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class FriendspicBean {
    /**
     * Null until assigned.
     */
    public List<FriendsListBean> friendsList;

    public static class FriendsListBean {
        public String picContent;
        public String hotDegree;
        public String brokerGetCustomerFriendsPicId;
        public String picCode;
    }
}
