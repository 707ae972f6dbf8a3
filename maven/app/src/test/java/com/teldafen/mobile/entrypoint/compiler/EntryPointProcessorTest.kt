/*
 * Tests the entry-point annotation processor by running the system javac in-process on small
 * source strings, with the processor, JavaPoet and these test classes on the processor path. Each
 * compile writes classes and generated sources to fresh temporary folders and returns the success
 * flag and diagnostics, so a later compile can put an earlier one's classes on its classpath. The
 * tests check that library entry points get Indexer sources, that the app entry point's generated
 * class lists them by ascending priority, that generated Indexers equal the committed ones and are
 * not generated when a committed one is compiled alongside, and that two app entry points fail the
 * build.
 */
package com.teldafen.mobile.entrypoint.compiler

import com.squareup.javapoet.TypeSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.StringWriter
import java.net.URLClassLoader
import javax.tools.SimpleJavaFileObject
import javax.tools.ToolProvider

class EntryPointProcessorTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Location of the processor's own compiled classes; it goes on both the classpath and the
     * processor path, so the annotation types resolve in sources and the processor itself is
     * found.
     */
    private val appClasses = File(EntryPointProcessor::class.java.protectionDomain.codeSource.location.toURI())

    /**
     * Result of one javac run: ok is the task's result, log holds its diagnostics, and classes and
     * generated are the -d and -s output folders.
     */
    private class Compiled(val ok: Boolean, val log: String, val classes: File, val generated: File)

    /**
     * Wraps source text as an in-memory compilation unit whose URI follows the dotted name, e.g.
     * demo.app.App becomes demo/app/App.java, matching the public class inside.
     */
    private fun source(fqn: String, text: String) = object : SimpleJavaFileObject(
        File(fqn.replace('.', '/') + ".java").toURI(), javax.tools.JavaFileObject.Kind.SOURCE) {
        override fun getCharContent(ignoreEncodingErrors: Boolean) = text
    }

    // javac with the processor found the standard way: META-INF/services on the processor path
    private fun compile(classpath: List<File>, sources: Map<String, String>, files: List<File> = emptyList()): Compiled {
        // Needs a JDK at test time, because getSystemJavaCompiler returns null on a bare JRE.
        val javac = ToolProvider.getSystemJavaCompiler()
        val fm = javac.getStandardFileManager(null, null, null)
        // Fresh folders per call keep one compile's output separate from the next one's.
        val classes = tmp.newFolder()
        val generated = tmp.newFolder()
        // TypeSpec's location adds JavaPoet, which the processor writes its sources with;
        // javaClass's location adds these test classes.
        val processorPath = listOf(appClasses, File(TypeSpec::class.java.protectionDomain.codeSource.location.toURI()),
            File(javaClass.protectionDomain.codeSource.location.toURI()))
        // The processor's classes come first on the classpath, followed by any earlier compile's
        // output that the caller passes in.
        val options = listOf("-d", classes.path, "-s", generated.path,
            "-classpath", (listOf(appClasses) + classpath).joinToString(File.pathSeparator),
            "-processorpath", processorPath.joinToString(File.pathSeparator))
        // Files on disk join as extra units, which is how a committed Indexer takes part in a
        // compile.
        val units = sources.map { source(it.key, it.value) } + fm.getJavaFileObjectsFromFiles(files)
        val log = StringWriter()
        // call() is false when any error is reported, and with no diagnostic listener the messages
        // go to log, the task's writer.
        val ok = javac.getTask(log, fm, null, options, null, units).call()
        return Compiled(ok, log.toString(), classes, generated)
    }

    /**
     * Builds a library entry point class named PluginEntryPoint in the given package, keyed by its
     * full name for the sources map of compile.
     */
    private fun lib(pkg: String, priority: Int) = "$pkg.PluginEntryPoint" to
            "package $pkg; @com.yy.mobile.entrypoint.annotation.LibEntryPoint(priority = $priority) public class PluginEntryPoint {}"

    /**
     * Expected path of a generated Indexer: always in the compiler package, named after the entry
     * class with dots turned into dollar signs plus $$Indexer, e.g. demo.late.PluginEntryPoint
     * gives demo$late$PluginEntryPoint$$Indexer.java.
     */
    private fun indexer(dir: File, entry: String) =
        File(dir, "com/teldafen/mobile/entrypoint/compiler/" + entry.replace('.', '$') + "\$\$Indexer.java")

    /**
     * Removes block comments and every whitespace character, so comparisons ignore headers and
     * formatting; line comments stay in.
     */
    private fun code(f: File) = f.readText().replace(Regex("/\\*.*?\\*/", RegexOption.DOT_MATCHES_ALL), "").replace(Regex("\\s"), "")

    @Test
    fun libIndexersThenAppListInPriorityOrder() {
        // Priorities are listed late first, 9 then 2, so the order of the map does not already
        // give the expected list.
        val libs = compile(emptyList(), mapOf(lib("demo.late", 9), lib("demo.early", 2)))
        assertTrue(libs.log, libs.ok)
        // The Indexer records the class name and priority as annotation values on a public final
        // class.
        assertTrue(code(indexer(libs.generated, "demo.late.PluginEntryPoint")).contains(
            "@LibEntryPointIndexer(className=\"demo.late.PluginEntryPoint\",priority=9)publicfinalclass"))

        val app = compile(listOf(libs.classes), mapOf("demo.app.App" to
                "package demo.app; @com.yy.mobile.entrypoint.annotation.AppEntryPoint(className = \"AppEntries\") class App {}"))
        assertTrue(app.log, app.ok)
        // The test's loader is the parent, so the annotation and collection types are shared with
        // the test; the library classes sit beside the app classes.
        val loader = URLClassLoader(arrayOf(app.classes.toURI().toURL(), libs.classes.toURI().toURL()), javaClass.classLoader)
        val entries = loader.loadClass("demo.app.AppEntries")
        // get is made accessible before the call, so the test works whatever its visibility in the
        // generated class.
        val get = entries.getDeclaredMethod("get").apply { isAccessible = true }
        // the build's own committed Indexers stand on this classpath too
        val demo = (get.invoke(entries.getDeclaredConstructor().newInstance()) as Set<*>)
            .map { (it as Class<*>).name }.filter { it.startsWith("demo.") }
        // Ascending priority, 2 before 9, and only the demo classes are compared.
        assertEquals(listOf("demo.early.PluginEntryPoint", "demo.late.PluginEntryPoint"), demo)
    }

    @Test
    fun generatedIndexersMatchTheCommittedOnesAndAreNotWrittenTwice() {
        // Each pair names a module folder and the package of the entry point committed there.
        for ((folder, pkg) in listOf("009_com" to "com.teldafen.mobile.flutter", "011_com" to "com.teldafen.mobile.translianmai")) {
            // Resolved against the working directory, so the test depends on where it is run from.
            val committed = indexer(File("../../$folder/src/main/java"), "$pkg.PluginEntryPoint")
            // Priority 7 must equal what the committed Indexer records, since the stripped texts
            // are compared whole.
            val alone = compile(emptyList(), mapOf(lib(pkg, 7)))
            assertTrue(alone.log, alone.ok)
            assertEquals(code(committed), code(indexer(alone.generated, "$pkg.PluginEntryPoint")))

            // The committed Indexer is compiled as a source here, and the processor then must not
            // generate its own copy.
            val withCommitted = compile(emptyList(), mapOf(lib(pkg, 7)), listOf(committed))
            assertTrue(withCommitted.log, withCommitted.ok)
            assertFalse(indexer(withCommitted.generated, "$pkg.PluginEntryPoint").exists())
        }
    }

    @Test
    fun twoAppEntryPointsFailTheCompile() {
        // Shared annotation prefix that both classes carry in one compile.
        val app = "@com.yy.mobile.entrypoint.annotation.AppEntryPoint(className = \"AppEntries\") class"
        val res = compile(emptyList(), mapOf("demo.A" to "package demo; $app A {}", "demo.B" to "package demo; $app B {}"))
        assertFalse(res.ok)
        // The processor's error text is matched as a substring of the diagnostics.
        assertTrue(res.log, res.log.contains("More than one @AppEntryPoint class found!"))
    }
}
