package com.dalreria.broker.app.filter

import com.dalreria.broker.app.base.bean.CusterParam

/** The filter being edited (BaseFilterFragment.filterInfo), in the call form FilterNewFragment uses. */
fun BaseFilterFragment<*>.getFilterInfo(): CusterParam? = filterInfo
