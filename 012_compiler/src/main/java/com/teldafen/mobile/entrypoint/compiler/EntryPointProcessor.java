/*
 * Generates Java source for an annotation processor that links library entry points to one
 * application entry point by priority. Each class marked with LibEntryPoint gets an empty marker
 * class written into the processor's own package, carrying its qualified name and priority in a
 * LibEntryPointIndexer annotation. When the single AppEntryPoint element is seen, every marker
 * visible in that package is read back, sorted by ascending priority, and emitted as a class whose
 * get() returns those classes in that order. The package constant is the only link between the two
 * halves.
 */
package com.teldafen.mobile.entrypoint.compiler;

import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;
import com.yy.mobile.entrypoint.annotation.AppEntryPoint;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 * 为LibEntryPoint注解的类生成索引类，并为AppEntryPoint生成按优先级汇总所有入口类的类。
 */
public class EntryPointProcessor extends AbstractProcessor {

    /**
     * The processor's own package is both where indexer classes are written and where the app step
     * scans for them.
     */
    private static final String COMPILER_PACKAGE_NAME = EntryPointProcessor.class.getPackage().getName();

    @Override
    public boolean process(final Set<? extends TypeElement> set, final RoundEnvironment env) {
        //处理AppEntryPoint注解
        Set<? extends Element> app = env.getElementsAnnotatedWith(AppEntryPoint.class);
        // The app step runs before this round's library indexers are written, so it sees only
        // markers already present in the package.
        if (!app.isEmpty()) {
            // A second AppEntryPoint reports an error and returns at once, which also skips the
            // library step for this round.
            if (app.size() > 1) {
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR,
                        "More than one @AppEntryPoint class found!");
                return true;
            }

            //1:获取生成的索引类所在的包
            PackageElement genPackage = processingEnv.getElementUtils().getPackageElement(COMPILER_PACKAGE_NAME);
            Element appClass = app.iterator().next();
            //entryPoint的类名
            String appClassName = appClass.getAnnotation(AppEntryPoint.class).className();
            //2:生成入口代码
            Set<EntryPointInfo> libClassName = getIndexedClassNames(genPackage);
            PackageElement packageEle = processingEnv.getElementUtils().getPackageOf(appClass);
            generateAppEntryPoint(packageEle, appClassName, libClassName);
        }

        //处理LibEntryPoint注解
        Set<? extends Element> library = env.getElementsAnnotatedWith(LibEntryPoint.class);
        for (Element cls : library) {
            LibEntryPoint annotation = cls.getAnnotation(LibEntryPoint.class);
            //注解有值，该元素是Class
            if (annotation != null && (cls instanceof TypeElement)) {
                //处理只有类可以进来
                generateLibraryIndexer((TypeElement) cls, annotation);
            }
        }

        return true;
    }

    /**
     * Pairs a library class name with its priority so the list can be sorted before code is
     * generated.
     */
    private static class EntryPointInfo implements Comparable<EntryPointInfo> {
        final String className;
        final int priority;

        EntryPointInfo(String className, int priority) {
            this.className = className;
            this.priority = priority;
        }

        @Override
        public int compareTo(EntryPointInfo entryPointInfo) {
            // Ascending priority: with priorities 1 and 5, the 1 entry is added first; equal
            // priorities compare as 0.
            return this.priority - entryPointInfo.priority;
        }
    }

    //查找所有被LibEntryPointIndexer注解的生成类
    private Set<EntryPointInfo> getIndexedClassNames(PackageElement genPackage) {
        Set<EntryPointInfo> libEntryPoint = new HashSet<>();
        List<? extends Element> generatedElements = genPackage.getEnclosedElements();
        for (Element indexer : generatedElements) {
            // Reported for every element enclosed in the package, including ones without the
            // indexer annotation.
            processingEnv.getMessager().printMessage(Diagnostic.Kind.WARNING, "found entryPoint = " + indexer.getSimpleName());
            LibEntryPointIndexer annotation = indexer.getAnnotation(LibEntryPointIndexer.class);
            if (annotation != null) {
                libEntryPoint.add(new EntryPointInfo(annotation.className(), annotation.priority()));
            }
        }
        return libEntryPoint;
    }

    private void generateLibraryIndexer(TypeElement cls, LibEntryPoint annotation) {
        //获取entryPoint的类名
        String qualifiedName = cls.getQualifiedName().toString();
        //1直接添加Indexer后缀
        String newClassName = qualifiedName.replace('.', '$') + "$$Indexer";

        //生成LibEntryPointIndexer注解，用来找到LibEntryPoint注解的类
        AnnotationSpec indexerAnno = AnnotationSpec.builder(LibEntryPointIndexer.class)
                .addMember("className", "\"" + qualifiedName + "\"")
                .addMember("priority", String.valueOf(annotation.priority()))
                .build();
        //生成一个空类，只有LibEntryPointIndexer注解
        TypeSpec typeSpec = TypeSpec.classBuilder(newClassName)
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                .addAnnotation(indexerAnno)
                .build();

        //生成Java文件
        JavaFile javaFile = JavaFile.builder(COMPILER_PACKAGE_NAME, typeSpec).build();
        try {
            // Written into the shared package so getIndexedClassNames can find it by scanning that
            // single package.
            javaFile.writeTo(processingEnv.getFiler());
        } catch (IOException ignored) {
        }
    }

    private void generateAppEntryPoint(PackageElement packageEle, String appClassName, Set<EntryPointInfo> libClassName) {

        //生成方法
        //方法名=get，方法参数：void，方法返回值：Set<Class>
        MethodSpec.Builder methodSpec = MethodSpec.methodBuilder("get")
                .returns(ParameterizedTypeName.get(Set.class, Class.class))
                .addStatement("$T result = new $T()",
                        ParameterizedTypeName.get(Set.class, Class.class),
                        ParameterizedTypeName.get(LinkedHashSet.class, Class.class));

        // Collections.sort is stable, so entries with equal priority keep the order they came out
        // of the HashSet.
        List<EntryPointInfo> sortedList = new ArrayList<>(libClassName);
        Collections.sort(sortedList);
        for (EntryPointInfo entryPoint : sortedList) {
            // The class name goes in as raw source text, so the generated file compiles only if
            // that class is resolvable there.
            methodSpec.addStatement("result.add(" + entryPoint.className + ".class)");
        }

        methodSpec.addStatement("return result");

        //生成类
        TypeSpec typeSpec = TypeSpec.classBuilder(appClassName)
                .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                .addMethod(methodSpec.build())
                .build();

        // The generated class goes in the AppEntryPoint element's package, under the name the
        // annotation supplies.
        JavaFile javaFile = JavaFile.builder(packageEle.getQualifiedName().toString(), typeSpec).build();
        try {
            javaFile.writeTo(processingEnv.getFiler());
        } catch (IOException ignored) {
        }
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // Both annotations are claimed, so process returning true consumes them for later
        // processors.
        Set<String> types = new LinkedHashSet<>();
        types.add(AppEntryPoint.class.getCanonicalName());
        types.add(LibEntryPoint.class.getCanonicalName());
        return types;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Accepts any source level the running compiler supports instead of a fixed version.
        return SourceVersion.latestSupported();
    }

}
