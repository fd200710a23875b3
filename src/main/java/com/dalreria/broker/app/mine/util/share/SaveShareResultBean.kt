/*
 * Response holder for the share-link request; the link may be null.
 */
package com.dalreria.broker.app.mine.util.share

class SaveShareResultBean {
    var otherHomepageH5Link: String? = null
}
