// Stand-in for the B4J runtime class ImageViewWrapper (with ImageWrapper): written from its callers in this project.
package anywheresoftware.b4j.objects;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {

    public void setPreserveRatio(boolean b) { getObject().setPreserveRatio(b); }

    /** Opens (dir, file): the assets dir "AssetsDir" is the classpath folder /Files/ (exact name, then lower case). */
    static InputStream open(String dir, String file) throws IOException {
        if ("AssetsDir".equals(dir)) {
            InputStream in = ImageViewWrapper.class.getResourceAsStream("/Files/" + file);
            if (in == null) in = ImageViewWrapper.class.getResourceAsStream("/Files/" + file.toLowerCase());
            if (in == null) throw new IOException("File not found in assets: Files/" + file);
            return in;
        }
        return new FileInputStream(new java.io.File(dir, file));
    }

    public static class ImageWrapper extends AbsObjectWrapper<Image> {
        public void Initialize(String dir, String file) {
            try (InputStream in = open(dir, file)) {
                setObject(new Image(in));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /** Loads the image scaled to fit (width, height), keeping its ratio. */
        public void InitializeSample(String dir, String file, double width, double height) {
            try (InputStream in = open(dir, file)) {
                setObject(new Image(in, width, height, true, true));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
