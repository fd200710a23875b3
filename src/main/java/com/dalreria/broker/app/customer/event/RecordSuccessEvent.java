/*
 * Event type with no fields; its arrival alone is the signal.
 */
package com.dalreria.broker.app.customer.event;

public class RecordSuccessEvent {
}
