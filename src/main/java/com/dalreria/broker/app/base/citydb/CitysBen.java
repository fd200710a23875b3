package com.dalreria.broker.app.base.citydb;

/**
 * One district row of the local city database; it carries the same fields as {@link CityBen}.
 */
public class CitysBen extends CityBen {
}
