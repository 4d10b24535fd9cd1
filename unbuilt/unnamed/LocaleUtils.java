/*
 * Holds a stream copy loop, a locale-list merge and shared shape and typography defaults.
 */
package unnamed;

import android.os.LocaleList;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public abstract class LocaleUtils {
	public static oa2 localeCache;
	public static final kn4 defaultShape = kn4.CornerLarge;
    public static final rh5 defaultTypography = rh5.LabelLarge;

	/**
	 * Copies in 8192-byte chunks until read returns -1; neither stream is closed here.
	 */
	public static void copyStream(FileInputStream fileInputStream, wm1 output) throws IOException {
        byte[] buffer = new byte[8192];
        int read = fileInputStream.read(buffer);
        while (read >= 0) {
            output.write(buffer, 0, read);
            read = fileInputStream.read(buffer);
        }
    }

    /**
     * Returns gy2.e when primary is null or empty. Otherwise it lists primary's locales and then
     * fallback's, and the LinkedHashSet drops repeats while keeping first positions, so [en, fr]
     * plus [fr, de] gives [en, fr, de]. Null entries are skipped.
     */
    public static gy2 mergeLocales(gy2 primary, gy2 fallback) {
        if (primary == null || primary.f.f.isEmpty()) {
            return gy2.e;
        }
        Set set = new LinkedHashSet<>();
        int index = 0;
        while (true) {
            int m = primary.m();
            if (index >= fallback.m() + m) {
                break;
            }
            Locale locale = index < primary.m() ? primary.e(index) : fallback.e(index - primary.m());
            if (locale != null) {
                set.add(locale);
            }
            index++;
        }
        Locale[] localeArr = (Locale[]) set.toArray(new Locale[set.size()]);
        return gy2.w(new LocaleList(localeArr));
    }
}
