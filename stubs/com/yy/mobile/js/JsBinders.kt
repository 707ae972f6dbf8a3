// Stand-in for the host's web-view JS api: the plugins' JS binders. initPlugin registers a plugin
// by its entry object; a page's call to module.method reaches the generated `<module>$$Binder`
// of a registered plugin's package that contains the method.
package com.yy.mobile.js

import com.yy.mobile.util.javascript.apiModule.IApiModule
import java.util.concurrent.CopyOnWriteArrayList

object JsBinders {
    private val packages = CopyOnWriteArrayList<String>()
    private val binders = HashMap<String, JsBinder?>()

    fun initPlugin(plugin: Any) {
        val pkg = plugin.javaClass.`package`?.name ?: return
        if (!packages.contains(pkg)) packages.add(pkg)
    }

    @Synchronized
    private fun binder(pkg: String, module: String): JsBinder? = binders.getOrPut("$pkg.$module") {
        try {
            (Class.forName("$pkg.$module\$\$Binder").newInstance() as JsBinder).apply { inject() }
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /** What the web view does for a page's call; "error:not match the method" when no plugin has it. */
    fun invoke(module: String, method: String, arg: String, callback: IApiModule.IJSCallback, param: JsApiParam?): String? {
        for (pkg in packages) {
            val binder = binder(pkg, module) ?: continue
            if (binder.contains(method)) return binder.invoke(method, arg, callback, param)
        }
        return "error:not match the method"
    }
}
