/*
 * Stand-in of the broker platform's server (which can't be had here): one endpoint. It returns
 * the envelope's data (null for none) or throws ApiError; Call.message sets the envelope's msg.
 */
package com.dalreria.stubserver;

public interface Handler {

    Object handle(Call call);
}
