// Stand-in for the B4J runtime class File: written from its callers in this project.
package anywheresoftware.b4a.objects.streams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.application.Platform;

/**
 * Files. The assets folder (B4J's Files folder) is the constant "AssetsDir": its files are the classpath
 * resources "/Files/<name>" (exact name first, then lower case). Other folders are real folders.
 */
public class File {
    public static final String ASSETS = "AssetsDir";

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() {
            try {
                getObject().close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    /**
     * In this stub DirApp is the JVM's working directory, which can differ from the application
     * folder that B4J returns when the program is started from another folder.
     */
    public static String getDirApp() {
        return System.getProperty("user.dir");
    }

    private static URL asset(String name) {
        URL u = File.class.getResource("/Files/" + name);
        if (u == null) u = File.class.getResource("/Files/" + name.toLowerCase());
        return u;
    }

    private static java.io.File real(String dir, String file) {
        return new java.io.File(dir, file);
    }

    private static InputStream open(String dir, String file) throws IOException {
        if (ASSETS.equals(dir)) {
            URL u = asset(file);
            if (u == null) throw new java.io.FileNotFoundException("AssetsDir/" + file);
            return u.openStream();
        }
        return new java.io.FileInputStream(real(dir, file));
    }

    public static boolean Exists(String dir, String file) {
        if (ASSETS.equals(dir)) return asset(file) != null;
        return real(dir, file).exists();
    }

    public static String ReadString(String dir, String file) {
        try (InputStream in = open(dir, file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void WriteString(String dir, String file, String text) {
        try {
            Files.write(real(dir, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean Delete(String dir, String file) {
        return real(dir, file).delete();
    }

    public static long Size(String dir, String file) {
        return real(dir, file).length();
    }

    /** URI string, e.g. for stylesheets and ShowExternalDocument. */
    public static String GetUri(String dir, String file) {
        if (ASSETS.equals(dir)) {
            URL u = asset(file);
            return u == null ? "" : u.toExternalForm();
        }
        return real(dir, file).toURI().toString();
    }

    public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) {
        try {
            OutputStreamWrapper w = new OutputStreamWrapper();
            w.setObject(new FileOutputStream(real(dir, file), append));
            return w;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the input into the output, then closes the input (the output is flushed, the caller closes it). */
    public static void Copy2(InputStream in, OutputStream out) {
        try (InputStream i = in) {
            i.transferTo(out);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void Copy(String dir1, String f1, String dir2, String f2) {
        try (InputStream in = open(dir1, f1)) {
            Files.copy(in, real(dir2, f2).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads a properties-format (key=value) file into a Map. */
    public static Map ReadMap(String dir, String file) {
        Properties p = new Properties();
        try (InputStream in = open(dir, file)) {
            p.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map m = new Map();
        m.Initialize();
        for (String k : p.stringPropertyNames()) m.Put(k, p.getProperty(k));
        return m;
    }

    /**
     * Lists the folder later and raises "complete" with {Boolean success, List names} for the returned sender
     * (the caller waits with WaitFor("complete", ba, this, sender)).
     */
    public static Object ListFilesAsync(BA ba, String dir) {
        Object sender = new Object();
        Platform.runLater(() -> {
            List l = new List();
            l.Initialize();
            String[] names = new java.io.File(dir).list();
            if (names != null) {
                java.util.Arrays.sort(names);
                for (String n : names) l.Add(n);
            }
            ba.raiseEvent(sender, "complete", names != null, l);
        });
        return sender;
    }
}
