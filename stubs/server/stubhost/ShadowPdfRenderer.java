package stubhost;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** A stand-in, the host's part (applied to every run by robolectric.properties): plays the phone's PDF library, which Robolectric lacks; it counts the file's page objects. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private int pages;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
        while (m.find()) pages++;
        if (!text.startsWith("%PDF") || pages == 0) throw new IOException("not a PDF");
    }

    @Implementation protected int getPageCount() { return pages; }

    @Implementation protected PdfRenderer.Page openPage(int index) { return Shadow.newInstanceOf(PdfRenderer.Page.class); }

    @Implementation protected void close() {}

    /** A page of A4 size in points; rendering leaves the bitmap as it is. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation protected int getWidth() { return 595; }
        @Implementation protected int getHeight() { return 842; }
        @Implementation protected void render(Bitmap b, Rect r, Matrix m, int mode) {}
        @Implementation protected void close() {}
    }
}
