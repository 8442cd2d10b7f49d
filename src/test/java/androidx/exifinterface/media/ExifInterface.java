// TEMPORARY (helper 7/12 check; removed after one run)
package androidx.exifinterface.media;
public class ExifInterface {
    public ExifInterface(java.io.InputStream in) {}
    public int getAttributeInt(String tag, int def) { return def; }
}
