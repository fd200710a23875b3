/*
 * Holds one user search response: a total count and the user entries.
 */
package com.dalreria.broker.app.home.mvvm.eneitys

class SearchUserBean(
    var total:Int,
    var brokerCircleHomepageEntities:List<SearchUserItemBean>
)
