/*
 * Implements b's method a() by passing the package name to a.a, then recording an app_launch event
 * that carries the same name.
 */
package com.mivorio.dev660614.app747749;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchCallback implements b{
	@Override
	public final void a()
	{
	    a.a("package_name", "com.mivorio.dev660614.app747749");

		Map<String, String> params = new HashMap<String, String>();
		params.put("package_name", "com.mivorio.dev660614.app747749");
		a.a("app_launch", params);
	}
}
