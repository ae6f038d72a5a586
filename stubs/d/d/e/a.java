// Stand-in for the downloader library that PyHujngTyza calls, which no registry serves: the
// called members only.
package d.d.e;

/** Why a download failed. */
public class a extends Exception {
    public a(Throwable cause) {
        super(cause);
    }
}
