// Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer and its Page), whose native part
// Robolectric lacks: a Robolectric shadow that reads the page count and each page's size from the file (its
// /Type /Page objects and their /MediaBox, else the file's first one); render leaves the page plain.
package ghzt.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private static final Pattern OBJECT = Pattern.compile("(?s)\\d+\\s+\\d+\\s+obj\\b(.*?)\\bendobj");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final String N = "\\s*(-?[\\d.]+)";
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[" + N + N + N + N + "\\s*\\]");

    @RealObject
    private PdfRenderer renderer;
    private ParcelFileDescriptor input;
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // Read with positions, leaving the descriptor's own position; close() closes it, as the platform's does.
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer buf = ByteBuffer.allocate((int) channel.size());
        while (buf.hasRemaining() && channel.read(buf, buf.position()) > 0) {
        }
        String pdf = new String(buf.array(), StandardCharsets.ISO_8859_1);
        Matcher first = BOX.matcher(pdf);
        boolean inherited = first.find();
        Matcher o = OBJECT.matcher(pdf);
        // Only objects written as plain text are found here. Pages stored inside compressed object
        // streams, which the platform renderer reads, end in the "not in PDF format" IOException
        // instead.
        while (pdf.startsWith("%PDF") && o.find()) {
            if (PAGE.matcher(o.group(1)).find()) {
                Matcher own = BOX.matcher(o.group(1));
                Matcher box = own.find() ? own : first;
                if (box == first && !inherited) {
                    throw new IOException("a page without its size");
                }
                sizes.add(new int[] {size(box, 3) - size(box, 1), size(box, 4) - size(box, 2)});
            }
        }
        if (sizes.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    private static int size(Matcher box, int group) {
        return Math.round(Float.parseFloat(box.group(group)));
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Out-of-range indexes throw as they do on the platform. However, this stub skips the
        // platform's IllegalStateException for a closed renderer or a page still open, so several
        // pages may be open at once.
        if (index < 0 || index >= sizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            input.close();
        } catch (IOException ignored) {
            // quietly, as the platform's
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).sizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // plain: the page is left as the caller cleared it
        }

        @Implementation
        protected void close() {
        }
    }
}
