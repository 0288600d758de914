package com.quaberio.mengmi.host;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device (host part, used by the start and the tests): the class list of the APK's dex files.
 *
 * <p>On a device ARouter.init() finds its route tables (com.alibaba.android.arouter.routes.*) by
 * enumerating the classes of the installed APK with dalvik.system.DexFile. Under Robolectric there is no
 * dex: DexFile's natives return null and ARouter logs "Scan map file in dex files made error" and
 * registers nothing. This shadow answers DexFile.entries() with the classes of the scanned packages
 * that are on the test class path, so ARouter's own init code runs unchanged.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    static final String[] PACKAGES = {"com.alibaba.android.arouter.routes"};

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        TreeSet<String> names = new TreeSet<>();
        ClassLoader cl = ShadowDexFile.class.getClassLoader();
        for (String pkg : PACKAGES) {
            String path = pkg.replace('.', '/') + "/";
            try {
                Enumeration<URL> urls = cl.getResources(path);
                while (urls.hasMoreElements()) {
                    URL u = urls.nextElement();
                    if ("file".equals(u.getProtocol())) {
                        File[] files = new File(u.toURI()).listFiles();
                        if (files == null) continue;
                        for (File f : files) {
                            String n = f.getName();
                            if (n.endsWith(".class")) names.add(pkg + "." + n.substring(0, n.length() - 6));
                        }
                    } else if ("jar".equals(u.getProtocol())) {
                        try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
                            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                                String n = e.nextElement().getName();
                                if (n.startsWith(path) && n.endsWith(".class") && n.indexOf('/', path.length()) < 0) {
                                    names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }
        return names.toArray(new String[0]);
    }
}
