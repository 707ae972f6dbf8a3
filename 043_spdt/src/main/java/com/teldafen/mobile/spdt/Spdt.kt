/*
 * Resolves the current flavor and the implementation behind an interface. currentFlavor takes the
 * flavor name from the spdt.flavor system property, else from BuildConfig.UNION_CHANNEL, then
 * loads the class of that name from SpdtFlavor's package and reads its static INSTANCE field,
 * where a Kotlin object keeps its singleton; an unknown name throws ClassNotFoundException. The of
 * function looks for a generated factory for the interface and returns what its create() produces.
 */
package com.teldafen.mobile.spdt

import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.framework.BuildConfig

/**
 * 运行时的渠道(flavor)选择：expect 接口经由生成的 SpdtFactory 取得当前渠道的 actual 实现
 */
object Spdt {

    /** 启动参数：渠道类名，缺省为 framework 的 UNION_CHANNEL */
    const val FLAVOR_PROPERTY = "spdt.flavor"

    private const val FACTORY_PACKAGE = "com.teldafen.mobile.spdt.factory."

    /** 宿主加载的插件模块名（如 "translianmai"），其 SpdtFactory 与 KINDS_INJECT_NAME_ARRAY 的模块一起查找 */
    @JvmField
    val pluginKinds: MutableSet<String> = java.util.concurrent.CopyOnWriteArraySet()

    @JvmStatic
    fun currentFlavor(): SpdtFlavor {
        val name = System.getProperty(FLAVOR_PROPERTY) ?: BuildConfig.UNION_CHANNEL
        return Class.forName(SpdtFlavor::class.java.`package`!!.name + "." + name)
            .getField("INSTANCE").get(null) as SpdtFlavor
    }

    /**
     * 工厂名 = 模块名 + |expect 类名 hashCode| + SpdtFactory，模块名取自 KINDS_INJECT_NAME_ARRAY
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> of(expect: Class<T>): T {
        // abs leaves Int.MIN_VALUE negative, so for that hash the class name carries a minus sign.
        val hash = Math.abs(expect.name.hashCode())
        // Build-time kinds are tried before pluginKinds, and the first matching factory wins.
        // substringAfter keeps the whole string when "KINDS" is absent, so "translianmai" becomes
        // Translianmai, giving com.teldafen.mobile.spdt.factory.Translianmai<hash>SpdtFactory.
        for (kind in BuildConfig.KINDS_INJECT_NAME_ARRAY + pluginKinds) {
            val module = kind.substringAfter("KINDS").replaceFirstChar { it.uppercaseChar() }
            val factory = try {
                Class.forName("$FACTORY_PACKAGE$module${hash}SpdtFactory")
            } catch (e: ClassNotFoundException) {
                continue
            }
            // Rejects a factory that was found only because two interface names share a hash.
            if (factory.getAnnotation(SpdtIndex::class.java)?.clsName != expect.name) continue
            return (factory.newInstance() as SpdtExpectToActualFactory<T>).create() as T
        }
        throw IllegalArgumentException("no SpdtFactory for " + expect.name)
    }
}
