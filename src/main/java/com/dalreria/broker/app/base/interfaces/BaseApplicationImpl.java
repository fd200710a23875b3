/*
 * Contract for a component that initialises itself once it is handed the Application instance.
 */
package com.dalreria.broker.app.base.interfaces;

import android.app.Application;

public interface BaseApplicationImpl {
    void init(Application mApplication);
}
