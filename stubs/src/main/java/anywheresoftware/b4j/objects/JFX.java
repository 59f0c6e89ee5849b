// Stand-in for the B4J runtime class JFX (with FontWrapper, ScreenWrapper and the Colors helper): written from its callers in this project.
package anywheresoftware.b4j.objects;

import java.awt.Desktop;
import java.net.URI;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.stage.Screen;

public class JFX {
    public final JFXColors Colors = new JFXColors();

    public static class JFXColors {
        public final Paint Red = Color.RED;

        public Paint ARGB(int a, int r, int g, int b) { return Color.rgb(r, g, b, a / 255.0); }

        public Paint From32Bit(int c) { return NodeWrapper.color(c); }

        public int To32Bit(Paint p) { return (int) anywheresoftware.b4a.BA.ObjectToNumber(p); }
    }

    public static class FontWrapper extends AbsObjectWrapper<Font> {
    }

    /** A screen; MaxX/MaxY are the right/bottom edges of its visual bounds. */
    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMaxX() { return getObject().getVisualBounds().getMaxX(); }
        public double getMaxY() { return getObject().getVisualBounds().getMaxY(); }
    }

    public static ScreenWrapper getPrimaryScreen() {
        return AbsObjectWrapper.ConvertToWrapper(new ScreenWrapper(), Screen.getPrimary());
    }

    public ImageViewWrapper.ImageWrapper LoadImage(String dir, String file) {
        ImageViewWrapper.ImageWrapper w = new ImageViewWrapper.ImageWrapper();
        w.Initialize(dir, file);
        return w;
    }

    /** When set (tests), takes the documents that ShowExternalDocument would open. */
    public static java.util.function.Consumer<String> openHook;

    /** Opens a URL or file in the desktop's program for it, in the background; without a desktop it is logged. */
    public void ShowExternalDocument(String uri) {
        System.out.println("ShowExternalDocument: " + uri);
        if (openHook != null) {
            openHook.accept(uri);
            return;
        }
        new Thread(() -> {
            try {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                    Desktop.getDesktop().browse(new URI(uri));
            } catch (Exception e) {
                System.out.println("ShowExternalDocument failed: " + e);
            }
        }, "ShowExternalDocument").start();
    }
}
