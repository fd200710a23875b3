package com.dalreria.broker.app.flutter

import com.idlefish.flutterboost.containers.FlutterBoostActivity

/**
 * The container the app's Flutter pages open in (FlutterConfig.getIntent).
 */
class MyBoostFlutterActivity : FlutterBoostActivity()
